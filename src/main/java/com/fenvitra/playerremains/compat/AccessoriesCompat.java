/*
 * Lets player deaths work with the Accessories mod. For a death that DeathInventoryCapture marks
 * as captured, the death hook empties the accessory drop list. capture records each non-empty
 * regular and cosmetic accessory stack, together with its container name, index and the live
 * inventory holding it. clearSlot, findInventory and the two update methods let callers empty the
 * recorded slots, find a container again by name, and refresh the player's accessory state
 * afterwards.
 */
package com.fenvitra.playerremains.compat;

import com.fenvitra.playerremains.inventory.DeathInventoryCapture;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.AccessoriesContainer;
import io.wispforest.accessories.api.events.OnDeathCallback;
import io.wispforest.accessories.impl.ExpandedSimpleContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class AccessoriesCompat {
    /**
     * The inventory field holds the live container, so it can be passed straight to clearSlot.
     */
    public record Slot(
        class_1263 inventory,
        String container,
        int index,
        boolean cosmetic,
        class_1799 stack) {}

    private AccessoriesCompat() {}

    public static void init() {
        OnDeathCallback.EVENT.register((currentState, entity, capability,
                damageSource, droppedStacks) -> {
            // A death that is not captured gets back the state it came in with, so other handling
            // is left as it is.
            if (!DeathInventoryCapture.isCapturedDeath(entity)) {
                return currentState;
            }
            // For a captured death the drop list is emptied and FALSE is returned instead of the
            // incoming state.
            droppedStacks.clear();
            return TriState.FALSE;
        });
    }

    public static List<Slot> capture(class_1657 player) {
        List<Slot> result = new ArrayList<>();
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        // A player without an accessories capability yields an empty list.
        if (capability == null) {
            return result;
        }
        for (Map.Entry<String, AccessoriesContainer> entry : capability.getContainers().entrySet()) {
            String containerName = entry.getKey();
            AccessoriesContainer container = entry.getValue();
            captureInventory(result, containerName, false, container.getAccessories());
            captureInventory(result, containerName, true, container.getCosmeticAccessories());
        }
        return result;
    }

    private static void captureInventory(
            List<Slot> result,
            String containerName,
            boolean cosmetic,
            ExpandedSimpleContainer inventory) {
        for (int index = 0; index < inventory.method_5439(); index++) {
            class_1799 stack = inventory.method_5438(index);
            if (!stack.method_7960()) {
                result.add(new Slot(inventory, containerName, index, cosmetic, stack));
            }
        }
    }

    public static void clearSlot(class_1263 inventory, int index) {
        // An index outside the inventory's size is ignored.
        if (index < 0 || index >= inventory.method_5439()) {
            return;
        }
        // The previous item is also set to empty on an ExpandedSimpleContainer, and method_5431
        // runs last on every container.
        inventory.method_5447(index, class_1799.field_8037);
        if (inventory instanceof ExpandedSimpleContainer expanded) {
            expanded.setPreviousItem(index, class_1799.field_8037);
        }
        inventory.method_5431();
    }

    public static class_1263 findInventory(
            class_1657 player,
            String containerName,
            boolean cosmetic) {
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        if (capability == null) {
            // Null is returned both when there is no capability and when no container has that
            // name, so callers must check for it.
            return null;
        }
        AccessoriesContainer container = capability.getContainers().get(containerName);
        if (container == null) {
            return null;
        }
        return cosmetic
            ? container.getCosmeticAccessories()
            : container.getAccessories();
    }

    public static void updateAfterCapture(class_1657 player) {
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        if (capability == null) {
            return;
        }
        // After a capture the containers are updated and then reset(false) is called. After a
        // restore, only the update runs.
        capability.updateContainers();
        capability.reset(false);
    }

    public static void updateAfterRestore(class_1657 player) {
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        if (capability == null) {
            return;
        }
        capability.updateContainers();
    }
}
