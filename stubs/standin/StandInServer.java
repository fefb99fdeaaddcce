/*
 * Drives the loaded plug-ins from lines read on standard input: the constructor enables the
 * optional Jobs and mcMMO before the plug-in named in plugin.yml, handle turns each line into a
 * command or a fired event and prints the outcome, and stop disables the plug-ins in reverse
 * order.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.gamingmesh.jobs.Jobs;
import com.gmail.nossr50.mcMMO;

/**
 * Stand-in server program (the Minecraft server is not rebuilt): does the host's part for the
 * plug-in. It loads the plug-in that plugin.yml names, enables it, turns each line read into what
 * a server does, prints what the plug-in sends, and disables it at the end.
 *
 * <pre>
 * java standin.StandInServer [plugins folder] [--mc 1.12.2] [--jobs] [--mcmmo]
 * </pre>
 *
 * Lines: console &lt;command&gt; | join &lt;player&gt; [op] | op &lt;player&gt; | perm &lt;player&gt; &lt;node&gt; |
 * block &lt;x y z&gt; &lt;MATERIAL&gt; [data] | hand &lt;player&gt; &lt;MATERIAL&gt; [amount] [name] |
 * right|left|jump &lt;player&gt; &lt;x y z&gt; [offhand] | break &lt;player&gt; &lt;x y z&gt; |
 * dispense &lt;x y z&gt; | cmd &lt;player&gt; /&lt;command&gt; | tab &lt;player&gt; /&lt;command&gt; |
 * click &lt;player&gt; &lt;slot&gt; | chat &lt;player&gt; &lt;line&gt; | inv &lt;player&gt; | open &lt;player&gt; |
 * container &lt;x y z&gt; | job &lt;player&gt; &lt;job&gt; | rewards &lt;player&gt; | stop
 */
public class StandInServer {
	private final Server server;
	private final PrintStream out;

	public StandInServer(File pluginsFolder, String minecraftVersion, boolean withJobs, boolean withMcmmo, PrintStream out)
			throws ReflectiveOperationException {
		this.out = out;
		server = new Server(minecraftVersion, new ConsoleCommandSender(out));
		Bukkit.setServer(server);
		if (withJobs) {
			load(new Jobs(), new PluginDescriptionFile("Jobs", "stand-in", Jobs.class.getName()), pluginsFolder);
		}
		if (withMcmmo) {
			load(new mcMMO(), new PluginDescriptionFile("mcMMO", "stand-in", mcMMO.class.getName()), pluginsFolder);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		// The main class comes from the classpath by reflection, whereas a real server loads each
		// plug-in jar from the plugins folder through its own class loader.
		load((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance(), description, pluginsFolder);
	}

	private void load(JavaPlugin plugin, PluginDescriptionFile description, File pluginsFolder) {
		plugin.init(description, new File(pluginsFolder, description.getName()));
		server.getPluginManager().addPlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
	}

	public Server getServer() {
		return server;
	}

	public void stop() {
		List<Plugin> plugins = new ArrayList<>(server.getPluginManager().getPlugins());
		for (int i = plugins.size() - 1; i >= 0; i--) {
			server.getPluginManager().disablePlugin(plugins.get(i));
		}
	}

	private StandInPlayer player(String name) {
		return (StandInPlayer) server.getPlayer(name);
	}

	private Block block(String[] w, int from) {
		return server.getWorld("world").getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private static String rest(String[] w, int from) {
		return String.join(" ", Arrays.copyOfRange(w, from, w.length));
	}

	private void print(String title, Inventory inventory) {
		out.println(title);
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				out.println("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	/** Carries out one line; false once the server is to stop. */
	public boolean handle(String line) {
		String[] w = line.trim().split(" +");
		PluginManager events = server.getPluginManager();
		switch (w[0]) {
		case "console":
			server.dispatchCommand(server.getConsoleSender(), rest(w, 1));
			break;
		case "join":
			server.addPlayer(new StandInPlayer(w[1], server, out));
			player(w[1]).setOp(w.length > 2 && w[2].equals("op"));
			events.callEvent(new PlayerJoinEvent(player(w[1])));
			break;
		case "op":
			player(w[1]).setOp(true);
			break;
		case "perm":
			player(w[1]).addPermission(w[2]);
			break;
		case "block":
			block(w, 1).setType(Material.valueOf(w[4]));
			block(w, 1).setData(w.length > 5 ? Byte.parseByte(w[5]) : 0);
			break;
		case "hand":
			ItemStack item = new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
			if (w.length > 4) {
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(rest(w, 4));
				item.setItemMeta(meta);
			}
			player(w[1]).getInventory().setItemInHand(item);
			break;
		case "right":
		case "left":
		case "jump":
			Action action = w[0].equals("right") ? Action.RIGHT_CLICK_BLOCK : w[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.PHYSICAL;
			ItemStack held = player(w[1]).getItemInHand().getType() == Material.AIR ? null : player(w[1]).getItemInHand();
			PlayerInteractEvent interact = new PlayerInteractEvent(player(w[1]), action, held, block(w, 2),
					w.length > 5 && w[5].equals("offhand") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND);
			events.callEvent(interact);
			out.println(interact.isCancelled() ? "(cancelled)" : "(not cancelled)");
			break;
		case "break":
			BlockBreakEvent broken = new BlockBreakEvent(block(w, 2), player(w[1]));
			events.callEvent(broken);
			if (!broken.isCancelled()) {
				// Only the block type changes on success; a real server would also drop the
				// block's items.
				block(w, 2).setType(Material.AIR);
			}
			out.println(broken.isCancelled() ? "(cancelled)" : "(broken)");
			break;
		case "dispense":
			events.callEvent(new BlockDispenseEvent(block(w, 1), new ItemStack(Material.BOOK)));
			break;
		case "cmd":
			player(w[1]).performCommand(rest(w, 2).replaceFirst("^/", ""));
			break;
		case "tab":
			List<String> words = new ArrayList<>(Arrays.asList(rest(w, 2).replaceFirst("^/", "").split(" +")));
			if (line.endsWith(" ")) {
				words.add("");
			}
			String label = words.remove(0);
			out.println(((JavaPlugin) events.getPlugin("CropClick")).getCommand(label).tabComplete(player(w[1]), label, words.toArray(new String[0])));
			break;
		case "click":
			InventoryView view = player(w[1]).getOpenInventory();
			if (view != null) {
				events.callEvent(new InventoryClickEvent(view, Integer.parseInt(w[2])));
			}
			break;
		case "chat":
			PlayerChatEvent chat = new PlayerChatEvent(player(w[1]), rest(w, 2));
			events.callEvent(chat);
			if (!chat.isCancelled()) {
				// The chat line is printed once here, where a real server sends it to every
				// recipient.
				out.println("<" + w[1] + "> " + chat.getMessage());
			}
			break;
		case "inv":
			print(w[1] + "'s inventory:", player(w[1]).getInventory());
			break;
		case "open":
			InventoryView open = player(w[1]).getOpenInventory();
			if (open == null) {
				out.println(w[1] + " has nothing open");
			} else {
				print("open: " + open.getTitle(), open.getTopInventory());
			}
			break;
		case "container":
			Block container = block(w, 1);
			print(container.getType() + ":", container.getState() instanceof Chest ? ((Chest) container.getState()).getInventory()
					: ((ShulkerBox) container.getState()).getInventory());
			break;
		case "job":
			Jobs.getPlayerManager().getPlayerInfo(w[1]).getJobsPlayer().joinJob(Jobs.getJob(w[2]));
			break;
		case "rewards":
			if (events.getPlugin("Jobs") != null) {
				out.println("Jobs " + Jobs.getPlayerManager().getPlayerInfo(w[1]).getJobsPlayer());
			}
			if (events.getPlugin("mcMMO") != null) {
				out.println("mcMMO " + JavaPlugin.getPlugin(mcMMO.class).experience);
			}
			break;
		case "stop":
			return false;
		default:
			out.println("Unknown line: " + line);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		List<String> options = new ArrayList<>(Arrays.asList(args));
		String version = options.contains("--mc") ? options.get(options.indexOf("--mc") + 1) : "1.12.2";
		options.remove(version);
		options.remove("--mc");
		StandInServer running = new StandInServer(new File(options.stream().filter(o -> !o.startsWith("--")).findFirst().orElse("plugins")),
				version, options.contains("--jobs"), options.contains("--mcmmo"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && running.handle(line); line = in.readLine()) {
		}
		running.stop();
	}
}
