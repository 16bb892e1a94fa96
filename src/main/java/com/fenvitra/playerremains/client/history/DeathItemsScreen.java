/*
 * Shows one death's item stacks as pages in a 9-column grid with tooltips on hover, plus previous,
 * back and next buttons. page is the only mutable state; changePage clamps it and then calls
 * updatePageButtons, so the arrow buttons' field_22763 flags always match the page bounds. Both
 * the back button and method_25419 pass the parent screen to method_1507.
 */
package com.fenvitra.playerremains.client.history;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class DeathItemsScreen extends class_437 {
    /**
     * 54 slots make six rows of nine columns.
     */
    private static final int ITEMS_PER_PAGE = 54;

    private final class_437 parent;
    private final ClientDeathEntry entry;
    /**
     * page is not reset in method_25426, so the current page is kept if the buttons are rebuilt.
     */
    private int page;
    private class_4185 previousPage;
    private class_4185 nextPage;

    public DeathItemsScreen(class_437 parent, ClientDeathEntry entry) {
        super(class_2561.method_43471("screen.player_remains.history.items_title"));
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    protected void method_25426() {
        // The buttons sit at height/2 + 100, which is exactly where the panel drawn in
        // method_25394 ends, so they line up under its bottom edge.
        int y = this.field_22790 / 2 + 100;

        this.previousPage = this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("<"),
                        button -> this.changePage(-1)
                )
                .method_46434(this.field_22789 / 2 - 150, y, 48, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("gui.back"),
                        button -> this.field_22787.method_1507(this.parent)
                )
                .method_46434(this.field_22789 / 2 - 96, y, 192, 20)
                .method_46431());

        this.nextPage = this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(">"),
                        button -> this.changePage(1)
                )
                .method_46434(this.field_22789 / 2 + 102, y, 48, 20)
                .method_46431());

        this.updatePageButtons();
    }

    private void changePage(int amount) {
        // The page is clamped to 0..maxPage, so repeated clicks past either end leave it
        // unchanged.
        this.page = Math.max(0, Math.min(this.maxPage(), this.page + amount));
        this.updatePageButtons();
    }

    private int maxPage() {
        // Java integer division truncates toward zero, so 0 items gives (-1)/54 = 0, 54 items
        // gives page 0 only, and 55 items give maxPage 1; Math.max keeps the result non-negative.
        return Math.max(0, (this.entry.items().size() - 1) / ITEMS_PER_PAGE);
    }

    private void updatePageButtons() {
        if (this.previousPage != null) {
            this.previousPage.field_22763 = this.page > 0;
        }
        if (this.nextPage != null) {
            this.nextPage.field_22763 = this.page < this.maxPage();
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);

        int left = this.field_22789 / 2 - 154;
        int top = this.field_22790 / 2 - 120;
        context.method_25294(left, top, left + 308, top + 220, 0xE82A2F38);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top + 12, 0xFFFFFF);

        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(this.entry.time()));
        context.method_25300(this.field_22793, date, this.field_22789 / 2, top + 26, 0xA8A8A8);

        // Every page draws all 54 slot backgrounds; only indices that are below the item count get
        // a stack. Example: i = 10 falls in column 1, row 1, at x = left + 42, y = top + 70.
        int start = this.page * ITEMS_PER_PAGE;
        for (int i = 0; i < ITEMS_PER_PAGE; i++) {
            int x = left + 10 + (i % 9) * 32;
            int y = top + 44 + (i / 9) * 26;

            context.method_25294(x, y, x + 24, y + 24, 0xFF747B86);
            if (start + i < this.entry.items().size()) {
                class_1799 stack = this.entry.items().get(start + i);
                context.method_51427(stack, x + 4, y + 4);
                context.method_51431(this.field_22793, stack, x + 4, y + 4);
                // The tooltip is drawn only while the mouse is inside the 24-pixel slot, and only
                // if that slot holds a stack.
                if (mouseX >= x && mouseX < x + 24 && mouseY >= y && mouseY < y + 24) {
                    context.method_51446(this.field_22793, stack, mouseX, mouseY);
                }
            }
        }

        // The label sits at top + 204, just below the last slot row, which ends at top + 198.
        context.method_27535(this.field_22793, class_2561.method_43469(
                        "screen.player_remains.history.page", this.page + 1, this.maxPage() + 1),
                left + 10, top + 204, 0xA0A0A0);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
