// Stand-in for Minecraft's ServerWorld (class_3218): a server dimension with its players and saved state.
package net.minecraft;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 stateManager;

    public class_3218(MinecraftServer server, class_2960 dimension, Path dataDir) {
        super(dimension, false);
        this.server = server;
        this.stateManager = new class_26(dataDir);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public List<class_3222> method_18456() {
        // Builds a new list from entities on each call; ServerWorld returns its own player list.
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    public class_26 method_17983() {
        return stateManager;
    }
}
