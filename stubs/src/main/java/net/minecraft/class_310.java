// Stand-in for Minecraft's client (class_310): the current screen, its connection to a server player, ticks and the client entrypoints.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    public class_636 field_1761;
    public class_437 field_1755;
    private class_634 connection;
    private class_898 renderDispatcher;
    public int width = 480;
    public int height = 270;

    private class_310() {}

    /** The client, started on first use: the mod's client entrypoints run then. */
    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
            FabricLoaderImpl.INSTANCE.initializeClient();
        }
        return instance;
    }

    /** The started client when it is connected as this server player, else null. */
    public static class_310 clientOf(class_3222 player) {
        return instance != null && instance.connection != null && instance.connection.player == player ? instance : null;
    }

    public void connect(class_3222 player) {
        connection = new class_634(player);
        field_1761 = new class_636(connection);
        field_1687 = new class_638(player.method_37908().method_27983().method_29177());
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_898 renderDispatcher() {
        if (renderDispatcher == null) renderDispatcher = new class_898();
        return renderDispatcher;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
        if (field_1755 != null) field_1755.method_25393();
    }
}
