// Stand-in for authlib's PropertyMap: properties under a name, several per name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PropertyMap {
    private final Map<String, List<Property>> properties = new HashMap<>();

    public Collection<Property> get(String name) {
        return properties.getOrDefault(name, List.of());
    }

    public boolean put(String name, Property property) {
        // Keeps duplicates and returns true; authlib's set-backed map drops duplicates.
        return properties.computeIfAbsent(name, key -> new ArrayList<>()).add(property);
    }
}
