package com.fenvitra.playerremains.mixin;

import com.fenvitra.playerremains.client.render.RemainsRenderer;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses name tag rendering while a remains fake player is being rendered,
 * as signalled by RemainsRenderer.
 */
@Mixin(class_897.class)
abstract class EntityRendererMixin<T extends class_1297> {

    /**
     * Cancel the name tag whenever we're in the middle of a remains render.
     */
    @Inject(method = "renderLabelIfPresent", at = @At("HEAD"), cancellable = true)
    private void playerRemains$hideFakePlayerLabel(
            T entity,
            class_2561 text,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            CallbackInfo ci
    ) {
        // The flag is global rather than tied to the entity argument. Any label requested while it
        // is set is skipped, not only the fake player's own.
        if (RemainsRenderer.isRenderingRemainsPlayer()) {
            ci.cancel();
        }
    }
}
