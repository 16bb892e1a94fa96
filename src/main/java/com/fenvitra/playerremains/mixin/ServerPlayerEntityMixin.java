/*
 * Hooks the server player's death and respawn to drive DeathInventoryCapture. capture runs at the
 * start of onDeath, and finishDeath runs after copyFrom has completed on the replacement player.
 */
package com.fenvitra.playerremains.mixin;

import com.fenvitra.playerremains.inventory.DeathInventoryCapture;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_3222.class, priority = 2000)
public abstract class ServerPlayerEntityMixin {
    /**
     * HEAD placement lets capture run before any of the original onDeath body, so it sees the
     * state onDeath starts with. It is skipped when field_9236 of the player's world is true.
     */
    @Inject(method = "onDeath", at = @At("HEAD"))
    private void playerRemains$captureBeforeDeathDrops(class_1282 damageSource, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;

        if (!player.method_37908().field_9236) {
            DeathInventoryCapture.capture(player);
        }
    }

    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void playerRemains$releaseDeathStateAfterRespawn(
        class_3222 oldPlayer,
        boolean alive,
        CallbackInfo ci
    ) {
        // Copies with alive set to true leave the capture state untouched. Otherwise finishDeath
        // receives this new player rather than oldPlayer.
        if (alive) {
            return;
        }

        class_3222 player = (class_3222) (Object) this;

        DeathInventoryCapture.finishDeath(player);
    }
}
