// Stand-in for Jade's EntityAccessor: an entity looked at.
package snownee.jade.api;

import net.minecraft.class_1297;

public record EntityAccessor(class_1297 getEntity) implements Accessor<class_1297> {
    @Override
    public class_1297 getTarget() {
        return getEntity;
    }
}
