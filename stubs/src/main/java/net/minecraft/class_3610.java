// Stand-in for Minecraft's FluidState (class_3610): a fluid with its height in the block (0 to 1) and its flow.
package net.minecraft;

public record class_3610(class_3611 fluid, float height, class_243 flow) {
    public static final class_3610 EMPTY = new class_3610(class_3612.field_15906, 0, class_243.field_1353);

    public boolean method_15769() {
        return fluid == class_3612.field_15906;
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return fluid.tag == tag;
    }

    public class_3611 method_15772() {
        return fluid;
    }

    public float method_15763(class_1937 world, class_2338 pos) {
        return height;
    }

    public class_243 method_15758(class_1937 world, class_2338 pos) {
        return flow;
    }
}
