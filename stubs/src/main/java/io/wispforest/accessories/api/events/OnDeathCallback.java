// Stand-in for Accessories' OnDeathCallback: sees and may change the accessories dropped on death.
package io.wispforest.accessories.api.events;

import io.wispforest.accessories.api.AccessoriesCapability;
import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

@FunctionalInterface
public interface OnDeathCallback {
    Event<OnDeathCallback> EVENT = new Event<>();

    TriState onDeath(TriState currentState, class_1309 entity, AccessoriesCapability capability, class_1282 damageSource, List<class_1799> droppedStacks);
}
