// Stand-in for Minecraft 1.21's RotatingCubeMapRenderer (class_766): the panorama; draws nothing.
package net.minecraft;

public class class_766 {
    public class_766(class_751 cubeMap) {
    }

    /** render */
    public void method_3317(class_332 context, int width, int height, float alpha, float tickDelta) {
    }
}
