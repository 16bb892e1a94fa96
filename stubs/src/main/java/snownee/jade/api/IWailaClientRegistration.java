// Stand-in for Jade's IWailaClientRegistration, and Jade itself: it calls the jade entrypoints and builds an
// entity tooltip (name and health lines) that the collected callbacks may change.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;

/**
 * Plugins register on the first entityTooltip call, not at client start as in Jade; tooltips get
 * only name and health lines.
 */
public final class IWailaClientRegistration {
    private static IWailaClientRegistration instance;
    private final List<BiConsumer<ITooltip, Accessor<?>>> callbacks = new ArrayList<>();

    public void addTooltipCollectedCallback(BiConsumer<ITooltip, Accessor<?>> callback) {
        callbacks.add(callback);
    }

    public static synchronized ITooltip entityTooltip(class_1297 entity) {
        if (instance == null) {
            instance = new IWailaClientRegistration();
            FabricLoaderImpl.INSTANCE.getEntrypoints("jade", IWailaPlugin.class).forEach(plugin -> plugin.registerClient(instance));
        }
        ITooltip tooltip = new ITooltip();
        tooltip.lines.put(Identifiers.MC_ENTITY_NAME, entity.method_5476());
        if (entity instanceof class_1309 living) {
            tooltip.lines.put(Identifiers.MC_ENTITY_HEALTH, class_2561.method_43470(living.method_6032() + " HP"));
        }
        instance.callbacks.forEach(callback -> callback.accept(tooltip, new EntityAccessor(entity)));
        return tooltip;
    }
}
