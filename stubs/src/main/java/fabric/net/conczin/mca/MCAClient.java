// Stand-in for MCA's client, under the name McaClientCompat looks up: villager data per player.
package fabric.net.conczin.mca;

import fabric.net.conczin.mca.entity.EntitiesMCA;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class MCAClient {
    public static Map<UUID, Object> playerData = new HashMap<>();

    private MCAClient() {}

    public static void addPlayerData(UUID player, EntitiesMCA.Villager villager) {
        playerData.put(player, villager);
    }
}
