/*
 * Tests what a player's death does on a new server over a temporary world. The items move into one
 * RemainsEntity at the death spot, and each stored entry keeps its original slot number. A second
 * remains at a spot already taken moves out by the separation distance. An empty death spawns
 * nothing but still marks the player as a captured death until respawn or stop. slots() lists the
 * filled slots as "slot:stack", so an empty list proves the inventory was cleared.
 */
package com.fenvitra.playerremains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.entity.RemainsEntity;
import com.fenvitra.playerremains.history.DeathHistoryState;
import com.fenvitra.playerremains.inventory.DeathInventoryCapture;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathCaptureTest {
    /**
     * JUnit gives each test its own world directory, so no remains or history carry over between
     * tests.
     */
    @TempDir Path world;

    private static List<String> slots(class_1661 inventory) {
        List<String> filled = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) filled.add(slot + ":" + inventory.method_5438(slot));
        }
        return filled;
    }

    @Test
    void deathByDamageMovesEverySlotIntoOneRemainsWithItsOrigin() {
        MinecraftServer server = TestHost.server(world);
        class_3222 player = server.addPlayer("Alex", 3.5, 64, -2.5);
        player.method_31548().method_5447(4, TestHost.stack("stone", 12));
        player.method_31548().method_5447(38, TestHost.stack("iron_chestplate", 1));
        // Slots 4, 38 and 40 come from different parts of the inventory. The stored strings below
        // carry these slot numbers as their fourth field.
        player.method_31548().method_5447(40, TestHost.stack("shield", 1));

        TestHost.kill(player);

        List<RemainsEntity> remains = TestHost.remains(server);
        assertEquals(1, remains.size());
        assertEquals(List.of("12 minecraft:stone vanilla   4 false", "1 minecraft:iron_chestplate vanilla   38 false",
                "1 minecraft:shield vanilla   40 false"), TestHost.stored(remains.get(0)));
        // The remains stand at the death x of 3.5 itself, since the spot was free.
        assertEquals(3.5, remains.get(0).method_23317());
        assertEquals(List.of(), slots(player.method_31548()));
        // Nothing falls to the ground, and the single history entry records all three stacks.
        assertEquals(List.of(), server.method_30002().droppedStacks);
        List<DeathHistoryState.Entry> history = DeathHistoryState.get(server).forPlayer(player.method_5667());
        assertEquals(1, history.size());
        assertEquals(3, history.get(0).items().size());
    }

    @Test
    void secondDeathAtTheSameSpotTakesTheNextFreeRingSpot() {
        MinecraftServer server = TestHost.server(world);
        // With a separation of 2.0, the second death at (0, 0) places its remains at x = 2.0, z =
        // 0.0. That is the first free point on a ring of radius 2 around the occupied spot.
        PlayerRemains.CONFIG.remainsSeparationDistance = 2.0;
        for (String name : List.of("Alex", "Steve")) {
            class_3222 player = server.addPlayer(name, 0, 64, 0);
            player.method_31548().method_5447(0, TestHost.stack("stone", 1));
            TestHost.kill(player);
        }

        List<RemainsEntity> remains = TestHost.remains(server);
        assertEquals(0.0, remains.get(0).method_23317());
        assertEquals(2.0, remains.get(1).method_23317());
        assertEquals(0.0, remains.get(1).method_23321());
    }

    @Test
    void emptyDeathLeavesNoRemainsAndTheDeathStateLastsUntilRespawnOrStop() {
        MinecraftServer server = TestHost.server(world);
        class_3222 player = server.addPlayer("Alex", 0, 64, 0);

        // An empty inventory spawns no remains, yet isCapturedDeath turns true. A server tick does
        // not clear it.
        TestHost.kill(player);
        assertEquals(List.of(), TestHost.remains(server));
        assertTrue(DeathInventoryCapture.isCapturedDeath(player));
        server.tick();
        assertTrue(DeathInventoryCapture.isCapturedDeath(player));
        class_3222 respawned = server.respawn(player);
        // The respawned player is a new object, and for it the flag is false.
        assertFalse(DeathInventoryCapture.isCapturedDeath(respawned));

        TestHost.kill(respawned);
        assertTrue(DeathInventoryCapture.isCapturedDeath(respawned));
        server.stop();
        // Stopping the server clears the flag set by the second death.
        assertFalse(DeathInventoryCapture.isCapturedDeath(respawned));
    }
}
