// Stand-in for Minecraft 1.21's InputUtil (class_3675) with its Type (class_307) and Key (class_306).
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        /** KEYSYM */
        field_1668;

        /** createFromCode */
        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int code) {
    }
}
