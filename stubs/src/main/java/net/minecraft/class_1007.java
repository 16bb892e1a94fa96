// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): a player body with the player's skin.
package net.minecraft;

public final class class_1007 extends class_897<class_745> {
    public class_1007(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(class_745 player) {
        return player.method_3117();
    }
}
