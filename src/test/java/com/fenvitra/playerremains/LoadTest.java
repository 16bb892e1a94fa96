/*
 * Starts a server and a client joined as one player, and checks that everything the mod registers
 * is in place. That covers the remains entity type in the registry, the history command, both
 * networking receivers, one screen-init listener, and a history key with code 85. It also checks
 * that no Trinkets or Accessories callbacks are added when those mods are off. A final death shows
 * that the death hook runs and that the client draws remains with RemainsRenderer.
 */
package com.fenvitra.playerremains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.client.render.RemainsRenderer;
import com.fenvitra.playerremains.history.HistoryNetworking;
import com.fenvitra.playerremains.inventory.DeathInventoryCapture;

import dev.emi.trinkets.api.event.TrinketDropCallback;
import io.wispforest.accessories.api.events.OnDeathCallback;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5135;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @TempDir Path world;

    @Test
    void serverAndClientStartJoinWhatTheModRegisters() throws Exception {
        MinecraftServer server = TestHost.server(world);
        class_3222 player = server.addPlayer("Alex", 0, 64, 0);
        class_310 client = TestHost.client(player);

        // Looking up "remains" under the mod's namespace returns the same entity type object that
        // the mod holds.
        assertEquals(PlayerRemains.REMAINS, class_7923.field_41177.method_10223(PlayerRemains.id("remains")));
        assertNotNull(class_5135.method_26873(PlayerRemains.REMAINS));
        // The command exists and returns 0 for a player with no recorded deaths.
        assertEquals(0, server.runCommand(player, "remains history"));
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(HistoryNetworking.REQUEST));
        assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(HistoryNetworking.RESPONSE));
        // Exactly one AFTER_INIT listener is registered.
        assertEquals(1, ScreenEvents.AFTER_INIT.listeners().size());
        assertTrue(class_304.KEYS.stream().anyMatch(key -> key.method_1431().equals("key.player_remains.history") && key.code() == 85));
        // Trinkets and accessories are not switched on in this run, so their callbacks stay out.
        assertTrue(TrinketDropCallback.EVENT.listeners().isEmpty());
        assertTrue(OnDeathCallback.EVENT.listeners().isEmpty());

        player.method_31548().method_5447(0, TestHost.stack("stone", 1));
        TestHost.kill(player);
        // The woven onDeath handler marked the death as captured.
        assertTrue(DeathInventoryCapture.isCapturedDeath(player));
        // The renderer the client picks for the spawned remains is the mod's RemainsRenderer.
        assertInstanceOf(RemainsRenderer.class, client.renderDispatcher().method_3953(TestHost.remains(server).get(0)));
    }
}
