// Stand-in for MCA's entity types, under the names McaClientCompat looks up: a villager that reads its data from NBT.
package fabric.net.conczin.mca.entity;

import net.minecraft.class_1937;
import net.minecraft.class_2487;

public final class EntitiesMCA {
    public static final Supplier MALE_VILLAGER = new Supplier();

    private EntitiesMCA() {}

    public static final class Supplier {
        public VillagerType get() {
            return new VillagerType();
        }
    }

    public static final class VillagerType {
        public Villager create(class_1937 world) {
            return new Villager();
        }
    }

    public static final class Villager {
        public class_2487 data = new class_2487();

        public void readCustomDataFromNbt(class_2487 nbt) {
            data = nbt.method_10553();
        }
    }
}
