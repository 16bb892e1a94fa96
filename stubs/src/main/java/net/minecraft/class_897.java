// Stand-in for Minecraft's EntityRenderer (class_897): records each draw in its dispatcher and paints nothing;
// a player or custom-named entity gets its name label through method_3926.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
        this.field_4676 = context.method_32166();
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
        field_4676.drawn.add(new class_898.Drawn(this, entity, method_3931(entity), matrices.peekPosition(), partScales()));
        if (entity instanceof class_1657 || entity.method_5797() != null) {
            method_3926(entity, entity.method_5476(), matrices, vertices, light);
        }
    }

    /** The model part scales in force at draw time, where the renderer has a model. */
    protected float[] partScales() {
        return null;
    }

    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertices, int light) {
        field_4676.labels.add(new class_898.Label(entity, text.getString(), matrices.peekPosition()));
    }

    public abstract class_2960 method_3931(T entity);
}
