// Stand-in for Minecraft's ChatScreen (class_408): the chat line, holding the text it was opened with.
package net.minecraft;

public class class_408 extends class_437 {
    private final String field_18973;
    public class_342 field_2382;

    public class_408(String originalChatText) {
        super(class_2561.method_43471("chat_screen.title"));
        this.field_18973 = originalChatText;
    }

    @Override
    protected void method_25426() {
        field_2382 = method_37063(new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, field_22785));
        field_2382.method_1880(256);
        field_2382.method_1852(field_18973);
    }
}
