// Stand-in for Minecraft's Screen (class_437): a title and widgets, sized and initialised by the client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    /** The widgets, in the order they were added. */
    public final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /** Sizes and initialises the screen, then fires ScreenEvents.AFTER_INIT. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
        ScreenEvents.AFTER_INIT.listeners().forEach(listener -> listener.afterInit(client, this, width, height));
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37067() {
        children.clear();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : List.copyOf(children)) widget.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF101010);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : List.copyOf(children)) {
            if (widget.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /**
     * Always false here, where the library's screen passes a scroll on to the child under the
     * pointer.
     */
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return false;
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
