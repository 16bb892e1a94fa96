package com.fenvitra.playerremains.client.render;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.fenvitra.playerremains.compat.client.McaClientCompat;
import com.fenvitra.playerremains.entity.RemainsEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1068;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1547;
import net.minecraft.class_1613;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_606;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_745;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_946;

public final class RemainsRenderer extends class_897<RemainsEntity> {
    /**
     * Set to true only around the delegated player draw and reset in a finally block, so an
     * exception thrown while drawing cannot leave it true for later renders on the same thread.
     */
    private static final ThreadLocal<Boolean> RENDERING_REMAINS_PLAYER =
            ThreadLocal.withInitial(() -> false);
    /**
     * One body per remains entity, reused every frame. Profile textures are fixed when the body is
     * created; pose and equipment are reapplied on each frame.
     */
    private final Map<RemainsEntity, RemainsPlayer> players = new HashMap<>();
    private final Map<RemainsEntity, class_1613> skeletons = new HashMap<>();

    public RemainsRenderer(class_5617.class_5618 context) {
        super(context);
        field_4673 = 0.45F;
    }

    @Override
    public void method_3936(RemainsEntity remains, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertices, int light) {
        // Bodies of removed remains, player bodies of skeletonized remains and bodies made in an
        // earlier client world are dropped, so the caches keep no old entities or worlds.
        class_638 world = class_310.method_1551().field_1687;
        players.entrySet().removeIf(cached -> cached.getKey().method_31481()
                || cached.getKey().isSkeletonized() || cached.getValue().method_37908() != world);
        skeletons.entrySet().removeIf(cached -> cached.getKey().method_31481()
                || cached.getValue().method_37908() != world);
        // Both maps were pruned just above, so a remains that has just become skeletonized loses
        // its player body before it is first drawn as a skeleton.
        if (remains.isSkeletonized()) {
            renderSkeleton(remains, tickDelta, matrices, vertices, light);
        } else {
            renderPlayerRemains(remains, tickDelta, matrices, vertices, light);
        }

        // The name label is drawn only for the targeted entity, and only within 64 blocks:
        // method_23168 is the squared distance.
        if (field_4676.field_4678 == remains
                && field_4676.method_23168(remains) <= 64.0 * 64.0) {
            matrices.method_22903();
            // Worked example: for a height scale of 1.0 the offset is -0.25 + 0.22 = -0.03. For a
            // height scale of 0.5, 0.22 * 0.5 = 0.11 is raised to 0.18, giving -0.07. Skeletons
            // always use -0.02.
            double labelOffset = remains.isSkeletonized()
                    ? -0.02
                    : -0.25 + Math.max(0.18, 0.22 * remains.appearanceHeightScale());
            matrices.method_22904(0.0, labelOffset, 0.0);
            method_3926(remains, remains.method_5476(), matrices, vertices, light);
            matrices.method_22909();
        }
    }

    private void renderPlayerRemains(
            RemainsEntity remains,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertices,
            int light) {
        // The body is built once per entity. applyAppearance then runs on every frame, before the
        // draw, so changes to equipment and MCA data still show up.
        RemainsPlayer player = players.computeIfAbsent(remains, ignored -> createPlayer(remains));
        applyAppearance(remains, player);

        matrices.method_22903();
        // The lift grows with the width scale and is floored at 0.08. At width 1.0 it is 0.18. At
        // width 0.25 it would be 0.045, so 0.08 is used.
        matrices.method_46416(0.0F, Math.max(0.08F, 0.18F * remains.appearanceWidthScale()), 0.0F);
        // The body is first turned to 180 minus the entity's method_36454 value, then rotated a
        // further 90 degrees about a second axis.
        matrices.method_22907(
            class_7833.field_40716.rotationDegrees(180.0F - remains.method_36454()));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0F));
        // Scaling is pushed after the rotations, so the scales act on the model's own axes.
        matrices.method_22905(
            remains.appearanceWidthScale(),
            remains.appearanceHeightScale(),
            remains.appearanceWidthScale());
        // This offset is applied after the scale, so it is scaled along with the model.
        matrices.method_46416(0.0F, -0.9F, 0.0F);
        RENDERING_REMAINS_PLAYER.set(true);
        try {
            // A yaw of 0 is passed because the facing is already in the matrices.
            field_4676.method_3953(player).method_3936(
                player,
                0.0F,
                tickDelta,
                matrices,
                vertices,
                light);
        } finally {
            RENDERING_REMAINS_PLAYER.set(false);
        }
        matrices.method_22909();
    }

    private void renderSkeleton(
            RemainsEntity remains,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertices,
            int light) {
        class_1613 skeleton = skeletons.computeIfAbsent(
                remains,
                ignored -> new class_1613(
                    class_1299.field_6137,
                    class_310.method_1551().field_1687));
        // The field_6012 value is copied from the entity, and every rotation field is zeroed, so
        // the skeleton's pose comes only from the transforms set below.
        skeleton.field_6012 = remains.field_6012;
        skeleton.method_36456(0.0F);
        skeleton.method_36457(0.0F);
        skeleton.field_6220 = 0.0F;
        skeleton.field_6283 = 0.0F;
        skeleton.field_6259 = 0.0F;
        skeleton.field_6241 = 0.0F;

        float widthScale = remains.appearanceWidthScale();
        // Only the skeleton's height gets this extra factor. The player path uses the plain height
        // scale.
        float heightScale = remains.appearanceHeightScale() * 0.9045226F;
        matrices.method_22903();
        matrices.method_46416(0.0F, Math.max(0.08F, 0.17F * widthScale), 0.0F);
        matrices.method_22907(
            class_7833.field_40716.rotationDegrees(180.0F - remains.method_36454()));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0F));
        // As in the player path, scaling after the rotations makes widthScale and heightScale act
        // on the skeleton model's own axes.
        matrices.method_22905(widthScale, heightScale, widthScale);
        matrices.method_46416(0.0F, -0.99F, 0.0F);
        class_897<? super class_1613> entityRenderer = field_4676.method_3953(skeleton);
        // The head adjustment needs the skeleton model's head parts, so any other renderer type
        // falls through to a plain draw without it.
        if (entityRenderer instanceof class_946 skeletonRenderer) {
            class_606<class_1547> model = skeletonRenderer.method_4038();
            // The current part scales are saved so they can be put back after the draw. This
            // leaves the shared model as it was for other skeletons drawn by the same renderer.
            float originalHeadXScale = model.field_3398.field_37938;
            float originalHeadYScale = model.field_3398.field_37939;
            float originalHeadZScale = model.field_3398.field_37940;
            float originalHatXScale = model.field_3394.field_37938;
            float originalHatYScale = model.field_3394.field_37939;
            float originalHatZScale = model.field_3394.field_37940;

            float appearanceHeightScale = remains.appearanceHeightScale();
            // Each compensation divides out the body scale on that axis, so the head ends up
            // scaled uniformly by headUniformScale. Example: width 1.2 and appearance height 1.0
            // give a uniform scale of 1.0 and a height scale of about 0.9045. The factors are then
            // X = 1/1.2 ≈ 0.833 and Y ≈ 1.106, so the net head scale is 1.0 on every axis.
            float headUniformScale = Math.max(
                    0.25F,
                    Math.min(widthScale, appearanceHeightScale));
            // A scale at or below 0.0001 leaves that axis uncompensated, which avoids a division
            // by zero or a huge factor.
            float headXCompensation = widthScale <= 0.0001F
                    ? 1.0F
                    : headUniformScale / widthScale;
            float headYCompensation = heightScale <= 0.0001F
                    ? 1.0F
                    : headUniformScale / heightScale;
            float headZCompensation = widthScale <= 0.0001F
                    ? 1.0F
                    : headUniformScale / widthScale;

            model.field_3398.field_37938 = originalHeadXScale * headXCompensation;
            model.field_3398.field_37939 = originalHeadYScale * headYCompensation;
            model.field_3398.field_37940 = originalHeadZScale * headZCompensation;
            model.field_3394.field_37938 = originalHatXScale * headXCompensation;
            model.field_3394.field_37939 = originalHatYScale * headYCompensation;
            model.field_3394.field_37940 = originalHatZScale * headZCompensation;
            try {
                skeletonRenderer.method_4072(
                    skeleton,
                    0.0F,
                    tickDelta,
                    matrices,
                    vertices,
                    light);
            } finally {
                // The original scales are restored in finally, so they come back even if the draw
                // throws.
                model.field_3398.field_37938 = originalHeadXScale;
                model.field_3398.field_37939 = originalHeadYScale;
                model.field_3398.field_37940 = originalHeadZScale;
                model.field_3394.field_37938 = originalHatXScale;
                model.field_3394.field_37939 = originalHatYScale;
                model.field_3394.field_37940 = originalHatZScale;
            }
        } else {
            entityRenderer.method_3936(
                    skeleton,
                    0.0F,
                    tickDelta,
                    matrices,
                    vertices,
                    light);
        }
        matrices.method_22909();
    }

    public static boolean isRenderingRemainsPlayer() {
        return RENDERING_REMAINS_PLAYER.get();
    }

    private RemainsPlayer createPlayer(RemainsEntity remains) {
        class_2487 appearance = remains.appearance();
        GameProfile profile = new GameProfile(
                remains.ownerUuid(),
                remains.ownerName());
        class_2499 textures = appearance.method_10554("Textures", 10);
        for (int i = 0; i < textures.size(); i++) {
            class_2487 entry = textures.method_10602(i);
            String signature = entry.method_10545("Signature")
                    ? entry.method_10558("Signature")
                    : null;
            profile.getProperties().put(
                    "textures",
                    new Property(
                        "textures",
                        entry.method_10558("Value"),
                        signature));
        }
        return new RemainsPlayer(profile, remains.ownerUuid());
    }

    /**
     * Runs on every frame. It resets the age and rotations as in the skeleton path, then equips
     * each stored stack.
     */
    private void applyAppearance(RemainsEntity remains, RemainsPlayer player) {
        player.field_6012 = remains.field_6012;
        player.method_36456(0.0F);
        player.method_36457(0.0F);
        player.field_6220 = 0.0F;
        player.field_6283 = 0.0F;
        player.field_6259 = 0.0F;
        player.field_6241 = 0.0F;

        class_2499 equipment = remains.appearance().method_10554("Equipment", 10);
        for (int i = 0; i < equipment.size(); i++) {
            class_2487 entry = equipment.method_10602(i);
            // Entries whose "Slot" name does not resolve to a slot are skipped.
            class_1304 slot = class_1304.method_5924(entry.method_10558("Slot"));
            if (slot != null) {
                player.method_5673(
                    slot,
                    class_1799.method_7915(entry.method_10562("Stack")));
            }
        }
        // MCA adjustments are applied last, after equipment, and only when the "mca" mod is
        // loaded.
        if (FabricLoader.getInstance().isModLoaded("mca")) {
            McaClientCompat.apply(remains, player);
        }
    }

    @Override
    public class_2960 method_3931(RemainsEntity entity) {
        // The entity's own texture is chosen from the owner's UUID.
        return class_1068.method_4648(entity.ownerUuid());
    }

    /**
     * A client-side player body whose skin and model-type lookups prefer the owner's live entry on
     * the current connection.
     */
    private static final class RemainsPlayer extends class_745 {
        private final UUID ownerUuid;

        RemainsPlayer(GameProfile profile, UUID ownerUuid) {
            super(class_310.method_1551().field_1687, profile);
            this.ownerUuid = ownerUuid;
        }

        /**
         * Returns null when there is no network handler or the owner is not listed. Callers then
         * fall back to the profile-based values.
         */
        private class_640 ownerEntry() {
            class_634 handler = class_310.method_1551().method_1562();
            return handler == null ? null : handler.method_2871(ownerUuid);
        }

        @Override
        public class_2960 method_3117() {
            class_640 entry = ownerEntry();
            return entry == null ? super.method_3117() : entry.method_2968();
        }

        @Override
        public String method_3121() {
            class_640 entry = ownerEntry();
            return entry == null ? super.method_3121() : entry.method_2977();
        }

        public boolean method_5733() {
            return false;
        }
    }
}
