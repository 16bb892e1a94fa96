// Stand-in for Minecraft's DrawContext (class_332): paints fills, texts and items into an image, and keeps the texts it drew.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public final class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    /** Every text drawn, as a person reads it. */
    public final List<String> texts = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
    }

    private static Color color(int argb) {
        // Alpha 0 becomes opaque for fills too; Minecraft does this only for text, so such a fill
        // paints nothing there.
        return new Color(argb >>> 24 == 0 ? argb | 0xFF000000 : argb, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(color(argb));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        texts.add(text);
        graphics.setColor(color(color));
        graphics.drawString(text, x, y + 8);
        // Width is a fixed 6 pixels a character, not measured.
        return x + text.length() * 6;
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, text.formatting() != null ? text.formatting().color : color);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - text.length() * 3, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - text.getString().length() * 3, y, color);
    }

    /** An item is a square coloured by its id. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) method_25294(x, y, x + 16, y + 16, 0xFF000000 | stack.method_7909().toString().hashCode() & 0xFFFFFF);
    }

    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) {
        if (stack.method_7947() > 1) method_25303(renderer, String.valueOf(stack.method_7947()), x + 10, y + 8, 0xFFFFFF);
    }

    public void method_51446(class_327 renderer, class_1799 stack, int x, int y) {
        // Shows the item id rather than the item's name lines.
        method_25303(renderer, stack.method_7909().toString(), x + 12, y - 12, 0xFFFFFF);
    }

    public void save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }
}
