/*
 * Edits a copy of the live config through toggle buttons and text fields. Toggles write into draft
 * immediately through their callbacks, while the numeric fields are read only at save time. On
 * save, those fields are parsed into draft, which is sanitized, written, and published to
 * PlayerRemains.CONFIG as a fresh copy. Controls are placed in method_25426 and labels are drawn
 * in method_25394 in separate passes, so both must keep the same row order and ROW_HEIGHT. Closing
 * returns to the parent screen.
 */
package com.fenvitra.playerremains.client.config;

import com.fenvitra.playerremains.PlayerRemains;
import com.fenvitra.playerremains.config.PlayerRemainsConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

public final class PlayerRemainsConfigScreen extends class_437 {
    private static final int LABEL_WIDTH = 190;
    private static final int CONTROL_WIDTH = 130;
    private static final int ROW_HEIGHT = 24;

    private final class_437 parent;
    /**
     * Not final because the Defaults button swaps in a new instance.
     */
    private PlayerRemainsConfig draft;
    private class_342 skeletonSecondsField;
    private class_342 lifetimeMinutesField;
    private class_342 protectionSecondsField;
    private class_342 separationField;

    public PlayerRemainsConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.player_remains.config.title"));
        this.parent = parent;
        // Working on a copy keeps edits off the live CONFIG until save.
        this.draft = PlayerRemains.CONFIG.copy();
    }

    @Override
    protected void method_25426() {
        method_37067();
        // 338 pixels wide: label column, an 18-pixel gap, then the control column. On a 480-wide
        // screen, left is 71 and controls start at x 279.
        int totalWidth = LABEL_WIDTH + 18 + CONTROL_WIDTH;
        int left = (field_22789 - totalWidth) / 2;
        int controlX = left + LABEL_WIDTH + 18;
        // Control rows start at y 50 and step by ROW_HEIGHT; the label pass starts at 56 so the
        // text sits level inside the 20-high controls.
        int y = 50;

        addBoolean(controlX, y, "screen.player_remains.config.skeleton_enabled",
                draft.skeletonTransformationEnabled, value -> draft.skeletonTransformationEnabled = value);
        y += ROW_HEIGHT;

        skeletonSecondsField = addIntegerField(controlX, y, draft.skeletonTransformationSeconds,
                "screen.player_remains.config.skeleton_seconds");
        y += ROW_HEIGHT;

        addBoolean(controlX, y, "screen.player_remains.config.expiration_enabled",
                draft.remainsExpirationEnabled, value -> draft.remainsExpirationEnabled = value);
        y += ROW_HEIGHT;

        lifetimeMinutesField = addIntegerField(controlX, y, draft.remainsLifetimeMinutes,
                "screen.player_remains.config.lifetime_minutes");
        y += ROW_HEIGHT;

        addBoolean(controlX, y, "screen.player_remains.config.owner_only",
                draft.ownerOnly, value -> draft.ownerOnly = value);
        y += ROW_HEIGHT;

        protectionSecondsField = addIntegerField(controlX, y, draft.ownerProtectionSeconds,
                "screen.player_remains.config.protection_seconds");
        y += ROW_HEIGHT;

        addBoolean(controlX, y, "screen.player_remains.config.capture_trinkets",
                draft.captureTrinkets, value -> draft.captureTrinkets = value);
        y += ROW_HEIGHT;

        addBoolean(controlX, y, "screen.player_remains.config.remove_empty",
                draft.removeEmptyRemains, value -> draft.removeEmptyRemains = value);
        y += ROW_HEIGHT;

        separationField = addDecimalField(controlX, y, draft.remainsSeparationDistance,
                "screen.player_remains.config.separation");

        // After the last row y is 242, so the buttons would go at 284. On short screens they are
        // pulled up to 30 pixels from the bottom, for example 270 on a 300-high screen.
        int bottomY = Math.min(field_22790 - 30, y + 42);
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.player_remains.config.defaults"), button -> {
                    // Replaces draft with a default config and rebuilds the screen so every
                    // control shows the defaults; the live CONFIG changes only if Save follows.
                    draft = new PlayerRemainsConfig();
                    method_25423(field_22787, field_22789, field_22790);
                })
                .method_46434(field_22789 / 2 - 154, bottomY, 100, 20)
                .method_46431());

        // The three 100-wide buttons sit at -154, -50 and +54 from the centre, leaving 4-pixel
        // gaps between them.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> saveAndClose())
                .method_46434(field_22789 / 2 - 50, bottomY, 100, 20)
                .method_46431());
        // Closing this way never touches CONFIG, and the draft is dropped with the screen.
        method_37063(class_4185.method_46430(class_5244.field_24335, button -> method_25419())
                .method_46434(field_22789 / 2 + 54, bottomY, 100, 20)
                .method_46431());
    }

    /**
     * Writes each toggle change straight into draft through the consumer, with no save step
     * needed.
     */
    private void addBoolean(int x, int y, String translationKey, boolean initialValue, BooleanConsumer consumer) {
        method_37063(class_5676.method_32613(initialValue)
                .method_32616()
                .method_32617(x, y, CONTROL_WIDTH, 20, class_2561.method_43471(translationKey), (button, value) -> consumer.accept(value)));
    }

    private class_342 addIntegerField(int x, int y, int value, String translationKey) {
        class_342 field = new class_342(field_22793, x, y, CONTROL_WIDTH, 20, class_2561.method_43471(translationKey));
        // Seven digits cap the value at 9,999,999, below Integer.MAX_VALUE, so parseInt cannot
        // overflow on typed input.
        field.method_1880(7);
        field.method_1852(Integer.toString(value));
        // Only digits or an empty field pass the filter; an empty field fails to parse at save,
        // and the previous draft value is kept.
        field.method_1890(text -> text.isEmpty() || text.matches("[0-9]+"));
        return method_37063(field);
    }

    private class_342 addDecimalField(int x, int y, double value, String translationKey) {
        class_342 field = new class_342(field_22793, x, y, CONTROL_WIDTH, 20, class_2561.method_43471(translationKey));
        field.method_1880(6);
        field.method_1852(Double.toString(value));
        // The pattern also lets through text like "." or "", which Double.parseDouble rejects;
        // those fall back to the draft value at save.
        field.method_1890(text -> text.isEmpty() || text.matches("[0-9]*[.]?[0-9]*"));
        return method_37063(field);
    }

    private void saveAndClose() {
        // Fields are parsed before sanitize so that sanitize checks the typed values; each failed
        // parse keeps the draft's current value.
        draft.skeletonTransformationSeconds = parseInt(skeletonSecondsField.method_1882(), draft.skeletonTransformationSeconds);
        draft.remainsLifetimeMinutes = parseInt(lifetimeMinutesField.method_1882(), draft.remainsLifetimeMinutes);
        draft.ownerProtectionSeconds = parseInt(protectionSecondsField.method_1882(), draft.ownerProtectionSeconds);
        draft.remainsSeparationDistance = parseDouble(separationField.method_1882(), draft.remainsSeparationDistance);
        draft.sanitize();
        draft.save();
        // Publishes a separate copy so the screen's draft object is never shared with the live
        // config.
        PlayerRemains.CONFIG = draft.copy();
        method_25419();
    }

    /**
     * Any NumberFormatException, including one from empty text, returns the fallback instead of
     * propagating.
     */
    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static double parseDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    @Override
    public void method_25393() {
        // Ticks every text field once per screen tick.
        skeletonSecondsField.method_1865();
        lifetimeMinutesField.method_1865();
        protectionSecondsField.method_1865();
        separationField.method_1865();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 18, 0xFFFFFF);
        context.method_27534(field_22793,
                class_2561.method_43471("screen.player_remains.config.server_note"),
                field_22789 / 2, 32, 0xA0A0A0);

        // Repeats the column maths from method_25426 so the labels line up left of their controls.
        int totalWidth = LABEL_WIDTH + 18 + CONTROL_WIDTH;
        int left = (field_22789 - totalWidth) / 2;
        int y = 56;

        drawLabel(context, left, y, "screen.player_remains.config.skeleton_enabled");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.skeleton_seconds");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.expiration_enabled");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.lifetime_minutes");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.owner_only");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.protection_seconds");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.capture_trinkets");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.remove_empty");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.player_remains.config.separation");

        // The superclass call comes last so the widgets are drawn over the background and labels.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawLabel(class_332 context, int x, int y, String translationKey) {
        context.method_27535(field_22793, class_2561.method_43471(translationKey), x, y, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // The parent is restored only when field_22787 is non-null.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    /**
     * Lets addBoolean callers assign the toggle value directly into a primitive draft field.
     */
    @FunctionalInterface
    private interface BooleanConsumer {
        void accept(boolean value);
    }
}
