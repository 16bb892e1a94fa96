// Stand-in for Accessories' AccessoriesCapability: a living entity's containers, made from the registered layout;
// on death OnDeathCallback sees the drop list, and what stays in it drops.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.events.OnDeathCallback;
import io.wispforest.accessories.impl.ExpandedSimpleContainer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

public final class AccessoriesCapability {
    /** Container name to its size and accepted item ids. */
    public static final Map<String, Map.Entry<Integer, Set<String>>> LAYOUT = new LinkedHashMap<>();
    private static final Map<class_1309, AccessoriesCapability> CAPABILITIES = new WeakHashMap<>();

    private final Map<String, AccessoriesContainer> containers = new LinkedHashMap<>();
    public int updates;
    public int resets;

    private AccessoriesCapability() {
        LAYOUT.forEach((name, slots) -> containers.put(name, new AccessoriesContainer(slots.getKey(), slots.getValue())));
    }

    public static AccessoriesCapability get(class_1309 entity) {
        return CAPABILITIES.computeIfAbsent(entity, ignored -> new AccessoriesCapability());
    }

    public Map<String, AccessoriesContainer> getContainers() {
        return containers;
    }

    /**
     * Only counts calls here, whereas Accessories rebuilds the entity's containers from its slot
     * data.
     */
    public void updateContainers() {
        updates++;
    }

    /**
     * Only counts calls here, whereas Accessories clears and rebuilds the containers.
     */
    public void reset(boolean loadedFromTag) {
        resets++;
    }

    public static void dropOnDeath(class_1309 entity, class_1282 source) {
        AccessoriesCapability capability = get(entity);
        List<ExpandedSimpleContainer> all = new ArrayList<>();
        capability.containers.values().forEach(container -> all.addAll(List.of(container.getAccessories(), container.getCosmeticAccessories())));
        List<class_1799> drops = new ArrayList<>();
        all.forEach(slots -> slots.stacks().filter(stack -> !stack.method_7960()).forEach(drops::add));
        TriState state = TriState.DEFAULT;
        for (OnDeathCallback callback : OnDeathCallback.EVENT.listeners()) state = callback.onDeath(state, entity, capability, source, drops);
        for (ExpandedSimpleContainer slots : all) {
            for (int slot = 0; slot < slots.method_5439(); slot++) {
                class_1799 stack = slots.method_5438(slot);
                if (drops.stream().anyMatch(drop -> drop == stack)) {
                    entity.method_5775(stack);
                    slots.method_5447(slot, class_1799.field_8037);
                }
            }
        }
    }
}
