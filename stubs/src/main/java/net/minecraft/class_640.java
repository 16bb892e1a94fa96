// Stand-in for Minecraft's PlayerListEntry (class_640): a listed player's skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    /** The profile's own skin when it has textures, else the default skin. */
    public class_2960 method_2968() {
        return profile.getProperties().get("textures").isEmpty()
                ? class_1068.method_4648(profile.getId())
                : new class_2960("minecraft", "skins/" + profile.getId());
    }

    public String method_2977() {
        return "default";
    }
}
