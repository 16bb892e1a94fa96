// Stand-in for Minecraft's OtherClientPlayerEntity (class_745): a player body in the client world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_1657 {
    public class_745(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    public class_2960 method_3117() {
        return class_1068.method_4648(method_5667());
    }

    public String method_3121() {
        return "default";
    }
}
