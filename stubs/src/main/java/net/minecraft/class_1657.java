// Stand-in for Minecraft's PlayerEntity (class_1657): a profile, the 41-slot inventory, messages and the open screen handler.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.emi.trinkets.api.TrinketsApi;
import io.wispforest.accessories.api.AccessoriesCapability;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512;
    /** Every message sent to the player, for a run to read. */
    public final List<class_2561> messages = new ArrayList<>();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        return entity.method_5688(this, hand);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot.inventorySlot < 0 ? inventory.field_7545 : slot.inventorySlot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot.inventorySlot < 0 ? inventory.field_7545 : slot.inventorySlot, stack);
    }

    /** The host's own death drop: whatever the inventory still holds drops into the world, then the trinkets and accessories mods drop theirs. */
    @Override
    protected void method_16080(class_1282 source) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) method_5775(inventory.method_5438(slot));
            inventory.method_5447(slot, class_1799.field_8037);
        }
        if (FabricLoader.getInstance().isModLoaded("trinkets")) TrinketsApi.dropOnDeath(this);
        if (FabricLoader.getInstance().isModLoaded("accessories")) AccessoriesCapability.dropOnDeath(this, source);
    }
}
