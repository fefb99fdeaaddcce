/*
 * Imitates a Bukkit player that keeps op, permissions and the open view in fields and prints what
 * it is sent.
 */
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the server's player (part of the stand-in server): what he is sent, the sounds and
 * particles played to him are printed as "[name] ...".
 */
public class StandInPlayer implements Player {
	private final String name;
	private final Server server;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private InventoryView openInventory;

	public StandInPlayer(String name, Server server, PrintStream out) {
		this.name = name;
		this.server = server;
		this.out = out;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String node) {
		// Unlike Bukkit, an op passes every node and anyone else passes only added nodes; declared
		// permission defaults are never consulted.
		return op || permissions.contains(node);
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	@Override
	public Location getLocation() {
		// Always the same spot, unlike Bukkit, where this follows the player.
		return new Location(server.getWorld("world"), 0.5, 64, 0.5);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	@Override
	public InventoryView openInventory(Inventory opened) {
		openInventory = new InventoryView(opened, this);
		return openInventory;
	}

	@Override
	public InventoryView getOpenInventory() {
		return openInventory;
	}

	@Override
	public void closeInventory() {
		openInventory = null;
	}

	@Override
	public void updateInventory() {
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		out.println("[" + name + "] sound " + sound + " " + volume + " " + pitch);
	}

	@Override
	public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX,
			double offsetY, double offsetZ) {
		out.println("[" + name + "] particle " + particle + " x" + count + " offset " + offsetX);
	}
}
