// Stand-in for Minecraft 1.21's CubeMapRenderer (class_751): the panorama's six faces; draws nothing.
package net.minecraft;

public class class_751 {
    public class_751(class_2960 faces) {
    }
}
