/*
 * Handles clicks in the plugin's chest menus and tells them apart by the view title. The main menu
 * toggles global settings or opens a menu for one crop, and each crop menu adjusts that crop's
 * drop value or on/off state. Each change is written to the plugin configuration and saved at
 * once, and the affected menu is then rebuilt and reopened so its labels show the new values.
 * onGUIClickMethod builds each crop menu, and its titles and button names must match exactly what
 * the click handler compares and strips, because the crop key is recovered from the title. The
 * shared ocurring field carries the current crop key into the helper methods.
 */
package me.sayhi.net.cropclick.other;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sayhi.net.cropclick.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
import org.bukkit.plugin.java.JavaPlugin;

public class CropGUIEvent implements Listener {
	
	/**
	 * Every setting read or written in this listener goes through this plugin's configuration.
	 */
	Plugin plugin = JavaPlugin.getPlugin(Main.class);

	/**
	 * Supplies the main menu that changeState reopens after a global setting changes.
	 */
	CropCommand cropCmd = new CropCommand();

	/**
	 * Holds the crop chosen in the main menu; clicks in a crop menu take it from that menu's
	 * title.
	 */
	String ocurring = "";

	/**
	 * Receives inventory clicks and acts only on views whose title matches one of this plugin's
	 * menus.
	 */
	@EventHandler
	public void onGUIClickEvent(InventoryClickEvent e)
	{

		/* 
		 * 
		 * Main GUI List
		 * 
		 */
		final String version = Bukkit.getVersion();
		// An exact title match marks the main menu; crop menus share the gold CropClick prefix, so
		// this test must come before the contains test below.
		if(e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI"))
		{
			final ItemStack c = e.getCurrentItem();
			final Player p = (Player) e.getWhoClicked();

			// Cancelling stops the player from taking or moving menu items, including on clicks
			// that hit no item.
			e.setCancelled(true);

			// A click on an empty slot closes the menu instead of acting.
			if (c == null || c.getType() == Material.AIR)
			{
				p.closeInventory();
				return;
			}

			// Only items with a display name that are found in the menu inventory act as buttons.
			if ((e.getInventory().contains(c)) && (c.getItemMeta().hasDisplayName()))
			{
				if ((c.getType().name().equals("WOOL")) || (c.getType().name().contains("WOOL")))
				{
					// Each toggle stores the negation of the current boolean, so a missing key,
					// read as false, becomes true after the first click.
					changeState(p, "Activated", !plugin.getConfig().getBoolean("Activated"));	
				}

				else if (c.getType() == Material.SEEDS){
					ocurring = "Wheat-Seeds";
					onGUIClickMethod(ocurring, p);
				}
				else if (c.getType() == Material.POISONOUS_POTATO){
					ocurring = "Poison-Potato-Procent";
					onGUIClickMethod(ocurring, p);
				}
				else if (c.getType() == Material.getMaterial(372)){
					ocurring = "Netherwart";
					onGUIClickMethod(ocurring, p);
				}
				else if (c.getType() == Material.getMaterial(392)){
					ocurring = "Potato";
					onGUIClickMethod(ocurring, p);
				}
				else if (c.getType() == Material.CARROT_ITEM){
					ocurring = "Carrot";
					onGUIClickMethod(ocurring, p);
				}
				else if ((Main.versionChecker(version, 12, 16)) && (c.getType() == Material.BEETROOT_SEEDS)){
					ocurring = "Beetroot-Seeds";
					onGUIClickMethod(ocurring, p);
				}
				else if ((Main.versionChecker(version, 12, 16)) && (c.getType() == Material.BEETROOT)){
					ocurring = "Beetroot";
					onGUIClickMethod(ocurring, p);
				}

				else if (e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI"))
				{
					if (c.getType().name().equals("DISPENSER")){
						changeState(p, "Activated-Dispenser", !plugin.getConfig().getBoolean("Activated-Dispenser"));
					}

					else if ((c.getType().name().equals("OAK_SIGN")) || (c.getData().toString().equalsIgnoreCase("LEGACY_SIGN_POST(0)")) || (c.getType().name().equals("SIGN")))
					{
						changeState(p, "Activated-Update-Message-Player", !plugin.getConfig().getBoolean("Activated-Update-Message-Player"));
					}

					else if (c.getType().name().equals("PAINTING")){
						changeState(p, "Activated-Update-Message-Console", !plugin.getConfig().getBoolean("Activated-Update-Message-Console"));
					}

					else if (c.getType().name().equals("BUCKET"))
					{
						// The bucket swaps between two presets: when the setting reads CropClick
						// it writes the first value set and stores Vanilla, otherwise it writes
						// the second set and stores CropClick.
						if (plugin.getConfig().getString(new StringBuilder("Extra-Drop-Setting").toString()).equals("CropClick"))
						{
							// Arguments follow changeExtraDrop's parameter order, so here Wheat
							// gets 1, Wheat-Seeds 3 and Poison-Potato-Procent 2.
							changeExtraDrop(1, 3, 2, 2, 4, 4, 2, 3);

							changeState(p, "Extra-Drop-Setting", "Vanilla");
						}

						else {
							
							changeExtraDrop(1, 2, 1, 2, 4, 4, 33, 4);

							changeState(p, "Extra-Drop-Setting", "CropClick");
						}

					}

					else {
						// Other buttons open a menu named after their material: the first letter
						// is kept and the rest lowercased, so DIAMOND_HOE becomes Diamond_hoe,
						// which onGUIClickMethod turns into the Use Settings menu.
						ocurring = new StringBuilder().append(c.getType().name().substring(0, 1)).append(c.getType().name().substring(1, c.getType().name().length()).toLowerCase()).toString();

						// equalsIgnoreCase maps material names whose config key differs, so CROPS,
						// lowercased to Crops, becomes Wheat.
						if ((ocurring.equalsIgnoreCase("CROPS"))) {
							ocurring = "Wheat";
						}

						else if ((ocurring.equalsIgnoreCase("POTATO_ITEM"))) {
							ocurring = "Potato";
						}

						else if ((ocurring.equalsIgnoreCase("CARROT_ITEM"))) {
							ocurring = "Carrot";
						}

						else if ((ocurring.equalsIgnoreCase("NETHER_WARTS"))) {
							ocurring = "Netherwart";
						}


						onGUIClickMethod(ocurring, p);
					}

				}

			}

		}


		/* 
		 * 
		 * Crop GUI List
		 * 
		 */

		else if (e.getView().getTitle().contains(ChatColor.GOLD + "CropClick")){
			// The main menu's title also contains the prefix, so it is excluded here.
			if (e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI"))
				return;

			final ItemStack c = e.getCurrentItem();
			final Player p = (Player) e.getWhoClicked();

			e.setCancelled(true);
			// The crop comes from this player's own window; another may have opened another crop since.
			ocurring = e.getView().getTitle().replace(ChatColor.GOLD + "CropClick ", "").replace("Poison-Potato", "Poison-Potato-Procent").replace("Use Settings", "Diamond_hoe");

			if (c == null || c.getType() == Material.AIR)
			{
				p.closeInventory();
				return;
			}

			if ((e.getInventory().contains(c)) && (c.getItemMeta().hasDisplayName())){

				// The four wool buttons differ only by coloured display name; the caps 99 and 90
				// limit only the poison percentage, and minus steps pass 0.
				if ((c.getType().name().equals("WOOL")) || (c.getType().name().contains("WOOL")))
				{
					if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-1")){
						plusOrminus(p, 1, 0, false);
					}
					if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-10")){
						plusOrminus(p, 10, 0, false);
					}
					if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+1")){
						plusOrminus(p, 1, 99, true);
					}
					if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+10")){
						plusOrminus(p, 10, 90, true);
					}
				}

				else if ((c.getType().name().equals("DIAMOND_HOE")) || (c.getType().name().equals("IRON_HOE")) || (c.getType().name().equals("GRASS"))){
					// Stripping the colour leaves Left, Jump or Right, which useWithFunc appends
					// to Use-With-.
					useWithFunc(p, ChatColor.stripColor(c.getItemMeta().getDisplayName()));
				}


				else {
					// Any other named button flips Activated-Crops for the crop taken from the
					// title and saves it.
					plugin.getConfig().set(new StringBuilder().append("Activated-Crops.").append(ocurring).toString(), !plugin.getConfig().getBoolean(new StringBuilder().append("Activated-Crops.").append(ocurring).toString()));
					plugin.saveConfig();

					if (plugin.getConfig().getBoolean(new StringBuilder().append("Activated-Crops.").append(ocurring).toString())){
						c.removeEnchantment(Enchantment.DURABILITY);
					}
					else {
						c.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					}


					ItemMeta meta = c.getItemMeta();
					// HIDE_ENCHANTS hides the enchantment lines from the tooltip.
					meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
					c.setItemMeta(meta);


					onGUIClickMethod(ocurring, p);
				}

			}

		}

	}

	/**
	 * Flips the Use-With flag for the given word, for example Use-With-Jump, saves, and reopens
	 * the Use Settings menu so its three buttons show the new state.
	 */
	private void useWithFunc(Player p, String use) {
		plugin.getConfig().set(new StringBuilder().append("Use-With-").append(use).toString(), !plugin.getConfig().getBoolean(new StringBuilder().append("Use-With-").append(use).toString()));
		plugin.saveConfig();

		onGUIClickMethod("Diamond_hoe", p);
	}

	/**
	 * Steps Crops-Value for the current crop by value; exception is an upper bound used only for
	 * Poison-Potato-Procent, where a plus step applies only if the current value is at most
	 * exception, so 95 plus 10 is refused while 90 plus 10 stores 100. Other crops have no upper
	 * bound on plus steps.
	 */
	private void plusOrminus(Player p, int value, int exception, boolean plus) {
		int srcVal = plugin.getConfig().getInt(new StringBuilder().append("Crops-Value.").append(ocurring).toString());
		// A minus step is skipped at 0 or below, and stops at 0, so 5 minus 10 stores 0.
		if (srcVal <= 0 && !plus) return;

		if ((plus) && (!ocurring.equals("Poison-Potato-Procent")))
			plugin.getConfig().set(new StringBuilder().append("Crops-Value.").append(ocurring).toString(), srcVal + value);

		if (!plus)
			plugin.getConfig().set(new StringBuilder().append("Crops-Value.").append(ocurring).toString(), Math.max(0, srcVal - value));

		// Minus steps pass exception 0, so this branch runs only for plus steps on the poison
		// percentage.
		if ((srcVal <= exception) && (exception != 0) && (ocurring.equals("Poison-Potato-Procent")))
			plugin.getConfig().set(new StringBuilder().append("Crops-Value.").append(ocurring).toString(), srcVal + value);

		plugin.saveConfig();

		onGUIClickMethod(ocurring, p);
	}

	/**
	 * Writes the eight values by position, the nth argument to Crops-Value under the nth key, so
	 * the two lists must keep the same order.
	 */
	private void changeExtraDrop(
			int wheat, int wheatSeeds, int beetroot, int beetrootSeeds, int potato, int carrot, int procent, int netherwart
			) 

	{
		List<String> pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Beetroot", "Beetroot-Seeds", "Potato", "Carrot", "Poison-Potato-Procent", "Netherwart");
		List<Integer> numList = Arrays.asList(wheat, wheatSeeds, beetroot, beetrootSeeds, potato, carrot, procent, netherwart);

		int i = 0;
		for(String path : pathList) {
			plugin.getConfig().set(new StringBuilder().append("Crops-Value.").append(path).toString(), numList.get(i));
			i++;
		}

		plugin.saveConfig();
	}

	/**
	 * Sets and saves a top-level key, then has cropCmd rebuild its menu through onGUI and opens
	 * cropCmd's gui so the new value is shown.
	 */
	private void changeState(Player p, String value, Object state) {
		plugin.getConfig().set(value, state);
		plugin.saveConfig();
		cropCmd.onGUI();
		p.openInventory(cropCmd.gui);
	}

	/**
	 * Builds a nine-slot menu for one crop key and opens it; the titles undo the click handler's
	 * replacements, so Poison-Potato-Procent is titled CropClick Poison-Potato and Diamond_hoe
	 * CropClick Use Settings.
	 */
	public void onGUIClickMethod(String name, Player p)
	{
		String pathInv = new StringBuilder().append("CropClick ").append(name).toString();
		if (name.equals("Poison-Potato-Procent"))
			pathInv = "CropClick Poison-Potato";
		if (name.equals("Diamond_hoe"))
			pathInv = "CropClick Use Settings";

		Inventory method = Bukkit.createInventory(null, 9, ChatColor.GOLD + pathInv);


		ItemStack item = getItem(name);

		// An activated crop gets an enchantment on its item, with the enchantment lines hidden.
		if (plugin.getConfig().getBoolean(new StringBuilder().append("Activated-Crops.").append(name).toString())){
			item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);

			ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
			item.setItemMeta(meta);
		}
		else{
			item.removeEnchantment(Enchantment.DURABILITY);
		}

		ItemMeta itemMeta = item.getItemMeta();

		List<String> itemLore = new ArrayList<String>();
		// The lore shows the stored drop value and the state, for example Drop Value: 4 then
		// Activated.
		itemLore.add(new StringBuilder().append(ChatColor.GRAY).append("Drop Value: ").append(ChatColor.YELLOW).append(plugin.getConfig().getInt(new StringBuilder().append("Crops-Value.").append(name).toString())).toString());
		if (plugin.getConfig().getBoolean(new StringBuilder().append("Activated-Crops.").append(name).toString())){

			itemLore.add(new StringBuilder().append(ChatColor.GREEN).append("Activated").toString());
		}
		else
		{
			itemLore.add(new StringBuilder().append(ChatColor.RED).append("Deactivated").toString());
		}
		itemMeta.setLore(itemLore);

		itemMeta.setDisplayName(new StringBuilder().append(ChatColor.GRAY).append(name).toString());

		item.setItemMeta(itemMeta);





		// Green-named +1 and +10 go in slots 1 and 2, red-named -1 and -10 in slots 6 and 7,
		// around the crop item in slot 4; these coloured names must equal the ones the click
		// handler compares.
		List<ItemStack> material = Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 13), new ItemStack(Material.WOOL, 1, (short) 13), new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 14));
		List<String> display = Arrays.asList("+1", "+10", "-1", "-10");
		List<Integer> place = Arrays.asList(1, 2, 6, 7);

		int index = 0;
		for (ItemStack is : material)
		{
			ItemMeta  meta = is.getItemMeta();

			if (index < 2) {
				meta.setDisplayName(new StringBuilder().append(ChatColor.GREEN).append(display.get(index)).toString());
			}
			if (index >= 2) {
				meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(display.get(index)).toString());
			}

			is.setItemMeta(meta);

			method.setItem(place.get(index), is);

			index++;
		}

		method.setItem(4, item);


		// The Use Settings menu replaces all of that with three buttons in slots 2, 4 and 6, whose
		// stripped names Left, Jump and Right form the Use-With keys.
		if (name.equals("Diamond_hoe")){
			method.clear();


			material = Arrays.asList(new ItemStack(Material.IRON_HOE), new ItemStack(Material.GRASS), new ItemStack(Material.DIAMOND_HOE));
			place = Arrays.asList(2, 4, 6);
			display = Arrays.asList("Left", "Jump", "Right");
			index = 0;

			for (ItemStack is : material){

				ItemMeta meta = is.getItemMeta();

				ArrayList<String> lore = new ArrayList<String>();

				if (plugin.getConfig().getBoolean(new StringBuilder().append("Use-With-").append(display.get(index)).toString())){
					lore.add(new StringBuilder().append(ChatColor.GREEN).append("Activated").toString());
					meta.setDisplayName(new StringBuilder().append(ChatColor.GREEN).append(display.get(index)).toString());
				}
				else
				{
					lore.add(new StringBuilder().append(ChatColor.RED).append("Deactivated").toString());
					meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(display.get(index)).toString());
				}

				meta.setLore(lore);
				is.setItemMeta(meta);

				method.setItem(place.get(index), is);

				index++;
			}
		}


		// A name of Bucket builds the menu but does not open it.
		if (!name.equals("Bucket")) p.openInventory(method);
	}

	/**
	 * Maps a crop key to its item; unlisted keys fall back to matchMaterial on the upper-cased
	 * name, so Wheat looks up WHEAT and Diamond_hoe DIAMOND_HOE.
	 */
	private ItemStack getItem(String name) {
		switch (name)
		{
		case "Wheat-Seeds": return new ItemStack(Material.SEEDS);
		case "Potato": return new ItemStack(Material.getMaterial(392));
		case "Carrot": return new ItemStack(Material.CARROT_ITEM);
		case "Poison-Potato-Procent": return new ItemStack(Material.POISONOUS_POTATO);
		case "Netherwart": return new ItemStack(Material.getMaterial(372));
		case "Beetroot-Seeds": return new ItemStack(Material.BEETROOT_SEEDS);
		case "Beetroot": return new ItemStack(Material.BEETROOT);
		default: return new ItemStack(Material.matchMaterial(name.toUpperCase()));
		}
	}
}
