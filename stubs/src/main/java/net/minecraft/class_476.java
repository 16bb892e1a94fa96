// Stand-in for Minecraft's GenericContainerScreen (class_476): the client screen of a container handler.
package net.minecraft;

public class class_476 extends class_437 {
    private final class_1707 handler;

    public class_476(class_1707 handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public class_1707 method_17577() {
        return handler;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int left = (field_22789 - 176) / 2;
        // Always 222 pixels high here, while the library's container screen is 114 pixels plus 18
        // per row.
        int top = (field_22790 - 222) / 2;
        context.method_25294(left, top, left + 176, top + 222, 0xFFC6C6C6);
        context.method_27535(field_22793, field_22785, left + 8, top + 6, 0x404040);
        for (int slot = 0; slot < handler.field_7761.size(); slot++) {
            int x = left + 8 + slot % 9 * 18;
            int y = top + 18 + slot / 9 * 18 + (slot >= 54 ? 14 : 0);
            context.method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
            context.method_51427(handler.field_7761.get(slot).method_7677(), x, y);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
