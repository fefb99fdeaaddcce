/*
 * Harvests grown crops into linked containers when a dispenser fires, and lets players register
 * and link blocks by breaking them with named sticks. Breaking a block with a "Selector" stick
 * stores its coordinates under a numbered id in the custom config. A "Linker" stick records the
 * player's picks under their name and, once a full set exists, copies them under the dispenser's
 * "Linked" section. Breaking a registered block with anything else deletes it and any dispenser
 * link that points to it. When a registered dispenser fires, its linked crop is checked for full
 * growth and reset to its planted block type, and the produce goes into the linked chest or
 * shulker box. Every lookup scans ids upward from 0 to a stored "AmountOf..." counter, all through
 * the shared cfg field.
 */
package me.sayhi.net.cropclick.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.configs.AutoConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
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
   * The plugin instance is cast to Main because AutoConfigManager is built from it.
   */
  Plugin plugin = JavaPlugin.getPlugin(Main.class);
  Random r = new Random();
  /**
   * Replaced at the start of every event handler; all helpers below read and write through
   * whichever instance is current.
   */
  AutoConfigManager cfg = new AutoConfigManager((Main) plugin);

  /**
   * On Vanilla Dispenser
   * 
   * @param e
   *          BlockDispenseEvent
   */
  @EventHandler
  private void onDispenser(BlockDispenseEvent e) {
    cfg = new AutoConfigManager((Main) plugin);
    try {
      // Both the global switch and the dispenser switch must be on.
      if (plugin.getConfig().getBoolean("Activated") && plugin.getConfig().getBoolean("Activated-Dispenser")) {
        if (e.getBlock().getType() == Material.DISPENSER) {
          // getLoc returns null for a dispenser that has no stored id; the next line then throws,
          // and the catch at the bottom of the method ends the event quietly.
          Location b = getLoc(e.getBlock().getLocation(), "Crop");
          // The legacy data value is used as the growth stage and is compared with the fully grown
          // value passed to responseOnAutoFarm.
          @SuppressWarnings("deprecation")
          int age = b.getBlock().getData();
          Inventory inv = null;
          // Passing AIR makes returnLoc only read the linked locations, without touching the crop.
          // Where versionChecker is false, a linked shulker box (index 1) is tried before the
          // chest (index 0). A link equal to the fixed 0,0,0 location is treated as absent.
          if (!Main.versionChecker(Bukkit.getVersion(), 7, 10) && !returnLoc(e, b, Material.AIR).get(1)
              .equals(new Location(Bukkit.getWorld("World"), 0, 0, 0))) {
            ShulkerBox box = (ShulkerBox) returnLoc(e, b, Material.AIR).get(1).getBlock().getState();
            inv = box.getInventory();
          } else if (!returnLoc(e, b, Material.AIR).get(0)
              .equals(new Location(Bukkit.getWorld("World"), 0, 0, 0))) {
            Chest chest = (Chest) returnLoc(e, b, Material.AIR).get(0).getBlock().getState();
            inv = chest.getInventory();
          }
          // A null inventory (no container found) or a container with no room stops the harvest.
          if (inventoryIsNotFilled(inv)) {
            // Each branch passes the fully grown value, the block type to replant with, the config
            // key, the main drop and the optional second drop.
            if (b.getBlock().getType() == Material.CROPS || b.getBlock().getType().getId() == 59)
              responseOnAutoFarm(e, b, age, 7, Material.CROPS, "Wheat", Material.WHEAT, Material.SEEDS);
            else if (b.getBlock().getType() == Material.CARROT)
              responseOnAutoFarm(e, b, age, 7, Material.CARROT, "Carrot", null,
                  Material.CARROT_ITEM);
            else if (b.getBlock().getType() == Material.POTATO_ITEM
                || b.getBlock().getType().getId() == 142) {
              // The second drop, the poisonous potato, is added only through the poison chance in
              // responseOnAutoFarm; the seeds branch there skips potatoes.
              responseOnAutoFarm(e, b, age, 7, Material.getMaterial(142), "Potato",
                  Material.POTATO_ITEM, Material.POISONOUS_POTATO);
            } else if ((b.getBlock().getType().name().equals("BEETROOTS")
                || b.getBlock().getType().name().equals("BEETROOT_BLOCK")))
              responseOnAutoFarm(e, b, age, 3, Material.getMaterial(207), "Beetroot",
                  Material.BEETROOT, Material.BEETROOT_SEEDS);
            else if (b.getBlock().getType() == Material.NETHER_WARTS
                || b.getBlock().getType().getId() == 115)
              responseOnAutoFarm(e, b, age, 3, Material.getMaterial(115), "Netherwart",
                  Material.getMaterial(372), null);
          }
        }
      }
    } catch (Exception | NoClassDefFoundError ex) {}
  }

  /**
   * 
   * @param e
   *          BlockDispenseEvent
   * @param b
   *          Crop Location
   * @param age
   *          Crop age
   * @param max
   *          The fully grown age of the crop
   * @param set
   *          The set block type
   * @param type
   *          The type string
   * @param addCrop
   *          the main crop
   * @param addSeed
   *          second drop optional null
   */
  private void responseOnAutoFarm(BlockDispenseEvent e, Location b, int age, int max,
      Material set, String type,
      Material addCrop, Material addSeed) {
    // Each crop has its own switch under Activated-Crops.
    if (plugin.getConfig().getBoolean("Activated-Crops." + type)) {
      // Only an exact match with the fully grown value harvests, so younger crops are left alone.
      if (age == max) {
        // loc will 0 = chest, 1 = shulker
        ArrayList<Location> loc = returnLoc(e, b, set);

        // This value is the fixed amount of the main drop (added at the end) and also the bound
        // for the random draw.
        int crop = plugin.getConfig().getInt("Crops-Value." + type);
        // The draw is 0 to crop-1; a crop value below 1 draws 0, so the seeds still go in.
        int chance = crop >= 1 ? r.nextInt(crop) : 0;
        // Percent of harvests that add one poisonous potato. Example: crop 10 and poison 20 give a
        // threshold of (10*20)/100 = 2. The draw is 0..9, so 0 or 1 hits, which is 2 in 10. With
        // crop 3 and poison 20 the threshold is 60/100 = 0, so it never hits.
        int poison = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Percent");
        // PoisonPotato chance
        if (type.equals("Potato")) {
          if (crop >= 1)
            if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Percent"))
              if (chance < (crop * poison) / 100)
                addToConatiner(loc.get(0), loc.get(1), 1, addSeed);
        }
        // If seeds or none seeds script.
        if (addSeed != null) {
          // Potatoes never take this branch; their second drop is handled above.
          if (!type.equals("Potato")) {
            // Carrots read their count from the main crop value instead, because their produce
            // arrives through this second-drop slot.
            int numSeeds = plugin.getConfig().getInt("Crops-Value." + type + "-Seeds");
            if (type.equals("Carrot"))
              numSeeds = plugin.getConfig().getInt("Crops-Value." + type);
            int randSeeds = 0;
            // A count below 1 keeps randSeeds at 0, which addToConatiner ignores. Example:
            // numSeeds 3 gives 0, 1 or 2.
            if (numSeeds >= 1)
              randSeeds = r.nextInt(numSeeds);
            // With the seeds switch on, the random amount is added. A carrot is also added when
            // the draw is at least 1, even with the switch off.
            if (plugin.getConfig().getBoolean("Activated-Crops." + type + "-Seeds")
                || ((type.equals("Carrot") && randSeeds >= 1)))
              addToConatiner(loc.get(0), loc.get(1), randSeeds, addSeed);
          }
        }
        // The main drop amount is the configured value itself, not a random one.
        addToConatiner(loc.get(0), loc.get(1), crop, addCrop);
      }
    }
  }

  /**
   * Returns the dispenser's linked chest location, then its linked shulker location, in that
   * order; either may be null. As a side effect, a material other than AIR replaces the crop
   * block, which replants it.
   */
  private ArrayList<Location> returnLoc(BlockDispenseEvent e, Location b, Material m) {
    ArrayList<Location> list = new ArrayList<Location>();
    // Linked chest and shulker locations from the config
    list.add(getLoc(e.getBlock().getLocation(), "Chest"));
    list.add(getLoc(e.getBlock().getLocation(), "Shulker"));

    // This replanting happens before any items are added, so a later failure while adding still
    // leaves the crop reset.
    if (!m.equals(Material.AIR))
      b.getBlock().setType(m);

    return list;
  }

  @SuppressWarnings("deprecation")
  private void addToConatiner(Location loc, Location shulkerloc, int amount, Material set) {
    // An amount of 0 adds nothing, which covers seed draws of 0.
    if (amount != 0) {
      Chest chest;
      try {
        // A linked chest takes priority. The shulker box is used only when the chest location
        // holds no chest and the version check allows shulkers.
        if (loc.getBlock().getType().equals(Material.CHEST)) {
          chest = (Chest) loc.getBlock().getState();
          // The stack is renamed from Settings.Names before it is inserted.
          chest.getInventory()
              .addItem(cropMethodReturnForName(new ItemStack(set, amount)));
          // For potatoes, carrots and seeds, the contents are rebuilt from fixedStacking so that
          // matching stacks are merged.
          if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS)) {
            chest.getInventory()
                .setContents(fixedStacking(chest.getInventory(), set.name()).getContents());
          }
        } else if (!Main.versionChecker(Bukkit.getVersion(), 7, 10)
            && shulkerloc.getBlock().getState() instanceof ShulkerBox) {
          ShulkerBox shulker = (ShulkerBox) shulkerloc.getBlock().getState();
          shulker.getInventory()
              .addItem(cropMethodReturnForName(new ItemStack(set, amount)));
          if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS)) {
            shulker.getInventory().setContents(
                fixedStacking(shulker.getInventory(), set.name()).getContents());
          }
        }
      } catch (Exception | NoClassDefFoundError e) {}
    }

  }

  private ItemStack returnNamed(ItemStack is, String type) {
    ItemMeta meta = is.getItemMeta();
    // Reads the display name from Settings.Names.<type> and turns '&' codes into colours; for
    // example "&aWheat" becomes green "Wheat".
    String rawName = plugin.getConfig().getString("Settings.Names." + type);
    String name = rawName == null ? null : ChatColor
        .translateAlternateColorCodes('&', rawName);
    // A missing or empty name leaves the item's own name unchanged.
    if (!(name == null || name.equals(""))) {
      meta.setDisplayName(name);
      is.setItemMeta(meta);
    }
    return is;
  }

  private ItemStack cropMethodReturnForName(ItemStack is) {
    // Order matters because the checks are substring matches. POISONOUS must come before POTAT,
    // since POISONOUS_POTATO contains both, and SEE must come after BEETROOT_SEE. Any unmatched
    // material is named as Netherwart.
    String name = is.getType().name();
    if (name.contains("CARRO"))
      return returnNamed(is, "Carrot");
    else if (name.contains("POISONOUS"))
      return returnNamed(is, "Poison-Potato-Percent");
    else if (name.contains("POTAT"))
      return returnNamed(is, "Potato");
    else if (name.contains("BEETROOT_SEE"))
      // This needs to come before beetroot's because Beetroot
      // will fullfill the condition.
      return returnNamed(is, "Beetroot-Seeds");
    else if (name.contains("BEETROO"))
      return returnNamed(is, "Beetroot");
    else if (name.contains("SEE"))
      return returnNamed(is, "Wheat-Seeds");
    else if (name.contains("WHEA"))
      return returnNamed(is, "Wheat");
    else
      return returnNamed(is, "Netherwart");
  }

  /**
   * SELECTOR.
   * 
   * @param e
   */
  @EventHandler
  private void onSelector(BlockBreakEvent e) {
    // Rebuilt so the selector sees the current custom config.
    cfg = new AutoConfigManager((Main) plugin);
    ItemStack is = e.getPlayer().getItemInHand();
    ItemStack item = returnStickCheck("Selector");
    // Bukkit's ItemStack.equals compares type, meta and stack size, so the held stack must be
    // exactly one stick with this display name.
    if (is.equals(item)) {
      if (is.getItemMeta().getDisplayName().equals("Selector")) {
        // The permission is enforced only if it is listed in Settings.Permissions.Active;
        // otherwise anyone holding the stick may select.
        List<String> permissions = plugin.getConfig().getStringList("Settings.Permissions.Active");
        if (permissions.contains("cropclick.use.selector")) {
          if (e.getPlayer().hasPermission("cropclick.*")
              || e.getPlayer().hasPermission("cropclick.use.selector")) {
            standardSelect(e);
          }
        } else
          standardSelect(e);
      }
    }
  }

  /**
   * Block types are checked in this order: chest, crop, dispenser, then shulker box where
   * versionChecker is false. Any other block is ignored and the break is not cancelled.
   */
  private void standardSelect(BlockBreakEvent e) {
    if (e.getBlock().getType() == Material.CHEST)
      select(e, "AmountOfChests", "Chest");
    else if (getCrops(e))
      select(e, "AmountOfCrops", "Crop");
    else if (e.getBlock().getType() == Material.DISPENSER)
      select(e, "AmountOfDispensers", "Dispenser");
    else if (!Main.versionChecker(Bukkit.getVersion(), 7, 10)
        && e.getBlock().getState() instanceof ShulkerBox)
      select(e, "AmountOfShulkers", "Shulker");
  }

  /**
   * LINKING
   * 
   * @param e
   */
  @EventHandler
  private void onLinker(BlockBreakEvent e) {
    cfg = new AutoConfigManager((Main) plugin);
    ItemStack is = e.getPlayer().getItemInHand();
    ItemStack item = returnStickCheck("Linker");
    if (is.equals(item)) {
      if (is.getItemMeta().getDisplayName().equals("Linker")) {
        List<String> permissions = plugin.getConfig().getStringList("Settings.Permissions.Active");
        // Same rule as the selector: the permission is checked only when it is listed as active.
        if (permissions.contains("cropclick.use.linker")) {
          if (e.getPlayer().hasPermission("cropclick.*")
              || e.getPlayer().hasPermission("cropclick.use.linker")) {
            standardLink(e);
          }
        } else {
          standardLink(e);
        }

      }
    }
  }

  private void standardLink(BlockBreakEvent e) {
    // Each call names the block's own key, its config section, its counter and two partner keys.
    // The second partner is the one compared in linkContainers' shulker case.
    if (e.getBlock().getType() == Material.CHEST)
      linkContainers(e, "Chest", "Chests", "AmountOfChests", "Crop", "Dispenser");
    else if (getCrops(e))
      linkContainers(e, "Crop", "Crops", "AmountOfCrops", "Chest", "Dispenser");
    else if (e.getBlock().getType() == Material.DISPENSER)
      linkContainers(e, "Dispenser", "Dispenser", "AmountOfDispensers", "Chest", "Crop");
    else if (!Main.versionChecker(Bukkit.getVersion(), 7, 10)
        && e.getBlock().getState() instanceof ShulkerBox)
      linkContainers(e, "Shulker", "Shulkers", "AmountOfShulkers", "Crop", "Dispenser");
  }

  private void linkContainers(BlockBreakEvent e, String type, String sType, String amountOf,
      String first, String second) {
    // The pick is stored under the player's name even when the block has no registered id.
    setLink(e, type);
    int containers = cfg.getCustomConfig().getInt(amountOf);
    // Linking is confirmed only for blocks that were registered with the selector first.
    if (onExists(containers, e.getBlock().getLocation(), sType)) {
      e.getPlayer().sendMessage(ChatColor.GRAY + "You have selected the "
          + type.toLowerCase() + ".");
      // Once chest, crop and dispenser are all picked, the old links are cleared and the chest
      // link is written.
      if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Chest") != null)
        if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null)
          if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Dispenser") != null) {
            unlinkAuto(e);
            linked(e, "Chest");
          }
      // Once crop, shulker and the partner key are all picked, the shulker link is written the
      // same way.
      if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null)
        if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Shulker") != null)
          if (cfg.getCustomConfig().get(e.getPlayer().getName() + "." + second) != null) {
            unlinkAuto(e);
            linked(e, "Shulker");
          }
    } else
      e.getPlayer().sendMessage(
          ChatColor.GRAY + "Use the tool you get from /crop selector and try to select it first before linking.");
    // Cancelled in both outcomes, so using the linker never breaks the block.
    e.setCancelled(true);
  }

  /**
   * Unlinking
   * 
   * @param e
   */
  @EventHandler
  private void onUnlinker(BlockBreakEvent e) {
    cfg = new AutoConfigManager((Main) plugin);
    ItemStack is = e.getPlayer().getItemInHand();
    ItemStack linker = returnStickCheck("Linker");
    ItemStack selector = returnStickCheck("Selector");
    // Runs for every block break made without either stick in hand, so breaking a registered block
    // unregisters it.
    if (!is.equals(linker))
      if (!is.equals(selector))
        if (e.getBlock().getType() == Material.CHEST)
          unLink(e, "AmountOfChests", "Chest");
        else if (getCrops(e))
          unLink(e, "AmountOfCrops", "Crop");
        else if (e.getBlock().getType() == Material.DISPENSER)
          unLink(e, "AmountOfDispensers", "Dispenser");
        else if (!Main.versionChecker(Bukkit.getVersion(), 7, 10)
            && e.getBlock().getState() instanceof ShulkerBox)
          unLink(e, "AmountOfShulkers", "Shulker");
  }

  /**
   * Select
   * @param e
   * @param amountOf
   * @param type
   */
  private void select(BlockBreakEvent e, String amountOf, String type) {
    // Getting the amount.
    int amount = cfg.getCustomConfig().getInt(amountOf);
    // Section names are plural except "Dispenser", which matches the keys read by getLoc and
    // unLinkFunc.
    String types = type + "s";
    if (type.equals("Dispenser"))
      types = type;

    // Ids start at 1. With an empty config the first block is saved as id 1 and the counter
    // becomes 2, so id 0 is never handed out.
    if (amount == 0)
      amount = 1;

    // Looks for the block among ids 0..amount-1.
    if (!onExists(amount, e.getBlock().getLocation(), types)) {
      // Reuses the lowest freed id first. Example: ids 1, 2 and 3 are stored with counter 4; after
      // id 2 is removed, the next block gets 2 and the counter stays at 4.
      int reusedID = getReusedID(amount, types);
      if (reusedID == 0) {
        add(e, amount, types);
        cfg.getCustomConfig().set(amountOf, amount + 1);
        cfg.saveCustomConfig();
        e.getPlayer().sendMessage(
            ChatColor.GRAY + "You have just added the " + type + " with the id: "
                + ChatColor.YELLOW + amount);
      } else {
        add(e, reusedID, types);
        e.getPlayer().sendMessage(
            ChatColor.GRAY + "You have just added the " + type + " with the id: "
                + ChatColor.YELLOW + reusedID);
      }
    } else
      e.getPlayer().sendMessage(ChatColor.GRAY + type + "[" + ChatColor.YELLOW
          + getID(e.getBlock().getLocation(), types, amountOf) + ChatColor.GRAY + "]");

    // Cancelled so the selector never breaks the block.
    e.setCancelled(true);
  }

  /**
   * Unlink
   * 
   * @param e
   * @param amountOf
   * @param type
   */
  private void unLink(BlockBreakEvent e, String amountOf, String type) {
    String types = type + "s";
    if (type.equals("Dispenser"))
      types = type;

    int amount = cfg.getCustomConfig().getInt(amountOf);
    // The counter is not lowered. The freed id stays a gap that getReusedID can hand out later.
    if (onExists(amount, e.getBlock().getLocation(), types)) {
      e.getPlayer().sendMessage(ChatColor.GRAY + "You just removed the " + type
          + " [" + ChatColor.YELLOW
          + getID(e.getBlock().getLocation(), types, amountOf) + ChatColor.GRAY + "]");
      // getID is read before the section is deleted; afterward the coordinates no longer match.
      cfg.getCustomConfig()
          .set(types + "." + getID(e.getBlock().getLocation(), types, amountOf), null);
      cfg.saveCustomConfig();
      // Also removes every dispenser link that points at this block.
      unLinkFunc(e.getBlock().getLocation(), type);
    }
  }

  private void setLink(BlockBreakEvent e, String type) {
    // The doubled dot in this key form is also used by the reads in unlinkAuto and linked, so
    // writes and reads must keep the same form.
    cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".X",
        e.getBlock().getLocation().getX());
    cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Y",
        e.getBlock().getLocation().getY());
    cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Z",
        e.getBlock().getLocation().getZ());
    cfg.saveCustomConfig();
  }

  private void unlinkAuto(BlockBreakEvent e) {
    // Coordinates of the dispenser the player picked; a missing pick reads as 0.
    int dx = cfg.getCustomConfig()
        .getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
    int dy = cfg.getCustomConfig()
        .getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
    int dz = cfg.getCustomConfig()
        .getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
    Location dispenserLoc = new Location(Bukkit.getWorld("world"), dx, dy, dz);
    // getID returns 0 when no dispenser matches, so the clear then hits id 0.
    int dID = getID(dispenserLoc, "Dispenser", "AmountOfDispensers");

    // Not saved here; linked() runs next and saves the removal together with the new link.
    cfg.getCustomConfig().set("Dispenser." + dID + ".Linked", null);
  }

  private void linked(BlockBreakEvent e, String type) {
    int dx = cfg.getCustomConfig()
        .getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
    int dy = cfg.getCustomConfig()
        .getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
    int dz = cfg.getCustomConfig()
        .getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
    Location dispenserLoc = new Location(Bukkit.getWorld("world"), dx, dy, dz);
    // Looks up the picked dispenser's id again, the same way unlinkAuto did.
    int dID = getID(dispenserLoc, "Dispenser", "AmountOfDispensers");

    // The chosen container's coordinates are copied under Dispenser.<id>.Linked.<type>, which
    // getLoc and returnLoc later read.
    cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".X",
        cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".X"));
    cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".Y",
        cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Y"));
    cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".Z",
        cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Z"));

    // The crop link is always written as well, because the harvest in onDispenser starts from it.
    cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.X",
        cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".X"));
    cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.Y",
        cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".Y"));
    cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.Z",
        cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".Z"));
    cfg.saveCustomConfig();

    // Replacing the player's section with an empty string discards their picks, so the next link
    // starts from scratch.
    cfg.getCustomConfig().set(e.getPlayer().getName(), "");
    cfg.saveCustomConfig();
    e.getPlayer().sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser.");
  }

  private void add(BlockBreakEvent e, int id, String type) {
    // Block coordinates are whole numbers stored as doubles; readers use getInt, which returns
    // them unchanged.
    cfg.getCustomConfig().set(type + "." + id + ".X",
        e.getBlock().getLocation().getX());
    cfg.getCustomConfig().set(type + "." + id + ".Y",
        e.getBlock().getLocation().getY());
    cfg.getCustomConfig().set(type + "." + id + ".Z",
        e.getBlock().getLocation().getZ());
    cfg.saveCustomConfig();
  }

  /**
   * Checks whether the broken block is a crop
   * 
   * @param e
   * @return true if the block is a crop
   */
  private boolean getCrops(BlockBreakEvent e) {
    // Matches by enum constant, by material name, and by numeric id for one case, so the check
    // works across material naming schemes.
    if (e.getBlock().getType() == Material.CARROT || e.getBlock().getType() == Material.CROPS
        || e.getBlock().getType() == Material.POTATO_ITEM
        || e.getBlock().getType().name().equals("POTATO")
        || e.getBlock().getType().name().equals("BEETROOT")
        || e.getBlock().getType().name().equalsIgnoreCase("BEETROOT_BLOCK")
        || e.getBlock().getType() == Material.NETHER_WARTS
        || e.getBlock().getType().getId() == 115)
      return true;
    else
      return false;
  }

  private ItemStack returnStickCheck(String name) {
    // Built fresh on each call to serve as the comparison item for the held stack.
    ItemStack i = new ItemStack(Material.STICK);
    ItemMeta im = i.getItemMeta();
    im.setDisplayName(name);
    i.setItemMeta(im);
    return i;
  }

  @SuppressWarnings("deprecation")
  private Inventory fixedStacking(Inventory inventory, String type) {
    // Merging is skipped when versionChecker(..., 0, 9) is true, and the inventory is returned
    // unchanged.
    if (!Main.versionChecker(Bukkit.getVersion(), 0, 9)) {
      int amount = 0;
      // For each stack of the given material name, its size is added to a running total. Every
      // stack of that material is removed, and one stack holding the total is added back with that
      // stack's meta.
      for (ItemStack content : inventory.getStorageContents()) {
        if (content != null && content.getType().name().equalsIgnoreCase(type)) {
          amount = amount + content.getAmount();
          inventory.remove(Material.getMaterial(type));
          ItemStack is = new ItemStack(Material.getMaterial(type), amount);
          is.setItemMeta(content.getItemMeta());
          inventory.addItem(is);
        }
      }
      return inventory;
    }
    return inventory;
  }

  private void unLinkFunc(Location loc, String type) {
    int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
    // Scans dispenser ids 0..counter-1. Any dispenser whose Linked.<type> coordinates equal the
    // location loses its whole Linked section, including its other links.
    for (int n = 0; n < amountOf; n++) {
      int x = cfg.getCustomConfig()
          .getInt("Dispenser." + n + ".Linked." + type + ".X");
      int y = cfg.getCustomConfig()
          .getInt("Dispenser." + n + ".Linked." + type + ".Y");
      int z = cfg.getCustomConfig()
          .getInt("Dispenser." + n + ".Linked." + type + ".Z");
      Location first = new Location(Bukkit.getWorld("world"), x, y, z);
      if (first.equals(loc)) {
        cfg.getCustomConfig().set("Dispenser." + n + ".Linked", null);
        cfg.saveCustomConfig();
      }
      cfg.saveCustomConfig();
    }
  }

  /**
   * Will just see if it exists within the config file
   * 
   * @param nums
   *          **These will be like What the current value is
   * @param secound
   *          the location to look for
   * @param type
   *          the config section
   * @return true if the location is stored in the section
   */
  private boolean onExists(int nums, Location secound, String type) {
    boolean value = false;
    // Scans ids 0..nums-1 and reports a match found anywhere. The scan does not stop early, so the
    // result is true if any id matches.
    for (int n = 0; n < nums; n++) {
      int x = cfg.getCustomConfig().getInt(type + "." + n + ".X");
      int y = cfg.getCustomConfig().getInt(type + "." + n + ".Y");
      int z = cfg.getCustomConfig().getInt(type + "." + n + ".Z");
      // The rebuilt location uses world "world". Location.equals also compares the world, so a
      // match needs the same world.
      Location first = new Location(Bukkit.getWorld("world"), x, y, z);
      if (first.equals(secound))
        value = true;
    }
    return value;
  }

  /**
   * Will get the location linked to the dispenser.
   * 
   * @param loc
   * @param type
   * @return the linked location, or null if the dispenser is not stored
   */
  public Location getLoc(Location loc, String type) {
    int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
    // Finds the dispenser id whose stored coordinates equal loc and returns its Linked.<type>
    // position. A link that was never written reads as 0,0,0.
    for (int n = 0; n < amountOf; n++) {
      int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
      int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
      int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");
      Location first = new Location(Bukkit.getWorld("world"), x, y, z);

      if (first.equals(loc)) {
        int xC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".X");
        int yC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y");
        int zC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z");
        return new Location(Bukkit.getWorld("world"), xC, yC, zC);
      }
    }
    return null;
  }

  /**
   * Gets the Values ID;
   * 
   * @param loc
   * @param type
   * @param amountOF
   * @return
   */
  public int getID(Location loc, String type, String amountOF) {
    int amountOf = cfg.getCustomConfig().getInt(amountOF);
    // Returns the first matching id. Because select never assigns id 0, a result of 0 also means
    // that nothing matched.
    for (int n = 0; n < amountOf; n++) {
      int x = cfg.getCustomConfig().getInt(type + "." + n + ".X");
      int y = cfg.getCustomConfig().getInt(type + "." + n + ".Y");
      int z = cfg.getCustomConfig().getInt(type + "." + n + ".Z");
      Location first = new Location(Bukkit.getWorld("world"), x, y, z);
      if (first.equals(loc))
        return n;
    }
    return 0;
  }

  /**
   * Will reuse ids
   * 
   * @return
   */
  private int getReusedID(int nums, String object) {
    for (int n = 0; n < nums; n++) {
      // Id 0 is skipped, so 0 is free to mean "no gap". The lowest id in 1..nums-1 whose section
      // is missing is returned.
      if (n != 0) {
        if (cfg.getCustomConfig().get(object + "." + n) == null) {
          return n;
        }
      }
    }
    return 0;
  }

  public boolean inventoryIsNotFilled(Inventory inv) {
    // Without a linked container there is nowhere to put the produce, so this reports no room.
    if (inv == null)
      return false;
    for (ItemStack item : inv.getContents()) {
      if (item == null)
        return true;
      // Any partly filled stack counts as room, even a stack of a different item.
      if (item.getAmount() != item.getMaxStackSize())
        return true;
    }
    return false;
  }

  /**
   * An autofarm entry of the config: its id and its position.
   */
  public class getInfoPack {
    /**
     * An immutable value holder for one stored entry: its id and its block position.
     */
    private final int id;
    private final double x, y, z;

    public getInfoPack(int id, double x, double y, double z) {
      this.id = id;
      this.x = x;
      this.y = y;
      this.z = z;
    }

    public Location getLocation() {
      // The location is built in world "World" from the stored doubles.
      return new Location(Bukkit.getWorld("World"), x, y, z);
    }

    /**
     * @return the id, X, Y and Z
     */
    public List<Object> getInfo() {
      return Arrays.asList(id, x, y, z);
    }
  }
}
