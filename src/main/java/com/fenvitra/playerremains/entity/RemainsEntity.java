/*
 * A living entity that holds a list of stored items for one owning player. initialize records the
 * owner's UUID, name and captured appearance in synced tracker entries and keeps copies of the
 * non-empty stacks. Each tick, on the server only, the entity moves with its own fluid, air and
 * ground motion, turns into a skeleton after a set delay, and, if expiration is on, drops all its
 * items and removes itself. Right-clicking either moves everything to the player while sneaking or
 * opens a RemainsScreenHandler over a RemainsInventory view, and edits in that view come back
 * through updateFromInventoryView. The entity's size and bounding box follow scale values stored
 * in the appearance NBT.
 */
package com.fenvitra.playerremains.entity;

import com.fenvitra.playerremains.PlayerRemains;
import com.fenvitra.playerremains.compat.McaCompat;
import com.fenvitra.playerremains.inventory.InventoryRestore;
import com.fenvitra.playerremains.inventory.RemainsInventory;
import com.fenvitra.playerremains.inventory.RemainsScreenHandler;
import com.fenvitra.playerremains.inventory.StoredItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3908;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.jetbrains.annotations.Nullable;

public final class RemainsEntity extends class_1309 implements class_3908 {

    /**
     * The owner UUID and the appearance NBT are tracked as strings; ownerUuid and appearance parse
     * them back on every call.
     */
    private static final class_2940<String> OWNER = class_2945.method_12791(RemainsEntity.class, class_2943.field_13326);
    private static final class_2940<String> OWNER_NAME = class_2945.method_12791(RemainsEntity.class, class_2943.field_13326);
    private static final class_2940<String> APPEARANCE = class_2945.method_12791(RemainsEntity.class, class_2943.field_13326);
    private static final class_2940<Boolean> SKELETONIZED = class_2945.method_12791(RemainsEntity.class, class_2943.field_13323);

    /**
     * Items are kept in slot order, and the list index is the slot used by getStoredStack and
     * updateFromInventoryView. Edits made through the view can leave empty placeholders in the
     * list.
     */
    private final List<StoredItem> items = new ArrayList<>();
    /**
     * World time when initialize ran. Skeleton and expiration ages are measured from it, and it is
     * saved as CreatedAt.
     */
    private long createdAt;

    public RemainsEntity(class_1299<? extends RemainsEntity> type, class_1937 world) {
        super(type, world);
        this.method_5684(true);
        this.method_5875(false);
    }

    /**
     * Clears existing items first, so a second call replaces them instead of adding; appendItems
     * is the method that adds. Only non-empty stacks are kept, each as a copy, so later changes to
     * the caller's stacks don't reach the remains. The skeleton flag is forced to false, then the
     * name and dimensions are refreshed.
     */
    public void initialize(class_1657 player, List<StoredItem> stacks) {
        this.field_6011.method_12778(OWNER, player.method_5845());
        this.field_6011.method_12778(OWNER_NAME, player.method_7334().getName());
        this.field_6011.method_12778(APPEARANCE, McaCompat.captureAppearance(player).toString());
        this.field_6011.method_49743(SKELETONIZED, false, true);
        this.items.clear();
        for (StoredItem stored : stacks) {
            if (!stored.stack().method_7960()) {
                this.items.add(stored.withStack(stored.stack().method_7972()));
            }
        }
        this.createdAt = player.method_37908().method_8510();
        this.method_5665(this.method_5476());
        this.method_5880(false);
        this.method_18382();
    }

    /**
     * Defaults that apply before initialize or loading runs: no owner, the name Unknown, an empty
     * appearance compound and no skeleton.
     */
    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(OWNER, "");
        this.field_6011.method_12784(OWNER_NAME, "Unknown");
        this.field_6011.method_12784(APPEARANCE, "{}");
        this.field_6011.method_12784(SKELETONIZED, false);
    }

    /**
     * A change to the appearance or the skeleton flag recalculates dimensions, because the size
     * and the box both read the appearance scales.
     */
    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        if (APPEARANCE.equals(data) || SKELETONIZED.equals(data)) {
            this.method_18382();
        }
    }

    /**
     * A malformed or empty owner string yields a UUID made of two zero longs instead of throwing.
     */
    public UUID ownerUuid() {
        try {
            return UUID.fromString(this.field_6011.method_12789(OWNER));
        } catch (IllegalArgumentException ignored) {
            return new UUID(0L, 0L);
        }
    }

    public String ownerName() {
        return this.field_6011.method_12789(OWNER_NAME);
    }

    public long createdAt() {
        return this.createdAt;
    }

    public boolean isSkeletonized() {
        return this.field_6011.method_12789(SKELETONIZED);
    }

    /**
     * Clamped at zero, so a world time earlier than createdAt never produces a negative age.
     */
    private long elapsedTicks() {
        return Math.max(0L, this.method_37908().method_8510() - this.createdAt);
    }

    /**
     * Flips to skeleton only once, after skeletonTransformationSeconds * 20 ticks; for example, 60
     * seconds gives 1200 ticks. Nothing here clears the flag. When it flips, the name and
     * dimensions are refreshed.
     */
    private void updateSkeletonState() {
        if (this.isSkeletonized()) {
            return;
        }

        if (!PlayerRemains.CONFIG.skeletonTransformationEnabled) {
            return;
        }

        long requiredTicks = PlayerRemains.CONFIG.skeletonTransformationSeconds * 20L;
        if (this.elapsedTicks() < requiredTicks) {
            return;
        }

        this.field_6011.method_49743(SKELETONIZED, true, true);
        this.method_5665(this.method_5476());
        this.method_18382();
    }

    /**
     * The lifetime in ticks is minutes * 60 * 20; for example, 60 minutes gives 72000. A lifetime
     * of 0 or less never expires.
     */
    private void updateExpirationState() {
        if (!PlayerRemains.CONFIG.remainsExpirationEnabled) {
            return;
        }

        long lifetimeTicks = PlayerRemains.CONFIG.remainsLifetimeMinutes * 60L * 20L;
        if (lifetimeTicks <= 0L || this.elapsedTicks() < lifetimeTicks) {
            return;
        }

        this.closeOpenScreens();
        // If the entity has already been removed by the time its screens are closed, nothing is
        // dropped.
        if (this.method_31481()) {
            return;
        }

        // Each non-empty stack is dropped as a copy, and the list is cleared before the entity is
        // removed.
        for (StoredItem stored : this.items) {
            if (!stored.stack().method_7960()) {
                this.method_5775(stored.stack().method_7972());
            }
        }

        this.items.clear();
        this.method_31472();
    }

    /**
     * Acts only in a server world: each player whose open handler belongs to these remains has
     * that screen closed.
     */
    private void closeOpenScreens() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        for (class_3222 player : serverWorld.method_18456()) {
            if (player.field_7512 instanceof RemainsScreenHandler handler && handler.isForRemains(this)) {
                player.method_7346();
            }
        }
    }

    /**
     * Parses the tracked text on every call. Any parse failure gives an empty compound, so callers
     * never see an exception.
     */
    public class_2487 appearance() {
        try {
            return class_2522.method_10718(this.field_6011.method_12789(APPEARANCE));
        } catch (Exception ignored) {
            return new class_2487();
        }
    }

    /**
     * A missing WidthScale means 1.0. Stored values below 0.25 are raised to 0.25, so 0.1 becomes
     * 0.25.
     */
    public float appearanceWidthScale() {
        class_2487 nbt = this.appearance();
        if (!nbt.method_10545("WidthScale")) {
            return 1.0F;
        }
        return Math.max(0.25F, nbt.method_10583("WidthScale"));
    }

    /**
     * Same rule as the width scale: a missing value gives 1.0, and anything smaller than 0.25 is
     * raised to 0.25.
     */
    public float appearanceHeightScale() {
        class_2487 nbt = this.appearance();
        if (!nbt.method_10545("HeightScale")) {
            return 1.0F;
        }
        return Math.max(0.25F, nbt.method_10583("HeightScale"));
    }

    /**
     * Adds copies of non-empty stacks after the existing items, without clearing the list.
     */
    public void appendItems(List<StoredItem> stacks) {
        for (StoredItem stored : stacks) {
            if (!stored.stack().method_7960()) {
                this.items.add(stored.withStack(stored.stack().method_7972()));
            }
        }
    }

    /**
     * Returns an unmodifiable list of copies of the non-empty stacks; slot positions are not kept.
     */
    public List<class_1799> copyStoredItems() {
        return this.items.stream()
                .map(StoredItem::stack)
                .filter(stack -> !stack.method_7960())
                .map(class_1799::method_7972)
                .toList();
    }

    /**
     * Builds the name from a translation key chosen by the skeleton flag, with the owner's name as
     * its argument.
     */
    @Override
    public class_2561 method_5476() {
        return class_2561.method_43469(this.isSkeletonized() ? "entity.player_remains.skeleton_remains" : "entity.player_remains.remains", this.ownerName());
    }

    /**
     * The owner is never locked out. With ownerOnly off, no one is locked out, and a skeleton is
     * open to everyone. While skeleton transformation is on, other players stay locked out until
     * the body becomes a skeleton, and ownerProtectionSeconds is not used. With transformation
     * off, other players wait ownerProtectionSeconds * 20 ticks; for example, 60 seconds gives
     * 1200 ticks.
     */
    private boolean protectedFrom(class_1657 player) {
        if (player.method_5667().equals(this.ownerUuid())) {
            return false;
        }

        if (!PlayerRemains.CONFIG.ownerOnly) {
            return false;
        }

        if (this.isSkeletonized()) {
            return false;
        }

        if (PlayerRemains.CONFIG.skeletonTransformationEnabled) {
            return true;
        }

        return this.elapsedTicks() < PlayerRemains.CONFIG.ownerProtectionSeconds * 20L;
    }

    /**
     * The client side only reports success, and the server does the work. A player who is locked
     * out gets the owner-only message.
     */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (this.method_37908().field_9236) {
            return class_1269.field_5812;
        }

        if (this.protectedFrom(player)) {
            player.method_7353(class_2561.method_43471("message.player_remains.owner_only"), true);
            return class_1269.field_21466;
        }

        // Sneaking moves everything at once. Otherwise the screen opens, but only for a server
        // player.
        if (player.method_5715() || player.method_18276()) {
            this.transferAllAndNotify(player);
        } else if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(this);
        }

        return class_1269.field_21466;
    }

    /**
     * An interaction at a specific hit position goes through the same path as a plain interaction.
     */
    @Override
    public class_1269 method_5664(class_1657 player, class_243 hitPosition, class_1268 hand) {
        return this.method_5688(player, hand);
    }

    /**
     * The live items list is passed, not a copy. The count returned is the number that
     * transferAllAndNotify reports.
     */
    public int transferAll(class_1657 player) {
        return InventoryRestore.restore(player, this.items);
    }

    /**
     * After reporting the moved count, the remains may be removed if no non-empty stack is left.
     */
    public void transferAllAndNotify(class_1657 player) {
        int moved = this.transferAll(player);
        player.method_7353(class_2561.method_43469("message.player_remains.transfer", moved), true);
        this.cleanupIfEmpty();
    }

    /**
     * True for an empty list, and also for a list holding only empty placeholders.
     */
    private boolean isInventoryEmpty() {
        for (StoredItem stored : this.items) {
            if (!stored.stack().method_7960()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The entity is removed only when removeEmptyRemains is on.
     */
    private void cleanupIfEmpty() {
        if (PlayerRemains.CONFIG.removeEmptyRemains && this.isInventoryEmpty()) {
            this.method_31472();
        }
    }

    /**
     * Runs the same empty-remains removal that follows a transfer.
     */
    public void finishTransfer() {
        this.cleanupIfEmpty();
    }

    /**
     * Out-of-range slots give the empty stack. In-range slots return a copy, so callers cannot
     * change the stored stack.
     */
    public class_1799 getStoredStack(int slot) {
        if (slot < 0 || slot >= this.items.size()) {
            return class_1799.field_8037;
        }
        return this.items.get(slot).stack().method_7972();
    }

    /**
     * Writes a container's slots back into the items by index. Existing slots keep their
     * StoredItem data but take the shown stack, even an empty one. A non-empty stack past the end
     * of the list pads the gap with unassigned empty entries first; for example, with 2 items and
     * a stack at slot 5, slots 2 to 4 become placeholders and slot 5 gets the stack. Empty stacks
     * past the end add nothing.
     */
    public void updateFromInventoryView(class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            // The shown stack is copied, so later edits in the container don't change the stored
            // stack.
            class_1799 displayed = inventory.method_5438(slot).method_7972();
            if (slot < this.items.size()) {
                StoredItem previous = this.items.get(slot);
                this.items.set(slot, previous.withStack(displayed));
            } else if (!displayed.method_7960()) {
                while (this.items.size() < slot) {
                    this.items.add(StoredItem.unassigned(class_1799.field_8037));
                }
                this.items.add(StoredItem.unassigned(displayed));
            }
        }
    }

    /**
     * A RemainsInventory reloads itself. Any other container gets copies of the stored stacks slot
     * by slot, with empty stacks past the end of the list, and is then marked changed.
     */
    public void refreshInventoryView(class_1263 inventory) {
        if (inventory instanceof RemainsInventory remainsInventory) {
            remainsInventory.refreshFromRemains();
            return;
        }

        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            inventory.method_5447(slot, this.getStoredStack(slot));
        }
        inventory.method_5431();
    }

    /**
     * Runs only on the server, after the base tick, in this order: motion, then skeleton, then
     * expiration. Expiration can therefore remove the entity at the end of the tick.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) {
            return;
        }

        this.applyRemainsPhysics();
        this.updateSkeletonState();
        this.updateExpirationState();
    }

    /**
     * Replaces normal motion with three cases: floating in fluid, falling through air, or slowing
     * to a stop on the ground. The entity is then moved by the resulting velocity.
     */
    private void applyRemainsPhysics() {
        this.method_5875(false);

        class_238 box = this.method_5829();
        // Checks the entity's block column from 0.02 above the box bottom to 0.02 below its top
        // and takes the lowest block with fluid. For a box shorter than 0.04, only the bottom
        // block is checked.
        int minFluidY = class_3532.method_15357(box.field_1322 + 0.02D);
        int maxFluidY = class_3532.method_15357(Math.max(box.field_1322 + 0.02D, box.field_1325 - 0.02D));
        class_2338 fluidPos = null;
        class_3610 fluid = null;

        for (int y = minFluidY; y <= maxFluidY; y++) {
            class_2338 candidatePos = new class_2338(
                    class_3532.method_15357(this.method_23317()),
                    y,
                    class_3532.method_15357(this.method_23321())
            );
            class_3610 candidateFluid = this.method_37908().method_8316(candidatePos);
            if (!candidateFluid.method_15769()) {
                fluidPos = candidatePos;
                fluid = candidateFluid;
                break;
            }
        }

        class_243 velocity = this.method_18798();

        if (fluidPos != null && fluid != null) {
            boolean water = fluid.method_15767(class_3486.field_15517);
            boolean lava = fluid.method_15767(class_3486.field_15518);
            class_243 fluidFlow = fluid.method_15758(this.method_37908(), fluidPos);
            class_2338 surfacePos = fluidPos;
            class_3610 surfaceFluid = fluid;

            // Climbs up to 64 blocks while the block above holds the same fluid (water over water,
            // lava over lava, otherwise the same fluid type) to find the top block of the column.
            for (int offset = 1; offset <= 64; offset++) {
                class_2338 abovePos = fluidPos.method_10086(offset);
                class_3610 aboveFluid = this.method_37908().method_8316(abovePos);
                boolean sameFluidColumn;
                if (water) {
                    sameFluidColumn = aboveFluid.method_15767(class_3486.field_15517);
                } else if (lava) {
                    sameFluidColumn = aboveFluid.method_15767(class_3486.field_15518);
                } else {
                    sameFluidColumn = !aboveFluid.method_15769() && aboveFluid.method_15772() == fluid.method_15772();
                }

                if (!sameFluidColumn) {
                    break;
                }

                surfacePos = abovePos;
                surfaceFluid = aboveFluid;
            }

            // The surface is the top fluid block's Y plus the fluid height there, and the target
            // is 0.035 below it (0.06 in lava). For example, with a water surface at 64.9 and the
            // box bottom at 63.0, the distance is 1.865; 1.865 * 0.16 = 0.298, clamped to 0.095,
            // and with a vertical speed of 0 the result stays 0.095, under the 0.11 cap.
            double fluidSurfaceY = surfacePos.method_10264()
                    + surfaceFluid.method_15763(this.method_37908(), surfacePos);
            double immersion = lava ? 0.06D : 0.035D;
            double targetY = fluidSurfaceY - immersion;
            double distanceToSurface = targetY - box.field_1322;
            double verticalCorrection = class_3532.method_15350(distanceToSurface * 0.16D, -0.045D, lava ? 0.06D : 0.095D);
            // Each tick, horizontal speed keeps 84% in water (62% in lava) and adds 20% (10% in
            // lava) of the fluid's flow vector.
            double drag = lava ? 0.62D : 0.84D;
            double flowStrength = lava ? 0.10D : 0.20D;
            double verticalVelocity = velocity.field_1351 * 0.35D + verticalCorrection;
            verticalVelocity = class_3532.method_15350(verticalVelocity, lava ? -0.055D : -0.075D, lava ? 0.075D : 0.11D);

            // When on the ground and the target is more than 0.08 up, a minimum rise of
            // 0.05 (0.03 in lava) is enforced.
            if (this.method_24828() && distanceToSurface > 0.08D) {
                verticalVelocity = Math.max(verticalVelocity, lava ? 0.03D : 0.05D);
            }

            velocity = new class_243(
                    velocity.field_1352 * drag + fluidFlow.field_1352 * flowStrength,
                    verticalVelocity,
                    velocity.field_1350 * drag + fluidFlow.field_1350 * flowStrength
            );
        } else if (!this.method_24828()) {
            // Outside fluid and in the air: -0.08 per tick, then * 0.98.
            velocity = velocity.method_1031(0.0D, -0.08D, 0.0D).method_1021(0.98D);
        } else {
            // On the ground, horizontal speed keeps 60% per tick and snaps to zero once both
            // axes fall below 0.003.
            velocity = new class_243(velocity.field_1352 * 0.6D, 0.0D, velocity.field_1350 * 0.6D);
            if (Math.abs(velocity.field_1352) < 0.003D && Math.abs(velocity.field_1350) < 0.003D) {
                velocity = class_243.field_1353;
            }
        }

        // The velocity is stored first and then used to move the entity.
        this.method_18799(velocity);
        this.method_5784(class_1313.field_6308, velocity);

        // Below the world's bottom Y the entity is placed 1.0 above it and stopped.
        if (this.method_23318() < this.method_37908().method_31607()) {
            this.method_5814(this.method_23317(), this.method_37908().method_31607() + 1.0D, this.method_23321());
            this.method_18799(class_243.field_1353);
        }
    }

    /**
     * Saves the tracked strings as they are, along with createdAt and the skeleton flag. Only
     * non-empty items are saved, so placeholders and their slot positions are lost across a save.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10582("Owner", this.field_6011.method_12789(OWNER));
        nbt.method_10582("OwnerName", this.ownerName());
        nbt.method_10544("CreatedAt", this.createdAt);
        nbt.method_10582("Appearance", this.field_6011.method_12789(APPEARANCE));
        nbt.method_10556("Skeletonized", this.isSkeletonized());

        class_2499 list = new class_2499();
        for (StoredItem stored : this.items) {
            if (!stored.stack().method_7960()) {
                list.add(stored.writeNbt());
            }
        }
        nbt.method_10566("Items", list);
    }

    /**
     * A missing Appearance falls back to an empty compound, and dimensions are refreshed before
     * the items load. Entries that read as empty are skipped, so slot indexes come back compacted.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        this.field_6011.method_12778(OWNER, nbt.method_10558("Owner"));
        this.field_6011.method_12778(OWNER_NAME, nbt.method_10558("OwnerName"));
        this.createdAt = nbt.method_10537("CreatedAt");
        this.field_6011.method_12778(APPEARANCE, nbt.method_10545("Appearance") ? nbt.method_10558("Appearance") : "{}");
        this.field_6011.method_49743(SKELETONIZED, nbt.method_10577("Skeletonized"), true);
        this.method_18382();

        this.items.clear();
        class_2499 list = nbt.method_10554("Items", 10);
        for (int index = 0; index < list.size(); index++) {
            StoredItem stored = StoredItem.fromNbt(list.method_10602(index));
            if (!stored.stack().method_7960()) {
                this.items.add(stored);
            }
        }
    }

    /**
     * Each opening creates a new RemainsInventory view over this entity and a handler bound to it;
     * closeOpenScreens finds that handler through isForRemains.
     */
    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new RemainsScreenHandler(syncId, playerInventory, new RemainsInventory(this), this);
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * Length is 1.8 times the height scale (0.35 to 5.4), thickness is 0.6 times the width scale
     * (0.15 to 1.8), and box height is 0.45 times the width scale (0.12 to 1.35). The half-extents
     * are those of the length-by-thickness rectangle rotated by yaw. For example, at yaw 0 with
     * scales of 1, halfX = 0.9 and halfZ = 0.3; at yaw 90 the two swap.
     */
    @Override
    protected class_238 method_33332() {
        float length = class_3532.method_15363(1.8F * this.appearanceHeightScale(), 0.35F, 5.4F);
        float thickness = class_3532.method_15363(0.6F * this.appearanceWidthScale(), 0.15F, 1.8F);
        float verticalHeight = class_3532.method_15363(0.45F * this.appearanceWidthScale(), 0.12F, 1.35F);
        double radians = Math.toRadians(this.method_36454());
        double absCos = Math.abs(Math.cos(radians));
        double absSin = Math.abs(Math.sin(radians));
        double halfLength = length * 0.5D;
        double halfThickness = thickness * 0.5D;
        double halfX = absCos * halfLength + absSin * halfThickness;
        double halfZ = absSin * halfLength + absCos * halfThickness;

        return new class_238(
                this.method_23317() - halfX,
                this.method_23318(),
                this.method_23321() - halfZ,
                this.method_23317() + halfX,
                this.method_23318() + verticalHeight,
                this.method_23321() + halfZ
        );
    }

    /**
     * Uses the same thickness and height as the box, both from the width scale; the height scale
     * affects only the box length, and the pose is ignored.
     */
    @Override
    public class_4048 method_18377(class_4050 pose) {
        float width = class_3532.method_15363(0.6F * this.appearanceWidthScale(), 0.15F, 1.8F);
        float height = class_3532.method_15363(0.45F * this.appearanceWidthScale(), 0.12F, 1.35F);

        return class_4048.method_18384(width, height);
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    protected void method_6087(class_1297 entity) {
    }

    /**
     * Every damage attempt is refused.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public Iterable<class_1799> method_5661() {
        return List.of();
    }

    /**
     * Equipment queries always return the empty stack, and equipment sets are ignored.
     */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return class_1799.field_8037;
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
    }

    @Override
    public class_1306 method_6068() {
        return class_1306.field_6183;
    }
}
