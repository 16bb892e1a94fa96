/*
 * Helpers the tests share for starting a server, connecting the client, killing a player, finding
 * remains, making stacks, listing stored items and clicking a screen widget. server() also resets
 * the static PlayerRemains.CONFIG and the capture guards, so a test changes config only after
 * calling it.
 */
package com.fenvitra.playerremains;

import com.fenvitra.playerremains.config.PlayerRemainsConfig;
import com.fenvitra.playerremains.entity.RemainsEntity;
import com.fenvitra.playerremains.inventory.DeathInventoryCapture;
import com.fenvitra.playerremains.inventory.StoredItem;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

/** Starts the stand-in host the way the tests share: a server on a world folder with default settings. */
public final class TestHost {
    private TestHost() {}

    public static MinecraftServer server(Path worldDir) {
        MinecraftServer server = new MinecraftServer(worldDir);
        PlayerRemains.CONFIG = new PlayerRemainsConfig();
        // Clears DeathInventoryCapture's guards so nothing from an earlier test's deaths carries
        // over.
        DeathInventoryCapture.clearGuards();
        return server;
    }

    public static class_310 client(class_3222 player) {
        // Calling client() again for another player reconnects the client method_1551 returns, as
        // the renderer tests do.
        class_310 client = class_310.method_1551();
        client.connect(player);
        client.method_1507(null);
        return client;
    }

    public static void kill(class_3222 player) {
        player.method_5643(new class_1282("generic"), 1000.0f);
    }

    public static List<RemainsEntity> remains(MinecraftServer server) {
        // Only the overworld is searched; the list is unmodifiable and empty when no remains
        // exist.
        return server.method_30002().entities().stream()
                .filter(RemainsEntity.class::isInstance).map(RemainsEntity.class::cast).toList();
    }

    public static class_1799 stack(String id, int count) {
        return new class_1799("minecraft:" + id, count);
    }

    /** Each stored item as the remains save it: stack, origin type, group, slot type, slot and cosmetic flag. */
    public static List<String> stored(RemainsEntity remains) {
        class_2499 items = remains.method_5647(new class_2487()).method_10554("Items", 10);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            StoredItem item = StoredItem.fromNbt(items.method_10602(i));
            // Fields are joined by single spaces, so empty ones show as runs: a vanilla stone
            // gives "1 minecraft:stone vanilla   0 false".
            result.add(String.join(" ", item.stack().toString(), item.inventoryType(), item.group(), item.slotType(),
                    item.slot() + "", item.cosmetic() + ""));
        }
        return result;
    }

    /** Clicks the screen's widget whose message reads label, and returns it. */
    public static class_339 press(class_437 screen, String label) {
        // Takes the first widget whose message matches exactly, and throws NoSuchElementException
        // when none does.
        class_339 widget = screen.children.stream().filter(w -> w.method_25369().getString().equals(label)).findFirst().orElseThrow();
        // Clicks one past the widget's method_46426 and method_46427 position with button 0.
        screen.method_25402(widget.method_46426() + 1, widget.method_46427() + 1, 0);
        return widget;
    }
}
