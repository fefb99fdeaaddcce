/*
 * Builds the plugin's chest-style settings menus and opens them for a player. Each public onLoad
 * method creates a fresh inventory and fills its slots with items whose names and lore come from
 * the plugin config at call time, so a menu shows the current values each time it is opened. Most
 * of them end in addBack, which places the back buttons and opens the inventory. The particle,
 * sound and toggle menus take a page number and mark it with a book from getPage. The private and
 * public helpers build single items (crop icons, colour-code lists, jobs values, activation
 * toggles) that the menu methods place.
 */
package me.sayhi.net.cropclick.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sayhi.net.cropclick.Main;
import com.cryptomorin.xseries.XSound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class LoadGuiInterface {

	/**
	 * Plugin instance whose config every menu reads; values are fetched when a menu is built, not
	 * cached here.
	 */
	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	/**
	 * Server version string captured when this object is created; only the particle menu passes it
	 * to Main.versionChecker.
	 */
	String version = Bukkit.getVersion();
	
	/**
	 * Loading Main Interface
	 */
	public void onLoadMainInterface(Player p) {
		// 45 slots are five rows of nine, so a slot number is row * 9 + column; slot 19 sits
		// directly below slot 10.
		Inventory gui = Bukkit.createInventory(null, 45, "CropClick GUI");
		List<Material> material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM, Material.getMaterial(372), Material.POISONOUS_POTATO);
		List<String> nameList = Arrays.asList("Wheat", "Wheat Seeds", "Potato", "Carrot", "Nether Wart", "Poisonous Potato");
		List<String> pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Potato", "Carrot", "Netherwart", "Poison-Potato-Percent");
		// The four lists are parallel and read with the same index, so they must keep equal length
		// and matching order. For example, index 1 pairs SEEDS, "Wheat Seeds", config key
		// "Crops-Value.Wheat-Seeds" and slot 19.
		List<Integer> numList = Arrays.asList(10, 19, 11, 12, 13, 20);
		
		// When versionChecker returns false, the eight-entry layout with the two beetroot items
		// replaces the six-entry one, and the later crops shift right to make room.
		if (Main.versionChecker(0, 8.9) == false) {
			material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.BEETROOT, Material.BEETROOT_SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM, Material.getMaterial(372), Material.POISONOUS_POTATO);
			nameList = Arrays.asList("Wheat", "Wheat Seeds", "Beetroot", "Beetroot Seeds", "Potato", "Carrot", "Nether Wart", "Poisonous Potato");
			pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Beetroot", "Beetroot-Seeds", "Potato", "Carrot", "Netherwart", "Poison-Potato-Percent");
			numList = Arrays.asList(10, 19, 11, 20, 12, 13, 14, 21);
		}
		
		int index = 0;
		for (Material m : material) {
			ItemStack item = new ItemStack(m);
			ItemMeta meta = item.getItemMeta();
			List<String> list = new ArrayList<>();
			// The drop value comes from getInt, so a missing key shows 0.
			list.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + pathList.get(index)));
			meta.setLore(list);
			meta.setDisplayName(ChatColor.GRAY + nameList.get(index));
			item.setItemMeta(meta);
			gui.setItem(numList.get(index), item);
			index++;
		}

		// specialCasesMain colours each toggle item green or red from the boolean at its config
		// path. "Mode" instead shows the path's string value.
		ItemStack dispenser = specialCasesMain(new ItemStack(Material.DISPENSER), "AutoFarmer", "Activated-Dispenser");
		ItemStack sign = specialCasesMain(new ItemStack(Material.SIGN), "Update Message for Players.", "Activated-Update-Message-Player");
		// Passing "Activated" as the display makes specialCasesMain swap this wool for variant 14
		// and relabel it "Deactivated" when the "Activated" key is false.
		ItemStack wool = specialCasesMain(new ItemStack(Material.WOOL, 1, (short) 13), "Activated", "Activated");
		ItemStack painting = specialCasesMain(new ItemStack(Material.PAINTING), "Update Message for Console.", "Activated-Update-Message-Console");
		ItemStack mode = specialCasesMain(new ItemStack(Material.BUCKET), "Mode", "Settings.Mode");
		// A null description leaves the chest's lore untouched, so it only gets a grey name.
		ItemStack settings = specialCasesSettings(new ItemStack(Material.CHEST), "Settings", null);

		// Slots 36 to 44 form the bottom row; 36 is its left end, 40 its centre and 44 its right
		// end.
		gui.setItem(36, mode);
		gui.setItem(31, dispenser);
		gui.setItem(39, sign);
		gui.setItem(40, wool);
		gui.setItem(41, painting);
		gui.setItem(44, settings);

		// Opened directly instead of through addBack, so the main menu has no back button.
		p.openInventory(gui);
	}

	/**
	 * Loading Selector Interface
	 */
	public void onLoadSelectorInterface(String name, Player p) {
		String pathInv = "CropClick " + name;
		// "Poison-Potato-Percent" is shortened in the title, giving "CropClick Poison-Potato";
		// every other name is used as given.
		if (name.equals("Poison-Potato-Percent")) {
			pathInv = "CropClick Poison-Potato";
		}
		Inventory menu = Bukkit.createInventory(null, 9, pathInv);
		ItemStack item = getItem(name);
		// An active crop is marked by a glow: a hidden DURABILITY enchantment on the icon.
		if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
			item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			item.setItemMeta(meta);
		} else {
			item.removeEnchantment(Enchantment.DURABILITY);
		}
		ItemMeta itemMeta = item.getItemMeta();
		List<String> itemLore = new ArrayList<>();
		itemLore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + name));
		if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
			itemLore.add(ChatColor.GREEN + "Activated");
		} else {
			itemLore.add(ChatColor.RED + "Deactivated");
		}
		itemMeta.setLore(itemLore);
		itemMeta.setDisplayName(ChatColor.GRAY + name);
		item.setItemMeta(itemMeta);

		// Wool variants 13 and 14 pair with the "+" and "-" labels below by index; slots 1 and 2
		// sit left of the centre item at 4, and slots 6 and 7 sit right of it.
		List<ItemStack> material = Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 13), new ItemStack(Material.WOOL, 1, (short) 13),
				new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 14));
		List<String> display = Arrays.asList("+1", "+10", "-1", "-10");
		List<Integer> place = Arrays.asList(1, 2, 6, 7);
		int index = 0;
		for (ItemStack is : material) {
			ItemMeta meta = is.getItemMeta();
			// The first two entries are the increase buttons and get green names. The last two are
			// decrease buttons and get red names.
			if (index < 2) {
				meta.setDisplayName(ChatColor.GREEN + display.get(index));
			}
			if (index >= 2) {
				meta.setDisplayName(ChatColor.RED + display.get(index));
			}
			is.setItemMeta(meta);
			menu.setItem(place.get(index), is);
			index++;
		}

		if (!name.equals("Bucket") && !name.equals("Diamond_hoe")) {
			menu.setItem(4, item);
			addBack(p, menu, Arrays.asList(0, 8));
		}

	}

	/**
	 * Loading The Settings Menu Interface
	 */
	public void onLoadSettingsMenuInterface(Player p) {
		// Eight category items in two rows of four (slots 10 to 16 and 28 to 34, every other
		// column), with a back button at 49, the middle of the bottom row.
		Inventory menu = Bukkit.createInventory(null, 54, "Settings");
		menu.setItem(10, specialCasesSettings(new ItemStack(Material.DIAMOND_HOE), "Interact Settings",
				Arrays.asList(ChatColor.GRAY + "This setting will let you change", ChatColor.GRAY + "what CropClick interacts with.")));
		menu.setItem(12,
				specialCasesSettings(new ItemStack(Material.DIAMOND_SWORD), "MCMMO Settings",
						Arrays.asList(ChatColor.GRAY + "This setting will let you change the", ChatColor.GRAY + "mcmmo xp you get from clicking a plant.")));
		menu.setItem(14, specialCasesSettings(new ItemStack(Material.STICK), "Jobs Settings",
				Arrays.asList(ChatColor.GRAY + "This setting will let you change the", ChatColor.GRAY + "settings for jobs progression and more.")));
		menu.setItem(16, specialCasesSettings(new ItemStack(Material.FIREWORK), "Particle Settings", Arrays.asList(ChatColor.GRAY + "This setting will let you change what",
				ChatColor.GRAY + "particle will appear when you click a plant.")));
		menu.setItem(28, specialCasesSettings(new ItemStack(Material.JUKEBOX), "Sound Settings", Arrays.asList(ChatColor.GRAY + "This setting will let you change what",
				ChatColor.GRAY + "sound you will hear when you click a plant.")));
		menu.setItem(30, specialCasesSettings(new ItemStack(Material.BOOK), "Permission Settings",
				Arrays.asList(ChatColor.GRAY + "This settings will let you", ChatColor.GRAY + "enable/disabled permissions.")));
		menu.setItem(32, specialCasesSettings(new ItemStack(Material.ANVIL), "Toggle Settings",
				Arrays.asList(ChatColor.GRAY + "This setting will let you", ChatColor.GRAY + "enable/disabled the plugin for players.")));
		menu.setItem(34, specialCasesSettings(new ItemStack(Material.NAME_TAG), "Name Settings", Arrays.asList(ChatColor.GRAY + "This setting will let you",
				ChatColor.GRAY + "change the names of the drops.")));
		addBack(p, menu, Arrays.asList(49));
	}

	/**
	 * Loading Interact Interface
	 */
	public void onLoadInteractInterface(Player p) {
		// Three toggles: left click at slot 2, jump at slot 4, right click at slot 6.
		Inventory menu = Bukkit.createInventory(null, 9, "Interact Settings");
		List<ItemStack> material = Arrays.asList(new ItemStack(Material.IRON_HOE), new ItemStack(Material.GRASS), new ItemStack(Material.DIAMOND_HOE));
		List<Integer> place = Arrays.asList(2, 4, 6);
		List<String> display = Arrays.asList("Left", "Jump", "Right");
		int index = 0;
		for (ItemStack is : material) {
			ItemMeta meta = is.getItemMeta();
			String name = "";
			ArrayList<String> lore = new ArrayList<String>();
			boolean path = false;
			// The config key differs by entry: "Settings.Can-Jump-On" for jump, and
			// "Settings.Can-Left-Click" or "Settings.Can-Right-Click" for the others.
			if (display.get(index).equals("Jump")) {
				path = plugin.getConfig().getBoolean("Settings.Can-" + display.get(index) + "-On");
			} else {
				path = plugin.getConfig().getBoolean("Settings.Can-" + display.get(index) + "-Click");
			}
			if (path) {
				lore.add(ChatColor.GREEN + "on");
				name = ChatColor.GREEN + "Interact with " + display.get(index);
			} else {
				lore.add(ChatColor.RED + "off");
				name = ChatColor.RED + "Interact with " + display.get(index);
			}
			meta.setLore(lore);
			// Only the click entries get the suffix, giving for example "Interact with Left Click"
			// but "Interact with Jump".
			if (!display.get(index).equals("Jump")) {
				name += " Click";
			}
			meta.setDisplayName(name);
			is.setItemMeta(meta);
			menu.setItem(place.get(index), is);
			index++;
		}
		addBack(p, menu, Arrays.asList(0, 8));
	}

	/**
	 * Loading MCMMO Interface
	 */
	public void onLoadMCMMOInterface(Player p) {
		// Same +1/+10/-1/-10 button layout as the crop selector, around an XP display at slot 4.
		Inventory menu = Bukkit.createInventory(null, 9, "MCMMO Settings");
		List<ItemStack> material = Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 13), new ItemStack(Material.WOOL, 1, (short) 13),
				new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 14));
		List<String> display = Arrays.asList("+1", "+10", "-1", "-10");
		List<Integer> place = Arrays.asList(1, 2, 6, 7);
		int index = 0;
		for (ItemStack is : material) {
			ItemMeta meta = is.getItemMeta();
			if (index < 2) {
				meta.setDisplayName(ChatColor.GREEN + display.get(index));
			}
			if (index >= 2) {
				meta.setDisplayName(ChatColor.RED + display.get(index));
			}
			is.setItemMeta(meta);
			menu.setItem(place.get(index), is);
			index++;
		}
		ItemStack item = new ItemStack(Material.GLASS_BOTTLE);
		ItemMeta meta = item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.GRAY + "MCMMO XP");
		// Read with getInt from "Settings.MCMMO.XP", so a missing key displays 0.
		lore.add(ChatColor.GRAY + "XP: " + ChatColor.YELLOW + plugin.getConfig().getInt("Settings.MCMMO.XP"));
		meta.setLore(lore);
		item.setItemMeta(meta);
		menu.setItem(4, item);
		addBack(p, menu, Arrays.asList(0, 8));
	}
	
	/**
	 * Loading Particle Interface
	 */
	public void onLoadParticleInterface(Player p, int page) {

		// Both pages are filled on every call, but only the one matching the page argument is
		// opened.
		Inventory page1 = Bukkit.createInventory(null, 54, "Particles Settings Page 1");
		Inventory page2 = Bukkit.createInventory(null, 54, "Particles Settings Page 2");

		List<String> list = plugin.getConfig().getStringList("Settings.Particles.Active");
		int index = 0;
		// When versionChecker reports true for this server version, no menu opens and the player
		// only gets the upgrade message.
		if (Main.versionChecker(version, 0, 8) == false) {
			for (Particle part : Particle.values()) {
				ItemStack is = new ItemStack(Material.FIREWORK);
				ItemMeta im = is.getItemMeta();
				// Eight particle names are left out. Skipped entries do not advance index, so the
				// shown particles stay contiguous.
				if (!(part.name().equals("REDSTONE")) && !(part.name().equals("BLOCK_CRACK")) && !(part.name().equals("BLOCK_DUST")) && !(part.name().equals("ITEM_CRACK"))
						&& !(part.name().equals("FALLING_DUST")) && !(part.name().equals("LEGACY_BLOCK_CRACK")) && !(part.name().equals("LEGACY_BLOCK_DUST"))
						&& !(part.name().equals("LEGACY_FALLING_DUST"))) {
					im.setDisplayName(ChatColor.GRAY + part.name());
					if (list.contains(part.name())) {
						im.addEnchant(Enchantment.DURABILITY, 1, false);
						im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					}
					is.setItemMeta(im);
					// Index 0 to 44 fills page 1's 45 top slots; index 45 and above go to page 2.
					// addItem puts each stack in the first empty slot.
					if (index > 44) {
						page2.addItem(is);
					} else {
						page1.addItem(is);
					}

					index++;
				}
			}
			// Each page gets its book at slot 49 before the amount and offset items are added on
			// either side of it.
			getPage(page1, 1);
			getPage(page2, 2);

			// Amount and Offset go at slots 48 and 50, flanking the page book at 49, on both
			// pages.
			setOffsetandAmount(new ItemStack(Material.TORCH), page1, page2, "Amount", 48);
			setOffsetandAmount(new ItemStack(Material.REDSTONE_TORCH_ON), page1, page2, "Offset", 50);

			// Any page value other than 1 opens page 2.
			if (page == 1) {
				addBack(p, page1, Arrays.asList(45, 53));
			} else {
				addBack(p, page2, Arrays.asList(45, 53));
			}
		} else {
			p.sendMessage(ChatColor.GRAY + "You will have to upgrade your server version to use Particles.");
		}
	}

	/**
	 * Loading Sound Interface
	 */
	public void onLoadSoundInteface(Player p, int page) {
		
		// The title carries the requested page number, for example "Sounds Settings Page 2".
		Inventory sounds = Bukkit.createInventory(null, 54, "Sounds Settings Page " + page);

		List<String> list = plugin.getConfig().getStringList("Settings.Sounds.Active");
		int index = 0;
		// Only sounds that XSound reports as supported on this server get an item or advance
		// index.
		for (XSound part : XSound.values()) {
			if(part.isSupported()){
				ItemStack is = new ItemStack(Material.JUKEBOX);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(ChatColor.GRAY + part.name());
				if (list.contains(part.name())) {
					im.addEnchant(Enchantment.DURABILITY, 1, false);
					im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				}
				is.setItemMeta(im);
				// Index counts only supported sounds, so slots stay contiguous. Page 1 shows
				// indexes 0 to 44. Later pages shift by 45 per page, so on page 2 index 50 lands
				// in slot 5.
				if (index < (45 * page)) {
					if (page == 1) {
						sounds.setItem(index, is);
					} else {
						int placement = (index - (45 * (page - 1)));
						if (placement >= 0) {
							sounds.setItem(placement, is);
						}
					}
				}
				index++;
			}
		}
		
		// Integer division runs before the widening to double, so this is a whole page count. For
		// example, 100 supported sounds give 100 / 45 = 2, so max is 3. Since max is at least 1,
		// the fallback to page 1 never recurses a second time.
		double max = (index / 45) + 1;
		if (page > max) {
			onLoadSoundInteface(p, 1);
		} else {
			getPage(sounds, page);
			addBack(p, sounds, Arrays.asList(45, 53));
		}
	}

	/**
	 * Loading Permission Interface
	 */
	public void onLoadPermissionInterface(Player p) {
		Inventory permissions = Bukkit.createInventory(null, 54, "Permissions Settings");
		List<String> list = plugin.getConfig().getStringList("Settings.Permissions.Active");
		// One book per permission declared in the plugin description. Each is placed with addItem,
		// so books fill slots from 0 in declaration order.
		for (Permission permission : plugin.getDescription().getPermissions()) {
			ArrayList<String> lore = new ArrayList<String>();
			ItemStack is = new ItemStack(Material.BOOK);
			ItemMeta im = is.getItemMeta();

			// A permission listed under "Settings.Permissions.Active" gets the hidden-enchantment
			// glow; its description becomes the lore.
			if (list.contains(permission.getName())) {
				im.addEnchant(Enchantment.DURABILITY, 1, false);
				im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			}

			lore.add(ChatColor.YELLOW + permission.getDescription());
			im.setDisplayName(ChatColor.GRAY + permission.getName());
			im.setLore(lore);
			is.setItemMeta(im);
			permissions.addItem(is);
		}
		addBack(p, permissions, Arrays.asList(49));
		p.openInventory(permissions);
	}

	/**
	 * Loading Toggle Interface
	 */
	public void onLoadToggleInterface(Player p, int page) {
		// One head per online player, paged 45 per page like the sound menu.
		Inventory toggle = Bukkit.createInventory(null, 54, "Toggle Settings Page " + page);
		ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		int index = 0;
		// The enabled list is reread for each player; a name listed under
		// "Settings.Toggle.Enabled" shows "Enabled", any other shows "Disabled".
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			List<String> list = plugin.getConfig().getStringList("Settings.Toggle.Enabled");
			SkullMeta im = (SkullMeta) is.getItemMeta();
			im.setOwner(player.getName());
			im.setDisplayName(ChatColor.GRAY + player.getName());
			if (list.contains(player.getName())) {
				im.setLore(Arrays.asList(ChatColor.GREEN + "Enabled"));
			} else {
				im.setLore(Arrays.asList(ChatColor.RED + "Disabled"));
			}
			is.setItemMeta(im);
			// Same paging as the sound menu: on page 2, the player at index 47 lands in slot 2.
			if (index < (45 * page)) {
				if (page == 1) {
					toggle.setItem(index, is);
				} else {
					int placement = (index - (45 * (page - 1)));
					if (placement >= 0) {
						toggle.setItem(placement, is);
					}
				}
			}
			index++;
		}
		// Same whole-number page count as the sound menu. For example, 50 online players give 50 /
		// 45 = 1, so max is 2, and any higher page reopens page 1.
		double max = (index / 45) + 1;
		if (page > max) {
			onLoadToggleInterface(p, 1);
		} else {
			getPage(toggle, page);
			addBack(p, toggle, Arrays.asList(45, 53));
		}
	}

	/**
	 * Loading Jobs Interface
	 */
	public void onLoadJobsInterface(Player p) {
		// Three rows, one per jobs value: XP in row one, Money in row two, Points in row three,
		// each with its buttons around a centre value item.
		Inventory menu = Bukkit.createInventory(null, 27, "Jobs Settings");
		List<ItemStack> material = Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 13), new ItemStack(Material.WOOL, 1, (short) 13),
				new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 13), new ItemStack(Material.WOOL, 1, (short) 13),
				new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 13), new ItemStack(Material.WOOL, 1, (short) 13),
				new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.WOOL, 1, (short) 14));
		List<String> display = Arrays.asList("+1(XP)", "+10(XP)", "-1(XP)", "-10(XP)", "+1(Money)", "+10(Money)", "-1(Money)", "-10(Money)", "+1(Points)", "+10(Points)", "-1(Points)", "-10(Points)");
		// Slots repeat the 1, 2, 6, 7 pattern shifted by nine per row, so each value item at 4, 13
		// or 22 keeps its increase buttons on the left and decrease buttons on the right.
		List<Integer> place = Arrays.asList(1, 2, 6, 7, 10, 11, 15, 16, 19, 20, 24, 25);
		int index = 0;
		for (ItemStack is : material) {
			ItemMeta meta = is.getItemMeta();
			// Each label holds exactly one sign, so exactly one of these two checks sets the name:
			// "+" gives green, "-" gives red.
			if (display.get(index).contains("+")) {
				meta.setDisplayName(ChatColor.GREEN + display.get(index));
			}
			if (display.get(index).contains("-")) {
				meta.setDisplayName(ChatColor.RED + display.get(index));
			}
			is.setItemMeta(meta);
			menu.setItem(place.get(index), is);
			index++;
		}
		// The type argument is both the lore label and the suffix of the key
		// "Settings.Jobs.<type>".
		menu.setItem(4, getItem(Material.GLASS_BOTTLE, "Jobs XP", "XP"));
		menu.setItem(13, getItem(Material.GOLD_INGOT, "Jobs Money", "Money"));
		menu.setItem(22, getItem(Material.GOLD_NUGGET, "Jobs Points", "Points"));

		// Back buttons go at both ends of all three rows.
		addBack(p, menu, Arrays.asList(0, 8, 9, 17, 18, 26));
	}

	/**
	 * Loading Name Interface
	 */
	public void onLoadNameInterface(Player p) {
		Inventory menu = Bukkit.createInventory(null, 45, "Name Settings");

		// Same version split as the main menu: the true branch leaves out the two beetroot entries
		// and moves the remaining crops left.
		if (Main.versionChecker(0.0, 8.9) == false) {
			menu.setItem(10, getNameItem(Material.WHEAT, "Wheat"));
			menu.setItem(19, getNameItem(Material.SEEDS, "Wheat-Seeds"));
			menu.setItem(11, getNameItem(Material.BEETROOT, "Beetroot"));
			menu.setItem(20, getNameItem(Material.BEETROOT_SEEDS, "Beetroot-Seeds"));
			menu.setItem(12, getNameItem(Material.POTATO_ITEM, "Potato"));
			menu.setItem(21, getNameItem(Material.POISONOUS_POTATO, "Poison-Potato-Percent"));
			menu.setItem(13, getNameItem(Material.CARROT_ITEM, "Carrot"));
			menu.setItem(14, getNameItem(Material.getMaterial(372), "Netherwart"));
		} else {
			menu.setItem(10, getNameItem(Material.WHEAT, "Wheat"));
			menu.setItem(19, getNameItem(Material.SEEDS, "Wheat-Seeds"));
			menu.setItem(11, getNameItem(Material.POTATO_ITEM, "Potato"));
			menu.setItem(20, getNameItem(Material.POISONOUS_POTATO, "Poison-Potato-Percent"));
			menu.setItem(12, getNameItem(Material.CARROT_ITEM, "Carrot"));
			menu.setItem(13, getNameItem(Material.getMaterial(372), "Netherwart"));
		}

		// Two signs split the colour-code reference into entries 0 to 9 and 10 to 19.
		menu.setItem(39, getColorCodes(Material.SIGN, 0, 9));
		menu.setItem(41, getColorCodes(Material.SIGN, 10, 19));

		addBack(p, menu, Arrays.asList(40));
	}

	/**
	 * Builds an item whose lore lists the colour codes from start to end
	 */
	private ItemStack getColorCodes(Material m, int start, int end) {
		// Positions in ChatColor.values() are paired with the code list by index, so each lore
		// line shows a code next to text styled in that format.
		ItemStack item = new ItemStack(m);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		List<ChatColor> colours = Arrays.asList(ChatColor.values());
		List<String> listOfCorrectCodes = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "K", "L", "M", "N");
		meta.setDisplayName(ChatColor.GRAY + "Color Codes");
		// The range is inclusive on both ends, and the code list has 20 entries, so end can be at
		// most 19.
		for (int in = start; in <= end; in++) {
			// For in = 1 this gives "&1 : " followed by DARK_BLUE styling and "DARK BLUE", since
			// underscores in the enum name become spaces.
			lore.add(ChatColor.GRAY + "&" + listOfCorrectCodes.get(in) + " : " + colours.get(in) + colours.get(in).name().replace("_", " "));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * A method to get the name and lore of each plant
	 */
	private ItemStack getNameItem(Material m, String type) {
		ItemStack item = new ItemStack(m);
		ItemMeta meta = item.getItemMeta();
		// The configured display name for this crop key.
		String name = plugin.getConfig().getString("Settings.Names." + type);
		List<String> lore = new ArrayList<String>();
		// An empty configured name falls back to a readable default: the three hyphenated keys map
		// to spaced names, and others, such as "Carrot", are used as they are.
		if (name.equals("")) {
			if (type.equals("Wheat-Seeds")) {
				name = "Wheat Seeds";
			} else if (type.equals("Beetroot-Seeds")) {
				name = "Beetroot Seeds";
			} else if (type.equals("Poison-Potato-Percent")) {
				name = "Poisonous Potato";
			} else {
				name = type;
			}
			meta.setDisplayName(ChatColor.GRAY + name);
		} else {
			// A configured name has its '&' codes turned into colours, so "&aWheat" shows as green
			// "Wheat".
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		}
		// The lore repeats the name with '&' codes translated, whether it came from config or from
		// the fallback.
		lore.add(ChatColor.GRAY + "Click to change the name of " + ChatColor.translateAlternateColorCodes('&', name));
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Builds a jobs item showing the configured value for the given type
	 */
	private ItemStack getItem(Material m, String name, String type) {
		ItemStack item = new ItemStack(m);
		ItemMeta meta = item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.GRAY + name);
		// Read with getDouble, so a whole number in config still shows with a decimal part, such
		// as "XP: 5.0".
		lore.add(ChatColor.GRAY + type + ": " + ChatColor.YELLOW + plugin.getConfig().getDouble("Settings.Jobs." + type));
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Sets the amount or offset item on both particle pages
	 */
	private void setOffsetandAmount(ItemStack is, Inventory page1, Inventory page2, String path, int place) {
		// The one stack is placed at the same slot on both particle pages, showing the current
		// "Settings.Particles.<path>" integer in its name.
		ItemMeta meta = is.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY + path + ": " + ChatColor.YELLOW + plugin.getConfig().getInt("Settings.Particles." + path));
		is.setItemMeta(meta);
		page1.setItem(place, is);
		page2.setItem(place, is);
	}

	/**
	 * Puts the back button at the given places and opens the inventory
	 */
	public void addBack(Player p, Inventory menu, List<Integer> places) {
		// The two checks cover both results of the same version test, so back is assigned a
		// barrier or a stick before its meta is read.
		ItemStack back = null;
		if (Main.versionChecker(0.0, 7.9) == false) {
			back = new ItemStack(Material.BARRIER);
		}
		if (Main.versionChecker(0.0, 7.9) == true) {
			back = new ItemStack(Material.STICK);
		}
		ItemMeta backMeta = back.getItemMeta();
		backMeta.setDisplayName(ChatColor.RED + "Back");
		back.setItemMeta(backMeta);

		// The same back item is placed at every listed slot.
		for (int place : places) {
			menu.setItem(place, back);
		}

		// Opening happens here, so callers that end with addBack do not open the menu themselves.
		p.openInventory(menu);
	}

	/**
	 * Getting the book for the page
	 */
	private void getPage(Inventory pages, int page) {
		// Slot 49 is the centre of the bottom row in the 54-slot paged menus.
		ItemStack book = new ItemStack(Material.BOOK);
		ItemMeta bookMeta = book.getItemMeta();
		bookMeta.setDisplayName(ChatColor.GRAY + "Page " + page);
		book.setItemMeta(bookMeta);
		pages.setItem(49, book);
	}

	/**
	 * A method to get the item type
	 */
	public ItemStack getItem(String name) {
		// Config-style crop keys map to their item types. Any other name falls through to
		// matchMaterial on its upper-cased form.
		switch (name) {
		case "Wheat-Seeds":
			return new ItemStack(Material.SEEDS);
		case "Potato":
			return new ItemStack(Material.getMaterial(392));
		case "Poison-Potato-Percent":
			return new ItemStack(Material.POISONOUS_POTATO);
		case "Carrot":
			return new ItemStack(Material.CARROT_ITEM);
		case "Netherwart":
			return new ItemStack(Material.getMaterial(372));
		case "Beetroot":
			return new ItemStack(Material.BEETROOT);
		case "Beetroot-Seeds":
			return new ItemStack(Material.BEETROOT_SEEDS);
		default:
			// For example "Wheat" becomes "WHEAT" and "Diamond_hoe" becomes "DIAMOND_HOE", which
			// matchMaterial resolves by enum name.
			return new ItemStack(Material.matchMaterial(name.toUpperCase()));
		}
	}

	/**
	 * Builds a main menu item showing whether the given path is activated
	 */
	public ItemStack specialCasesMain(ItemStack item, String display, String path) {
		// Only the "Activated" display swaps its item and label when the flag is false. Every
		// other display keeps the passed item and text.
		if (display.equals("Activated")) {
			if (!plugin.getConfig().getBoolean(path)) {
				item = new ItemStack(Material.WOOL, 1, (short) 14);
				display = "Deactivated";
			}
		}

		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		// For every display except "Mode", the name colour and the Activated/Deactivated lore both
		// follow the boolean at path. For example, "AutoFarmer" with "Activated-Dispenser" true
		// gives a green name and green "Activated" lore.
		if (!display.equals("Mode")) {
			if (plugin.getConfig().getBoolean(path)) {
				lore.add(ChatColor.GREEN + "Activated");
				meta.setDisplayName(ChatColor.GREEN + display);
			} else {
				lore.add(ChatColor.RED + "Deactivated");
				meta.setDisplayName(ChatColor.RED + display);
			}
		}
		if (display.equals("Settings")) {
			meta.setDisplayName(ChatColor.GRAY + display);
		}
		// The main activation wool gets only a coloured name, with no lore, because its name
		// already states the status.
		if (!display.equals("Activated") && !display.equals("Deactivated")) {
			meta.setLore(lore);
		}
		// Mode skipped the boolean block above, so its lore holds only the configured string at
		// path, under a green name.
		if (display.equals("Mode")) {
			meta.setDisplayName(ChatColor.GREEN + display);
			lore.add(ChatColor.GRAY + plugin.getConfig().getString(path));
			meta.setLore(lore);
		}
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Set the name and lore for each item
	 */
	public ItemStack specialCasesSettings(ItemStack item, String display, List<String> desc) {
		// Sets a grey display name and replaces the lore only when a description list is given.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY + display);
		if (desc != null) {
			meta.setLore(desc);
		}
		item.setItemMeta(meta);
		return item;
	}

}
