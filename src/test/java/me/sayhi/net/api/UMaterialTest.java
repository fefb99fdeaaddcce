package me.sayhi.net.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class UMaterialTest {
	@Test
	void givesTheOldNamesUpTo112AndThe113NamesAfter() {
		Bukkit.setServer(new Server("1.12.2", null));
		assertEquals(Material.CROPS, UMaterial.CROPS.getMaterial());
		assertEquals(Material.BEETROOT_BLOCK, UMaterial.match("BEETROOTS").getMaterial());
		assertEquals(Material.WOOL, UMaterial.GREEN_WOOL.getItemStack().getType());
		assertEquals(13, UMaterial.GREEN_WOOL.getItemStack().getDurability());

		Bukkit.setServer(new Server("1.13.2", null));
		assertEquals(Material.WHEAT, UMaterial.CROPS.getMaterial());
		assertEquals(Material.WHEAT_SEEDS, UMaterial.match("SEEDS").getMaterial());
		assertEquals(0, UMaterial.RED_WOOL.getItemStack().getDurability());
		assertNull(UMaterial.match("STONE"));
	}
}
