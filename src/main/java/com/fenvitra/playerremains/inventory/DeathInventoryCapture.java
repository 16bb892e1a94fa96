/*
 * Moves a dying server player's items into a newly spawned RemainsEntity. Items come from the
 * vanilla inventory, from Trinkets slots when the config allows it and the mod is loaded, and from
 * Accessories slots when that mod is loaded. capture collects stack copies and slot handles first
 * and spawns the entity. Only after the spawn succeeds does it empty exactly those slots and
 * record the death in DeathHistoryState, so a refused spawn leaves the player's items in place.
 * Two static UUID sets carry state between calls: ACTIVE blocks reentry while a capture runs, and
 * CAPTURED_DEATHS remembers handled deaths until finishDeath or clearGuards drops them.
 */
package com.fenvitra.playerremains.inventory;

import com.fenvitra.playerremains.PlayerRemains;
import com.fenvitra.playerremains.compat.AccessoriesCompat;
import com.fenvitra.playerremains.entity.RemainsEntity;
import com.fenvitra.playerremains.history.DeathHistoryState;

import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1263;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Captura centralizada do equipamento do jogador antes da morte.
 *
 * <p>A classe:
 * <ol>
 *   <li>coleta itens dos três inventários suportados;</li>
 *   <li>copia os stacks antes de qualquer alteração;</li>
 *   <li>spawna a entidade {@link RemainsEntity} numa posição livre perto do ponto da morte;</li>
 *   <li>injeta os dados nela antes de ela ser registrada no mundo;</li>
 *   <li>remove os slots capturados depois do spawn.</li>
 * </ol>
 *
 * <h3>Jogadores sem itens</h3>
 * Jogadores sem equipamento <em>não</em> geram uma entidade de remains.
 */
public final class DeathInventoryCapture {

    /** Jogadores em meio à captura, para impedir recursão reentrante. */
    private static final Set<UUID> ACTIVE = new HashSet<>();

    /** Mortes que foram tratadas pelo Remains nesta vida do servidor. */
    private static final Set<UUID> CAPTURED_DEATHS = new HashSet<>();

    private static final Logger LOGGER =
            LoggerFactory.getLogger("player_remains/inventory-capture");

    private DeathInventoryCapture() {}

    /**
     * Guarda o inventário do jogador numa entidade de remains.
     *
     * <p>Retorna {@code true} quando a morte foi tratada: os itens entraram na
     * entidade ou não havia itens a guardar.</p>
     */
    public static boolean capture(class_1657 player) {
        // Players that are not class_3222 are reported as not handled.
        if (!(player instanceof class_3222 serverPlayer)) return false;

        UUID uuid = player.method_5667();
        // A second capture for the same uuid while one is running returns false at once; the
        // finally block releases the guard on every exit.
        if (!ACTIVE.add(uuid)) return false;
        // Becomes true only once the entity is in the world, and decides what the catch block
        // returns.
        boolean storedInRemains = false;

        try {
            List<StoredItem> captured = new ArrayList<>();
            List<CapturedSlot> slotsToClear = new ArrayList<>();
            // Compares by reference, not equals, so only the very same stack object reached from
            // two slots is copied once, while both slots are still queued for clearing.
            Set<class_1799> capturedReferences =
                    Collections.newSetFromMap(new IdentityHashMap<>());

            // 1) Capturar todos os inventários.
            captureVanilla(player, captured, slotsToClear, capturedReferences);


            // Sources run vanilla, then Trinkets, then Accessories; when one stack object appears
            // in several, the first source keeps the stored copy.
            if (PlayerRemains.CONFIG.captureTrinkets && FabricLoader.getInstance().isModLoaded("trinkets")) {
                captureTrinkets(player, captured, slotsToClear, capturedReferences);
            }

            if (FabricLoader.getInstance().isModLoaded("accessories")) {
                captureAccessories(player, captured, slotsToClear, capturedReferences);
            }

            // 2) Sem itens: não existe razão para criar uma entidade vaga.
            if (captured.isEmpty()) {
                // An empty capture still counts as handled, but no entity is spawned and no
                // history entry is written.
                markCaptured(player);
                return true;
            }

            // 3) Criar a entidade numa posição livre perto do jogador.
            RemainsEntity remains = new RemainsEntity(PlayerRemains.REMAINS, player.method_37908());
            // Chosen before initialize so the entity is placed and filled before method_8649 adds
            // it.
            double[] spawn = findSeparatedPosition(player);
            remains.method_5808(spawn[0], spawn[1], spawn[2], player.method_36454(), 0f);
            remains.initialize(player, captured);
            // 4) O spawn ocorre antes da remoção dos itens do personagem.
            if (!player.method_37908().method_8649(remains)) {
                LOGGER.error("Minecraft refused to spawn the remains for {}", player.method_7334().getName());
                return false;
            }
            storedInRemains = true;
            // Marked right after the spawn so a later failure in clearing or history does not
            // leave the death unhandled.
            markCaptured(player);

            // 5) Após confirmação do spawn, remover exclusivamente os slots capturados.
            clearCapturedSlots(slotsToClear);
            // Swallows its own errors. If clearCapturedSlots throws instead, the catch returns
            // true and the history record below is skipped.
            updateAccessories(player);
            DeathHistoryState.get(serverPlayer.method_5682()).record(serverPlayer, remains);
            return true;
        } catch (Throwable error) {
            /*
             * Throwable também cobre Errors lançados por APIs de Trinkets/Accessories.
             * Depois do spawn bem-sucedido, a morte continua tratada como capturada.
             */
            LOGGER.error("Could not capture {}'s death inventory", player.method_7334().getName(), error);
            // True after a successful spawn, false before it.
            return storedInRemains;
        } finally {
            ACTIVE.remove(uuid);
        }
    }

    /**
     * Every non-empty slot is queued for clearing, but a copy is stored only the first time that
     * stack object is seen.
     */
    private static void captureVanilla(class_1657 player, List<StoredItem> captured,
                                       List<CapturedSlot> slotsToClear, Set<class_1799> references) {
        class_1263 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) continue; // Slot vazio: nada para guardar ou limpar.

            slotsToClear.add(new CapturedSlot(inventory, slot, false));
            if (references.add(stack)) captured.add(StoredItem.vanilla(stack.method_7972(), slot));
        }
    }

    private static void captureTrinkets(class_1657 player, List<StoredItem> captured,
                                        List<CapturedSlot> slotsToClear, Set<class_1799> references) {
        // Nothing is captured when the player has no Trinkets component.
        TrinketsApi.getTrinketComponent(player).ifPresent(component -> {
            Map<TrinketInventory, Set<Integer>> seen = new IdentityHashMap<>();
            component.forEach((reference, stack) -> {
                TrinketInventory inventory = reference.inventory();
                int index = reference.index();
                // Out-of-range references are ignored rather than trusted.
                if (index < 0 || index >= inventory.method_5439()) return;

                if (stack.method_7960()) return;
                Set<Integer> indexes = seen.computeIfAbsent(inventory, ignored -> new HashSet<>());
                // seen is keyed per inventory by identity, so a repeated inventory and index pair
                // from forEach is handled once.
                if (!indexes.add(index)) return;

                // Queued before the reference check, so a slot sharing an already captured stack
                // is still emptied.
                slotsToClear.add(new CapturedSlot(inventory, index, false));
                if (!references.add(stack)) return;

                // Group and slot names are stored so restore can find the same inventory again
                // through findTrinketInventory.
                String groupName = inventory.getSlotType().getGroup();
                String slotName = inventory.getSlotType().getName();
                captured.add(StoredItem.trinket(stack.method_7972(), groupName, slotName, index));
            });
        });
    }

    /**
     * The accessories flag routes these slots to AccessoriesCompat.clearSlot instead of a plain
     * set.
     */
    private static void captureAccessories(class_1657 player, List<StoredItem> captured,
                                           List<CapturedSlot> slotsToClear, Set<class_1799> references) {
        for (AccessoriesCompat.Slot slot : AccessoriesCompat.capture(player)) {
            if (slot.stack().method_7960()) continue;
            slotsToClear.add(new CapturedSlot(slot.inventory(), slot.index(), true));
            if (!references.add(slot.stack())) continue;
            captured.add(StoredItem.accessory(slot.stack().method_7972(), slot.container(), slot.index(), slot.cosmetic()));
        }
    }

    /**
     * Each inventory and index pair is cleared once. Plain slots are overwritten with
     * class_1799.field_8037, and each Trinkets inventory touched gets a single markUpdate after
     * the loop.
     */
    private static void clearCapturedSlots(List<CapturedSlot> slots) {
        Map<class_1263, Set<Integer>> cleared = new IdentityHashMap<>();
        Set<TrinketInventory> trinketInventories =
                Collections.newSetFromMap(new IdentityHashMap<>());

        for (CapturedSlot captured : slots) {
            Set<Integer> indexes = cleared.computeIfAbsent(captured.inventory(), ignored -> new HashSet<>());
            if (!indexes.add(captured.slot())) continue;

            if (captured.accessories()) {
                AccessoriesCompat.clearSlot(captured.inventory(), captured.slot());
                continue;
            }

            captured.inventory().method_5447(captured.slot(), class_1799.field_8037);
            captured.inventory().method_5431();
            if (captured.inventory() instanceof TrinketInventory trinketInventory) trinketInventories.add(trinketInventory);
        }

        for (TrinketInventory inventory : trinketInventories) inventory.markUpdate();
    }

    private static void updateAccessories(class_1657 player) {
        if (!FabricLoader.getInstance().isModLoaded("accessories")) return;
        try {
            AccessoriesCompat.updateAfterCapture(player);
        } catch (Throwable error) {
            LOGGER.error("Could not update Accessories after death capture", error);
        }
    }

    private static double[] findSeparatedPosition(class_1657 player) {
        // Separation never goes below 0.65. With a configured 1.0, the 13 candidates are the spot
        // itself, four at 1, four diagonals at (±1, ±1) and four at 2 along the axes.
        double distance = Math.max(0.65, PlayerRemains.CONFIG.remainsSeparationDistance);
        double[][] offsets = {
                {0,0},{distance,0},{-distance,0},{0,distance},{0,-distance},
                {distance,distance},{-distance,distance},{distance,-distance},{-distance,-distance},
                {distance*2,0},{-distance*2,0},{0,distance*2},{0,-distance*2}
        };
        for (double[] offset : offsets) {
            double x = player.method_23317() + offset[0];
            double z = player.method_23321() + offset[1];
            // A 0.64 by 0.64 footprint, 0.4 high from the player's y, around each candidate.
            class_238 check = new class_238(x - .32, player.method_23318(), z - .32, x + .32, player.method_23318() + .4, z + .32);
            // Only RemainsEntity instances whose method_31481 is false count as blocking.
            boolean occupied = !player.method_37908().method_8390(RemainsEntity.class, check, remains -> !remains.method_31481()).isEmpty();
            if (!occupied) return new double[] { x, player.method_23318(), z };
        }
        // When all 13 candidates are occupied, the entity goes at the player's own x and z, raised
        // by 0.08.
        return new double[] { player.method_23317(), player.method_23318() + .08, player.method_23321() };
    }

    /**
     * Empties both guard sets, including any death not yet passed to finishDeath.
     */
    public static void clearGuards() {
        ACTIVE.clear();
        CAPTURED_DEATHS.clear();
    }

    private static void markCaptured(class_1657 player) {
        CAPTURED_DEATHS.add(player.method_5667());
    }

    /**
     * Accepts any class_1309 but only matches uuids that capture marked.
     */
    public static boolean isCapturedDeath(class_1309 entity) {
        return CAPTURED_DEATHS.contains(entity.method_5667());
    }

    public static void finishDeath(class_1657 player) {
        CAPTURED_DEATHS.remove(player.method_5667());
    }

    /**
     * accessories selects the clearing path in clearCapturedSlots.
     */
    private record CapturedSlot(class_1263 inventory, int slot, boolean accessories) {}
}
