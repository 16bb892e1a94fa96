/*
 * Tests the death history: the "remains history" command, the history and items screens opened
 * with key code 85, the limit of 25 entries per player, and the saved history surviving a restart.
 * die() moves a player, gives them a stone, kills and respawns them, and returns the new player
 * object so that calls can be nested. draw() renders a screen into a fresh context and returns the
 * strings it drew, which the assertions then search. openHistory() presses the key and ticks the
 * client, which opens the screen it returns.
 */
package com.fenvitra.playerremains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.client.history.ClientDeathEntry;
import com.fenvitra.playerremains.client.history.DeathHistoryScreen;
import com.fenvitra.playerremains.client.history.DeathItemsScreen;
import com.fenvitra.playerremains.history.DeathHistoryState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;

class HistoryTest {
    @TempDir Path world;

    /** Dies at (x, 64, z) holding a stone, then respawns; deaths of one player are milliseconds apart, as in play. */
    private static class_3222 die(MinecraftServer server, class_3222 player, int x, int z) throws InterruptedException {
        player.method_5814(x, 64, z);
        player.method_31548().method_5447(0, TestHost.stack("stone", 1));
        TestHost.kill(player);
        Thread.sleep(2);
        return server.respawn(player);
    }

    private static List<String> draw(class_437 screen) {
        class_332 context = new class_332(screen.field_22789, screen.field_22790);
        // The mouse at (-1, -1) is off the screen, so no row or button is hovered while drawing.
        screen.method_25394(context, -1, -1, 0);
        return context.texts;
    }

    private static class_437 openHistory(class_3222 player) {
        class_310 client = TestHost.client(player);
        class_304.onKeyPressed(85);
        client.tick();
        return client.field_1755;
    }

    @Test
    void commandListsOwnDeathsNewestFirstOrTheEmptyMessage() throws Exception {
        MinecraftServer server = TestHost.server(world);
        // The inner call runs first, so Alex dies at (1, 2) and then at (5, 6). The command
        // returns the count of 2 and lists "[n] dimension at x, y, z" with the newest first.
        class_3222 alex = die(server, die(server, server.addPlayer("Alex", 0, 64, 0), 1, 2), 5, 6);
        assertEquals(2, server.runCommand(alex, "remains history"));
        assertEquals(2, alex.messages.size());
        assertTrue(alex.messages.get(0).getString().matches("\\[\\d+] minecraft:overworld at 5, 64, 6"), alex.messages.get(0).getString());
        assertTrue(alex.messages.get(1).getString().matches("\\[\\d+] minecraft:overworld at 1, 64, 2"), alex.messages.get(1).getString());

        class_3222 bo = server.addPlayer("Bo", 0, 64, 0);
        // A player with no deaths gets 0 and a single message.
        assertEquals(0, server.runCommand(bo, "remains history"));
        assertEquals("You have no recorded deaths.", bo.messages.get(0).getString());
    }

    @Test
    void uKeyOpensOwnHistoryWhoseRowsSelectAndWhoseButtonsOpenItemsAndTeleport(@TempDir(cleanup = CleanupMode.NEVER) Path shots) throws Exception {
        MinecraftServer server = TestHost.server(world);
        // Bo's death at (30, 0) is there to prove that Alex's screen shows only Alex's own deaths.
        die(server, server.addPlayer("Bo", 0, 64, 0), 30, 0);
        class_3222 alex = die(server, die(server, server.addPlayer("Alex", 0, 64, 0), 1, 2), 5, 6);
        DeathHistoryScreen screen = assertInstanceOf(DeathHistoryScreen.class, openHistory(alex));
        List<String> texts = draw(screen);
        assertTrue(texts.containsAll(List.of("5, 64, 6", "1, 64, 2", "Location: 5, 64, 6", "Record 1 of 2")), texts.toString());
        assertFalse(texts.contains("30, 64, 0"));

        // The second row of the list: the panel is centred, the list starts 34 below its top and rows are 28 high.
        assertTrue(screen.method_25402(100, screen.field_22790 / 2 - 116 + 34 + 28 + 5, 0));
        class_332 context = new class_332(screen.field_22789, screen.field_22790);
        screen.method_25394(context, 100, 90, 0);
        // The PNG stays on disk after the test, because this directory's cleanup mode is NEVER.
        context.save(shots.resolve("history.png"));
        assertTrue(context.texts.containsAll(List.of("Location: 1, 64, 2", "Record 2 of 2", "Items stored: 1")), context.texts.toString());

        class_310 client = class_310.method_1551();
        // Items opens a DeathItemsScreen for the selected record. Back returns to the same history
        // screen object, with the selection still on record 2.
        TestHost.press(screen, "Items");
        assertTrue(draw(assertInstanceOf(DeathItemsScreen.class, client.field_1755)).contains("Page 1 of 1"));
        TestHost.press(client.field_1755, "Back");
        assertSame(screen, client.field_1755);
        assertTrue(draw(screen).contains("Record 2 of 2"));

        TestHost.press(screen, "Teleport");
        // Teleport does not run anything. It puts an execute-and-tp command, with the selected
        // record's dimension and block coordinates, into the input field of the chat screen it
        // opens.
        assertEquals("/execute in minecraft:overworld run tp @s 1 64 2", assertInstanceOf(class_408.class, client.field_1755).field_2382.method_1882());
    }

    @Test
    void eachPlayerKeepsTheirLastTwentyFiveAndTheLongListScrolls() throws Exception {
        MinecraftServer server = TestHost.server(world);
        class_3222 alex = server.addPlayer("Alex", 0, 64, 0);
        // Alex dies 27 times at x = 0 to 26, and only the last 25 are kept, so the oldest one left
        // is at x = 2.
        for (int x = 0; x < 27; x++) alex = die(server, alex, x, 0);
        assertEquals(25, server.runCommand(alex, "remains history"));
        assertTrue(alex.messages.get(24).getString().endsWith("at 2, 64, 0"));

        // Another player's death between Alex's must not cost Alex more than the oldest entry.
        die(server, server.addPlayer("Bo", 0, 64, 0), 0, 9);
        // Alex's 28th death pushes out only x = 2, even though Bo died in between, so the oldest
        // is now x = 3.
        alex = die(server, alex, 27, 0);
        assertEquals(25, server.runCommand(alex, "remains history"));
        assertTrue(alex.messages.get(24).getString().endsWith("at 3, 64, 0"));

        class_437 screen = openHistory(alex);
        List<String> texts = draw(screen);
        // The list shows six rows at once, from 27 down to 22. One scroll step of -1 moves it down
        // by one row, to 26 through 21.
        assertTrue(texts.containsAll(List.of("27, 64, 0", "22, 64, 0", "Record 1 of 25")));
        assertFalse(texts.contains("21, 64, 0"));
        assertTrue(screen.method_25401(100, 100, -1));
        texts = draw(screen);
        assertTrue(texts.containsAll(List.of("26, 64, 0", "21, 64, 0")));
        assertFalse(texts.contains("27, 64, 0"));
    }

    @Test
    void itemsOfSixtyStacksTakeTwoPages() {
        class_310 client = class_310.method_1551();
        List<class_1799> items = Collections.nCopies(60, TestHost.stack("stone", 1));
        // The screen is built straight from a ClientDeathEntry, with no server involved. Sixty
        // stacks filling two pages means a page holds between 30 and 59 stacks.
        DeathHistoryScreen history = new DeathHistoryScreen(List.of(new ClientDeathEntry("Alex", "minecraft:overworld", 0, 64, 0, 0L, items)));
        client.method_1507(history);
        TestHost.press(history, "Items");
        class_437 screen = client.field_1755;
        assertTrue(draw(screen).contains("Page 1 of 2"));
        class_339 next = TestHost.press(screen, ">");
        assertTrue(draw(screen).contains("Page 2 of 2"));
        // On the last page, the ">" button's field_22763 is false.
        assertFalse(next.field_22763);
        TestHost.press(screen, "<");
        assertTrue(draw(screen).contains("Page 1 of 2"));
        // The screen is closed, so no screen is left for later tests.
        client.method_1507(null);
    }

    @Test
    void historySurvivesARestart() throws Exception {
        MinecraftServer server = TestHost.server(world);
        die(server, server.addPlayer("Alex", 0, 64, 0), 1, 2);
        server.stop();

        // A new server on the same world directory reads the history back. The entry keeps the
        // name and items, and the data is in data/player_remains_history.dat.
        MinecraftServer restarted = TestHost.server(world);
        class_3222 alex = restarted.addPlayer("Alex", 0, 64, 0);
        assertEquals(1, restarted.runCommand(alex, "remains history"));
        assertTrue(alex.messages.get(0).getString().endsWith("minecraft:overworld at 1, 64, 2"));
        DeathHistoryState.Entry entry = DeathHistoryState.get(restarted).forPlayer(alex.method_5667()).get(0);
        assertEquals("Alex", entry.name());
        assertEquals("minecraft:stone", entry.items().get(0).method_7909().toString());
        assertTrue(Files.exists(world.resolve("data/player_remains_history.dat")));
    }
}
