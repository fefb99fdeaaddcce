/*
 * Turns clicks in the plugin's settings inventories into config changes and screen changes. Each
 * handler picks out its screen by the view title, cancels the click, closes the inventory when an
 * empty slot is clicked, and acts only on stacks that match one in the event's inventory. Edits
 * are written to the plugin config and saved at once. The same or the parent screen is then
 * usually reopened through the shared loadInterface so it shows the new values. A name change
 * spans two events: a click in the name screen records in changeNameType which drop the player is
 * renaming, and that player's next chat message supplies the new name and clears the entry.
 */
package me.sayhi.net.cropclick.gui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.api.CropClickApi;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropSettingsMenu implements Listener
{
  /**
   * Every config read and write in this listener goes through this instance of the Main plugin.
   */
  Plugin plugin = JavaPlugin.getPlugin (Main.class);
  /**
   * One loader serves all the handlers below, which use it both to open sub-screens and to redraw
   * a screen after an edit.
   */
  LoadGuiInterface loadInterface = new LoadGuiInterface ();

  // The drop whose new name each player is to type in the chat
  Map<UUID, String> changeNameType = new HashMap<> ();
  
  /**
   * Top-level settings menu: the material of the clicked item chooses which sub-screen to open.
   * The mcMMO and jobs screens open only when CropClickApi reports that plugin as active;
   * otherwise the player gets a message instead.
   */
  @EventHandler private void onInteractSettingsMenu (InventoryClickEvent e)
  {
    // This screen needs an exact title match, while several of the screens below only check that
    // the title contains a phrase.
    if (e.getView ().getTitle ().equals ("Settings"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      // The click is cancelled before any other check, so menu items cannot be taken out even on
      // the early-return path.
      e.setCancelled (true);

      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        
        return;
      }

      // A stack is handled only if a matching stack is found in the event's inventory.
      if (e.getInventory ().contains (c))
      {
        if (c.getType ().equals (Material.DIAMOND_HOE))
        {
          loadInterface.onLoadInteractInterface (p);
        }
        else if (c.getType ().equals (Material.DIAMOND_SWORD))
        {
          //mcmmo
          if (new CropClickApi ().mcMMOAcitve ()) loadInterface.onLoadMCMMOInterface (p);
          else p.sendMessage (ChatColor.GRAY + "You must have the mcmmo plugin installed to change these settings.");
        }
        else if (c.getType ().equals (Material.STICK))
        {
          //jobs
          if (new CropClickApi ().jobsAcitve ()) loadInterface.onLoadJobsInterface (p);
          else p.sendMessage (ChatColor.GRAY + "You must have the jobs plugin installed to change these settings.");
        }
        else if (c.getType ().equals (Material.FIREWORK))
        {
          // Paged screens start at page 1.
          loadInterface.onLoadParticleInterface (p, 1);
        }
        else if (c.getType ().equals (Material.JUKEBOX))
        {
          loadInterface.onLoadSoundInteface (p, 1);
        }
        else if (c.getType ().equals (Material.BOOK))
        {
          loadInterface.onLoadPermissionInterface (p);
        }
        else if (c.getType ().equals (Material.ANVIL))
        {
          loadInterface.onLoadToggleInterface (p, 1);
        }
        else if (c.getType ().equals (Material.NAME_TAG))
        {
          loadInterface.onLoadNameInterface (p);
        }
        else if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
        {
          loadInterface.onLoadMainInterface (p);
        }
      }
    }
  }

  /**
   * On the interact screen, a diamond hoe, iron hoe or grass item flips a boolean interact
   * setting. Any other named item, Back included, returns to the settings menu.
   */
  @EventHandler private void onInteractSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().equals ("Interact Settings"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);

      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        
        return;
      }

      // A display name is required because every branch below reads it or relies on it.
      if (e.getInventory ().contains (c) && c.getItemMeta ().hasDisplayName ())
      {
        if (c.getType ().name ().equals ("DIAMOND_HOE") || c.getType ().name ().equals ("IRON_HOE") || c.getType ().name ().equals ("GRASS"))
        {
          // Colour codes are stripped before useWithFunc parses the plain name into a config key.
          useWithFunc (p, ChatColor.stripColor (c.getItemMeta ().getDisplayName ()));
        }
        else
        {
          loadInterface.onLoadSettingsMenuInterface (p);
        }
      }
    }
  }
  
  /**
   * On the mcMMO screen, wool buttons whose names carry a signed number adjust Settings.MCMMO.XP.
   * For example, a stripped name "-5" contains "-", so "5" is parsed and plusOrminus lowers the
   * value by 5.
   */
  @EventHandler private void onMCMMOSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().equals ("MCMMO Settings"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);

      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        return;
      }

      if (e.getInventory ().contains (c) && c.getItemMeta ().hasDisplayName ())
      {
        if (c.getType ().name ().equals ("WOOL") || c.getType ().name ().contains ("WOOL"))
        {
          String stripped = ChatColor.stripColor (c.getItemMeta ().getDisplayName ());
          
          // Only the sign character is removed before parsing, so the rest of the stripped name
          // must be the digits.
          if (stripped.contains ("-")) plusOrminus (p, Integer.valueOf (stripped.replace ("-", "")), false, "Settings.MCMMO.XP");
          else plusOrminus (p, Integer.valueOf (stripped.replace ("+", "")), true, "Settings.MCMMO.XP");

          // The screen is reopened so the button area shows the changed XP value.
          loadInterface.onLoadMCMMOInterface (p);
        }
        else if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
        {
          loadInterface.onLoadSettingsMenuInterface (p);
        }
      }
    }
  }
  
  /**
   * On the jobs screen, the tag in the button name picks the config key. For example, "-10(Money)"
   * loses "-" and "(Money)", leaving 10, which is subtracted from Settings.Jobs.Money.
   */
  @EventHandler public void onJobsSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().equals ("Jobs Settings"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);
      
      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        
        return;
      }
      
      // Unlike the other handlers, this one returns early instead of nesting the rest in an if.
      if (!e.getInventory ().contains (c) || !c.getItemMeta ().hasDisplayName ()) return;

      if (c.getType ().name ().equals ("WOOL") || c.getType ().name ().contains ("WOOL"))
      {
        String stripped = ChatColor.stripColor (c.getItemMeta ().getDisplayName ());
        
        if (stripped.contains ("(XP)"))
        {
          if (stripped.contains ("-")) plusOrminus (p, Integer.valueOf (stripped.replace ("-", "").replace ("(XP)", "")), false, "Settings.Jobs.XP");
          else plusOrminus (p, Integer.valueOf (stripped.replace ("+", "").replace ("(XP)", "")), true, "Settings.Jobs.XP");
        }
        else if (stripped.contains ("(Money)"))
        {
          if (stripped.contains ("-")) plusOrminus (p, Integer.valueOf (stripped.replace ("-", "").replace ("(Money)", "")), false, "Settings.Jobs.Money");
          else plusOrminus (p, Integer.valueOf (stripped.replace ("+", "").replace ("(Money)", "")), true, "Settings.Jobs.Money");
        }
        else if (stripped.contains ("(Points)"))
        {
          if (stripped.contains ("-")) plusOrminus (p, Integer.valueOf (stripped.replace ("-", "").replace ("(Points)", "")), false, "Settings.Jobs.Points");
          else plusOrminus (p, Integer.valueOf (stripped.replace ("+", "").replace ("(Points)", "")), true, "Settings.Jobs.Points");
        }
        
        // The screen is reopened after any wool click, even if the name held none of the three
        // tags.
        loadInterface.onLoadJobsInterface (p);
      }
      else if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
      {
        loadInterface.onLoadSettingsMenuInterface (p);
      }
    }
  }
  
  /**
   * The particle screens are paged, and the page number is the text after "Particles Settings Page
   * " in the title.
   */
  @EventHandler public void onParticleSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().contains ("Particles Settings Page"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);
      
      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        
        return;
      }
      
      if (e.getInventory ().contains (c) && c.getItemMeta ().hasDisplayName ())
      {
        if (c.getType ().equals (Material.BOOK))
        {
          int title = Integer.parseInt (e.getView ().getTitle ().replace ("Particles Settings Page ", ""));
          
          // The book only moves between two pages: from page 1 it opens page 2, and from any other
          // page it opens page 1.
          if (title == 1) loadInterface.onLoadParticleInterface (p, 2);
          else loadInterface.onLoadParticleInterface (p, 1);
        }
        else if (c.getType ().equals (Material.TORCH))
        {
          // The torch cycles the particle amount and the redstone torch cycles the offset (see
          // particlePath).
          particlePath (e, p, "Amount");
        }
        else if (c.getType ().equals (Material.REDSTONE_TORCH_ON))
        {
          particlePath (e, p, "Offset");
        }
        else if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
        {
          loadInterface.onLoadSettingsMenuInterface (p);
        }
        else
        {
          // Any other named item toggles its stripped name in the Active list. A hidden durability
          // enchantment makes the item glint while it is active.
          List<String> list = plugin.getConfig ().getStringList ("Settings.Particles.Active");

          if (list.contains (ChatColor.stripColor (c.getItemMeta ().getDisplayName ())))
          {
            // The clicked stack is changed in place, so the glint updates without reopening the
            // screen.
            c.removeEnchantment (Enchantment.DURABILITY);

            list.remove (ChatColor.stripColor (c.getItemMeta ().getDisplayName ()));
            plugin.getConfig ().set ("Settings.Particles.Active", list);
            plugin.saveConfig ();
          }
          else
          {

            // An unsafe enchantment is used so the glint can go on any material, and HIDE_ENCHANTS
            // hides the enchantment text so only the glint shows.
            c.addUnsafeEnchantment (Enchantment.DURABILITY, 1);
            ItemMeta meta = c.getItemMeta ();
            meta.addItemFlags (ItemFlag.HIDE_ENCHANTS);
            c.setItemMeta (meta);

            // The display name is read again after setItemMeta, and it is the same name that was
            // checked above.
            list.add (ChatColor.stripColor (c.getItemMeta ().getDisplayName ()));
            plugin.getConfig ().set ("Settings.Particles.Active", list);
            plugin.saveConfig ();
          }
        }
      }
    }
  }
  
  /**
   * Sound screens work like the particle screens, except that the book always asks for the next
   * page: from page 2 it opens page 3.
   */
  @EventHandler public void onSoundSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().contains ("Sounds Settings Page"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);
      
      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        
        return;
      }
      
      if (e.getInventory ().contains (c) && c.getItemMeta ().hasDisplayName ())
      {
        if (c.getType ().equals (Material.BOOK))
        {
          int title = Integer.parseInt (e.getView ().getTitle ().replace ("Sounds Settings Page ", ""));
          
          loadInterface.onLoadSoundInteface (p, title + 1);
        }
        else if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
        {
          loadInterface.onLoadSettingsMenuInterface (p);
        }
        else
        {
          // Sounds are toggled in Settings.Sounds.Active in the same way, with the glint marking
          // an active entry.
          List<String> list = plugin.getConfig ().getStringList ("Settings.Sounds.Active");

          if (list.contains (ChatColor.stripColor (c.getItemMeta ().getDisplayName ())))
          {
            c.removeEnchantment (Enchantment.DURABILITY);

            list.remove (ChatColor.stripColor (c.getItemMeta ().getDisplayName ()));
            plugin.getConfig ().set ("Settings.Sounds.Active", list);
            plugin.saveConfig ();
          }
          else
          {

            c.addUnsafeEnchantment (Enchantment.DURABILITY, 1);
            ItemMeta meta = c.getItemMeta ();
            meta.addItemFlags (ItemFlag.HIDE_ENCHANTS);
            c.setItemMeta (meta);

            list.add (ChatColor.stripColor (c.getItemMeta ().getDisplayName ()));
            plugin.getConfig ().set ("Settings.Sounds.Active", list);
            plugin.saveConfig ();
          }
        }
      }
    }
  }
  
  /**
   * Permissions sit on a single screen: every named item except Back toggles its stripped name in
   * Settings.Permissions.Active.
   */
  @EventHandler public void onPermissionSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().contains ("Permissions Settings"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);
      
      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        
        return;
      }
      
      if (e.getInventory ().contains (c) && c.getItemMeta ().hasDisplayName ())
      {
        if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
        {
          loadInterface.onLoadSettingsMenuInterface (p);
        }
        else
        {
          List<String> list = plugin.getConfig ().getStringList ("Settings.Permissions.Active");

          if (list.contains (ChatColor.stripColor (c.getItemMeta ().getDisplayName ())))
          {
            c.removeEnchantment (Enchantment.DURABILITY);

            list.remove (ChatColor.stripColor (c.getItemMeta ().getDisplayName ()));
            plugin.getConfig ().set ("Settings.Permissions.Active", list);
            plugin.saveConfig ();
          }
          else
          {
            c.addUnsafeEnchantment (Enchantment.DURABILITY, 1);
            ItemMeta meta = c.getItemMeta ();
            meta.addItemFlags (ItemFlag.HIDE_ENCHANTS);
            c.setItemMeta (meta);

            list.add (ChatColor.stripColor (c.getItemMeta ().getDisplayName ()));
            plugin.getConfig ().set ("Settings.Permissions.Active", list);
            plugin.saveConfig ();
          }
        }
      }
    }
  }
  
  /**
   * Toggle entries move between the Enabled and Disabled lists instead of marking a glint on the
   * item.
   */
  @EventHandler public void onToggleSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().contains ("Toggle Settings"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);
      
      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        
        return;
      }
      
      if (e.getInventory ().contains (c) && c.getItemMeta ().hasDisplayName ())
      {
        if (c.getType ().equals (Material.BOOK))
        {
          int title = Integer.parseInt (e.getView ().getTitle ().replace ("Toggle Settings Page ", ""));
          
          loadInterface.onLoadToggleInterface (p, title + 1);
        }
        else if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
        {
          loadInterface.onLoadSettingsMenuInterface (p);
        }
        else
        {
          List<String> enabled = plugin.getConfig ().getStringList ("Settings.Toggle.Enabled");
          List<String> disabled = plugin.getConfig ().getStringList ("Settings.Toggle.Disabled");
          String name = ChatColor.stripColor (c.getItemMeta ().getDisplayName ());
          
          // A name found in neither list ends up in Enabled, because removing it from Disabled
          // does nothing and it is then added to Enabled.
          if (enabled.contains (name))
          {
            enabled.remove (name);
            disabled.add (name);
            
            plugin.getConfig ().set ("Settings.Toggle.Enabled", enabled);
            plugin.getConfig ().set ("Settings.Toggle.Disabled", disabled);
            plugin.saveConfig ();
          }
          else
          {
            disabled.remove (name);
            enabled.add (name);
            
            plugin.getConfig ().set ("Settings.Toggle.Enabled", enabled);
            plugin.getConfig ().set ("Settings.Toggle.Disabled", disabled);
            plugin.saveConfig ();
          }
          
          // The current page is reopened so the items are redrawn from the updated lists, since no
          // stack is changed here.
          int title = Integer.parseInt (e.getView ().getTitle ().replace ("Toggle Settings Page ", ""));
          
          loadInterface.onLoadToggleInterface (p, title);
        }
      }
    }
  }

  /**
   * The material chosen on the name screen selects which key under Settings.Names the player's
   * next chat message will set. The inventory is closed so the player can type.
   */
  @EventHandler public void onNamesSettingsGUI (InventoryClickEvent e)
  {
    if (e.getView ().getTitle ().contains ("Name Settings"))
    {
      ItemStack c = e.getCurrentItem ();
      Player p = (Player) e.getWhoClicked ();
      e.setCancelled (true);

      if (c == null || c.getType () == Material.AIR)
      {
        p.closeInventory ();
        return;
      }

      if (e.getInventory ().contains (c) && c.getItemMeta ().hasDisplayName ())
      {
        if (c.getType ().equals (Material.WHEAT))
        {
          changeNameType.put (p.getUniqueId (), "Wheat");
          p.closeInventory ();
        }
        else if (c.getType ().equals (Material.SEEDS))
        {
          changeNameType.put (p.getUniqueId (), "Wheat-Seeds");
          p.closeInventory ();
        }
        else if (c.getType ().equals (Material.POISONOUS_POTATO))
        {
          changeNameType.put (p.getUniqueId (), "Poison-Potato-Percent");
          p.closeInventory ();
        }
        else if (c.getType ().equals (Material.POTATO_ITEM))
        {
          changeNameType.put (p.getUniqueId (), "Potato");
          p.closeInventory ();
        }
        else if (c.getType ().equals (Material.CARROT_ITEM))
        {
          changeNameType.put (p.getUniqueId (), "Carrot");
          p.closeInventory ();
        }
          else if (!Main.versionChecker (0D, 8.9) && c.getType () == Material.BEETROOT_SEEDS)
          {
              changeNameType.put (p.getUniqueId (), "Beetroot-Seeds");
              p.closeInventory ();
          }
          else if (!Main.versionChecker (0D, 8.9) && c.getType () == Material.BEETROOT)
          {
              changeNameType.put (p.getUniqueId (), "Beetroot");
              p.closeInventory ();
          }
        else if (c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back"))
        {
          loadInterface.onLoadSettingsMenuInterface (p);
        }
        else
        {
          if (c.getItemMeta ().getDisplayName ().equals (ChatColor.GRAY + "Color Codes"))
          {
            // The Color Codes item sends each lore line to the player as a chat message and leaves
            // the screen open.
            c.getItemMeta ().getLore ().forEach ((item) -> p.sendMessage(item));
          }
          else
          {
            // Any other named item is treated as the netherwart drop.
            changeNameType.put (p.getUniqueId (), "Netherwart");
            p.closeInventory ();
          }
        }
        
        // Every click except Color Codes and Back is followed by the prompt, which onSendNameInfo
        // sends only if an entry was recorded.
        if (!c.getItemMeta ().getDisplayName ().equals (ChatColor.GRAY + "Color Codes") && !c.getItemMeta ().getDisplayName ().equals (ChatColor.RED + "Back")) onSendNameInfo (p);
      }
    }
  }
  
  /**
   * Finishes a rename begun on the name screen; chat from players with no pending entry is left
   * untouched.
   */
  @EventHandler private void onPlayerChangeCropNameEvent (PlayerChatEvent e)
  {
    if (changeNameType.containsKey (e.getPlayer ().getUniqueId ()))
    {
      // "cancel" in any letter case aborts the change and leaves the config as it was.
      if (e.getMessage ().equalsIgnoreCase ("cancel"))
      {
        e.getPlayer ().sendMessage (ChatColor.GRAY + "You have canceled the name change.");
      }
      else
      {
        // The config keeps the raw message with its & codes, while the reply shows the translated
        // colours. For example, "&aWheat" is stored as typed and shown in green.
        String newName = ChatColor.translateAlternateColorCodes ('&', e.getMessage ());
        // The old name is read before the set below overwrites it, so the reply can show both
        // names.
        String oldName = ChatColor.translateAlternateColorCodes ('&', plugin.getConfig ().getString ("Settings.Names." + changeNameType.get (e.getPlayer ().getUniqueId ())));

        plugin.getConfig ().set ("Settings.Names." + changeNameType.get (e.getPlayer ().getUniqueId ()), e.getMessage ());
        plugin.saveConfig ();

        e.getPlayer ().sendMessage (ChatColor.GRAY + "You have changed the name from " + oldName + ChatColor.GRAY + " of the drop to " + newName);
      }
      
      // The entry is removed on both paths, so only one chat message is consumed per selection.
      changeNameType.remove (e.getPlayer ().getUniqueId ());
      
      // Cancelling keeps the typed name or "cancel" from being broadcast as ordinary chat.
      e.setCancelled (true);
    }
  }
  
  /**
   * Sends the prompt only if a drop selection is pending for this player.
   */
  private void onSendNameInfo (Player p)
  {
    if (changeNameType.containsKey (p.getUniqueId ())) p.sendMessage (ChatColor.GRAY + "Type the name in the chat if you wanna change it or type cancel to cancel the name change.");
  }
 
  /**
   * Advances Settings.Particles.<path> by one and wraps it, then redraws the same particle page.
   * The page is parsed from the title first so the redraw stays on it.
   */
  private void particlePath (InventoryClickEvent e, Player p, String path)
  {
    int title = Integer.parseInt (e.getView ().getTitle ().replace ("Particles Settings Page ", ""));
    
    // Values up to 19 are incremented, so 19 becomes 20, and anything at 20 or above resets to 0.
    // The values therefore cycle through 0 to 20.
    if (plugin.getConfig ().getInt ("Settings.Particles." + path) <= 19)
    {
      plugin.getConfig ().set ("Settings.Particles." + path, plugin.getConfig ().getInt ("Settings.Particles." + path) + 1);
      plugin.saveConfig ();
    }
    else
    {
      plugin.getConfig ().set ("Settings.Particles." + path, 0);
      plugin.saveConfig ();
    }
    
    loadInterface.onLoadParticleInterface (p, title);
  }
  
  /**
   * Adds value to or subtracts it from the number at path, clamping subtraction at zero. Addition
   * has no upper limit.
   */
  private void plusOrminus (Player p, int value, boolean plus, String path)
  {
    double srcVal = plugin.getConfig ().getDouble (path);
    
    // Subtracting from a value that is already zero or below leaves the config unchanged and skips
    // the save.
    if (0 >= srcVal && !plus) return;
    
    if (!plus)
    {
      // For example, srcVal 3 with value 5 gives -2, so 0 is stored; srcVal 8 with value 5 stores
      // 3.0.
      if (0 >= srcVal - value) plugin.getConfig ().set (path, 0);
      else plugin.getConfig ().set (path, srcVal - value);
    }
    
    // Adding reaches only this line, because the !plus block above is skipped when plus is true.
    if (plus) plugin.getConfig ().set (path, srcVal + value);
    
    plugin.saveConfig ();
  }
  
  /**
   * Flips a boolean interact setting whose key comes from the button name. For example, "Interact
   * with Right Click" becomes "Right", which flips Settings.Can-Right-Click.
   */
  private void useWithFunc (Player p, String use)
  {
    use = use.replace ("Interact with ", "").replace (" Click", "");
    
    // "Jump" alone maps to the Can-Jump-On key. A missing key reads as false, so the first click
    // stores true.
    if (use.equals ("Jump")) plugin.getConfig ().set ("Settings.Can-" + use + "-On", !plugin.getConfig ().getBoolean ("Settings.Can-" + use + "-On"));
    else plugin.getConfig ().set ("Settings.Can-" + use + "-Click", !plugin.getConfig ().getBoolean ("Settings.Can-" + use + "-Click"));
    
    plugin.saveConfig ();
    // The interact screen is reopened so its items show the flipped values.
    loadInterface.onLoadInteractInterface (p);
  }
}
