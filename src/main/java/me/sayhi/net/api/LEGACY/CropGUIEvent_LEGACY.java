/*
 * Handles clicks in the plugin's crop settings windows and writes the results to the plugin
 * config. In the main window, titled "CropClick GUI", a click either toggles a global flag and
 * rebuilds that window through CropCommand_LEGACY, or picks a crop key and opens that crop's
 * sub-window through onGUIClickMethod. In a sub-window, whose title carries the crop key, a click
 * toggles "Activated-Crops.<key>" or steps "Crops-Value.<key>". It then saves the config and
 * rebuilds the sub-window so its lore shows the new state. Every click in either window is
 * cancelled, so items cannot be taken out.
 */
package me.sayhi.net.api.LEGACY;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.Main;
import me.sayhi.net.api.UMaterial;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * The handler below runs for every inventory click on the server and acts only when the window
 * title matches one of its two title forms.
 */
public class CropGUIEvent_LEGACY
implements Listener
{
    /**
     * Its onGUI() is called after each save and before GUI is reopened, so the main window is
     * rebuilt after the new setting is stored.
     */
    CropCommand_LEGACY CropCmd = new CropCommand_LEGACY();
    /**
     * Crop key chosen in the main menu, and taken again from the window's title on each sub-menu
     * click. The sub-menu branch appends it to "Activated-Crops." and "Crops-Value.".
     */
    public String Ocurring = "";
    
    /**
     * Routing goes by window title: the exact main title first, then any other title containing
     * the gold "CropClick" prefix, which covers the sub-windows built by onGUIClickMethod. Clicks
     * in other windows are left untouched.
     */
    @EventHandler
    public void onGUIClickEvent(final InventoryClickEvent e)
    {
        if (e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
            final ItemStack c = e.getCurrentItem();
            final Player p = (Player)e.getWhoClicked();
            final Plugin plugin = Main.getPlugin(Main.class);
            // Cancelling before any other check keeps every slot of the window read-only,
            // including slots that hold no button.
            e.setCancelled(true);
            // A null or air item, such as an empty slot, closes the window instead of acting.
            if (c == null || c.getType() == UMaterial.AIR.getMaterial()) {
                p.closeInventory();
                return;
            }
            // e.getInventory() is the window's top inventory; an item acts as a button only if it
            // matches something there and has a display name.
            if (e.getInventory().contains(c) && c.getItemMeta().hasDisplayName()) {
                if (c.getType().name() != "WOOL" && !c.getType().name().contains("wool")) {
                    // These crop items map to fixed config keys rather than to the case-changed
                    // material name used in the fallback further down; each opens that crop's
                    // sub-window.
                    if (c.getType() == UMaterial.WHEAT_SEEDS.getMaterial()) {
                        this.Ocurring = "Wheat-Seeds";
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (c.getType() == UMaterial.BEETROOT_SEEDS.getMaterial()) {
                        this.Ocurring = "Beetroot-Seeds";
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (c.getType() == UMaterial.POISONOUS_POTATO.getMaterial()) {
                        // The key keeps its "-Procent" suffix; onGUIClickMethod drops the suffix
                        // from the title, and the sub-window branch adds it back.
                        this.Ocurring = "Poison-Potato-Procent";
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (c.getType() == UMaterial.NETHER_WART.getMaterial()) {
                        this.Ocurring = "Netherwart";
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (c.getType() == UMaterial.BEETROOT.getMaterial()) {
                        this.Ocurring = "Beetroot";
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (c.getType() == UMaterial.POTATO_ITEM.getMaterial()) {
                        this.Ocurring = "Potato";
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (c.getType() == UMaterial.CARROT_ITEM.getMaterial()) {
                        this.Ocurring = "Carrot";
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
                        // Green wool stores "Activated" as false and red wool stores it as true;
                        // each then saves and rebuilds the main window.
                        if (c.getType().name().equals("GREEN_WOOL")) {
                            plugin.getConfig().set("Activated", false);
                            plugin.saveConfig();
                            this.CropCmd.onGUI();
                            p.openInventory(this.CropCmd.GUI);
                        }
                        else if (c.getType().name().equals("RED_WOOL")) {
                            plugin.getConfig().set("Activated", true);
                            plugin.saveConfig();
                            this.CropCmd.onGUI();
                            p.openInventory(this.CropCmd.GUI);
                        }
                        else if (c.getType().name().equals("SIGN")) {
                            if (plugin.getConfig().getBoolean("Activated-Update-Message-Player")) {
                                plugin.getConfig().set("Activated-Update-Message-Player", false);
                                plugin.saveConfig();
                                this.CropCmd.onGUI();
                                p.openInventory(this.CropCmd.GUI);
                            }
                            else if (!plugin.getConfig().getBoolean("Activated-Update-Message-Player")) {
                                plugin.getConfig().set("Activated-Update-Message-Player", true);
                                plugin.saveConfig();
                                this.CropCmd.onGUI();
                                p.openInventory(this.CropCmd.GUI);
                            }
                        }
                        else if (c.getType().name().equals("PAINTING")) {
                            if (plugin.getConfig().getBoolean("Activated-Update-Message-Console")) {
                                plugin.getConfig().set("Activated-Update-Message-Console", false);
                                plugin.saveConfig();
                                this.CropCmd.onGUI();
                                p.openInventory(this.CropCmd.GUI);
                            }
                            else if (!plugin.getConfig().getBoolean("Activated-Update-Message-Console")) {
                                plugin.getConfig().set("Activated-Update-Message-Console", true);
                                plugin.saveConfig();
                                this.CropCmd.onGUI();
                                p.openInventory(this.CropCmd.GUI);
                            }
                        }
                        else {
                            // Fallback key: the first letter of the material name is kept and the
                            // rest is lowercased, so a WHEAT item gives "Wheat". onGUIClickMethod
                            // reverses this with toUpperCase() to find the material.
                            this.Ocurring = c.getType().name().substring(0, 1) + c.getType().name().substring(1, c.getType().name().length()).toLowerCase();
                            this.onGUIClickMethod(this.Ocurring, p);
                        }
                    }
                }
                else if (plugin.getConfig().getBoolean("Activated")) {
                    plugin.getConfig().set("Activated", false);
                    plugin.saveConfig();
                    this.CropCmd.onGUI();
                    p.openInventory(this.CropCmd.GUI);
                }
                else if (!plugin.getConfig().getBoolean("Activated")) {
                    plugin.getConfig().set("Activated", true);
                    plugin.saveConfig();
                    this.CropCmd.onGUI();
                    p.openInventory(this.CropCmd.GUI);
                }
            }
        }
        else if (e.getView().getTitle().contains(ChatColor.GOLD + "CropClick") && !e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
            final ItemStack c = e.getCurrentItem();
            final Player p = (Player)e.getWhoClicked();
            final Plugin plugin = Main.getPlugin(Main.class);
            e.setCancelled(true);
            // The crop comes from this player's own window; another may have opened another crop since.
            Ocurring = e.getView().getTitle().replace(ChatColor.GOLD + "CropClick ", "").replace("Poison-Potato", "Poison-Potato-Procent");
            if (c == null || c.getType() == UMaterial.AIR.getMaterial()) {
                p.closeInventory();
                return;
            }
            if (e.getInventory().contains(c) && c.getItemMeta().hasDisplayName()) {
                // Here wool means a +/- button; any other named item is the crop item itself, and
                // clicking it flips that crop's activation flag.
                if (c.getType().name() != "WOOL" && !c.getType().name().contains("WOOL")) {
                    if (plugin.getConfig().getBoolean("Activated-Crops." + this.Ocurring)) {
                        plugin.getConfig().set("Activated-Crops." + this.Ocurring, false);
                        plugin.saveConfig();
                        // Unbreaking with HIDE_ENCHANTS gives the crop item a glow without listing
                        // the enchantment; it marks an activated crop, the same way
                        // onGUIClickMethod draws it.
                        c.removeEnchantment(Enchantment.DURABILITY);
                        final ItemMeta meta = c.getItemMeta();
                        meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
                        c.setItemMeta(meta);
                        // Reopening rebuilds the whole sub-window from config, so the
                        // Activated/Deactivated lore line follows the new flag.
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else {
                        plugin.getConfig().set("Activated-Crops." + this.Ocurring, true);
                        plugin.saveConfig();
                        c.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
                        final ItemMeta meta = c.getItemMeta();
                        meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
                        c.setItemMeta(meta);
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                }
                else if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-1")) {
                    final int srcVal = plugin.getConfig().getInt("Crops-Value." + this.Ocurring);
                    if (1 <= srcVal) {
                        plugin.getConfig().set("Crops-Value." + this.Ocurring, srcVal - 1);
                        plugin.saveConfig();
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                }
                else if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-10")) {
                    final int srcVal = plugin.getConfig().getInt("Crops-Value." + this.Ocurring);
                    if (10 <= srcVal) {
                        plugin.getConfig().set("Crops-Value." + this.Ocurring, srcVal - 10);
                        plugin.saveConfig();
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                }
                else if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+1")) {
                    final int srcVal = plugin.getConfig().getInt("Crops-Value." + this.Ocurring);
                    // Only the poisonous potato percentage is capped. +1 applies while it is at
                    // most 99 and +10 while it is at most 90, so it tops out at 100; at 95, +10 is
                    // ignored. Other values have no upper limit here.
                    if (!this.Ocurring.equals("Poison-Potato-Procent")) {
                        plugin.getConfig().set("Crops-Value." + this.Ocurring, srcVal + 1);
                        plugin.saveConfig();
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (srcVal <= 99) {
                        plugin.getConfig().set("Crops-Value." + this.Ocurring, srcVal + 1);
                        plugin.saveConfig();
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                }
                else if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+10")) {
                    final int srcVal = plugin.getConfig().getInt("Crops-Value." + this.Ocurring);
                    if (!this.Ocurring.equals("Poison-Potato-Procent")) {
                        plugin.getConfig().set("Crops-Value." + this.Ocurring, srcVal + 10);
                        plugin.saveConfig();
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                    else if (srcVal <= 90) {
                        plugin.getConfig().set("Crops-Value." + this.Ocurring, srcVal + 10);
                        plugin.saveConfig();
                        this.onGUIClickMethod(this.Ocurring, p);
                    }
                }
            }
        }
    }
    
    /**
     * Builds and opens a 9-slot sub-window for one crop key: the crop item sits in slot 4, +1 and
     * +10 green wool in slots 1 and 2, and -1 and -10 red wool in slots 6 and 7. The button
     * display names must match the strings compared in onGUIClickEvent, and the title must keep
     * the gold "CropClick " prefix, or clicks will not be routed back.
     */
    public void onGUIClickMethod(final String name, final Player p) {
        String pathInv = null;
        // The title drops "-Procent" for the percentage key and the click handler restores it, so
        // both places must change together.
        if (name.equals("Poison-Potato-Procent")) {
            pathInv = "CropClick Poison-Potato";
        }
        else {
            pathInv = "CropClick " + name;
        }
        final Plugin plugin = Main.getPlugin(Main.class);
        final Inventory Method = Bukkit.createInventory(null, 9, ChatColor.GOLD + pathInv);
        ItemStack Item;
        if (name.equals("Poison-Potato-Procent")) {
            Item = new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial());
        }
        else if (name.equals("Beetroot-Seeds")) {
            Item = new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial());
        }
        else if (name.equals("Wheat-Seeds")) {
            Item = new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial());
        }
        else if (name.equals("Netherwart")) {
            Item = new ItemStack(UMaterial.NETHER_WART.getMaterial());
        }
        else if (name.equals("Beetroot")) {
            Item = new ItemStack(Material.BEETROOT);
        }
        else if (name.equals("Carrot")) {
            Item = new ItemStack(UMaterial.CARROT_ITEM.getMaterial());
        }
        else {
            // Other keys are looked up by upper-casing them, so "Wheat" becomes "WHEAT", which
            // reverses the key built in the main menu's fallback.
            Item = new ItemStack(UMaterial.match(name.toUpperCase()).getMaterial());
        }
        // An activated crop gets the same hidden Unbreaking glow that the click handler adds.
        if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
            Item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
            final ItemMeta meta = Item.getItemMeta();
            meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
            Item.setItemMeta(meta);
        }
        else {
            Item.removeEnchantment(Enchantment.DURABILITY);
        }
        final ItemMeta Item_Meta = Item.getItemMeta();
        final List<String> Item_Lore = new ArrayList<String>();
        // The value is read as an int on every rebuild, so the lore always shows what was last
        // saved.
        Item_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + name));
        if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
            Item_Lore.add(ChatColor.GREEN + "Activated");
        }
        else {
            Item_Lore.add(ChatColor.RED + "Deactivated");
        }
        Item_Meta.setLore(Item_Lore);
        // This display name lets the crop item pass the click handler's hasDisplayName check,
        // which makes it clickable.
        Item_Meta.setDisplayName(ChatColor.GREEN + name);
        Item.setItemMeta(Item_Meta);
        final ItemStack Plus_1 = UMaterial.GREEN_WOOL.getItemStack();
        final ItemMeta Plus_1_Meta = Plus_1.getItemMeta();
        Plus_1_Meta.setDisplayName(ChatColor.GREEN + "+1");
        Plus_1.setItemMeta(Plus_1_Meta);
        final ItemStack Plus_10 = UMaterial.GREEN_WOOL.getItemStack();
        final ItemMeta Plus_10_Meta = Plus_10.getItemMeta();
        Plus_10_Meta.setDisplayName(ChatColor.GREEN + "+10");
        Plus_10.setItemMeta(Plus_10_Meta);
        final ItemStack Minus_1 = UMaterial.RED_WOOL.getItemStack();
        final ItemMeta Minus_1_Meta = Minus_1.getItemMeta();
        Minus_1_Meta.setDisplayName(ChatColor.RED + "-1");
        Minus_1.setItemMeta(Minus_1_Meta);
        final ItemStack Minus_10 = UMaterial.RED_WOOL.getItemStack();
        final ItemMeta Minus_10_Meta = Minus_10.getItemMeta();
        Minus_10_Meta.setDisplayName(ChatColor.RED + "-10");
        Minus_10.setItemMeta(Minus_10_Meta);
        Method.setItem(1, Plus_1);
        Method.setItem(2, Plus_10);
        Method.setItem(4, Item);
        Method.setItem(6, Minus_1);
        Method.setItem(7, Minus_10);
        p.openInventory(Method);
    }
}
