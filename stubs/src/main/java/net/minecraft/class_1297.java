// Stand-in for Minecraft's Entity (class_1297): position, motion, box, tracked data, name and removal, in a world.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    protected final class_2945 field_6011;
    public int field_6012;
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private class_238 box;
    private class_4048 dimensions;
    private boolean onGround;
    private boolean removed;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean sneaking;
    private class_2561 customName;
    private boolean customNameVisible;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.dimensions;
        this.field_6011 = new class_2945(this);
        method_5693();
        this.dimensions = method_18377(method_18376());
        method_5814(0, 0, 0);
    }

    protected void method_5693() {
    }

    public void method_5674(class_2940<?> data) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public net.minecraft.server.MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public int method_31477() {
        return class_3532.method_15357(x);
    }

    public int method_31478() {
        return class_3532.method_15357(y);
    }

    public int method_31479() {
        return class_3532.method_15357(z);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.box = method_33332();
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        method_5814(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public boolean method_24828() {
        return onGround;
    }

    public class_238 method_5829() {
        return box;
    }

    public class_4050 method_18376() {
        return class_4050.field_18076;
    }

    public class_4048 method_18377(class_4050 pose) {
        return type.dimensions;
    }

    public class_4048 dimensions() {
        return dimensions;
    }

    public void method_18382() {
        this.dimensions = method_18377(method_18376());
        this.box = method_33332();
    }

    protected class_238 method_33332() {
        double half = dimensions.field_18067 / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + dimensions.field_18068, z + half);
    }

    /** Moves by the given amount; a fall stops on the world's ground, which sets onGround and ends the fall. */
    public void method_5784(class_1313 type, class_243 movement) {
        double newY = y + movement.field_1351;
        double ground = world.groundHeight(x, z);
        onGround = movement.field_1351 < 0 && y >= ground && newY <= ground;
        if (onGround) {
            newY = ground;
            velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        }
        method_5814(x + movement.field_1352, newY, z + movement.field_1350);
    }

    public void method_5773() {
        // This only counts age, whereas Minecraft's Entity.tick also runs baseTick for fire,
        // fluids and portals.
        field_6012++;
    }

    public void method_5775(class_1799 stack) {
        // This only records a copy in the world's list, where Minecraft spawns an item entity.
        world.dropStack(this, stack);
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public class_2561 method_5476() {
        // Without a custom name this gives the plain type name, where Minecraft gives the type's
        // translated name.
        return customName != null ? customName : class_2561.method_43470(type.toString());
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_18276() {
        // This reads the sneaking flag, where Minecraft checks for the crouching pose.
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5810() {
        return true;
    }

    public boolean method_5753() {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_5664(class_1657 player, class_243 hitPos, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    /** Saves the entity: uuid, position, yaw and its own data. */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        class_2499 pos = new class_2499();
        pos.add(x);
        pos.add(y);
        pos.add(z);
        nbt.method_10566("Pos", pos);
        // Minecraft saves yaw and pitch together in a Rotation list, plus Motion, flags and custom
        // name, while here only yaw is saved, under its own key.
        nbt.method_10548("Yaw", yaw);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        uuid = nbt.method_25926("UUID");
        class_2499 pos = nbt.method_10554("Pos", 6);
        yaw = nbt.method_10583("Yaw");
        method_5814((Double) pos.get(0), (Double) pos.get(1), (Double) pos.get(2));
        method_5749(nbt);
    }
}
