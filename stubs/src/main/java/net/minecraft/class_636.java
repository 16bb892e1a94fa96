// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): a screen button click sent to the server's handler of that sync id.
package net.minecraft;

public final class class_636 {
    private final class_634 connection;

    public class_636(class_634 connection) {
        this.connection = connection;
    }

    public void method_2900(int syncId, int buttonId) {
        class_3222 player = connection.player;
        if (player.field_7512 != null && player.field_7512.field_7763 == syncId && player.field_7512.method_7597(player)) {
            player.field_7512.method_7604(player, buttonId);
            player.field_7512.method_7623();
        }
    }
}
