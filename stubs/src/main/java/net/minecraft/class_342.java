// Stand-in for Minecraft's TextFieldWidget (class_342): text limited by a max length and a predicate.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> predicate = text -> true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    /** Text the predicate refuses is not set. */
    public void method_1852(String text) {
        String limited = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (predicate.test(limited)) this.text = limited;
    }

    public String method_1882() {
        return text;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    /** A typed character goes at the end when the result fits and the predicate accepts it. */
    public boolean method_25400(char chr, int modifiers) {
        String typed = text + chr;
        if (typed.length() > maxLength || !predicate.test(typed)) return false;
        text = typed;
        return true;
    }

    public void method_1865() {
    }

    @Override
    public class_2561 method_25369() {
        return class_2561.method_43470(text);
    }
}
