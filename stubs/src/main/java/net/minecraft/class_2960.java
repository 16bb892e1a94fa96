// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path.
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    /**
     * Unlike Identifier, characters go unchecked, so invalid ids throw nothing.
     */
    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public class_2960(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
