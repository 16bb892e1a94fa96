/*
 * Puts StoredItem entries back onto a player in two passes and returns how many entries moved. The
 * first pass tries each item's recorded place: the exact vanilla slot, or the matching Trinkets
 * inventory or Accessories container, where the recorded index is tried before other empty slots
 * that accept the stack. Each success replaces that list entry with an empty stack. The second
 * pass offers every still non-empty entry of the four known types to method_7394 on the main
 * inventory and writes back the remainder. The caller's list is edited in place, so it must be
 * mutable, and afterwards it shows what could not be returned.
 */
package com.fenvitra.playerremains.inventory;

import com.fenvitra.playerremains.compat.AccessoriesCompat;

import dev.emi.trinkets.TrinketSlot;
import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restauração de itens ao personagem.
 *
 * <p>Cada item volta primeiro ao slot de origem (vanilla, Trinkets ou Accessories).
 * O que não puder voltar ao slot de origem é inserido no inventário principal.</p>
 */
public final class InventoryRestore {
    private static final Logger LOGGER = LoggerFactory.getLogger("player_remains/inventory-restore");

    private InventoryRestore() {}

    public static int restore(class_1657 player, List<StoredItem> storedItems) {
        // A null player or list moves nothing and returns 0.
        if (player == null || storedItems == null) return 0;

        int transferred = 0;
        for (int index = 0; index < storedItems.size(); index++) {
            StoredItem item = storedItems.get(index);
            if (item.stack().method_7960()) continue;

            // UNASSIGNED and unknown type strings skip this pass; UNASSIGNED items still reach the
            // main inventory below.
            boolean ok = switch (item.inventoryType()) {
                case StoredItem.VANILLA -> restoreVanillaOriginalSlot(player, item);
                case StoredItem.TRINKETS -> restoreTrinket(player, item);
                case StoredItem.ACCESSORIES -> restoreAccessory(player, item);
                default -> false;
            };

            if (ok) {
                // Emptied so the second pass skips it; each entry therefore counts at most once.
                storedItems.set(index, item.withStack(class_1799.field_8037));
                transferred++;
            }
        }
        for (int index = 0; index < storedItems.size(); index++) {
            StoredItem item = storedItems.get(index);
            if (item.stack().method_7960()) continue;
            // Entries with any other type string are never placed and stay as they are.
            if (!(StoredItem.VANILLA.equals(item.inventoryType()) || StoredItem.UNASSIGNED.equals(item.inventoryType()) || StoredItem.TRINKETS.equals(item.inventoryType()) || StoredItem.ACCESSORIES.equals(item.inventoryType()))) continue;
            // A copy is offered and shrinks to the remainder. Offering 64 where 40 fit leaves 24,
            // which is stored back, and the entry counts as moved.
            class_1799 stack = item.stack().method_7972();
            int before = stack.method_7947();
            player.method_31548().method_7394(stack);
            int moved = before - stack.method_7947();
            if (moved > 0) {
                storedItems.set(index, item.withStack(stack));
                transferred++;
            }
        }
        // Runs once after both passes.
        player.method_31548().method_5431();
        updateAccessories(player);
        return transferred;
    }

    /**
     * No fallback here: an occupied, out-of-range or rejecting slot leaves the item for the
     * main-inventory pass.
     */
    private static boolean restoreVanillaOriginalSlot(class_1657 player, StoredItem item) {
        class_1263 inv = player.method_31548();
        int slot = item.slot();
        if (slot < 0 || slot >= inv.method_5439()) return false;
        if (!inv.method_5438(slot).method_7960()) return false;
        class_1799 stack = item.stack().method_7972();
        if (!inv.method_5437(slot, stack)) return false;
        inv.method_5447(slot, stack);
        inv.method_5431();
        return true;
    }

    private static boolean restoreTrinket(class_1657 player, StoredItem item) {
        if (!FabricLoader.getInstance().isModLoaded("trinkets")) return false;

        TrinketInventory inv = findTrinketInventory(player, item.group(), item.slotType());
        if (inv == null) {
            LOGGER.warn("[REMAINS RESTORE] Trinket inventory ausente: {}/{} para {}",
                    item.group(), item.slotType(), describeStack(item.stack()));
            return false;
        }

        class_1799 stack = item.stack().method_7972();
        int size = inv.method_5439();
        if (size <= 0) return false; // Não cria índice falso 0 em inventário vazio.

        // The recorded index may be stale, so it is range-checked before use.
        int preferred = item.slot();

        // Etapa 1 — mesmo slot original.
        if (preferred >= 0 && preferred < size) {
            if (tryPlaceTrinket(player, inv, preferred, stack)) {
                return true;
            }
        }

        // Etapa 2 — primeiro outro slot livre e válido do mesmo inventário.
        for (int slot = 0; slot < size; slot++) {
            if (slot == preferred) continue;

            if (tryPlaceTrinket(player, inv, slot, stack)) {
                return true;
            }
        }

        // Etapa 3 — nenhum slot livre compatível.
        return false;
    }

    /**
     * A validation error is logged and treated as not fitting, so the caller moves on to the next
     * slot. A copy is placed, leaving the caller's stack unchanged for further tries.
     */
    private static boolean tryPlaceTrinket(class_1657 player, TrinketInventory inv, int slot, class_1799 stack) {
        if (slot < 0 || slot >= inv.method_5439()) return false;
        if (!inv.method_5438(slot).method_7960()) return false;

        SlotReference ref = new SlotReference(inv, slot);
        boolean valid;
        try {
            // Usa a validação do Trinkets.
            valid = TrinketSlot.canInsert(stack, ref, player);
        } catch (Throwable error) {
            LOGGER.error("[REMAINS RESTORE] Erro validando Trinket {} em {}/{}[{}]",
                    describeStack(stack), inv.getSlotType().getGroup(), inv.getSlotType().getName(), slot, error);
            return false;
        }
        if (!valid) return false;

        inv.method_5447(slot, stack.method_7972());
        inv.markUpdate();
        return true;
    }

    /**
     * The container name is kept in the item's group field; together with cosmetic it picks the
     * inventory, then the same preferred-then-scan order as Trinkets applies.
     */
    private static boolean restoreAccessory(class_1657 player, StoredItem item) {
        if (!FabricLoader.getInstance().isModLoaded("accessories")) return false;
        class_1263 inventory = findAccessoryInventory(player, item.group(), item.cosmetic());
        if (inventory == null) return false;
        class_1799 stack = item.stack().method_7972();
        int preferred = item.slot();
        if (preferred >= 0 && preferred < inventory.method_5439() && tryPlaceAccessory(inventory, preferred, stack)) return true;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (slot == preferred) continue;
            if (tryPlaceAccessory(inventory, slot, stack)) return true;
        }
        return false;
    }

    private static boolean tryPlaceAccessory(class_1263 inventory, int slot, class_1799 stack) {
        if (slot < 0 || slot >= inventory.method_5439() || !inventory.method_5438(slot).method_7960()) return false;
        if (!inventory.method_5437(slot, stack)) return false;
        inventory.method_5447(slot, stack.method_7972());
        inventory.method_5431();
        return true;
    }

    /**
     * Returns null when the component, the group or the slot type is absent.
     */
    private static TrinketInventory findTrinketInventory(class_1657 player, String group, String slotType) {
        if (!FabricLoader.getInstance().isModLoaded("trinkets")) return null;
        return TrinketsApi.getTrinketComponent(player)
                .map(component -> {
                    Map<String, TrinketInventory> slots = component.getInventory().get(group);
                    return slots == null ? null : slots.get(slotType);
                })
                .orElse(null);
    }

    private static class_1263 findAccessoryInventory(class_1657 player, String container, boolean cosmetic) {
        if (!FabricLoader.getInstance().isModLoaded("accessories")) return null;
        return AccessoriesCompat.findInventory(player, container, cosmetic);
    }

    private static void updateAccessories(class_1657 player) {
        if (!FabricLoader.getInstance().isModLoaded("accessories")) return;
        AccessoriesCompat.updateAfterRestore(player);
    }

    /**
     * For log text only: registry id, count and the stack's own string form.
     */
    private static String describeStack(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return "EMPTY";
        }

        String itemId = String.valueOf(class_7923.field_41178.method_10221(stack.method_7909()));
        return itemId + " x" + stack.method_7947() + " " + stack;
    }
}
