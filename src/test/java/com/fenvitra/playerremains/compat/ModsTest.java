/*
 * Tests remains with three optional mods, trinkets, accessories and MCA: items in their slots are
 * captured into the remains, kept out of each mod's own drops and restored on retrieval, MCA
 * appearance data and scales reach the remains and the drawn body, and with the mods marked
 * unloaded nothing of theirs is touched. The mods' registries are static, so tests declare slots
 * in TrinketsApi.SLOTS or AccessoriesCapability.LAYOUT before player() creates the player.
 * resetMods runs after each test, clearing them, marking every mod loaded again and resetting the
 * last player's MCA data.
 */
package com.fenvitra.playerremains.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.PlayerRemains;
import com.fenvitra.playerremains.TestHost;
import com.fenvitra.playerremains.entity.RemainsEntity;

import dev.emi.trinkets.api.SlotType;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketEnums;
import dev.emi.trinkets.api.TrinketsApi;
import dev.emi.trinkets.api.event.TrinketDropCallback;
import fabric.net.conczin.mca.MCAClient;
import fabric.net.conczin.mca.entity.EntitiesMCA;
import fabric.net.conczin.mca.server.world.data.PlayerSaveData;
import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.events.OnDeathCallback;
import io.wispforest.accessories.impl.ExpandedSimpleContainer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.util.TriState;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.Identifiers;

class ModsTest {
    /**
     * The ids setModLoaded toggles: one test turns all three off, and resetMods turns them back
     * on.
     */
    static final List<String> MODS = List.of("trinkets", "accessories", "mca");
    @TempDir Path world;
    MinecraftServer server;
    /**
     * Set by player(); resetMods reads it to reset that player's MCA data, so every test here
     * calls player().
     */
    class_3222 player;

    @AfterEach
    void resetMods() {
        MODS.forEach(id -> FabricLoaderImpl.INSTANCE.setModLoaded(id, true));
        TrinketsApi.SLOTS.clear();
        AccessoriesCapability.LAYOUT.clear();
        MCAClient.playerData.clear();
        PlayerSaveData.get(player).entityData = new class_2487();
        PlayerSaveData.get(player).scale = new PlayerSaveData.Scale(1.0f, 1.0f);
    }

    void player(String name) {
        server = TestHost.server(world);
        player = server.addPlayer(name, 0, 64, 0);
    }

    static TrinketInventory trinkets(class_1657 player, String group, String slot) {
        return TrinketsApi.getTrinketComponent(player).get().getInventory().get(group).get(slot);
    }

    static ExpandedSimpleContainer accessories(class_1657 player, boolean cosmetic) {
        var container = AccessoriesCapability.get(player).getContainers().get("ring");
        // Only the ring container is used; cosmetic picks its cosmetic slots instead of the main
        // ones.
        return cosmetic ? container.getCosmeticAccessories() : container.getAccessories();
    }

    /** Sneak + right-click by the respawned owner. */
    class_3222 retrieve(class_3222 dead, RemainsEntity remains, Consumer<class_3222> before) {
        class_3222 back = server.respawn(dead);
        // before runs on the respawned player ahead of the sneak and click, so a test can fill
        // slots the restore must then work around.
        before.accept(back);
        back.method_5660(true);
        back.interactWith(remains);
        return back;
    }

    static boolean empty(class_1263 inventory, int slot) {
        return inventory.method_5438(slot).method_7960();
    }

    @Test
    void trinketsAreCapturedKeptFromTheDropAndRestoredToTheirOrAnotherFreeSlot() {
        // Two slots per group let a restore fall back on the group's other slot.
        TrinketsApi.SLOTS.add(new SlotType("hand", "ring", 2, Set.of("minecraft:gold_ring")));
        TrinketsApi.SLOTS.add(new SlotType("chest", "necklace", 2, Set.of("minecraft:amulet")));
        player("Alex");
        trinkets(player, "hand", "ring").method_5447(1, TestHost.stack("gold_ring", 1));
        trinkets(player, "chest", "necklace").method_5447(1, TestHost.stack("amulet", 1));
        TestHost.kill(player);

        RemainsEntity remains = TestHost.remains(server).get(0);
        assertEquals(List.of("1 minecraft:gold_ring trinkets hand ring 1 false", "1 minecraft:amulet trinkets chest necklace 1 false"),
                TestHost.stored(remains));
        assertTrue(empty(trinkets(player, "hand", "ring"), 1) && empty(trinkets(player, "chest", "necklace"), 1));
        // The captured trinkets are neither left in their slots nor dropped into the world.
        assertTrue(server.method_30002().droppedStacks.isEmpty());

        // Ring slot 1 is filled before retrieval, so the stored ring must move to the free slot 0
        // while the amulet returns to slot 1.
        class_3222 back = retrieve(player, remains,
                p -> trinkets(p, "hand", "ring").method_5447(1, TestHost.stack("gold_ring", 1)));
        assertEquals("1 minecraft:gold_ring", trinkets(back, "hand", "ring").method_5438(0).toString());
        assertEquals("1 minecraft:amulet", trinkets(back, "chest", "necklace").method_5438(1).toString());
        // Necklace slot 0 and main inventory slot 0 stay empty, so nothing landed in the wrong
        // slot or overflowed into the main inventory.
        assertTrue(empty(trinkets(back, "chest", "necklace"), 0) && empty(back.method_31548(), 0));
    }

    @Test
    void withCaptureTrinketsOffTheTrinketDropsAsTrinketsDecides() {
        TrinketsApi.SLOTS.add(new SlotType("hand", "ring", 1, Set.of("minecraft:gold_ring")));
        player("Alex");
        // Set after player(), because player() replaces the config with defaults.
        PlayerRemains.CONFIG.captureTrinkets = false;
        trinkets(player, "hand", "ring").method_5447(0, TestHost.stack("gold_ring", 1));
        player.method_31548().method_5447(0, TestHost.stack("stone", 1));
        TestHost.kill(player);

        // Only the stone is stored, as vanilla with empty group and slot type; trinkets handles
        // the ring, which ends in droppedStacks.
        assertEquals(List.of("1 minecraft:stone vanilla   0 false"), TestHost.stored(TestHost.remains(server).get(0)));
        assertTrue(empty(trinkets(player, "hand", "ring"), 0));
        assertEquals("[1 minecraft:gold_ring]", server.method_30002().droppedStacks.toString());
    }

    @Test
    void deathCallbacksKeepCapturedDeathsOnlyAndPassOthersOn() {
        player("Alex");
        class_3222 other = server.addPlayer("Bo", 5, 64, 0);
        TestHost.kill(player);
        // Takes the first registered listener of each event, which these tests expect to be this
        // mod's.
        TrinketDropCallback trinketCallback = TrinketDropCallback.EVENT.listeners().get(0);
        OnDeathCallback accessoriesCallback = OnDeathCallback.EVENT.listeners().get(0);
        // A mutable list, since the accessories callback empties it for a captured death.
        List<class_1799> drops = new ArrayList<>(List.of(TestHost.stack("gold_ring", 1)));

        // For Alex, whose death was captured, the rule becomes KEEP whatever came in; for Bo, who
        // never died, DESTROY comes back unchanged.
        assertEquals(TrinketEnums.DropRule.KEEP, trinketCallback.drop(TrinketEnums.DropRule.DROP, class_1799.field_8037, null, player));
        assertEquals(TrinketEnums.DropRule.DESTROY, trinketCallback.drop(TrinketEnums.DropRule.DESTROY, class_1799.field_8037, null, other));
        // Bo's call returns TRUE as given and keeps the one drop; Alex's returns FALSE and clears
        // the list.
        assertEquals(TriState.TRUE, accessoriesCallback.onDeath(TriState.TRUE, other, null, null, drops));
        assertEquals(1, drops.size());
        assertEquals(TriState.FALSE, accessoriesCallback.onDeath(TriState.TRUE, player, null, null, drops));
        assertTrue(drops.isEmpty());
    }

    @Test
    void accessoriesAreCapturedWithTheirCosmeticFlagAndRestored() {
        AccessoriesCapability.LAYOUT.put("ring", Map.entry(2, Set.of("minecraft:gold_ring", "minecraft:silver_ring")));
        player("Alex");
        accessories(player, false).method_5447(1, TestHost.stack("gold_ring", 1));
        // A previous item is recorded too, so the check below shows the capture clears it as well.
        accessories(player, false).setPreviousItem(1, TestHost.stack("gold_ring", 1));
        accessories(player, true).method_5447(0, TestHost.stack("silver_ring", 1));
        TestHost.kill(player);

        RemainsEntity remains = TestHost.remains(server).get(0);
        // Group is ring and slot type empty, hence two spaces; the silver ring from cosmetic slot
        // 0 is flagged true.
        assertEquals(List.of("1 minecraft:gold_ring accessories ring  1 false", "1 minecraft:silver_ring accessories ring  0 true"),
                TestHost.stored(remains));
        assertTrue(empty(accessories(player, false), 1) && empty(accessories(player, true), 0));
        assertTrue(accessories(player, false).getPreviousItem(1).method_7960());
        assertTrue(server.method_30002().droppedStacks.isEmpty());
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        // The dead player's capability records exactly one update and one reset from the capture.
        assertEquals(List.of(1, 1), List.of(capability.updates, capability.resets));

        // With nothing pre-filled, each ring returns to its own slot in the main or cosmetic
        // container.
        class_3222 back = retrieve(player, remains, p -> {});
        assertEquals("1 minecraft:gold_ring", accessories(back, false).method_5438(1).toString());
        assertEquals("1 minecraft:silver_ring", accessories(back, true).method_5438(0).toString());
        // The restore records one update on the respawned player's capability.
        assertEquals(1, AccessoriesCapability.get(back).updates);
    }

    @Test
    void jadeTooltipOfRemainsLosesItsHealthLine() {
        player("Alex");
        player.method_31548().method_5447(0, TestHost.stack("stone", 1));
        TestHost.kill(player);

        assertFalse(IWailaClientRegistration.entityTooltip(TestHost.remains(server).get(0)).lines.containsKey(Identifiers.MC_ENTITY_HEALTH));
        // The player's own tooltip still has the health line, so its absence above comes from the
        // remains.
        assertTrue(IWailaClientRegistration.entityTooltip(player).lines.containsKey(Identifiers.MC_ENTITY_HEALTH));
    }

    /**
     * One slot per mod, so each ring in dieWithModData fills its mod's only slot.
     */
    static void oneSlotEach() {
        TrinketsApi.SLOTS.add(new SlotType("hand", "ring", 1, Set.of("minecraft:gold_ring")));
        AccessoriesCapability.LAYOUT.put("ring", Map.entry(1, Set.of("minecraft:gold_ring")));
    }

    /** The player carries MCA data and scales, a stone and a trinket and an accessory, then dies and is drawn. */
    RemainsEntity dieWithModData() {
        // The client connects before the death so the remains can be drawn at the end.
        class_310 client = TestHost.client(player);
        PlayerSaveData.get(player).entityData.method_10582("clothes", "farmer");
        // Width 1.5 and height 0.8, the order appearanceWidthScale and appearanceHeightScale later
        // read them in.
        PlayerSaveData.get(player).scale = new PlayerSaveData.Scale(1.5f, 0.8f);
        player.method_31548().method_5447(0, TestHost.stack("stone", 1));
        trinkets(player, "hand", "ring").method_5447(0, TestHost.stack("gold_ring", 1));
        accessories(player, false).method_5447(0, TestHost.stack("gold_ring", 1));
        TestHost.kill(player);
        RemainsEntity remains = TestHost.remains(server).get(0);
        client.renderDispatcher().render(remains, 0f);
        return remains;
    }

    @Test
    void mcaAppearanceIsCapturedAndHandedToMcaForTheBody() {
        oneSlotEach();
        player("Mca");
        RemainsEntity remains = dieWithModData();
        class_2487 data = PlayerSaveData.get(player).entityData;
        // The captured McaData equals the player's MCA entity data, clothes entry included.
        assertEquals(data, remains.appearance().method_10562("McaData"));
        assertEquals(List.of(1.5f, 0.8f), List.of(remains.appearanceWidthScale(), remains.appearanceHeightScale()));
        // MCA receives, under the owner's UUID, a Villager carrying that same data.
        assertEquals(data, ((EntitiesMCA.Villager) MCAClient.playerData.get(player.method_5667())).data);
    }

    @Test
    void withTheModsOffTheirSlotsAndDataAreLeftAlone() {
        oneSlotEach();
        player("Mca");
        // Marked unloaded after player() but before the death, so capture and drawing both run
        // with the mods off.
        MODS.forEach(id -> FabricLoaderImpl.INSTANCE.setModLoaded(id, false));
        RemainsEntity remains = dieWithModData();
        // Only the stone is stored; the trinket and accessory rings stay in their slots.
        assertEquals(List.of("1 minecraft:stone vanilla   0 false"), TestHost.stored(remains));
        assertFalse(remains.appearance().method_10545("McaData"));
        assertEquals(1.0f, remains.appearanceWidthScale());
        assertFalse(empty(trinkets(player, "hand", "ring"), 0) || empty(accessories(player, false), 0));
        // No accessories update and no MCAClient.playerData entry show both mods were skipped.
        assertEquals(0, AccessoriesCapability.get(player).updates);
        assertTrue(MCAClient.playerData.isEmpty());
    }
}
