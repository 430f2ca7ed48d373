// Stand-in for Minecraft 1.21's Text (class_2561): plain literal text only.
package net.minecraft;

public final class class_2561 implements class_5348 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    /** literal */
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    /** empty */
    public static class_2561 method_43473() {
        return new class_2561("");
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
