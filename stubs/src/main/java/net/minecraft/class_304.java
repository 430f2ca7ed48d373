// Stand-in for Minecraft 1.21's KeyBinding (class_304): counts presses of its key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();

    private final String translationKey;
    private final String category;
    /** timesPressed */
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        KEY_TO_BINDINGS.put(type.method_1447(code), this);
    }

    /** onKeyPressed */
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = KEY_TO_BINDINGS.get(key);
        // Only the press count is kept here, while the game's binding also records whether its key
        // is held down.
        if (binding != null) binding.field_1661++;
    }

    /** wasPressed */
    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    @Override
    public String toString() {
        return translationKey + " (" + category + ")";
    }
}
