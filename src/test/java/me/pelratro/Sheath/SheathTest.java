/*
 * Drives the plugin through the Server's text actions and checks alice's hand, helmet slot, the
 * item kept under her name in the plugin config, and captured standard output. start sends
 * System.out into a buffer before the Server is built, and restore puts the real stream back after
 * each test. run empties that buffer and returns what its own lines printed. In these tests a
 * sheathed sword leaves a LEVER in the helmet slot and a quivered bow leaves a TORCH, while the
 * held item waits in config until it is taken back.
 */
package me.pelratro.Sheath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test starts the plugin through the stand-in server and acts as player alice on its console.
public class SheathTest {
	/**
	 * Each test gets a new empty root, so no config.yml carries over between tests; only the
	 * restart test builds a second Server on the same root.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Autoflush pushes each println into the buffer that run reads.
		System.setOut(new PrintStream(out, true));
		server = new Server(dir.getRoot());
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	// Runs console lines, each for alice unless it names another, and returns what they printed.
	private String run(String... lines) throws Exception {
		out.reset();
		// A console line goes through unchanged; any other line gets alice's name first, so "/s"
		// runs as "alice /s".
		for (String line : lines) server.line(line.startsWith("console") ? line : "alice " + line);
		return out.toString();
	}

	private ItemStack hand() {
		return server.player("alice").getItemInHand();
	}

	private ItemStack helmet() {
		return server.player("alice").getInventory().getHelmet();
	}

	private ItemStack stored() {
		return server.plugin.getConfig().getItemStack("alice");
	}

	private void sheathed() throws Exception {
		// Durability 7 and enchantment level 3 let later checks see that both survive storing.
		run("grant sheath.use", "hold DIAMOND_SWORD 1 7", "enchant DAMAGE_ALL 3", "sneak", "left");
	}

	@Test
	public void enableLogsAndStoredItemSurvivesRestart() throws Exception {
		List<String> logged = new ArrayList<>();
		// The plugin logger is the global Logger named after plugin.yml's name, and the handler is
		// added after the first enable, so it only catches the disable and the second enable, in
		// that order.
		Logger.getLogger("Sheath").addHandler(new Handler() {
			public void publish(LogRecord r) { logged.add(r.getMessage()); }
			public void flush() {}
			public void close() {}
		});
		sheathed();
		server.plugin.onDisable();
		server = new Server(dir.getRoot());
		// The new Server has a fresh alice with empty slots, so the LEVER is put back by hand
		// before /s takes the sword from the reloaded config.
		run("grant sheath.use", "wear LEVER", "/s");
		assertEquals("[<>>Sheath has been diabled<<>, <>>Sheath has been enabled<<>]", logged.toString());
		assertEquals("DIAMOND_SWORD x1 damage 7 {DAMAGE_ALL=3}", hand().toString());
	}

	@Test
	public void sheathByClick() throws Exception {
		sheathed();
		assertEquals(Material.LEVER, helmet().getType());
		assertEquals(Material.AIR, hand().getType());
		assertEquals(Material.DIAMOND_SWORD, stored().getType());
	}

	@Test
	public void unsheathByClick() throws Exception {
		sheathed();
		run("right");
		assertEquals(Material.DIAMOND_SWORD, hand().getType());
		assertNull(helmet());
		assertNull(stored());
	}

	@Test
	public void sheathCommand() throws Exception {
		run("grant sheath.use", "hold IRON_SWORD", "/sheath");
		assertEquals(Material.LEVER, helmet().getType());
		assertEquals(Material.IRON_SWORD, stored().getType());
		run("/s");
		assertEquals(Material.IRON_SWORD, hand().getType());
		assertNull(helmet());
		assertNull(stored());
	}

	@Test
	public void deathDropsStoredItemInsteadOfMarker() throws Exception {
		sheathed();
		// The hand is AIR after sheathing, so only the helmet drop is printed, and it must be the
		// stored sword, not the LEVER.
		assertEquals("alice drops DIAMOND_SWORD x1 damage 7 {DAMAGE_ALL=3}\n", run("die"));
		assertNull(stored());
		assertEquals("alice drops BOW x1 damage 0 {}\n", run("grant quiver.use", "hold BOW", "/q", "die"));
		assertNull(stored());
	}

	@Test
	public void leverClickBecomesStoredSword() throws Exception {
		sheathed();
		// The click passes the helmet stack itself, so the test expects it to turn into the sword
		// in place.
		run("click helmet");
		assertEquals("DIAMOND_SWORD x1 damage 7 {DAMAGE_ALL=3}", helmet().toString());
		assertNull(stored());
	}

	@Test
	public void quiverCommand() throws Exception {
		run("grant quiver.use", "hold BOW", "/quiver");
		assertEquals(Material.TORCH, helmet().getType());
		assertEquals(Material.BOW, stored().getType());
		run("/q");
		assertEquals(Material.BOW, hand().getType());
		assertNull(helmet());
		assertNull(stored());
	}

	@Test
	public void quiverAndUnquiverByClick() throws Exception {
		run("grant quiver.use", "hold BOW", "sneak", "left");
		assertEquals(Material.TORCH, helmet().getType());
		assertEquals(Material.AIR, hand().getType());
		run("right");
		assertEquals(Material.BOW, hand().getType());
		assertNull(helmet());
		assertNull(stored());
	}

	@Test
	public void torchClickBecomesStoredBow() throws Exception {
		run("grant quiver.use", "hold BOW", "/q", "click helmet");
		assertEquals(Material.BOW, helmet().getType());
		assertNull(stored());
	}

	@Test
	public void commandRefusals() throws Exception {
		assertEquals("[alice] You don't have permission to sheath weapons.\n[alice] You don't have permission to quiver a bow.\n", run("/s", "/q"));
		run("grant sheath.use", "grant quiver.use", "hold TORCH");
		assertEquals("[alice] This item cannot be sheathed\n[alice] This is not a bow!\n", run("/s", "/q"));
		run("wear IRON_HELMET");
		// TORCH is still held, yet the helmet message comes back, so the helmet check runs before
		// the item check.
		assertEquals("[alice] You can't sheath a weapon while wearing a helmet, trust me, it makes sense if you don't think about it\n", run("/s"));
		// The console gets the usage that dispatch prints when onCommand returns false, with
		// <command> replaced by the label typed.
		assertEquals("[console] /sheath\n[console] /q\n", run("console /sheath", "console /q"));
		assertEquals(Material.TORCH, hand().getType());
		assertNull(stored());
	}

	@Test
	public void clicksThatDoNotSheath() throws Exception {
		// Nothing printed here is checked: missing permission, standing, a worn helmet and a held
		// TORCH each keep a left click from sheathing.
		run("hold DIAMOND_SWORD", "sneak", "left", "grant sheath.use", "stand", "left", "sneak", "wear IRON_HELMET", "left", "wear AIR", "hold TORCH", "left");
		// Unlike the TORCH, an IRON_AXE gets a refusal message.
		assertEquals("[alice] This weapon cannot be sheathed\n", run("hold IRON_AXE", "left"));
		assertNull(helmet());
		assertNull(stored());
	}

	@Test
	public void unsheathByClickNeedsEmptyHandAndOneLever() throws Exception {
		sheathed();
		run("hold TORCH", "right");
		assertEquals(Material.TORCH, hand().getType());
		// A helmet of two LEVERs does not unsheath either, and the sword stays stored.
		run("hold AIR", "wear LEVER 2", "right");
		assertEquals(Material.AIR, hand().getType());
		assertEquals(Material.DIAMOND_SWORD, stored().getType());
	}

	@Test
	public void clicksThatChangeNothing() throws Exception {
		// With no helmet the event carries null, and no handler error is printed.
		assertEquals("", run("click helmet"));
		run("grant sheath.use", "hold LEVER", "click hand", "wear LEVER", "click helmet");
		assertEquals(Material.LEVER, hand().getType());
		assertEquals(Material.LEVER, helmet().getType());
	}
}
