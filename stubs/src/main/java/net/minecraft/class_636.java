// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): a screen button click sent to the server's handler of that sync id.
package net.minecraft;

public final class class_636 {
    private final class_634 connection;

    public class_636(class_634 connection) {
        this.connection = connection;
    }

    public void method_2900(int syncId, int buttonId) {
        class_3222 player = connection.player;
        class_1703 handler = player.field_7512;
        if (handler != null && handler.field_7763 == syncId && handler.method_7597(player) && handler.method_7604(player, buttonId)) {
            handler.method_7623();
        }
    }
}
