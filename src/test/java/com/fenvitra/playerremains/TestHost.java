package com.fenvitra.playerremains;

import com.fenvitra.playerremains.config.PlayerRemainsConfig;
import com.fenvitra.playerremains.entity.RemainsEntity;
import com.fenvitra.playerremains.inventory.DeathInventoryCapture;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Starts the stand-in host the way the tests share: a server on a world folder with default settings. */
public final class TestHost {
    private TestHost() {}

    public static MinecraftServer server(Path worldDir) {
        MinecraftServer server = new MinecraftServer(worldDir);
        PlayerRemains.CONFIG = new PlayerRemainsConfig();
        DeathInventoryCapture.clearGuards();
        return server;
    }

    public static class_310 client(class_3222 player) {
        class_310 client = class_310.method_1551();
        client.connect(player);
        client.method_1507(null);
        return client;
    }

    public static void kill(class_3222 player) {
        player.method_5643(new class_1282("generic"), 1000.0f);
    }

    public static List<RemainsEntity> remains(MinecraftServer server) {
        return server.method_30002().entities().stream()
                .filter(RemainsEntity.class::isInstance).map(RemainsEntity.class::cast).toList();
    }

    public static class_1799 stack(String id, int count) {
        return new class_1799("minecraft:" + id, count);
    }
}
