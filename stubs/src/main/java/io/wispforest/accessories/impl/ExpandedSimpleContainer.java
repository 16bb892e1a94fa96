// Stand-in for Accessories' ExpandedSimpleContainer: slots that accept the item ids given, with each slot's previous item.
package io.wispforest.accessories.impl;

import java.util.Set;
import net.minecraft.class_1277;
import net.minecraft.class_1799;

public final class ExpandedSimpleContainer extends class_1277 {
    private final Set<String> accepts;
    private final class_1799[] previousItems;

    public ExpandedSimpleContainer(int size, Set<String> accepts) {
        super(size);
        this.accepts = accepts;
        this.previousItems = new class_1799[size];
        java.util.Arrays.fill(previousItems, class_1799.field_8037);
    }

    public void setPreviousItem(int slot, class_1799 stack) {
        previousItems[slot] = stack;
    }

    public class_1799 getPreviousItem(int slot) {
        return previousItems[slot];
    }

    public java.util.stream.Stream<class_1799> stacks() {
        return java.util.stream.IntStream.range(0, method_5439()).mapToObj(this::method_5438);
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return accepts.contains(stack.method_7909().toString());
    }
}
