package org.bukkit.block.data;

/** Stand-in for the Bukkit API's Ageable: the state of a block that grows. */
public interface Ageable extends BlockData {
	int getAge();

	void setAge(int age);
}
