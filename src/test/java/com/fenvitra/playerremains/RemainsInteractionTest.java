/*
 * Tests how players use remains. It covers who may open them, what the container holds, and how
 * taking everything out and closing removes them. It also covers sneak-clicking to move items back
 * to their old slots, and the client's Retrieve all button. killed() makes and kills a player
 * carrying three known stacks. opens() closes any open handler, right-clicks, and reports whether
 * the handler now open is a RemainsScreenHandler for those remains. lastMessage() gives the newest
 * message as a key followed by its arguments in brackets, such as
 * "message.player_remains.transfer[3]".
 */
package com.fenvitra.playerremains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.entity.RemainsEntity;
import com.fenvitra.playerremains.inventory.RemainsScreenHandler;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_3917;
import net.minecraft.class_4185;
import net.minecraft.class_476;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemainsInteractionTest {
    @TempDir Path world;

    /** Kills a new player holding stone in slot 0, dirt in 2 and a helmet in 39. */
    private static class_3222 killed(MinecraftServer server, String name) {
        class_3222 player = server.addPlayer(name, 0, 64, 0);
        player.method_31548().method_5447(0, TestHost.stack("stone", 5));
        player.method_31548().method_5447(2, TestHost.stack("dirt", 10));
        player.method_31548().method_5447(39, TestHost.stack("iron_helmet", 1));
        TestHost.kill(player);
        return player;
    }

    private static String lastMessage(class_3222 player) {
        class_2588 content = (class_2588) player.messages.get(player.messages.size() - 1).method_10851();
        return content.method_11022() + List.of(content.method_11023());
    }

    private static boolean opens(class_3222 player, RemainsEntity remains) {
        // The earlier handler is closed first, so one left over from a previous call cannot make a
        // refused open look like a success.
        player.method_7346();
        player.interactWith(remains);
        return player.field_7512 instanceof RemainsScreenHandler handler && handler.isForRemains(remains);
    }

    @Test
    void strangerIsRefusedWhileOwnerOpensTakesOutAndClosesTheEmptiedContainer() {
        MinecraftServer server = TestHost.server(world);
        class_3222 stranger = server.addPlayer("Steve", 0, 64, 0);
        class_3222 owner = server.respawn(killed(server, "Alex"));
        RemainsEntity remains = TestHost.remains(server).get(0);

        assertFalse(opens(stranger, remains));
        // The stranger is refused, with the owner_only message and no arguments.
        assertEquals("message.player_remains.owner_only[]", lastMessage(stranger));

        assertTrue(opens(owner, remains));
        class_1707 handler = (class_1707) owner.field_7512;
        // The container has 54 slots, and the stacks from slots 0, 2 and 39 are packed into slots
        // 0 to 2 in that order.
        assertEquals(54, handler.method_7629().method_5439());
        assertEquals("5 minecraft:stone", handler.field_7761.get(0).method_7677().toString());
        assertEquals("10 minecraft:dirt", handler.field_7761.get(1).method_7677().toString());
        assertEquals("1 minecraft:iron_helmet", handler.field_7761.get(2).method_7677().toString());
        assertEquals("2 minecraft:stone", handler.field_7761.get(0).method_7671(2).toString());
        // Taking 2 of the 5 stone through the handler leaves 3 in the remains' own storage, so the
        // handler's slots change the entity's storage directly.
        assertEquals("3 minecraft:stone", remains.getStoredStack(0).toString());

        for (int slot = 0; slot < 3; slot++) handler.field_7761.get(slot).method_7671(64);
        // Emptying the container does not remove the remains yet. Removal happens when the owner
        // closes it.
        assertFalse(remains.method_31481());
        owner.method_7346();
        assertTrue(remains.method_31481());
    }

    @Test
    void protectionEndsWithTheSkeletonOrItsTimeAndNeverHoldsWithOwnerOnlyOff() {
        MinecraftServer server = TestHost.server(world);
        class_3222 stranger = server.addPlayer("Steve", 0, 64, 0);
        // Skeleton after 1 s with no extra protection time: the stranger is refused until 20
        // server ticks have passed, and then may open.
        PlayerRemains.CONFIG.skeletonTransformationSeconds = 1;
        PlayerRemains.CONFIG.ownerProtectionSeconds = 0;
        killed(server, "Alex");
        RemainsEntity skeleton = TestHost.remains(server).get(0);
        assertFalse(opens(stranger, skeleton));
        for (int tick = 0; tick < 20; tick++) server.tick();
        assertTrue(opens(stranger, skeleton));

        PlayerRemains.CONFIG.skeletonTransformationEnabled = false;
        PlayerRemains.CONFIG.ownerProtectionSeconds = 1;
        // With the skeleton off, only the 1 s protection applies. With ownerOnly off the stranger
        // gets in at once, and turning it back on refuses them, so the setting is read at each
        // click.
        PlayerRemains.CONFIG.ownerOnly = false;
        killed(server, "Bob");
        RemainsEntity timed = TestHost.remains(server).get(1);
        assertTrue(opens(stranger, timed));
        PlayerRemains.CONFIG.ownerOnly = true;
        assertFalse(opens(stranger, timed));
        for (int tick = 0; tick < 20; tick++) server.tick();
        assertTrue(opens(stranger, timed));
    }

    @Test
    void sneakRightClickReturnsItemsToTheirSlotsOrMainInventory() {
        MinecraftServer server = TestHost.server(world);
        class_3222 owner = server.respawn(killed(server, "Alex"));
        RemainsEntity remains = TestHost.remains(server).get(0);
        class_1661 inventory = owner.method_31548();
        // The diamond takes slot 0, so the stone cannot go back there and goes to slot 1, the
        // first free main slot. The dirt and the helmet return to slots 2 and 39.
        inventory.method_5447(0, TestHost.stack("diamond", 1));

        owner.method_5660(true);
        owner.interactWith(remains);

        assertEquals("1 minecraft:diamond", inventory.method_5438(0).toString());
        assertEquals("5 minecraft:stone", inventory.method_5438(1).toString());
        assertEquals("10 minecraft:dirt", inventory.method_5438(2).toString());
        assertEquals("1 minecraft:iron_helmet", inventory.method_5438(39).toString());
        assertEquals("message.player_remains.transfer[3]", lastMessage(owner));
        assertTrue(remains.method_31481());
        // All three moved, so the message count is 3, the remains are removed and no container
        // opens.
        assertNull(owner.field_7512);
    }

    @Test
    void fullInventoryLeavesTheRestStoredAndRemoveEmptyOffKeepsTheEmptyRemains() {
        MinecraftServer server = TestHost.server(world);
        PlayerRemains.CONFIG.removeEmptyRemains = false;
        class_3222 owner = server.respawn(killed(server, "Alex"));
        RemainsEntity remains = TestHost.remains(server).get(0);
        class_1661 inventory = owner.method_31548();
        // All 36 main slots hold sand and slot 0 holds 61 stone. Three of the 5 stone top slot 0
        // up to 64, the helmet goes back into the free slot 39, and the other 2 stone and the dirt
        // stay stored. The count reported is 2.
        for (int slot = 0; slot < 36; slot++) inventory.method_5447(slot, TestHost.stack("sand", 64));
        inventory.method_5447(0, TestHost.stack("stone", 61));
        owner.method_5660(true);

        owner.interactWith(remains);
        assertEquals("message.player_remains.transfer[2]", lastMessage(owner));
        assertEquals("64 minecraft:stone", inventory.method_5438(0).toString());
        assertEquals(List.of("2 minecraft:stone", "10 minecraft:dirt"),
                remains.copyStoredItems().stream().map(Object::toString).toList());

        // Freeing slots 5 and 6 lets the remaining stacks move in. The storage ends up empty, but
        // with removeEmptyRemains off the entity stays.
        inventory.method_5447(5, class_1799.field_8037);
        inventory.method_5447(6, class_1799.field_8037);
        owner.interactWith(remains);
        assertEquals(List.of(), remains.copyStoredItems());
        assertFalse(remains.method_31481());
    }

    @Test
    void retrieveAllButtonOnlyOnRemainsScreensRestoresAndClosesIt() {
        MinecraftServer server = TestHost.server(world);
        class_3222 owner = server.respawn(killed(server, "Alex"));
        RemainsEntity remains = TestHost.remains(server).get(0);
        class_310 client = TestHost.client(owner);

        client.method_1507(new class_476(new class_1707(class_3917.field_17327, 1, owner.method_31548(), new class_1277(54), 6),
                owner.method_31548(), class_2561.method_43471("container.chestDouble")));
        // A plain 54-slot chest screen gets no extra buttons.
        assertEquals(List.of(), Screens.getButtons(client.field_1755));

        owner.interactWith(remains);
        // Opening the remains adds a single "Retrieve all" button. Pressing it puts the items
        // back, removes the remains, and closes both the screen and the handler.
        List<class_339> buttons = Screens.getButtons(client.field_1755);
        assertEquals(1, buttons.size());
        assertEquals("Retrieve all", buttons.get(0).method_25369().getString());
        assertInstanceOf(class_4185.class, buttons.get(0)).method_25306();

        assertEquals("5 minecraft:stone", owner.method_31548().method_5438(0).toString());
        assertEquals("1 minecraft:iron_helmet", owner.method_31548().method_5438(39).toString());
        assertTrue(remains.method_31481());
        assertNull(client.field_1755);
        assertNull(owner.field_7512);
    }
}
