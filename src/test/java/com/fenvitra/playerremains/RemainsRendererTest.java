/*
 * Checks how remains are drawn on a test client: a fresh body as a player model with the owner's
 * textures and armour, scaling that fills the entity box, the label's range, which bodies the
 * renderer caches and when it drops them, and the skeleton's temporary part scaling. Every test
 * starts with remainsOf, which starts a server, connects the client as the dying player and clears
 * what the dispatcher recorded. The dispatcher records each draw as a class_898.Drawn with
 * renderer, entity, transform and part scales, read back by index.
 */
package com.fenvitra.playerremains;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.client.render.RemainsRenderer;
import com.fenvitra.playerremains.entity.RemainsEntity;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1007;
import net.minecraft.class_1068;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_606;
import net.minecraft.class_745;
import net.minecraft.class_898;
import net.minecraft.class_946;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemainsRendererTest {
    @TempDir Path world;
    MinecraftServer server;
    class_898 dispatcher;

    /** A player wearing a helmet dies; the client connected as them draws nothing yet. */
    RemainsEntity remainsOf(String name) {
        server = TestHost.server(world);
        class_3222 player = server.addPlayer(name, 0, 64, 0);
        dispatcher = TestHost.client(player).renderDispatcher();
        // Clearing here makes indexes into drawn and labels count only draws made after this
        // point.
        dispatcher.drawn.clear();
        dispatcher.labels.clear();
        // Gives the profile a signed textures property, which the fresh body must carry over
        // unchanged.
        player.method_7334().getProperties().put("textures", new Property("textures", "skin-data", "sig"));
        player.method_31548().method_5447(39, TestHost.stack("iron_helmet", 1));
        TestHost.kill(player);
        return TestHost.remains(server).get(0);
    }

    @Test
    void freshRemainsAreAPlayerBodyWithTheOwnersTexturesAndArmourAndNoNestedLabel() {
        RemainsEntity remains = remainsOf("Alex");
        dispatcher.render(remains, 0.5f);

        // One render call gives exactly one draw: the body alone.
        assertEquals(1, dispatcher.drawn.size());
        class_898.Drawn body = dispatcher.drawn.get(0);
        assertInstanceOf(class_1007.class, body.renderer());
        class_745 player = (class_745) body.entity();
        // Property is a record, so this compares name, value and signature of the copied property.
        assertEquals(List.of(new Property("textures", "skin-data", "sig")),
                List.copyOf(player.method_7334().getProperties().get("textures")));
        assertEquals("1 minecraft:iron_helmet", player.method_6118(class_1304.field_6169).toString());
        assertTrue(dispatcher.labels.isEmpty());
        // What the remains' renderer returns from method_3931 must equal class_1068.method_4648
        // for the owner's UUID.
        assertEquals(class_1068.method_4648(remains.ownerUuid()), dispatcher.method_3953(remains).method_3931(remains));
    }

    @Test
    void lyingBodyFillsItsBoxWhenHeightAndWidthScalesDiffer() {
        RemainsEntity remains = remainsOf("Alex");
        class_2487 saved = remains.method_5647(new class_2487());
        class_2487 appearance = class_2522.method_10718(saved.method_10558("Appearance"));
        // Only the height scale changes, to 1.5; the width scale keeps its saved value.
        appearance.method_10548("HeightScale", 1.5f);
        saved.method_10582("Appearance", appearance.toString());
        // Reading the edited data back into the same remains updates their box before the render.
        remains.method_5651(saved);
        dispatcher.render(remains, 0f);

        // The player model stands 1.8 tall along its y axis and 0.6 wide along its x axis.
        Matrix4f body = dispatcher.drawn.get(0).transform();
        class_238 box = remains.method_5829();
        assertEquals(2.7, box.field_1320 - box.field_1323, 1e-5);
        // 1.8 times the height scale 1.5 gives 2.7, and the body's transform must stretch the
        // model's y axis to cover exactly that extent.
        assertEquals(box.field_1320 - box.field_1323, 1.8 * body.transformDirection(new Vector3f(0, 1, 0)).length(), 1e-5);
        // The other extent must equal the model's 0.6 width times the stretch its x axis gets.
        assertEquals(box.field_1324 - box.field_1321, 0.6 * body.transformDirection(new Vector3f(1, 0, 0)).length(), 1e-5);
    }

    @Test
    void ownLabelOnlyWhenTargetedWithinRange() {
        RemainsEntity remains = remainsOf("Alex");
        try {
            // A camera 64 away along the third coordinate sits at the edge of the label range.
            dispatcher.camera = new class_243(remains.method_23317(), remains.method_23318(), remains.method_23321() + 64);
            dispatcher.render(remains, 0f);
            dispatcher.field_4678 = remains;
            // The first render was untargeted, the second targeted via field_4678, and only the
            // second adds a label, so the list holds one.
            dispatcher.render(remains, 0f);
            assertEquals(1, dispatcher.labels.size());
            assertEquals(remains, dispatcher.labels.get(0).entity());
            assertEquals(remains.method_5476().getString(), dispatcher.labels.get(0).text());
            dispatcher.camera = new class_243(remains.method_23317(), remains.method_23318(), remains.method_23321() + 64.1);
            // At 64.1 a targeted render adds nothing, so the range includes 64 and ends before
            // 64.1.
            dispatcher.render(remains, 0f);
            assertEquals(1, dispatcher.labels.size());
        } finally {
            // Restored in finally so the target and camera don't stay set when an assertion fails.
            dispatcher.field_4678 = null;
            dispatcher.camera = class_243.field_1353;
        }
    }

    /** Every body the renderer of these remains holds in its two caches. */
    List<Object> cachedBodies(RemainsEntity remains) throws ReflectiveOperationException {
        List<Object> bodies = new ArrayList<>();
        for (String cache : List.of("players", "skeletons")) {
            // Reads the renderer's private players and skeletons maps by name; renaming either
            // field makes this throw NoSuchFieldException.
            Field field = RemainsRenderer.class.getDeclaredField(cache);
            field.setAccessible(true);
            bodies.addAll(((Map<?, ?>) field.get(dispatcher.method_3953(remains))).values());
        }
        return bodies;
    }

    @Test
    void cachedBodiesGoWithTheClientWorldAndWithTheirRemainsOrTheirLyingBody() throws ReflectiveOperationException {
        RemainsEntity remains = remainsOf("Alex");
        dispatcher.render(remains, 0f);
        class_3222 steve = server.addPlayer("Steve", 5, 64, 5);
        // Reconnecting the client as Steve gives it a new client world, where the next render must
        // build a body.
        class_310 client = TestHost.client(steve);
        dispatcher.render(remains, 0f);
        class_1297 body = dispatcher.drawn.get(1).entity();
        assertSame(client.field_1687, body.method_37908());
        // The caches hold only the body in the current client world, so the one from Alex's
        // connection was dropped.
        assertEquals(List.of(body), cachedBodies(remains));

        PlayerRemains.CONFIG.skeletonTransformationSeconds = 1;
        // 20 ticks at one second turn the remains skeleton; the caches must then hold only the
        // body drawn next.
        for (int tick = 0; tick < 20; tick++) server.tick();
        dispatcher.render(remains, 0f);
        assertEquals(List.of(dispatcher.drawn.get(2).entity()), cachedBodies(remains));

        remains.method_31472();
        TestHost.kill(steve);
        // After method_31472 on Alex's remains, get(0) must be Steve's, and drawing them leaves
        // only Steve's body cached.
        RemainsEntity steves = TestHost.remains(server).get(0);
        dispatcher.render(steves, 0f);
        assertEquals(List.of(dispatcher.drawn.get(3).entity()), cachedBodies(remains));
    }

    @Test
    void skeletonDrawsWithHeadCompensationThenRestoresTheModel() {
        RemainsEntity remains = remainsOf("Alex");
        PlayerRemains.CONFIG.skeletonTransformationSeconds = 1;
        for (int tick = 0; tick < 20; tick++) server.tick();
        assertTrue(remains.isSkeletonized());
        dispatcher.render(remains, 0f);

        class_898.Drawn skeleton = dispatcher.drawn.get(0);
        class_606<?> model = assertInstanceOf(class_946.class, skeleton.renderer()).method_4038();
        // The expected middle scale on each of the two parts is the reciprocal of 0.9045226.
        float y = 1 / 0.9045226f;
        assertArrayEquals(new float[] {1, y, 1, 1, y, 1}, skeleton.partScales(), 1e-5f);
        // After the draw both parts of the renderer's model read 1 on every axis, so the
        // compensation lasts only for this draw.
        assertArrayEquals(new float[] {1, 1, 1, 1, 1, 1}, new float[] {model.field_3398.field_37938, model.field_3398.field_37939,
                model.field_3398.field_37940, model.field_3394.field_37938, model.field_3394.field_37939, model.field_3394.field_37940});
    }
}
