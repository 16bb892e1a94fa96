// Stand-in for Trinkets' TrinketDropCallback: decides a trinket's drop rule on death.
package dev.emi.trinkets.api.event;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketEnums;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

@FunctionalInterface
public interface TrinketDropCallback {
    Event<TrinketDropCallback> EVENT = new Event<>();

    TrinketEnums.DropRule drop(TrinketEnums.DropRule rule, class_1799 stack, SlotReference reference, class_1309 entity);
}
