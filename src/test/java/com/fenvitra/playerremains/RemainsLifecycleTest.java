/*
 * Drives one remains entity through its life on a test server: settling on the ground and staying
 * above method_31607 without it, floating in flowing water, turning skeleton, expiring with a
 * screen open, and keeping its data through a write and read. Each test calls start() first,
 * because TestHost.server replaces the static PlayerRemains.CONFIG with defaults, so config
 * changes go after it and before death() spawns the remains. Time moves only through
 * server.tick(), one call per tick.
 */
package com.fenvitra.playerremains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.entity.RemainsEntity;
import com.fenvitra.playerremains.inventory.RemainsScreenHandler;
import com.fenvitra.playerremains.inventory.StoredItem;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2522;
import net.minecraft.class_2588;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemainsLifecycleTest {
    /**
     * JUnit gives each test a fresh temporary folder to use as the server's world folder.
     */
    @TempDir Path world;
    MinecraftServer server;
    class_3218 overworld;
    /**
     * Set by each death() call, so a test can respawn the owner or compare its UUID with loaded
     * remains.
     */
    class_3222 player;

    /** Alex dies at (0.5, y, 0.5) with 3 stone in slot 5; the remains the death leaves. */
    private RemainsEntity death(double y) {
        player = server.addPlayer("Alex", 0.5, y, 0.5);
        player.method_31548().method_5447(5, TestHost.stack("stone", 3));
        TestHost.kill(player);
        // get(0) takes the first remains in the overworld and throws when the death left none.
        return TestHost.remains(server).get(0);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    private void start() {
        server = TestHost.server(world);
        overworld = server.method_30002();
    }

    @Test
    void fallsToRestOnTheGroundAndIsPutBackAboveTheWorldBottom() {
        start();
        RemainsEntity remains = death(70);
        // Passes class_243(0.3, 0, 0) to method_18799; the later restX > 0.6 check shows this
        // moved the remains from their start at 0.5.
        remains.method_18799(new class_243(0.3, 0, 0));
        tick(100);
        // After 100 ticks the remains must already rest: five more ticks change neither coordinate
        // checked below.
        double restX = remains.method_23317();
        tick(5);
        assertEquals(64.0, remains.method_23318());
        assertEquals(restX, remains.method_23317());
        assertTrue(restX > 0.6);

        // With no ground at all, 200 more ticks would carry the remains below method_31607 unless
        // the entity puts them back.
        overworld.groundY = Double.NEGATIVE_INFINITY;
        tick(200);
        assertTrue(remains.method_23318() >= overworld.method_31607());
    }

    @Test
    void floatsJustUnderTheWaterSurfaceAndDriftsWithTheFlow() {
        start();
        for (int y = 64; y <= 66; y++) {
            for (int z = 0; z < 4; z++) {
                // Cells (0, y, z) for y 64 to 66 and z 0 to 3; the top row gets 0.5 instead of 1,
                // and every cell carries the flow (0, 0, 0.01).
                overworld.setFluid(new class_2338(0, y, z), new class_3610(class_3612.field_15910, y == 66 ? 0.5f : 1f, new class_243(0, 0, 0.01)));
            }
        }
        RemainsEntity remains = death(64);
        tick(100);
        // The top cell at 66 with its 0.5 puts the surface at 66.5; the remains must sit 0.035
        // below it, within 0.005.
        assertEquals(66.5 - 0.035, remains.method_23318(), 0.005);
        // The flow has nothing on the first coordinate, so it stays at 0.5 while the third passes
        // 1.2 from its start at 0.5.
        assertEquals(0.5, remains.method_23317());
        assertTrue(remains.method_23321() > 1.2);
    }

    @Test
    void turnsSkeletonAfterTheConfiguredSeconds() {
        start();
        PlayerRemains.CONFIG.skeletonTransformationSeconds = 2;
        RemainsEntity remains = death(64);
        // Two seconds at 20 ticks a second is 40 ticks: after 39 the remains are still fresh, and
        // the 40th turns them.
        tick(39);
        assertFalse(remains.isSkeletonized());
        server.tick();
        assertTrue(remains.isSkeletonized());
        assertEquals("entity.player_remains.skeleton_remains", ((class_2588) remains.method_5797().method_10851()).method_11022());
    }

    @Test
    void expiresClosingTheOpenScreenAndDroppingItsItems() {
        start();
        PlayerRemains.CONFIG.remainsExpirationEnabled = true;
        PlayerRemains.CONFIG.remainsLifetimeMinutes = 1;
        RemainsEntity remains = death(64);
        class_3222 owner = server.respawn(player);
        owner.interactWith(remains);
        assertInstanceOf(RemainsScreenHandler.class, owner.field_7512);
        // One minute is 1200 ticks; 1199 leave the remains in place, so the 1200th alone triggers
        // expiry.
        tick(1199);
        assertFalse(remains.method_31481());
        server.tick();
        assertNull(owner.field_7512);
        assertEquals("[3 minecraft:stone]", overworld.droppedStacks.toString());
        assertTrue(TestHost.remains(server).isEmpty());
    }

    @Test
    void writeThenReadKeepsTheRemainsAndAScaledAppearanceGrowsTheBox() {
        start();
        PlayerRemains.CONFIG.skeletonTransformationSeconds = 1;
        // Ticks before the death so createdAt records 5 rather than 0, which shows the saved value
        // is read back.
        tick(5);
        RemainsEntity remains = death(64);
        remains.appendItems(List.of(StoredItem.unassigned(TestHost.stack("dirt", 2))));
        // 30 ticks pass the 20-tick skeleton delay, so the saved data carries the skeleton state.
        tick(30);
        class_2487 saved = remains.method_5647(new class_2487());

        RemainsEntity loaded = PlayerRemains.REMAINS.method_5883(overworld);
        loaded.method_5651(saved);
        assertEquals(player.method_5667(), loaded.ownerUuid());
        assertEquals("Alex", loaded.ownerName());
        assertEquals(5, loaded.createdAt());
        assertEquals(remains.appearance(), loaded.appearance());
        assertTrue(loaded.isSkeletonized());
        class_1277 view = new class_1277(54);
        loaded.refreshInventoryView(view);
        // The view is filled in stored order from slot 0, not at the stone's origin slot 5.
        assertEquals("3 minecraft:stone", view.method_5438(0).toString());
        assertEquals("2 minecraft:dirt", view.method_5438(1).toString());
        class_2499 items = loaded.method_5647(new class_2487()).method_10554("Items", 10);
        assertEquals(StoredItem.vanilla(TestHost.stack("stone", 3), 5).writeNbt(), items.method_10602(0));
        assertFalse(StoredItem.fromNbt(items.method_10602(1)).hasOrigin());

        // The appearance is kept as SNBT: doubling its scales and reading it back doubles the box.
        class_2487 appearance = class_2522.method_10718(saved.method_10558("Appearance"));
        appearance.method_10548("WidthScale", 2f);
        appearance.method_10548("HeightScale", 2f);
        saved.method_10582("Appearance", appearance.toString());
        RemainsEntity big = PlayerRemains.REMAINS.method_5883(overworld);
        big.method_5651(saved);
        class_238 box = big.method_5829();
        class_238 normal = remains.method_5829();
        // Each of the three extents is compared with the unscaled remains, so a scale that reached
        // only some sides would fail.
        assertEquals(2 * (normal.field_1320 - normal.field_1323), box.field_1320 - box.field_1323, 1e-6);
        assertEquals(2 * (normal.field_1325 - normal.field_1322), box.field_1325 - box.field_1322, 1e-6);
        assertEquals(2 * (normal.field_1324 - normal.field_1321), box.field_1324 - box.field_1321, 1e-6);
    }
}
