// Stand-in for Accessories' AccessoriesContainer: a named slot group with normal and cosmetic slots.
package io.wispforest.accessories.api;

import io.wispforest.accessories.impl.ExpandedSimpleContainer;
import java.util.Set;

/**
 * A concrete class here, whereas Accessories defines AccessoriesContainer as an interface.
 */
public final class AccessoriesContainer {
    private final ExpandedSimpleContainer accessories;
    private final ExpandedSimpleContainer cosmetics;

    public AccessoriesContainer(int size, Set<String> accepts) {
        this.accessories = new ExpandedSimpleContainer(size, accepts);
        this.cosmetics = new ExpandedSimpleContainer(size, accepts);
    }

    public ExpandedSimpleContainer getAccessories() {
        return accessories;
    }

    public ExpandedSimpleContainer getCosmeticAccessories() {
        return cosmetics;
    }
}
