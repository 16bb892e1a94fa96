/*
 * Shows the recorded deaths as a scrollable list on the left of a centred 356×232 panel, with the
 * selected death's details and two buttons on the right. selectedIndex chooses the entry used by
 * the details, the buttons and their actions. firstVisible is the scroll offset into the list;
 * only the wheel changes it, and both drawing and click hit-testing read it. A row click changes
 * selectedIndex and then calls updateButtons, which must follow every selection change so the
 * buttons' field_22763 flags match the entry. Positions are recomputed from the current size in
 * each method rather than stored.
 */
package com.fenvitra.playerremains.client.history;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class DeathHistoryScreen extends class_437 {
    private static final int PANEL_WIDTH = 356;
    private static final int PANEL_HEIGHT = 232;
    private static final int LIST_WIDTH = 142;
    /**
     * Each row is 28 pixels tall, but only 26 are filled, which leaves a 2-pixel gap; six rows
     * give a list area 168 pixels high.
     */
    private static final int ROW_HEIGHT = 28;
    private static final int VISIBLE_ROWS = 6;

    /**
     * Held as passed in, not copied; its order is the display order and selectedIndex indexes
     * straight into it.
     */
    private final List<ClientDeathEntry> entries;
    /**
     * Starts at 0, so the first entry is selected whenever the list is non-empty; scrolling does
     * not change it, so the selection can sit on a row that is scrolled out of view.
     */
    private int selectedIndex;
    private int firstVisible;
    private class_4185 itemsButton;
    private class_4185 teleportButton;

    public DeathHistoryScreen(List<ClientDeathEntry> entries) {
        super(class_2561.method_43471("screen.player_remains.history.title"));
        this.entries = entries;
    }

    @Override
    protected void method_25426() {
        // For a 480×270 size: left = 240 - 178 = 62, top = 135 - 116 = 19, buttonY = 221,
        // detailsLeft = 222, detailsWidth = 186, so the second button is 88 wide at x = 320 and
        // ends 10 pixels inside the panel's right edge at 418.
        int left = this.field_22789 / 2 - PANEL_WIDTH / 2;
        int top = this.field_22790 / 2 - PANEL_HEIGHT / 2;
        int buttonY = top + PANEL_HEIGHT - 30;
        int detailsLeft = left + LIST_WIDTH + 18;
        int detailsWidth = PANEL_WIDTH - LIST_WIDTH - 28;

        this.itemsButton = this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.player_remains.history.items"),
                        button -> this.openItems()
                )
                .method_46434(detailsLeft, buttonY, 92, 20)
                .method_46431());

        this.teleportButton = this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.player_remains.history.teleport"),
                        button -> this.openTeleportCommand()
                )
                .method_46434(detailsLeft + 98, buttonY, detailsWidth - 98, 20)
                .method_46431());

        // Runs after both buttons are assigned so that their initial state matches the current
        // selection; updateButtons skips any button that is still null.
        this.updateButtons();
    }

    /**
     * Repeats the same condition updateButtons uses for itemsButton, so the action does nothing
     * for a missing entry or an empty item list.
     */
    private void openItems() {
        ClientDeathEntry entry = this.selectedEntry();
        if (entry != null && !entry.items().isEmpty()) {
            this.field_22787.method_1507(new DeathItemsScreen(this, entry));
        }
    }

    private void openTeleportCommand() {
        ClientDeathEntry entry = this.selectedEntry();
        if (entry == null) {
            return;
        }

        // The dimension string goes into the command verbatim, so it must be an id that the
        // execute command accepts. This method only builds the text and hands it to the chat
        // screen; it sends nothing itself.
        String command = "/execute in " + entry.dimension()
                + " run tp @s " + entry.x() + " " + entry.y() + " " + entry.z();
        this.field_22787.method_1507(new class_408(command));
    }

    /**
     * Returns null for an empty list or an out-of-range index; each caller treats null as "nothing
     * selected".
     */
    private ClientDeathEntry selectedEntry() {
        if (this.entries.isEmpty() || this.selectedIndex < 0 || this.selectedIndex >= this.entries.size()) {
            return null;
        }
        return this.entries.get(this.selectedIndex);
    }

    /**
     * With no selection both flags become false; itemsButton also needs at least one item.
     */
    private void updateButtons() {
        ClientDeathEntry entry = this.selectedEntry();
        if (this.itemsButton != null) {
            this.itemsButton.field_22763 = entry != null && !entry.items().isEmpty();
        }
        if (this.teleportButton != null) {
            this.teleportButton.field_22763 = entry != null;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawing order matters: panel fill first, then the text and list over it, and the
        // inherited rendering last so it lands on top of the panel.
        this.method_25420(context);

        int left = this.field_22789 / 2 - PANEL_WIDTH / 2;
        int top = this.field_22790 / 2 - PANEL_HEIGHT / 2;
        int listLeft = left + 10;
        int listTop = top + 34;
        int detailsLeft = left + LIST_WIDTH + 18;
        int detailsTop = top + 38;

        context.method_25294(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xE82A2F38);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top + 12, 0xFFFFFF);

        if (this.entries.isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43471("screen.player_remains.history.empty"),
                    this.field_22789 / 2, top + 106, 0xA0A0A0);
        } else {
            // One-pixel vertical divider between the list and details columns, drawn only when
            // there are entries.
            context.method_25294(left + LIST_WIDTH + 8, top + 30, left + LIST_WIDTH + 9, top + PANEL_HEIGHT - 38, 0xFF555B66);
            this.renderEntryList(context, mouseX, mouseY, listLeft, listTop);
            this.renderSelectedDetails(context, detailsLeft, detailsTop);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderEntryList(class_332 context, int mouseX, int mouseY, int left, int top) {
        // end is clamped to the list size; with 8 entries and firstVisible 2, rows show indices 2
        // to 7.
        int end = Math.min(this.entries.size(), this.firstVisible + VISIBLE_ROWS);
        // Formats entry.time() as epoch milliseconds in the default time zone; a new formatter is
        // built on every call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm");

        for (int visibleIndex = this.firstVisible; visibleIndex < end; visibleIndex++) {
            int row = visibleIndex - this.firstVisible;
            int y = top + row * ROW_HEIGHT;
            boolean selected = visibleIndex == this.selectedIndex;
            // Hover covers only the filled 26 pixels of a row and leaves out the 8-pixel strip on
            // the right where the scrollbar sits.
            boolean hovered = mouseX >= left && mouseX < left + LIST_WIDTH - 8
                    && mouseY >= y && mouseY < y + ROW_HEIGHT - 2;

            // Selection takes precedence over hover when choosing the row colour.
            int background = selected ? 0xFF515968 : (hovered ? 0xFF3D434E : 0xFF333943);
            context.method_25294(left, y, left + LIST_WIDTH - 8, y + ROW_HEIGHT - 2, background);

            ClientDeathEntry entry = this.entries.get(visibleIndex);
            String date = dateFormat.format(new Date(entry.time()));
            context.method_25303(this.field_22793, date, left + 6, y + 4, 0xFFFFFF);
            context.method_27535(this.field_22793, class_2561.method_43470(entry.x() + ", " + entry.y() + ", " + entry.z())
                    .method_27692(class_124.field_1080), left + 6, y + 15, 0xB8B8B8);
        }

        if (this.entries.size() > VISIBLE_ROWS) {
            int trackTop = top;
            int trackBottom = top + VISIBLE_ROWS * ROW_HEIGHT - 2;
            int trackHeight = trackBottom - trackTop;
            // Thumb size is proportional to the visible share of the list, with a minimum of 18:
            // with 12 entries the track is 166, the thumb is 166*6/12 = 83, maxOffset is 6, and at
            // firstVisible 3 thumbY = top + 83*3/6 = top + 41. With 100 entries 166*6/100 = 9,
            // which is raised to 18.
            int thumbHeight = Math.max(18, trackHeight * VISIBLE_ROWS / this.entries.size());
            int maxOffset = this.entries.size() - VISIBLE_ROWS;
            int thumbTravel = trackHeight - thumbHeight;
            int thumbY = trackTop + (maxOffset == 0 ? 0 : thumbTravel * this.firstVisible / maxOffset);

            // barX = left + 137 places the 2-pixel bar inside the 8-pixel strip that rows leave
            // free.
            int barX = left + LIST_WIDTH - 5;
            context.method_25294(barX, trackTop, barX + 2, trackBottom, 0xFF242831);
            context.method_25294(barX, thumbY, barX + 2, thumbY + thumbHeight, 0xFF8A919D);
        }
    }

    private void renderSelectedDetails(class_332 context, int left, int top) {
        ClientDeathEntry entry = this.selectedEntry();
        if (entry == null) {
            return;
        }

        // The details use the full date with year and seconds, unlike the shorter list format.
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(entry.time()));
        context.method_25303(this.field_22793, date, left, top, 0xD8D8D8);
        context.method_27535(this.field_22793, class_2561.method_43469(
                "screen.player_remains.history.name", entry.name()), left, top + 28, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43469(
                "screen.player_remains.history.dimension", entry.dimension()), left, top + 50, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43469(
                        "screen.player_remains.history.location", entry.x(), entry.y(), entry.z())
                .method_27692(class_124.field_1054), left, top + 72, 0xFFFF55);
        context.method_27535(this.field_22793, class_2561.method_43469(
                "screen.player_remains.history.item_count", entry.items().size()), left, top + 104, 0xB8B8B8);
        // Position is shown one-based next to the total, so index 2 of 10 is passed as 3 and 10.
        context.method_27535(this.field_22793, class_2561.method_43469(
                        "screen.player_remains.history.record", this.selectedIndex + 1, this.entries.size())
                , left, top + 126, 0x909090);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 selects rows; other buttons, and clicks on an empty list, go to the
        // inherited handler.
        if (button != 0 || this.entries.isEmpty()) {
            return super.method_25402(mouseX, mouseY, button);
        }

        int left = this.field_22789 / 2 - PANEL_WIDTH / 2 + 10;
        int top = this.field_22790 / 2 - PANEL_HEIGHT / 2 + 34;
        // Unlike the hover test, the hit area spans the full 28-pixel pitch, so a click in the gap
        // below a row selects that row.
        if (mouseX < left || mouseX >= left + LIST_WIDTH - 8
                || mouseY < top || mouseY >= top + VISIBLE_ROWS * ROW_HEIGHT) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Example: a click 60 pixels below the list top gives row 60/28 = 2, so candidate =
        // firstVisible + 2.
        int row = (int) ((mouseY - top) / ROW_HEIGHT);
        int candidate = this.firstVisible + row;
        // When fewer than six rows are filled, clicks below the last entry fail this range check
        // and fall through.
        if (candidate >= 0 && candidate < this.entries.size()) {
            this.selectedIndex = candidate;
            this.updateButtons();
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Six entries or fewer fit without scrolling, so the wheel is left to the inherited
        // handler.
        if (this.entries.size() <= VISIBLE_ROWS) {
            return super.method_25401(mouseX, mouseY, amount);
        }

        int maxOffset = this.entries.size() - VISIBLE_ROWS;
        // Each wheel event moves one row regardless of magnitude: a negative amount scrolls down
        // and a positive one scrolls up, clamped to 0..size-6, so with 10 entries firstVisible
        // stays within 0..4.
        if (amount < 0) {
            this.firstVisible = Math.min(maxOffset, this.firstVisible + 1);
        } else if (amount > 0) {
            this.firstVisible = Math.max(0, this.firstVisible - 1);
        }
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
