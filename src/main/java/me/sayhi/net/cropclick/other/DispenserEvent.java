/*
 * Lets players register chests, crops, dispensers and shulker boxes by breaking them with a stick
 * named Selector, tie them together with a stick named Linker, and then has a registered dispenser
 * harvest its linked crop when it fires. All selection and link state lives in the custom config
 * held by cfg: numbered entries under Chests, Crops, Dispenser and Shulkers, per-player picks
 * under the player's name, and a Linked section per dispenser holding chest or shulker and crop
 * coordinates. On dispense, getLoc maps the dispenser to its crop, responseOnAutoFarm replants it
 * and rolls yields, and addToConatiner fills the linked chest or else the linked shulker box.
 * Breaking a registered block with any other item removes its entry and clears dispenser links
 * whose coordinates match it.
 */
package me.sayhi.net.cropclick.other;

import java.util.ArrayList;
import java.util.Random;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.configs.AutoConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class DispenserEvent implements Listener {
    /**
     * Resolved once when the listener is built; its main config supplies the on/off switches and
     * yield values read below.
     */
    Plugin plugin = JavaPlugin.getPlugin(Main.class);
    Random r = new Random();
    /**
     * Holds registrations, player picks and dispenser links; every change here is persisted
     * through saveCustomConfig.
     */
    AutoConfigManager cfg = new AutoConfigManager((Main) plugin);

    @EventHandler
    private void onDispenser(BlockDispenseEvent e) {
        try {
            if (plugin.getConfig().getBoolean("Activated") && plugin.getConfig().getBoolean("Activated-Dispenser")) {
                if (e.getBlock().getType() == Material.DISPENSER) {
                    // getLoc returns null for a dispenser with no entry, so the next line throws
                    // and the catch ends the handler; a registered but unlinked dispenser yields
                    // coordinates 0,0,0 in the world named world.
                    org.bukkit.Location b = getLoc(e.getBlock().getLocation(), "Crop");
                    int age;
                    // Legacy block data, compared against the ripe age passed below: 7 for wheat,
                    // carrot and potato, 3 for beetroot and nether wart.
                    age = b.getBlock().getData();
                    // Each branch matches by enum constant, material name or numeric id, and
                    // passes the block to replant with, the config name, the crop drop and the
                    // seed drop.
                    if (b.getBlock().getType() == Material.CROPS || b.getBlock().getType().getId() == 59) {
                        responseOnAutoFarm(e, b, age, 7, Material.CROPS, "Wheat", Material.WHEAT, Material.SEEDS);
                    } else if (b.getBlock().getType() == Material.CARROT) {
                        responseOnAutoFarm(e, b, age, 7, Material.CARROT, "Carrot", null, Material.CARROT_ITEM);
                    } else if (b.getBlock().getType() == Material.POTATO_ITEM || b.getBlock().getType().getId() == 142) {
                        responseOnAutoFarm(e, b, age, 7, Material.getMaterial(142), "Potato", Material.POTATO_ITEM, Material.POISONOUS_POTATO);
                    } else if (b.getBlock().getType().name().equals("BEETROOTS") || b.getBlock().getType().name().equals("BEETROOT_BLOCK")) {
                        responseOnAutoFarm(e, b, age, 3, Material.getMaterial(207), "Beetroot", Material.BEETROOT, Material.BEETROOT_SEEDS);
                    }else if (b.getBlock().getType() == Material.NETHER_WARTS || b.getBlock().getType().getId() == 115) {
                        responseOnAutoFarm(e, b, age, 3, Material.getMaterial(115), "Netherwart", Material.getMaterial(372), null);
                    }
                }
            }
        } catch (Exception | NoClassDefFoundError ex) {
            // Exceptions and NoClassDefFoundError are swallowed, so a failed lookup just leaves
            // the dispense alone.
            return;
        }
    }
    /**
     * Harvests only when Activated-Crops.<type> is on and age equals max; returnLoc then replants
     * the crop and supplies the chest and shulker targets.
     */
    private void responseOnAutoFarm(BlockDispenseEvent e, org.bukkit.Location b, int age, int max, Material set, String type, Material addCrop, Material addSeed){
        if (plugin.getConfig().getBoolean("Activated-Crops." + type)) {
            if (age == max) {
                ArrayList<org.bukkit.Location> loc = returnLoc(e, b, set);
                // Crops-Value.<type> is the fixed crop amount deposited at the end and also the
                // bound of the poison roll.
                int crop = plugin.getConfig().getInt("Crops-Value." + type);
                // Roll is in [0, crop); a crop value below 1 rolls 0.
                int chance = crop >= 1 ? r.nextInt(crop) : 0;
                int poison = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
                if (type.equals("Potato")) {
                    if (crop >= 1) {
                        if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")) {
                            // Integer math sets the threshold: crop 4 and poison 50 give 4*50/100
                            // = 2, so rolls 0 and 1 out of 0..3 pass, a 50% chance; crop 3 and
                            // poison 10 give 0, so no poisonous potato is added.
                            if (chance < (crop * poison / 100)) {
                                addToConatiner(loc.get(0), loc.get(1), 1, addSeed);
                            }
                        }
                    }
                }
                if(addSeed!=null){
                if (!(type.equals("Potato"))) {
                    // Seeds come from a uniform roll in [0, numSeeds); a roll of 0 adds nothing
                    // because addToConatiner ignores zero amounts.
                    int numSeeds = plugin.getConfig().getInt("Crops-Value." + type+"-Seeds");
                    // Carrots have no separate seed key; their roll is bounded by the crop value
                    // and drops CARROT_ITEM through this seed path.
                    if(type.equals("Carrot"))
                        numSeeds = plugin.getConfig().getInt("Crops-Value." + type);
                    int randSeeds = 0;
                    if (numSeeds >= 1)
                        randSeeds = r.nextInt(numSeeds);
                    // && binds tighter than ||, so seeds are added when the -Seeds switch is on,
                    // or for carrots whenever the roll is at least 1.
                    if (plugin.getConfig().getBoolean("Activated-Crops." + type + "-Seeds")
                            || type.equals("Carrot") && randSeeds >= 1)
                        addToConatiner(loc.get(0), loc.get(1), randSeeds, addSeed);
                }}
                // The crop count here is the configured value itself, not a roll.
                addToConatiner(loc.get(0), loc.get(1), crop, addCrop);
            }
        }
    }

    /**
     * Both container lookups run before the crop block is replaced with m, which replants it;
     * index 0 is the linked chest and index 1 the linked shulker box, as read by
     * responseOnAutoFarm.
     */
    private ArrayList<org.bukkit.Location> returnLoc(BlockDispenseEvent e, org.bukkit.Location b, Material m) {
        ArrayList<org.bukkit.Location> list = new ArrayList<>();
        list.add(getLoc(e.getBlock().getLocation(), "Chest"));
        list.add(getLoc(e.getBlock().getLocation(), "Shulker"));
        b.getBlock().setType(m);
        return list;
    }

    /**
     * Amount 0 is a no-op. A chest at loc takes priority; the shulker box at shulkerloc is used
     * only when loc is not a chest, the version check is false and the block there is a shulker
     * box.
     */
    private void addToConatiner(org.bukkit.Location loc, org.bukkit.Location shulkerloc, int amount, Material set) {
        if (amount != 0) {
            try {
                if (loc.getBlock().getType().equals(Material.CHEST)) {
                    org.bukkit.block.Chest chest = (org.bukkit.block.Chest) loc.getBlock().getState();
                    chest.getInventory().addItem(new ItemStack(set, amount));
                    // For potatoes, carrots and seeds the inventory is passed through
                    // fixedStacking and its contents written back.
                    if (set.equals(Material.POTATO_ITEM)|| set.equals(Material.CARROT_ITEM)|| set.equals(Material.SEEDS))
                        chest.getInventory().setContents(fixedStacking(chest.getInventory(), set.name()).getContents());
                } else {
                    if (!Main.versionChecker(Bukkit.getVersion(), 7, 10)) {
                        if (shulkerloc.getBlock().getState() instanceof ShulkerBox) {
                            ShulkerBox shulker = (ShulkerBox) shulkerloc.getBlock().getState();
                            shulker.getInventory().addItem(new ItemStack(set, amount));
                            if (set.equals(Material.POTATO_ITEM)|| set.equals(Material.CARROT_ITEM)|| set.equals(Material.SEEDS))
                                shulker.getInventory().setContents(fixedStacking(shulker.getInventory(), set.name()).getContents());
                        }
                    }
                }
            } catch (Exception | NoClassDefFoundError ex) {
                // A failure while filling a container drops the items for this harvest.
                return;
            }
        }
    }

    /**
     * Only a stack equal to a freshly built Selector stick counts; ItemStack equality also
     * compares amount, so a stack of several sticks does not match.
     */
    @EventHandler
    private void onSelector(BlockBreakEvent e) {
        ItemStack is = e.getPlayer().getItemInHand();
        ItemStack item = returnStickCheck("Selector");
        if (is.equals(item)) {
            if (is.getItemMeta().getDisplayName().equals("Selector")) {
                // Checks run in order chest, crop, dispenser, shulker box; the shulker check is
                // skipped when the version check is true.
                if (e.getBlock().getType() == Material.CHEST) {
                    select(e, "AmountOfChests", "Chest");
                } else if (getCrops(e)) {
                    select(e, "AmountOfCrops", "Crop");
                }else if (e.getBlock().getType() == Material.DISPENSER) {
                    select(e, "AmountOfDispensers", "Dispenser");
                }else if (!Main.versionChecker(Bukkit.getVersion(), 7, 10) && e.getBlock().getState() instanceof ShulkerBox) {
                    select(e, "AmountOfShulkers", "Shulker");
                }
            }
        }
    }

    @EventHandler
    private void onLinker(BlockBreakEvent e) {
        ItemStack is = e.getPlayer().getItemInHand();
        ItemStack item = returnStickCheck("Linker");
        if (is.equals(item)) {
            if (is.getItemMeta().getDisplayName().equals("Linker")) {
                if (e.getBlock().getType() == Material.CHEST) {
                    linkContainers(e, "Chest", "Chests", "AmountOfChests", "Crop", "Dispenser");
                } else if (getCrops(e)) {
                    linkContainers(e, "Crop", "Crops", "AmountOfCrops", "Chest", "Dispenser");
                }else if (e.getBlock().getType() == Material.DISPENSER) {
                    linkContainers(e, "Dispenser", "Dispenser", "AmountOfDispensers", "Chest", "Crop");
                }else if (!Main.versionChecker(Bukkit.getVersion(), 7, 10) && e.getBlock().getState() instanceof ShulkerBox)
                    linkContainers(e, "Shulker", "Shulkers", "AmountOfShulkers", "Crop", "Dispenser");
            }
        }
    }

    /**
     * setLink stores the player's pick even for an unregistered block, but links are only written
     * when the clicked block already has a registered entry.
     */
    private void linkContainers(BlockBreakEvent e, String type, String sType, String amountOf, String first, String second) {
        setLink(e, type);
        int containers = cfg.getCustomConfig().getInt(amountOf);
        if (onExists(containers, e.getBlock().getLocation(), sType)) {
            e.getPlayer().sendMessage(ChatColor.GRAY + "You have selected the " + type.toLowerCase() + ".");
            // Once chest, crop and dispenser picks all exist for this player, the dispenser's old
            // Linked section is cleared and a chest link written.
            if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Chest") != null && cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null && cfg.getCustomConfig().get(e.getPlayer().getName() + ".Dispenser") != null) {
                unlinkAuto(e);
                linked(e, "Chest");
            }
            // A shulker link is only completed when the final click is on a crop or dispenser and
            // both the shulker and the other of those two were already picked.
            if (type.equals("Crop")||type.equals("Dispenser")) {
                if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Shulker") != null && cfg.getCustomConfig().get(e.getPlayer().getName() + "."+second) != null) {
                    unlinkAuto(e);
                    linked(e, "Shulker");
                }
            }
        } else {
            e.getPlayer().sendMessage(ChatColor.GRAY + "Use the tool you get from /crop selector and try to select it first before linking.");
        }
        // Cancelling keeps the block from breaking for every Linker click, registered or not.
        e.setCancelled(true);
    }

    /**
     * Runs on any block break without the Linker or Selector stick, so breaking a registered block
     * normally removes its registration and links.
     */
    @EventHandler
    private void onUnlinker(BlockBreakEvent e) {
        ItemStack is = e.getPlayer().getItemInHand();
        ItemStack linker = returnStickCheck("Linker");
        ItemStack selector = returnStickCheck("Selector");
        if (!(is.equals(linker))) {
            if (!(is.equals(selector))) {
                if (e.getBlock().getType() == Material.CHEST) {
                    unLink(e, "AmountOfChests", "Chest");
                } else if (getCrops(e)) {
                    unLink(e, "AmountOfCrops", "Crop");
                }else if (e.getBlock().getType() == Material.DISPENSER)
                    unLink(e, "AmountOfDispensers", "Dispenser");
                 else if (!Main.versionChecker(Bukkit.getVersion(), 7, 10)&& e.getBlock().getState() instanceof ShulkerBox)
                    unLink(e, "AmountOfShulkers", "Shulker");
            }
        }
    }

    /**
     * The counter in amountOf is one past the highest id handed out, and 0 is read as 1 so ids
     * start at 1. Example: counter 0 gives amount 1, onExists checks id 0, getReusedID finds
     * nothing, the block gets id 1 and the counter becomes 2. With counter 3 and id 1 removed,
     * getReusedID returns 1 and the counter stays 3.
     */
    private void select(BlockBreakEvent e, String amountOf, String type) {
        int amount = (cfg.getCustomConfig().getInt(amountOf));
        // Section names are plural except Dispenser.
        String types = type+"s";
        if(type.equals("Dispenser")) types = type;
        if (amount == 0) amount = 1;
        if (!onExists(amount, e.getBlock().getLocation(), types)) {
            int reusedID = getReusedID(amount, types);
            if (reusedID == 0) {
                add(e, amount, types);
                cfg.getCustomConfig().set(amountOf, (amount+1));
                cfg.saveCustomConfig();
                e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the " + type + " with the id: " + ChatColor.YELLOW + amount);
            } else {
                add(e, reusedID, types);
                e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the " + type + " with the id: " + ChatColor.YELLOW + reusedID);
            }
        } else {
            // Already registered, so only its id is reported.
            e.getPlayer().sendMessage(ChatColor.GRAY+""+type+"["+ChatColor.YELLOW+ getID(e.getBlock().getLocation(), types, amountOf)+ChatColor.GRAY+"]");
        }
        e.setCancelled(true);
    }

    /**
     * Removes the numbered entry by setting it to null, then unLinkFunc clears the Linked section
     * of each dispenser that points at this location under the same type.
     */
    private void unLink(BlockBreakEvent e, String amountOf, String type) {
        String types = type+"s";
        if(type.equals("Dispenser")) types = type;
        int amount = cfg.getCustomConfig().getInt(amountOf);
        if (onExists(amount, e.getBlock().getLocation(), types)) {
            e.getPlayer().sendMessage(ChatColor.GRAY + "You just removed the " + type + " [" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), types, amountOf) + ChatColor.GRAY+"]");
            cfg.getCustomConfig().set(types + "." + getID(e.getBlock().getLocation(), types, amountOf), null);
            cfg.saveCustomConfig();
            unLinkFunc(e.getBlock().getLocation(), type);
        }
    }

    /**
     * Coordinates go under the player's name, using the same key string that unlinkAuto and linked
     * build when reading them back.
     */
    private void setLink(BlockBreakEvent e, String type) {
        cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".X", e.getBlock().getLocation().getX());
        cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Y", e.getBlock().getLocation().getY());
        cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Z", e.getBlock().getLocation().getZ());
        cfg.saveCustomConfig();
    }

    /**
     * Reads the player's dispenser pick back as ints, finds its id and clears that dispenser's
     * Linked section; it does not save, and linked saves right after.
     */
    private void unlinkAuto(BlockBreakEvent e) {
        int dx = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
        int dy = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
        int dz = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
        org.bukkit.Location dispenserLoc = new org.bukkit.Location(Bukkit.getWorld("world"), dx, dy, dz);
        int dID = getID(dispenserLoc, "Dispenser", "AmountOfDispensers");
        cfg.getCustomConfig().set("Dispenser." + dID + ".Linked", null);
    }

    /**
     * Copies the player's pick of type (Chest or Shulker) and the crop pick into
     * Dispenser.<id>.Linked, then replaces the player's section with an empty string, so every
     * pick must be made again for the next link.
     */
    private void linked(BlockBreakEvent e, String type) {
        int dx = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
        int dy = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
        int dz = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
        org.bukkit.Location dispenserLoc = new org.bukkit.Location(Bukkit.getWorld("world"), dx, dy, dz);
        int dID = getID(dispenserLoc, "Dispenser", "AmountOfDispensers");
        cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".X", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".X"));
        cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".Y", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Y"));
        cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".Z", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Z"));
        cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.X", cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".X"));
        cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.Y", cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".Y"));
        cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.Z", cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".Z"));
        cfg.saveCustomConfig();
        cfg.getCustomConfig().set(e.getPlayer().getName(), "");
        cfg.saveCustomConfig();
        e.getPlayer().sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser.");
    }

    /**
     * Writes the block coordinates under type.id and saves; an existing entry with that id is
     * overwritten.
     */
    private void add(BlockBreakEvent e, int id, String type) {
        cfg.getCustomConfig().set(type + "." + id + ".X", e.getBlock().getLocation().getX());
        cfg.getCustomConfig().set(type + "." + id + ".Y", e.getBlock().getLocation().getY());
        cfg.getCustomConfig().set(type + "." + id + ".Z", e.getBlock().getLocation().getZ());
        cfg.saveCustomConfig();
    }

    /**
     * Matches by enum constant, by material name or by numeric id.
     */
    private boolean getCrops(BlockBreakEvent e) {
        if (e.getBlock().getType() == Material.CARROT || e.getBlock().getType() == Material.CROPS || e.getBlock().getType() == Material.POTATO_ITEM || e.getBlock().getType().name().equals("POTATO") || e.getBlock().getType().name().equals("BEETROOT") ||e.getBlock().getType().name().equalsIgnoreCase("BEETROOT_BLOCK") || e.getBlock().getType() == Material.NETHER_WARTS || e.getBlock().getType().getId() == 115) return true;
        return false;
    }


    /**
     * Built fresh for each check; tool detection compares the held item against this one-stick
     * stack.
     */
    private ItemStack returnStickCheck(String name) {
        ItemStack i = new ItemStack(Material.STICK);
        ItemMeta im = i.getItemMeta();
        im.setDisplayName(name);
        i.setItemMeta(im);
        return i;
    }

    // Merges all stacks of the given material back into full stacks
    private Inventory fixedStacking(Inventory inventory, String type) {
        // Only runs when Main.versionChecker(Bukkit.getVersion(), 10, 16) is true; otherwise the
        // inventory comes back unchanged. The material name is matched case-insensitively and
        // resolved back with Material.getMaterial.
        if(Main.versionChecker(Bukkit.getVersion(),10,16)){
        int amount = 0;
        for(ItemStack stack : inventory.getStorageContents()){
        if(stack != null && stack.getType().name().equalsIgnoreCase(type)){
            amount+=stack.getAmount();
        }
                inventory.remove(Material.getMaterial(type));
        inventory.addItem(new ItemStack(Material.getMaterial(type), amount));
    }
        return inventory;
        }
        return inventory;
    }

    /**
     * Scans dispenser ids from 0 up to the counter; missing link keys read as 0, and only a
     * dispenser whose Linked.<type> coordinates equal loc is cleared.
     */
    private void unLinkFunc(org.bukkit.Location loc, String type){
        int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
        for(int n = 0; n<amountOf; n++) {
            int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".X");
            int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y");
            int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z");
            org.bukkit.Location first = new org.bukkit.Location(Bukkit.getWorld("world"), x, y, z);
            if (first.equals(loc)) {
                cfg.getCustomConfig().set("Dispenser." + n + ".Linked", null);
                cfg.saveCustomConfig();
            }
            cfg.saveCustomConfig();
        }
    }

    /**
     * True when any id below nums has coordinates equal to secound; the whole range is scanned
     * even after a match. Locations are rebuilt in the world named world, so blocks elsewhere
     * never match, and a removed entry reads as 0,0,0.
     */
    private  boolean onExists(int nums, org.bukkit.Location secound, String type){boolean value = false;
        for(int n = 0; n<nums; n++){
            int x = (cfg.getCustomConfig().getInt(type+"." + n + ".X"));
            int y = (cfg.getCustomConfig().getInt(type+"." + n + ".Y"));
            int z = (cfg.getCustomConfig().getInt(type+"." + n + ".Z"));
            org.bukkit.Location first = new org.bukkit.Location(org.bukkit.Bukkit.getWorld("world"), x, y, z);
            if(first.equals(secound)) value = true;
        }return value;
    }

    /**
     * Finds the dispenser entry at loc and returns its Linked.<type> coordinates, or null when no
     * entry matches.
     */
    private org.bukkit.Location getLoc(org.bukkit.Location loc, String type){
        int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
        for(int n = 0; n<amountOf; n++){
            int x = (cfg.getCustomConfig().getInt("Dispenser." + n + ".X"));
            int y = (cfg.getCustomConfig().getInt("Dispenser." + n + ".Y"));
            int z = (cfg.getCustomConfig().getInt("Dispenser." + n + ".Z"));
            org.bukkit.Location first = new org.bukkit.Location(org.bukkit.Bukkit.getWorld("world"), x, y, z);
            if(first.equals(loc)){
                int xC = (cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".X"));
                int yC = (cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y"));
                int zC = (cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z"));
                return new org.bukkit.Location(org.bukkit.Bukkit.getWorld("world"), xC, yC, zC);
            }
        }return null;
    }

    /**
     * Returns the first id below the counter whose coordinates equal loc; 0 doubles as not found,
     * an id select never hands out.
     */
    private int getID(org.bukkit.Location loc, String type, String amountOF){
        int amountOf = cfg.getCustomConfig().getInt(amountOF);
        for(int n = 0; n<amountOf; n++){
            int x = (cfg.getCustomConfig().getInt(type+"." + n + ".X"));
            int y = (cfg.getCustomConfig().getInt(type+"." + n + ".Y"));
            int z = (cfg.getCustomConfig().getInt(type+"." + n + ".Z"));
            org.bukkit.Location first = new org.bukkit.Location(org.bukkit.Bukkit.getWorld("world"), x, y, z);
            if(first.equals(loc)){
                return n;
            }
        }
        return 0;
    }

    /**
     * Returns the lowest id from 1 to nums-1 whose section was removed, or 0 to tell select to
     * append a new id.
     */
    private int getReusedID(int nums, String object) {
        for (int n = 0; n < nums; n++) {
            if(n!=0 && cfg.getCustomConfig().get(object + "." + n) == null) {
                return n;
            }
        }
        return 0;
    }
}
