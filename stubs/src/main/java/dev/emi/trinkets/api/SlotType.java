// Stand-in for Trinkets' SlotType: a slot's group, name, size and the item ids it accepts.
package dev.emi.trinkets.api;

import java.util.Set;

public record SlotType(String group, String name, int amount, Set<String> accepts) {
    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }
}
