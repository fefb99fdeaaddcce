/*
 * Handles clicks in the "CropClick GUI" main menu by cancelling them and turning the clicked
 * item's material into an action. Wool, dispenser, sign and painting items flip boolean config
 * keys through changeState, which saves and reopens the main menu. The bucket swaps Settings.Mode
 * and rewrites all Crops-Value entries through changeExtraDrop. Crop items resolve to a crop key,
 * kept in ocurring, and open that crop's selector menu.
 */
package me.sayhi.net.cropclick.gui;

import java.util.Arrays;
import java.util.List;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.commands.CropCommand;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropMain implements Listener{

	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	CropCommand cropCmd = new CropCommand();
	LoadGuiInterface loadInterface = new LoadGuiInterface();
	/**
	 * Crop key last chosen here; it serves as the config path suffix and as the selector menu name
	 * passed to onLoadSelectorInterface.
	 */
	String ocurring = "";

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onGUIMainGUI(InventoryClickEvent e) {
		if(e.getView().getTitle().equals("CropClick GUI")) {
			ItemStack c = e.getCurrentItem();
			Player p = (Player)e.getWhoClicked();
			// Cancelled before any other check so nothing can be moved in the menu, even when the
			// handler returns early below.
			e.setCancelled(true);
			if(c ==  null||c.getType() == Material.AIR){p.closeInventory();return;}
			// Only items with a display name act as buttons; other clicks do nothing beyond the
			// cancel.
			if(e.getInventory().contains(c)&&c.getItemMeta().hasDisplayName())
			{
				if(c.getType().name().equals("WOOL")||c.getType().name().contains("WOOL")) {
					changeState(p, "Activated", !plugin.getConfig().getBoolean("Activated"));
				}else if(c.getType().name().equals("CHEST")) {
					loadInterface.onLoadSettingsMenuInterface(p);
				}else if(c.getType().name().equals("BUCKET")) {
					// From CropClick mode the Vanilla values are written, otherwise the CropClick
					// ones; changeExtraDrop runs before changeState so the reopened menu already
					// sees the new values.
					if(plugin.getConfig().getString("Settings.Mode").equals("CropClick")) {
						changeExtraDrop(1,3,2,2,4,4,10,3);
						changeState(p, "Settings.Mode", "Vanilla");
					}else {
						changeExtraDrop(2,2,2,2,4,4,33,4);
						changeState(p, "Settings.Mode", "CropClick");
					}
				}else if(c.getType() == Material.SEEDS) {
					ocurring = "Wheat-Seeds";
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}else if(c.getType() == Material.POISONOUS_POTATO) {
					ocurring = "Poison-Potato-Percent";
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}else if(c.getType() == Material.getMaterial(372)) {
					ocurring = "Netherwart";
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}else if(c.getType() == Material.getMaterial(392)) {
					ocurring = "Potato";
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}else if(c.getType() == Material.CARROT_ITEM) {
					ocurring = "Carrot";
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}else if(!Main.versionChecker(0, 8.9)&&(c.getType() == Material.BEETROOT_SEEDS)) {
					ocurring = "Beetroot-Seeds";
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}else if(!Main.versionChecker(0, 8.9)&&(c.getType() == Material.BEETROOT)) {
					ocurring = "Beetroot";
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}else if (e.getView().getTitle().equals("CropClick GUI")) {
					if(c.getType().name().equals("DISPENSER"))
					{
						changeState(p, "Activated-Dispenser", !plugin.getConfig().getBoolean("Activated-Dispenser"));
					}else if (c.getType().name().equals("OAK_SIGN") || c.getData().toString().equalsIgnoreCase("LEGACY_SIGN_POST(0)")||c.getType().name().equals("SIGN")) {
						changeState(p, "Activated-Update-Message-Player", !plugin.getConfig().getBoolean("Activated-Update-Message-Player"));
					}else if(c.getType().name().equals("PAINTING"))
					{
						changeState(p, "Activated-Update-Message-Console", !plugin.getConfig().getBoolean("Activated-Update-Message-Console"));
					}else {
						// Fallback that keeps only the first letter of the material name in upper
						// case, e.g. CARROT becomes Carrot; the names below are then mapped onto
						// selector keys, so CROPS becomes Wheat.
						ocurring = (c.getType().name().substring(0,1)) + (c.getType().name().substring(1,c.getType().name().length()).toLowerCase());
						if(ocurring.equalsIgnoreCase("CROPS"))
						{
							ocurring = "Wheat";
						}else if(ocurring.equalsIgnoreCase("POTATO_ITEM")){
							ocurring = "Potato";
						}else if(ocurring.equalsIgnoreCase("CARROT_ITEM")){
							ocurring = "Carrot";
						}else if(ocurring.equalsIgnoreCase("NETHER_WARTS")) {
							ocurring = "Netherwart";
						}
						loadInterface.onLoadSelectorInterface(ocurring, p);
					}
				}
			}
		}
	}
	/**
	 * Pairs each argument by position with the entry of pathList and writes it to
	 * Crops-Value.<path>, so the seventh value, Percent, lands in
	 * Crops-Value.Poison-Potato-Percent; the config is saved once after all eight writes.
	 */
	private void changeExtraDrop(int wheat, int wheatSeeds, int beetroot, int beetrootSeeds, int potato, int carrot, int Percent, int netherwart)
	{
		List<String> pathList = Arrays.asList("Wheat","Wheat-Seeds","Beetroot","Beetroot-Seeds","Potato","Carrot","Poison-Potato-Percent","Netherwart");
		List<Integer> numList = Arrays.asList(wheat, wheatSeeds, beetroot, beetrootSeeds, potato, carrot, Percent, netherwart);
		int i = 0;
		for(String path : pathList)
		{
			plugin.getConfig().set("Crops-Value."+path, numList.get(i));
			i++;
		}
		plugin.saveConfig();
	}
	/**
	 * Sets one config key to any value, saves, and redraws the main menu so the clicked button
	 * shows the new state.
	 */
	private void changeState(Player p, String value, Object state)
	{
		plugin.getConfig().set(value, state);
		plugin.saveConfig();
		loadInterface.onLoadMainInterface(p);
	}
}
