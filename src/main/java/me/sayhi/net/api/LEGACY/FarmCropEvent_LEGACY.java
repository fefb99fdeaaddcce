/*
 * Puts crop drops straight into a player's inventory when they right-click a fully grown crop
 * block, if the plugin and that crop are enabled in config. Growth comes from the block's legacy
 * data value: 7 for wheat, carrots and potatoes, and 3 for beetroot. Drop counts come from
 * "Crops-Value.<key>", some as fixed counts and some drawn at random below that value, and the
 * clicked block is set to a crop type again. Servers whose version string contains 1.11 or 1.12
 * take a second branch that also requires the main hand. The event is never cancelled.
 */
package me.sayhi.net.api.LEGACY;

import java.util.Random;

import me.sayhi.net.Main;
import me.sayhi.net.api.UMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Holds no state; every setting is read from config on each click.
 */
public class FarmCropEvent_LEGACY
implements Listener
{
    @EventHandler
    public void onPlayerClickCropEvent(final PlayerInteractEvent e) {
        try {
            // Bukkit.getVersion() is free-form server version text, so the check is a substring
            // match; every other version takes the first branch, which has no hand check.
            final String version = Bukkit.getVersion();
            final Plugin plugin = Main.getPlugin(Main.class);
            if (!version.contains("1.12") && !version.contains("1.11")) {
                // Only block right-clicks are handled, so getClickedBlock() below returns a block.
                if (plugin.getConfig().getBoolean("Activated") && e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                    // For these crops the legacy data value holds the growth stage.
                    final byte age = e.getClickedBlock().getData();
                    if (e.getClickedBlock().getType() == UMaterial.CROPS.getMaterial()) {
                        if (plugin.getConfig().getBoolean("Activated-Crops.Wheat") && age == 7) {
                            // The crop stays in place as a block; nothing drops into the world,
                            // and the items below are added to the inventory instead.
                            e.getClickedBlock().setType(UMaterial.CROPS.getMaterial());
                            final Random r = new Random();
                            final int numSeeds = plugin.getConfig().getInt("Crops-Value.Wheat-Seeds");
                            final int wheat = plugin.getConfig().getInt("Crops-Value.Wheat");
                            // nextInt(n) returns 0 to n-1 and throws when n is below 1, hence the
                            // guard. With Wheat-Seeds at 3 the roll is 0, 1 or 2, and a roll of 0
                            // gives no seeds.
                            final int randSeeds = numSeeds >= 1 ? r.nextInt(numSeeds) : 0;
                            if (plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds") && numSeeds >= 1 && randSeeds >= 1) {
                                e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial(), randSeeds) });
                            }
                            // Wheat itself is a fixed count, not random; a value of 0 or less
                            // gives none.
                            if (wheat >= 1) {
                                e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.WHEAT.getMaterial(), wheat) });
                            }
                            // updateInventory() resends the inventory to the client after the
                            // additions.
                            e.getPlayer().updateInventory();
                        }
                    }
                    else if (e.getClickedBlock().getType() == UMaterial.CARROT.getMaterial()) {
                        if (plugin.getConfig().getBoolean("Activated-Crops.Carrot") && age == 7) {
                            e.getClickedBlock().setType(Material.CARROT);
                            final Random r = new Random();
                            final int carrot = plugin.getConfig().getInt("Crops-Value.Carrot");
                            // Carrots are random like the seeds: a value of 5 gives 0 to 4
                            // carrots.
                            final int randCarrot = carrot >= 1 ? r.nextInt(carrot) : 0;
                            if (carrot >= 1 && randCarrot >= 1) {
                                e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), randCarrot) });
                                e.getPlayer().updateInventory();
                            }
                        }
                    }
                    else if (e.getClickedBlock().getType() == UMaterial.POTATOES.getMaterial()) {
                        if (plugin.getConfig().getBoolean("Activated-Crops.Potato") && age == 7) {
                            e.getClickedBlock().setType(UMaterial.POTATOES.getMaterial());
                            final Random r = new Random();
                            final int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
                            final int potato = plugin.getConfig().getInt("Crops-Value.Potato");
                            // chance picks 0 to Potato-1, and cal is the poison share in whole
                            // items, by integer division. Potato 4 at 50 percent gives cal 2, so
                            // rolls 0 and 1 give one poisonous potato, and rolls 2 and 3 give that
                            // many potatoes. Potato 3 at 25 percent gives cal 0, so no poisonous
                            // potato can drop.
                            final int chance = potato >= 1 ? r.nextInt(potato) : 0;
                            final int cal = potato * posion / 100;
                            if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")) {
                                if (chance < cal) {
                                    if (cal > 0) {
                                        e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial(), 1) });
                                    }
                                }
                                else if (chance >= 1) {
                                    e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
                                }
                                e.getPlayer().updateInventory();
                            }
                            else if (chance >= 1) {
                                e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
                                e.getPlayer().updateInventory();
                            }
                        }
                    }
                    else if ((e.getClickedBlock().getType() == UMaterial.BEETROOT.getMaterial() || e.getClickedBlock().getType() == UMaterial.BEETROOTS.getMaterial()) && plugin.getConfig().getBoolean("Activated-Crops.Beetroot") && age == 3) {
                        e.getClickedBlock().setType(UMaterial.BEETROOT.getMaterial());
                        final Random r = new Random();
                        final int numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
                        final int beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");
                        final int beetRand = numSeeds >= 1 ? r.nextInt(numSeeds) : 0;
                        if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds") && numSeeds >= 1 && beetRand >= 1) {
                            e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial(), beetRand) });
                        }
                        // Beetroot is a fixed count; only its seeds are random.
                        if (beetroot >= 1) {
                            e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.BEETROOT, beetroot) });
                        }
                        e.getPlayer().updateInventory();
                    }
                }
            }
            else {
                // On these versions PlayerInteractEvent can fire once for each hand; checking for
                // HAND runs the harvest only on the main-hand call.
                final EquipmentSlot equpied = e.getHand();
                if (equpied != null && equpied.toString().equals("HAND") && plugin.getConfig().getBoolean("Activated") && e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                    final byte age = e.getClickedBlock().getData();
                    if (e.getClickedBlock().getType() == UMaterial.CROPS.getMaterial()) {
                        if (plugin.getConfig().getBoolean("Activated-Crops.Wheat") && age == 7) {
                            e.getClickedBlock().setType(UMaterial.CROPS.getMaterial());
                            final Random r = new Random();
                            final int numSeeds = plugin.getConfig().getInt("Crops-Value.Wheat-Seeds");
                            final int wheat = plugin.getConfig().getInt("Crops-Value.Wheat");
                            if (plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds") && numSeeds >= 1) {
                                e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial(), r.nextInt(numSeeds)) });
                            }
                            e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.WHEAT.getMaterial(), wheat) });
                        }
                    }
                    else if (e.getClickedBlock().getType() == UMaterial.CARROT.getMaterial()) {
                        if (plugin.getConfig().getBoolean("Activated-Crops.Carrot") && age == 7) {
                            e.getClickedBlock().setType(Material.CARROT);
                            final Random r = new Random();
                            final int carrot = plugin.getConfig().getInt("Crops-Value.Carrot");
                            if (carrot >= 1) {
                                e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), r.nextInt(carrot)) });
                            }
                        }
                    }
                    else if (e.getClickedBlock().getType() == UMaterial.POTATOES.getMaterial()) {
                        if (plugin.getConfig().getBoolean("Activated-Crops.Potato") && age == 7) {
                            e.getClickedBlock().setType(UMaterial.POTATOES.getMaterial());
                            final Random r = new Random();
                            final int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
                            final int potato = plugin.getConfig().getInt("Crops-Value.Potato");
                            // The potato roll and poison share are computed as in the first
                            // branch, so the worked numbers there apply here too.
                            final int chance = potato >= 1 ? r.nextInt(potato) : 0;
                            final int cal = potato * posion / 100;
                            if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")) {
                                if (chance < cal) {
                                    e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial(), 1) });
                                }
                                else if (potato >= 1) {
                                    e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
                                }
                            }
                            else {
                                e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
                            }
                        }
                    }
                    else if ((e.getClickedBlock().getType() == UMaterial.BEETROOT.getMaterial() || e.getClickedBlock().getType() == UMaterial.BEETROOTS.getMaterial()) && plugin.getConfig().getBoolean("Activated-Crops.Beetroot") && age == 3) {
                        e.getClickedBlock().setType(UMaterial.BEETROOT.getMaterial());
                        final Random r = new Random();
                        final int numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
                        final int beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");
                        if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds") && numSeeds >= 1) {
                            e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial(), r.nextInt(numSeeds)) });
                        }
                        e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.BEETROOT, beetroot) });
                    }
                }
            }
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }
}
