// Stand-in for MCA's PlayerSaveData, under the name McaCompat looks up: a player's villager data and size scales.
package fabric.net.conczin.mca.server.world.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class PlayerSaveData {
    private static final Map<UUID, PlayerSaveData> DATA = new HashMap<>();

    public class_2487 entityData = new class_2487();
    public Scale scale = new Scale(1.0f, 1.0f);

    public static PlayerSaveData get(class_3222 player) {
        return DATA.computeIfAbsent(player.method_5667(), ignored -> new PlayerSaveData());
    }

    public class_2487 getEntityData() {
        return entityData;
    }

    public Scale getDimensionsScale() {
        return scale;
    }

    public record Scale(float width, float height) {}
}
