/*
 * Turns a click or step on a ripe crop into a harvest that pays items straight into the player's
 * inventory. The event handler filters by hand, the plugin's master switch and the configured
 * triggers, then picks the crop by block type and passes its maximum age and item types to
 * responseOnClick. That method replants the block and rolls random crop and seed counts from
 * config values. addToPlayer delivers each count, drops whatever does not fit, and for some items
 * calls fixedStacking to merge scattered stacks.
 */
package me.sayhi.net.cropclick.other;

import java.util.Random;

import me.sayhi.net.cropclick.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class FarmCropEvent implements Listener {
    /**
     * Looked up once per listener instance; every config read below goes through it, so config
     * changes take effect on the next event.
     */
    Plugin plugin = JavaPlugin.getPlugin(Main.class);
    /**
     * Read once at construction and passed to Main.versionChecker both for hand detection and for
     * the stack merge.
     */
    String version = Bukkit.getVersion();
    Random r = new Random();

    @EventHandler
    public void onPlayerClickCropEvent(PlayerInteractEvent e) {
        try {
            EquipmentSlot equpied = null;
            // The hand stays null unless Main.versionChecker accepts the server version, and a
            // null hand is treated like the main hand.
            if(Main.versionChecker(version, 12, 16)){
                equpied = e.getHand();
            }
            if((equpied == null || equpied.toString().equals("HAND")) &&
                    plugin.getConfig().getBoolean("Activated") && getUseCase(e)) {
                // A physical trigger is always cancelled once the filters pass, even if the block
                // turns out not to be a crop.
                if(e.getAction() == Action.PHYSICAL) {
                    e.setCancelled(true);
                }
                // The legacy data byte holds the growth stage, which responseOnClick compares with
                // each crop's maximum.
                byte age = e.getClickedBlock().getData();
                // Each branch matches either by material or by numeric id, and supplies the crop's
                // maximum age, the block it is reset to, its config key and its drop and seed
                // items.
                if(e.getClickedBlock().getType() == Material.CROPS || e.getClickedBlock().getType().getId() == 59) {
                    responseOnClick(e, age, 7, Material.CROPS, "Wheat", Material.WHEAT, Material.SEEDS);
                }else if(e.getClickedBlock().getType() == Material.CARROT) {
                    responseOnClick(e, age, 7, Material.CARROT, "Carrot", null, Material.CARROT_ITEM);
                }else if(e.getClickedBlock().getType() == Material.POTATO || e.getClickedBlock().getType().getId() == 142) {
                    responseOnClick(e, age, 7, Material.POTATO, "Potato", Material.POTATO_ITEM, Material.POISONOUS_POTATO);
                }else if(e.getClickedBlock().getType().name().equals("BEETROOT") || e.getClickedBlock().getType().getId() == 207) {
                    responseOnClick(e, age, 3, Material.getMaterial(207), "Beetroot", Material.BEETROOT, Material.BEETROOT_SEEDS);
                }else if(e.getClickedBlock().getType() == Material.NETHER_WARTS || e.getClickedBlock().getType().getId() == 115) {
                    responseOnClick(e, age, 3, Material.getMaterial(115), "Netherwart", Material.getMaterial(372), null);
                }
            }
        }catch(Exception e1){}
    }

    private void responseOnClick(PlayerInteractEvent e, byte age, int max, Material set, String type, Material addCrop, Material addSeed) {
        if(plugin.getConfig().getBoolean("Activated-Crops."+type)) {
            activatedLeft(e);
            // Unripe crops are left as they are, apart from the left-click cancel done just above.
            if(age == max) {
                e.getClickedBlock().setType(set);
                int crop = plugin.getConfig().getInt("Crops-Value."+type);
                // Roll is in [0, crop); a crop value below 1 rolls 0.
                int chance = crop >= 1 ? r.nextInt(crop) : 0;
                int poison = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
                // The poison threshold also applies to other crops: with crop 4 and poison 25, the
                // threshold is (4*25)/100 = 1, so a roll of 0 gives wheat no crop items.
                if(chance >= (crop*poison)/100 && !type.equals("Potato")) {
                    // In Vanilla mode a roll of 0 is raised to 1, so a passing harvest yields at
                    // least one item.
                    if(plugin.getConfig().getString("Extra-Drop-Setting").equals("Vanilla") && chance == 0){
                        chance = 1;
                    }
                    if (addCrop != null) {
                        addToPlayer(e,chance,addCrop);
                    }
                    if(plugin.getConfig().getString("Extra-Drop-Setting").equals("CropClick")){
                        if(addCrop != null){
                            // Wheat with a crop value of 1 or less always rolls 0, so this branch
                            // gives it one item instead of nothing.
                            if((type.equals("Wheat") && chance == 0) && 1 >= crop){
                                addToPlayer(e,1,addCrop);
                            }else{
                                addToPlayer(e,chance,addCrop);
                            }
                        }
                    }
                }
                if(type.equals("Potato")){
                    // Potatoes get a poisonous potato only when their crop value is positive and
                    // the poison toggle is on; a roll below the threshold adds exactly one.
                    if((crop >= 1 && plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent"))){
                        if(chance < (crop * poison)/100){
                            addToPlayer(e,1,Material.POISONOUS_POTATO);
                        }
                    }
                }
                if(addSeed != null && !type.equals("Potato")) {
                    // Carrots have no separate seed count: their seed slot holds the carrot item,
                    // and the count comes from the crop value.
                    int numSeeds = plugin.getConfig().getInt("Crops-Value."+type+"-Seeds");
                    if(type.equals("Carrot")){
                        numSeeds = plugin.getConfig().getInt("Crops-Value."+type);
                    }
                    int randSeeds = 0;
                    if(numSeeds >= 1) {
                        randSeeds = r.nextInt(numSeeds);
                    }
                    if(plugin.getConfig().getString("Extra-Drop-Setting").equals("Vanilla") && randSeeds == 0){
                        randSeeds = 1;
                    }
                    // The && binds tighter than ||, so carrots are paid whenever the roll is at
                    // least 1, even with their seed toggle off.
                    if(plugin.getConfig().getBoolean("Activated-Crops."+type+"-Seeds") || type.equals("Carrot") && randSeeds >= 1){
                        addToPlayer(e, randSeeds, addSeed);
                    }
                }else if(type.equals("Potato")){
                    // Potatoes receive the raw roll, which may be 0 and then adds nothing.
                    addToPlayer(e,chance,addCrop);
                }
            }
        }
    }

    private void activatedLeft(PlayerInteractEvent e) {
        // Holding a stick lets a left click go through uncancelled.
        if(e.getAction() == Action.LEFT_CLICK_BLOCK && (e.getItem() == null || e.getItem().getType() != Material.STICK)) {
            e.setCancelled(true);
        }
    }

    /**
     * The branches amount to a check of whether the action matches any enabled trigger: with only
     * right and jump on, a left click returns false.
     */
    private boolean getUseCase(PlayerInteractEvent e) {
        boolean right = plugin.getConfig().getBoolean("Use-With-Right");
        boolean left = plugin.getConfig().getBoolean("Use-With-Left");
        boolean jump = plugin.getConfig().getBoolean("Use-With-Jump");

        boolean rightf = e.getAction() == Action.RIGHT_CLICK_BLOCK;
        boolean leftf = e.getAction() == Action.LEFT_CLICK_BLOCK;
        boolean jumpf = e.getAction() == Action.PHYSICAL;
        if(right && left && jump) {
            if(rightf || leftf || jumpf) {
                return true;
            }
            return false;
        }
        if(right && left) {
            if(rightf || leftf) {
                return true;
            }
            return false;
        }
        if(right && jump) {
            if (rightf || jumpf) {
                return true;
            }
            return false;
        }
        if(left && jump) {
            if (leftf || jumpf) {
                return true;
            }
            return false;
        }
        if(right) {
            return rightf;
        }
        if(jump) {
            return jumpf;
        }
        if(left) {
            return leftf;
        }
        return false;
    }

    private void addToPlayer(PlayerInteractEvent e, int chance, Material add) {
        // A count of 0 does nothing, which is how empty rolls are skipped.
        if(chance != 0) {
            // What a full inventory has no room for drops at the player's feet.
            for (ItemStack left : e.getPlayer().getInventory().addItem(new ItemStack(add, chance)).values()) {
                e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(), left);
            }
            // Only potatoes, carrots and wheat seeds are merged afterwards.
            if(add.equals(Material.POTATO_ITEM) || add.equals(Material.CARROT_ITEM) || add.equals(Material.SEEDS)){
                fixedStacking(e.getPlayer(),add.name());
            }
            e.getPlayer().updateInventory();
        }
    }

    // Collects every stack of the given material and re-adds the total so it stacks properly
    public void fixedStacking(Player p, String type) {
        // Runs only when Main.versionChecker accepts the server version; otherwise stacks are left
        // as addItem placed them.
        if(Main.versionChecker(version, 10, 16)){
            int amount = 0;
            for(ItemStack item : p.getInventory().getStorageContents()){
                // Names are compared without regard to case, and empty slots are skipped.
                if(item != null && item.getType().name().equalsIgnoreCase(type)){
                    amount = amount+item.getAmount();
                }
            }
            // Every stack of the material is removed before the total is added back, so none is
            // counted twice.
            p.getInventory().remove(Material.getMaterial(type));
            p.getInventory().addItem(new ItemStack(Material.getMaterial(type), amount));
        }
    }
}
