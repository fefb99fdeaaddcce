/*
 * Handles clicks in a crop's selector menu, titled "CropClick " plus the crop name. The name from
 * the title picks the config key and is stored in ocurring before plusOrminus reads it. Wool
 * buttons -1, -10, +1 and +10 change Crops-Value.<crop>, Back reopens the main menu, and any other
 * named item toggles Activated-Crops.<crop>.
 */
package me.sayhi.net.cropclick.gui;

import java.util.Arrays;
import java.util.List;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.commands.CropCommand;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropSelector implements Listener {
	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	CropCommand cropCmd = new CropCommand();
	LoadGuiInterface loadInterface = new LoadGuiInterface();
	String ocurring = "";
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSelectorGUI(InventoryClickEvent e) {
		if(checkForInv(e)) {
			// Strip colour codes and the prefix to get the crop name; the Poison-Potato menu keeps
			// its value under Poison-Potato-Percent.
			ocurring = (ChatColor.stripColor(e.getView().getTitle())).replace("CropClick ", "");
			if(ocurring.equals("Poison-Potato")) {
				ocurring = "Poison-Potato-Percent";
			}
			ItemStack c = e.getCurrentItem();
			Player p = (Player)e.getWhoClicked();
			e.setCancelled(true);
			if(c ==  null||c.getType() == Material.AIR){p.closeInventory();return;}
			if(e.getInventory().contains(c)&&c.getItemMeta().hasDisplayName())
			{
				if(c.getType().name().equals("WOOL")||c.getType().name().contains("WOOL"))
				{
					// Arguments are step, bound and direction; the bound only limits
					// Poison-Potato-Percent.
					if(c.getItemMeta().getDisplayName().equals(ChatColor.RED+"-1"))
					{
						plusOrminus(p,1,0,false);
					}
					if(c.getItemMeta().getDisplayName().equals(ChatColor.RED+"-10"))
					{
						plusOrminus(p,10,0,false);
					}
					if(c.getItemMeta().getDisplayName().equals(ChatColor.GREEN+"+1"))
					{
						plusOrminus(p,1,99,true);
					}
					if(c.getItemMeta().getDisplayName().equals(ChatColor.GREEN+"+10"))
					{
						plusOrminus(p,10,90,true);
					}
				}else if(c.getItemMeta().getDisplayName().equals(ChatColor.RED+"Back")) {
					loadInterface.onLoadMainInterface(p);
				}else {
					plugin.getConfig().set("Activated-Crops."+ocurring, !plugin.getConfig().getBoolean("Activated-Crops."+ocurring));
					plugin.saveConfig();
					// The flag was already flipped, so the glow is removed when the crop is now
					// enabled and added when disabled; HIDE_ENCHANTS keeps the enchantment out of
					// the tooltip.
					if(plugin.getConfig().getBoolean("Activated-Crops."+ocurring))
           			{
           				c.removeEnchantment(Enchantment.DURABILITY);
           			}else {
           				c.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
           			}
					ItemMeta meta = c.getItemMeta();
					meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					c.setItemMeta(meta);
					loadInterface.onLoadSelectorInterface(ocurring, p);
				}
			}
		}
	}
	
	private boolean checkForInv(InventoryClickEvent e)
	{
		// Only the crop menus that onLoadSelectorInterface opens: "CropClick " and a crop's name
		List<String> crops = Arrays.asList("Wheat","Wheat-Seeds","Beetroot","Beetroot-Seeds","Carrot","Potato","Poison-Potato","Netherwart");
		if(e.getView().getTitle().startsWith("CropClick ")&&crops.contains(e.getView().getTitle().replace("CropClick ", "")))
        	return true;
		else return false;
	}
	/**
	 * Minus clicks on a value at or below zero are ignored. Plus adds the step without limit,
	 * except for Poison-Potato-Percent, which grows only while the old value is at most the bound:
	 * 95 with +10 stays 95, 90 becomes 100. Minus results at or below zero are stored as 0, e.g. 7
	 * with -10 gives 0.
	 */
	private void plusOrminus(Player p,int value,int exception,boolean plus)
	{
		int srcVal = plugin.getConfig().getInt("Crops-Value."+ocurring);
		if(srcVal <= 0 && !plus)return;
		if(plus && !ocurring.equals("Poison-Potato-Percent"))plugin.getConfig().set("Crops-Value."+ocurring, srcVal+value);
		if(!plus)plugin.getConfig().set("Crops-Value."+ocurring, srcVal-value);
		if(srcVal<=exception && exception != 0 && ocurring.equals("Poison-Potato-Percent"))
		{
			plugin.getConfig().set("Crops-Value."+ocurring, srcVal+value);
		}
		if(!plus && srcVal-value<=0)
		{
			plugin.getConfig().set("Crops-Value."+ocurring, 0);
		}
		plugin.saveConfig();
		loadInterface.onLoadSelectorInterface(ocurring, p);
	}
}
