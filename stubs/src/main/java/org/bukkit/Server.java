// Stand-in for the Bukkit server, written for this project: it loads the plugin that plugin.yml names and
// lets a person act as players from the console (standard input), one line an action; see the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = message -> System.out.println("[console] " + message);
	public final JavaPlugin plugin;

	// Loads the plugin from plugin.yml on the class path, gives it the data folder plugins/<name>/ under root
	// and enables it.
	public Server(File root) throws Exception {
		Map<String, String> top = new HashMap<>();
		Command command = null;
		// plugin.yml is read by indentation alone rather than as YAML: keys at column 0, command
		// names at column 2, and only usage and aliases below them.
		BufferedReader yml = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), "UTF-8"));
		for (String line; (line = yml.readLine()) != null;) {
			String[] kv = line.trim().split(": *", 2);
			String value = kv.length > 1 ? kv[1] : "";
			int indent = line.indexOf(kv[0]);
			if (indent == 0) top.put(kv[0], value);
			else if (indent == 2) commands.put(kv[0], command = new Command(kv[0]));
			else if (kv[0].equals("usage")) command.usage = value;
			else if (kv[0].equals("aliases")) for (String alias : value.replaceAll("[\\[\\] ]", "").split(",")) commands.put(alias, command);
		}
		plugin = (JavaPlugin) Class.forName(top.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, top.get("name"), new File(root, "plugins/" + top.get("name")));
		plugin.onEnable();
	}

	// The server is its own plugin manager.
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here; Bukkit records the plugin as the owner of each
	 * registered listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	// Hands the event to every @EventHandler method whose parameter takes it.
	public void callEvent(Object event) throws IllegalAccessException {
		// Handlers run in registration order and then reflection order, with no priorities or
		// cancellation; Bukkit orders them by EventPriority.
		for (Listener listener : listeners)
			for (Method m : listener.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) try {
					m.invoke(listener, event);
				} catch (InvocationTargetException e) {
					// Only the cause is printed to standard output; Bukkit logs a failed handler
					// at SEVERE with the full exception.
					System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + m.getName() + ": " + e.getCause());
				}
	}

	// "/<label> [args]": runs the command named or aliased by label; on false, shows its usage.
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) sender.sendMessage("Unknown command: /" + words[0]);
		else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.usage.replace("<command>", words[0]));
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	// One console line, as the README lists them.
	public void line(String line) throws Exception {
		String[] w = line.trim().split(" +");
		if (w[0].equals("console")) {
			dispatch(console, line.substring(line.indexOf('/')));
			return;
		}
		Player p = player(w[0]);
		PlayerInventory pi = p.getInventory();
		if (w[1].startsWith("/")) dispatch(p, line.substring(line.indexOf('/')));
		else if (w[1].equals("hold")) pi.setItemInHand(stack(w));
		else if (w[1].equals("wear")) pi.setHelmet(stack(w));
		else if (w[1].equals("enchant")) pi.getItemInHand().addUnsafeEnchantments(Collections.singletonMap(Enchantment.valueOf(w[2]), Integer.parseInt(w[3])));
		else if (w[1].equals("grant")) p.permissions.add(w[2]);
		else if (w[1].equals("sneak") || w[1].equals("stand")) p.sneaking = w[1].equals("sneak");
		else if (w[1].equals("left")) callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK));
		else if (w[1].equals("right")) callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK));
		else if (w[1].equals("click") && w[2].equals("helmet")) callEvent(new InventoryClickEvent(p, SlotType.ARMOR, pi.getHelmet()));
		else if (w[1].equals("click") && w[2].equals("hand")) callEvent(new InventoryClickEvent(p, SlotType.QUICKBAR, pi.getItemInHand()));
		else if (w[1].equals("inv")) System.out.println(p.getName() + ": hand " + pi.getItemInHand() + ", helmet " + pi.getHelmet());
		else if (w[1].equals("die")) {
			List<ItemStack> drops = new ArrayList<>(Arrays.asList(pi.getItemInHand(), pi.getHelmet()));
			callEvent(new PlayerDeathEvent(p, drops));
			pi.setItemInHand(null);
			pi.setHelmet(null);
			for (ItemStack drop : drops) if (drop != null && drop.getType() != Material.AIR) System.out.println(p.getName() + " drops " + drop);
		}
		else throw new IllegalArgumentException("unknown action");
	}

	// "<player> hold|wear <MATERIAL> [amount] [durability]"
	private static ItemStack stack(String[] w) {
		ItemStack stack = new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
		if (w.length > 4) stack.setDurability(Short.parseShort(w[4]));
		return stack;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			if (!line.trim().isEmpty()) try {
				server.line(line);
			} catch (Exception e) {
				System.out.println("Cannot do \"" + line.trim() + "\": " + e);
			}
		server.plugin.onDisable();
	}
}
