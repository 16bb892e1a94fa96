// Stand-in for Jade's ITooltip: tooltip lines keyed by id.
package snownee.jade.api;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ITooltip {
    public final Map<class_2960, class_2561> lines = new LinkedHashMap<>();

    public void remove(class_2960 id) {
        lines.remove(id);
    }
}
