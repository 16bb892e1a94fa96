// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): base values of an entity's attributes, by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5132 {
    public final Map<String, Double> baseValues;

    private class_5132(Map<String, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    public static final class class_5133 {
        private final Map<String, Double> baseValues = new LinkedHashMap<>();

        /**
         * Still accepts values after build, unlike Minecraft's builder, which then throws.
         */
        public class_5133 method_26868(String attribute, double baseValue) {
            baseValues.put(attribute, baseValue);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(baseValues);
        }
    }
}
