/*
 * Lets a player harvest fully grown wheat, carrots, potatoes and beetroots by right-clicking them
 * with the main hand. The crop is reset to age 0, and the drops go straight into the player's
 * inventory. Drop amounts come from the keys the crop command writes and are read at each harvest,
 * so changes apply at once. Each crop has its own branch because maturity age and drop rules
 * differ.
 */
package me.sayhi.net;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

class FarmCropEvent implements Listener {

	@EventHandler
	public void onPlayerClickCropEvent(PlayerInteractEvent e) {

		Plugin plugin = Main.getPlugin(Main.class);

		// Physical interactions (e.g. pressure plates) carry no hand
		EquipmentSlot equpied = e.getHand();
		// PlayerInteractEvent fires once per hand, so only the main-hand call proceeds and a
		// single click pays out once.
		if (equpied != null && equpied.toString().equals("HAND")) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				BlockData blockdata = e.getClickedBlock().getBlockData();
				if (blockdata.getMaterial() == Material.WHEAT) {

					Ageable age = (Ageable) blockdata;

					// Age 7 is the final growth stage of wheat, carrots and potatoes, and younger
					// crops give nothing here.
					if (age.getAge() == 7) {
						age.setAge(0);
						// The true flag applies physics, so neighbouring blocks update as they
						// would after a normal block change.
						e.getClickedBlock().setBlockData(age, true);
						Random r = new Random();
						int numSeeds = plugin.getConfig().getInt("Wheat-Seeds");
						int wheat = plugin.getConfig().getInt("Wheat");
						// The seed count is drawn from 0 to Wheat-Seeds minus one, so the default
						// of 2 gives 0 or 1, and 0 or less gives none.
						e.getPlayer().getInventory()
								.addItem(new ItemStack[] { new ItemStack(Material.WHEAT_SEEDS, numSeeds >= 1 ? r.nextInt(numSeeds) : 0) });
						// The wheat amount is the configured value itself, with no random part.
						e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.WHEAT, wheat) });
					}
				} else if (blockdata.getMaterial() == Material.CARROTS) {

					Ageable age = (Ageable) blockdata;

					if (age.getAge() == 7) {
						age.setAge(0);
						e.getClickedBlock().setBlockData(age, true);
						Random r = new Random();
						int carrot = plugin.getConfig().getInt("Carrot");
						// Carrots use nextInt, so the default of 4 yields 0 to 3.
						e.getPlayer().getInventory()
								.addItem(new ItemStack[] { new ItemStack(Material.CARROT, carrot >= 1 ? r.nextInt(carrot) : 0) });
					}
				} else if (blockdata.getMaterial() == Material.POTATOES) {

					Ageable age = (Ageable) blockdata;

					if (age.getAge() == 7) {
						age.setAge(0);
						e.getClickedBlock().setBlockData(age, true);
						Random r = new Random();
						int posion = plugin.getConfig().getInt("Poison-Potato-Procent");
						int potato = plugin.getConfig().getInt("Potato");
						// With the defaults Potato 4 and percent 33, chance is 0 to 3, and cal is
						// 4*33/100 = 1 by integer division. Only chance 0 gives one poisonous
						// potato, a one-in-four draw, while 1 to 3 give that many potatoes.
						int chance = potato >= 1 ? r.nextInt(potato) : 0;
						int cal = (potato * posion) / 100;
						if (chance < cal) {
							e.getPlayer().getInventory()
									.addItem(new ItemStack[] { new ItemStack(Material.POISONOUS_POTATO, 1) });
						} else {
							e.getPlayer().getInventory()
									.addItem(new ItemStack[] { new ItemStack(Material.POTATO, chance) });
						}
					}
				} else if (blockdata.getMaterial() == Material.BEETROOTS) {

					Ageable age = (Ageable) blockdata;

					// Beetroot's final growth stage is age 3, not 7.
					if (age.getAge() == 3) {
						age.setAge(0);
						e.getClickedBlock().setBlockData(age, true);
						Random r = new Random();
						int numSeeds = plugin.getConfig().getInt("Beetroot-Seeds");
						int beetroot = plugin.getConfig().getInt("Beetroot");
						e.getPlayer().getInventory().addItem(
								new ItemStack[] { new ItemStack(Material.BEETROOT_SEEDS, numSeeds >= 1 ? r.nextInt(numSeeds) : 0) });
						e.getPlayer().getInventory()
								.addItem(new ItemStack[] { new ItemStack(Material.BEETROOT, beetroot) });
					}
				}
			}
		}
	}
}
