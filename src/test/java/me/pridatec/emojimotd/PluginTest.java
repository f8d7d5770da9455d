/*
 * Drives the plug-in end to end on the org.bukkit Server: each test makes a new Server printing
 * into a byte buffer, loads the plug-in from the test class path into a new temporary folder,
 * sends console actions and checks the printed lines. start loads and then acts, while run clears
 * the buffer first so each call returns only its own actions' output. frozen asks FreezeManager
 * through Bukkit's static server, which each new Server replaces, and every test closes with a
 * stop action, so onDisable runs after each one.
 */
package me.pridatec.emojimotd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Loads the plug-in as the stand-in server does and drives it with the console's actions
class PluginTest {
    /**
     * Tail of the line printed when the main menu opens; after "[Admin " it makes "[Admin opens]
     * §bFreezeGUI" with its newline.
     */
    private static final String MAIN_MENU = "opens] §bFreezeGUI\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private File folder;

    @BeforeEach
    void createServer() throws Exception {
        server = new Server(new PrintStream(out, true, "UTF-8"));
        // load names the plug-in's folder from this parent and plugin.yml's name, so writeConfig
        // and readConfig reach its config only when that name is FreezeGUI.
        folder = new File(Files.createTempDirectory(Paths.get("target"), "plugins").toFile(), "FreezeGUI");
    }

    @AfterEach
    void stop() throws Exception {
        server.action("stop");
    }

    private String start(String... actions) throws Exception {
        // Output printed while loading is lost, since run resets the buffer.
        server.load(getClass().getClassLoader(), folder.getParentFile());
        return run(actions);
    }

    private String run(String... actions) throws Exception {
        out.reset();
        for (String action : actions) {
            server.action(action);
        }
        return out.toString("UTF-8");
    }

    private void writeConfig(String yaml) throws Exception {
        folder.mkdirs();
        Files.write(new File(folder, "config.yml").toPath(), yaml.getBytes("UTF-8"));
    }

    private String readConfig() throws Exception {
        return new String(Files.readAllBytes(new File(folder, "config.yml").toPath()), "UTF-8");
    }

    private static boolean frozen(String name) {
        return FreezeManager.isFrozen(Bukkit.getPlayer(name));
    }

    @Test
    void startWritesTheDefaultConfigAndListens() throws Exception {
        String shown = start("join Admin op", "chat Admin /freezegui", "click Admin 5");
        // With no config.yml present, starting writes one holding "Config: 1"; main-menu slot 5
        // opens the player list.
        assertTrue(readConfig().contains("Config: 1"));
        assertTrue(shown.contains("[Admin opens] §bFreezeGUI§8§l ‒ "));
    }

    @Test
    void outdatedConfigIsMovedAside() throws Exception {
        // A config with another version number is renamed to a single config_old.<number>.yml, and
        // a default config takes its place.
        writeConfig("Config: 2\n");
        start();
        assertEquals(1, folder.list((dir, name) -> name.matches("config_old\\.\\d+\\.yml")).length);
        assertTrue(readConfig().contains("Config: 1"));
    }

    @Test
    void textsComeFromConfig() throws Exception {
        // getColorValue turns the & codes into § codes: '&4Everyone &lstops' arrives as
        // '§4Everyone §lstops' when slot 1 freezes everyone.
        writeConfig("Config: 1\nALL_PLAYERS_FROZEN: '&4Everyone &lstops'\n");
        assertTrue(start("join Admin op", "chat Admin /freezegui", "click Admin 1").contains("[Admin] §4Everyone §lstops\n"));
    }

    @Test
    void freezeguiOpensTheMenuOnlyForPermittedPlayers() throws Exception {
        // Mod holds only FreezeGUI.freeze and Guest nothing; the bare /freezegui names no player,
        // so it runs as a console command.
        String shown = start("join Mod", "perm Mod FreezeGUI.freeze", "join Guest", "chat Mod /freezegui", "chat Guest /freezegui", "/freezegui");
        assertTrue(shown.contains("[Mod " + MAIN_MENU + "  0 STAINED_GLASS_PANE"));
        assertTrue(shown.contains("  8 STAINED_GLASS_PANE §7§l«»\n[Guest] §cYou do not"));
        assertTrue(shown.endsWith("[console] §cOnly players may run this command, sorry :P\n"));
    }

    @Test
    void tabCompletionOffersFreezeFirst() throws Exception {
        // The trailing space leaves an empty last argument; after "Freeze " no option remains, and
        // the empty list prints as "[Mod tab] ".
        assertEquals("[Mod tab] Freeze\n[Mod tab] \n", start("join Mod", "tab Mod /freezegui ", "tab Mod /freezegui Freeze "));
    }

    @Test
    void freezeAllSparesOpsAndBypassHolders() throws Exception {
        String refused = start("join Mod", "perm Mod FreezeGUI.freeze", "join Op op", "join Staff", "perm Staff FreezeGUI.bypass",
                "join Bob", "chat Mod /freezegui", "click Mod 1");
        assertTrue(refused.endsWith("[Mod] §cYou do not have permission to freeze all players!\n"));
        assertFalse(frozen("Bob"));
        String shown = run("perm Mod FreezeGUI.freeze.all", "click Mod 1");
        // Mod is frozen too, lacking both bypass and operator status, while the operator and the
        // bypass holder are spared.
        assertTrue(frozen("Bob") && frozen("Mod") && !frozen("Op") && !frozen("Staff"));
        assertTrue(shown.endsWith("[Mod] " + Strings.ALL_PLAYERS_FROZEN.getColorValue() + "\n"));
    }

    @Test
    void unfreezeAllFreesEveryone() throws Exception {
        String shown = start("join Admin op", "join Bob", "join Carl", "chat Admin /freezegui", "click Admin 1", "click Admin 3");
        assertFalse(frozen("Bob") || frozen("Carl"));
        assertTrue(shown.contains("[Bob action bar] §aYou are no longer frozen.\n[Carl action bar] §aYou are"));
        assertTrue(shown.endsWith("[Admin] " + Strings.ALL_PLAYERS_UNFROZEN.getColorValue() + "\n"));
    }

    @Test
    void freezeOneFromTheListOfUnfrozenPlayers() throws Exception {
        // Though Carl joined before Bob, the heads come sorted by name from slot 0; slot 45 leads
        // back to the main menu.
        String list = start("join Admin op", "join Carl", "join Bob", "chat Admin /freezegui", "click Admin 5");
        assertTrue(list.contains("  0 SKULL_ITEM Admin\n  1 SKULL_ITEM Bob\n  2 SKULL_ITEM Carl\n  45 GHAST_TEAR"));
        assertTrue(run("click Admin 1").startsWith("[Admin " + MAIN_MENU));
        assertTrue(frozen("Bob"));
        assertTrue(run("click Admin 5").contains("  1 SKULL_ITEM Carl\n  45"));
        // Admin is an operator: he is listed among the unfrozen, yet refused with
        // CANT_FREEZE_THAT_PLAYER before the main menu reopens.
        assertTrue(run("click Admin 0").startsWith("[Admin] " + Strings.CANT_FREEZE_THAT_PLAYER.getColorValue() + "\n[Admin " + MAIN_MENU));
        run("click Admin 5");
        assertTrue(run("click Admin 45").startsWith("[Admin " + MAIN_MENU));
    }

    @Test
    void playersPastFortyFiveAreOnTheNextPage() throws Exception {
        start("join Admin op");
        // P10 to P54 have equal length, so name order is number order; with Admin that makes 46
        // heads, one past page one's 45.
        for (int i = 10; i < 55; i++) {
            run("join P" + i);
        }
        // Slot 50 turns to page 2 of 2, where P54 sits alone at slot 0.
        assertTrue(run("chat Admin /freezegui", "click Admin 5", "click Admin 50").contains("§72§8/§72\n  0 SKULL_ITEM P54\n  45"));
        run("click Admin 0");
        assertTrue(frozen("P54"));
    }

    @Test
    void unfreezeOneFromTheListOfFrozenPlayers() throws Exception {
        start("join Admin op", "join Mod op", "join Bob", "join Carl", "chat Admin /freezegui", "click Admin 1", "chat Mod /freezegui");
        assertTrue(run("click Admin 7").contains("[Admin opens] §bFreezeGUI§8§l ‒ §6Players §71§8/§71\n"
                + "  0 SKULL_ITEM Bob\n  1 SKULL_ITEM Carl\n  45"));
        // Mod's list was built while Bob was frozen, so it still shows him at slot 0 after Admin
        // frees him.
        run("click Mod 7", "click Admin 0");
        assertFalse(frozen("Bob"));
        assertTrue(frozen("Carl"));
        assertTrue(run("click Mod 0").startsWith("[Mod] " + Strings.PLAYER_ALREADY_UNFROZEN.getColorValue() + "\n"));
    }

    @Test
    void frozenPlayerIsToldEveryFiveTicksAndHeld() throws Exception {
        start("join Admin op", "join Bob", "chat Admin /freezegui", "click Admin 1");
        String notice = "[Bob action bar] §bYou are frozen! Do not log out.\n";
        // Ten ticks bring two notices, one every five ticks, and the move is cancelled.
        assertEquals(notice + notice + "[Bob is held]\n", run("tick 10", "move Bob"));
        run("chat Admin /freezegui", "click Admin 3");
        // Once unfrozen, ten ticks bring no notice and the move goes through.
        assertEquals("[Bob moves]\n", run("tick 10", "move Bob"));
    }

    @Test
    void stopFreesEveryone() throws Exception {
        start("join Admin op", "join Bob", "chat Admin /freezegui", "click Admin 1");
        assertTrue(run("stop").contains("[Bob action bar] §aYou are no longer frozen."));
        assertFalse(frozen("Bob"));
    }

    @Test
    void hiddenStringsRoundTripUnseen() {
        String encoded = HiddenStringUtils.encodeString("UNFREEZE_PLAYERS");
        assertEquals("UNFREEZE_PLAYERS", HiddenStringUtils.extractHiddenString(encoded));
        assertEquals("", org.bukkit.ChatColor.stripColor(encoded));
        assertTrue(HiddenStringUtils.hasHiddenString(encoded + "§eHey there :P"));
        assertFalse(HiddenStringUtils.hasHiddenString("Hey there :P"));
        // Codes resembling the marker's pieces, without the full §r§k§r run around hex codes, do
        // not count as hidden text.
        assertFalse(HiddenStringUtils.hasHiddenString("§b§lFreeze §rAll §k§r"));
    }

    @Test
    void clicksOutsideTheMenusAreLeftAlone() throws Exception {
        start("join Admin op");
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(8, new ItemStack(Material.STONE));
        // Fired straight at the PluginManager, since the click action only targets the player's
        // open inventory.
        InventoryClickEvent click = new InventoryClickEvent(Bukkit.getPlayer("Admin"), chest, 8);
        server.getPluginManager().callEvent(click);
        assertFalse(click.isCancelled());
    }

    @Test
    void fillerSlotOfTheMainMenuDoesNothing() throws Exception {
        start("join Admin op", "join Bob", "chat Admin /freezegui");
        assertEquals("", run("click Admin 0"));
        assertFalse(frozen("Bob"));
    }
}
