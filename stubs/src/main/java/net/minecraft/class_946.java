// Stand-in for Minecraft's SkeletonEntityRenderer (class_946): a skeleton model whose head and hat scales are recorded at draw time.
package net.minecraft;

/**
 * A draw paints nothing, unlike Minecraft's, and only records the texture and head and hat scales.
 */
public class class_946 extends class_897<class_1547> {
    private final class_606<class_1547> model = new class_606<>();

    public class_946(class_5617.class_5618 context) {
        super(context);
    }

    public class_606<class_1547> method_4038() {
        return model;
    }

    public void method_4072(class_1547 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
        method_3936(entity, yaw, tickDelta, matrices, vertices, light);
    }

    @Override
    protected float[] partScales() {
        return new float[] {model.field_3398.field_37938, model.field_3398.field_37939, model.field_3398.field_37940,
                model.field_3394.field_37938, model.field_3394.field_37939, model.field_3394.field_37940};
    }

    @Override
    public class_2960 method_3931(class_1547 entity) {
        return new class_2960("minecraft", "textures/entity/skeleton/skeleton.png");
    }
}
