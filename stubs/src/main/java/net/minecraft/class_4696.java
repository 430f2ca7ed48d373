// Stand-in for Minecraft 1.21's RenderLayers (class_4696).
package net.minecraft;

public class class_4696 {
    /** getBlockLayer */
    public static class_1921 method_23679(class_2680 state) {
        // Always SOLID, unlike Minecraft, which picks per block.
        return class_1921.SOLID;
    }
}
