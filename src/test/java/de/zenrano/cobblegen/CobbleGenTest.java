package de.zenrano.cobblegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

// Surefire runs in target/run: world.yml lands in target/run/plugins/CobbleGen, cobbleGen.txt beside target/classes.
public class CobbleGenTest {

	private final File cobbleGen = new File("../CobbleGen/cobbleGen.txt");
	private final File worldYml = new File("plugins/CobbleGen/world.yml");
	private StandInServer server;

	@Before
	public void noPluginFiles() {
		// A missing file only makes delete return false, and a folder goes only once it is empty,
		// so the file must be deleted before its folder.
		cobbleGen.delete();
		worldYml.delete();
		cobbleGen.getParentFile().delete();
	}

	private void enable() throws Exception {
		server = new StandInServer();
		server.load(new File("../classes"));
	}

	private String console(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String line : lines) {
			server.console(line, new PrintStream(out, true));
		}
		return out.toString();
	}

	// Puts below at x -1 0, then the fluid at x 1 0, and gives what its flow down into x 0 0 became.
	private String flow(String world, int x, String below, String fluid) throws Exception {
		String out = console("setblock " + world + " " + x + " -1 0 " + below, "setblock " + world + " " + x + " 1 0 " + fluid);
		// The multiline anchors pick out only the line for the downward target; if that cell was
		// not air, no line is printed and the result is null.
		Matcher matcher = Pattern.compile("(?m)^" + x + " 0 0 (\\w+)$").matcher(out);
		return matcher.find() ? matcher.group(1) : null;
	}

	private void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	@Test
	public void firstEnableWritesDefaultsAndKeepsEditedWorlds() throws Exception {
		enable();
		String text = new String(Files.readAllBytes(cobbleGen.toPath()));
		assertTrue(text.startsWith("// Auto-generated") && text.endsWith("\nCOBBLESTONE:1"));
		assertEquals("COBBLESTONE", flow("Welt1", 0, "MAGMA_BLOCK", "WATER"));
		assertEquals(Arrays.asList("Welt1", "Welt2", "Welt3", "Welt4", "Welt5", "WeltN"), YamlConfiguration.loadConfiguration(worldYml).getList("World"));
		write(worldYml, "World: [Mine]");
		enable();
		assertEquals(Arrays.asList("Mine"), YamlConfiguration.loadConfiguration(worldYml).getList("World"));
	}

	@Test
	public void generatorNeedsListedWorldAndOpposingBlock() throws Exception {
		write(cobbleGen, "GOLD_ORE:1");
		enable();
		assertEquals("GOLD_ORE", flow("Welt1", 0, "MAGMA_BLOCK", "WATER"));
		// Lava over water generates too, so either fluid counts when the other one lies below it.
		assertEquals("GOLD_ORE", flow("Welt1", 10, "WATER", "LAVA"));
		assertEquals("WATER", flow("Welt1", 20, "AIR", "WATER"));
		assertEquals("WATER", flow("Welt1", 30, "WATER", "WATER"));
		assertEquals("LAVA", flow("Welt1", 40, "MAGMA_BLOCK", "LAVA"));
		assertEquals("WATER", flow("Other", 0, "MAGMA_BLOCK", "WATER"));
		// No enable follows this write, yet the test expects the new world list to apply at once.
		write(worldYml, "World: [Other]");
		assertEquals("GOLD_ORE", flow("Other", 10, "MAGMA_BLOCK", "WATER"));
	}

	@Test
	public void reloadRereadsCobbleGen() throws Exception {
		enable();
		// Writing the file alone changes nothing until cobblegenrl runs.
		write(cobbleGen, "STONE:1");
		assertEquals("COBBLESTONE", flow("Welt1", 0, "MAGMA_BLOCK", "WATER"));
		assertTrue(console("cobblegenrl").contains("reloaded"));
		assertEquals("STONE", flow("Welt1", 10, "MAGMA_BLOCK", "WATER"));
	}

	@Test
	public void zeroWeightIsNeverDrawnAndNoEntriesKeepVanilla() throws Exception {
		write(cobbleGen, "COBBLESTONE:0\nSTONE:1");
		enable();
		for (int x = 0; x < 100; x += 10) {
			assertEquals("STONE", flow("Welt1", x, "MAGMA_BLOCK", "WATER"));
		}
		// A file of only comments and blank lines leaves no entries, and the flow stays WATER.
		write(cobbleGen, "// only comments\n\n");
		console("cobblegenrl");
		assertEquals("WATER", flow("Welt1", 200, "MAGMA_BLOCK", "WATER"));
	}
}
