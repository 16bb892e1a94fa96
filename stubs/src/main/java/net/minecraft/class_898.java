// Stand-in for Minecraft's EntityRenderDispatcher (class_898): renderers by entity type, the targeted entity,
// the camera, and what the renderers drew, for a run to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import org.joml.Matrix4f;

public final class class_898 {
    public record Drawn(class_897<?> renderer, class_1297 entity, class_2960 texture, Matrix4f transform, float[] partScales) {}

    public record Label(class_1297 entity, String text, Matrix4f transform) {}

    public final List<Drawn> drawn = new ArrayList<>();
    public final List<Label> labels = new ArrayList<>();
    public class_1297 field_4678;
    public class_243 camera = class_243.field_1353;
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final class_5617.class_5618 context = new class_5617.class_5618(this);
    private final class_1007 playerRenderer = new class_1007(context);

    public double method_23168(class_1297 entity) {
        double dx = entity.method_23317() - camera.field_1352;
        double dy = entity.method_23318() - camera.field_1351;
        double dz = entity.method_23321() - camera.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        // Only class_745 gets the player renderer here, while the library picks one per skin model
        // for any client player.
        if (entity instanceof class_745) return (class_897<? super T>) playerRenderer;
        // Built on first request here, while the library builds every renderer when resources
        // reload.
        return (class_897<? super T>) renderers.computeIfAbsent(entity.method_5864(), type -> type == class_1299.field_6137
                ? new class_946(context)
                : EntityRendererRegistry.FACTORIES.get(type).create(context));
    }

    /** One frame of one entity, at the origin. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> void render(T entity, float tickDelta) {
        ((class_897<T>) method_3953(entity)).method_3936(entity, entity.method_36454(), tickDelta, new class_4587(), null, 15728880);
    }
}
