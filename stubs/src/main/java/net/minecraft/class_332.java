// Stand-in for Minecraft 1.21's DrawContext (class_332): keeps the matrix stack and the fills, in
// order, as {x1, y1, x2, y2, color}; drawing shows nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    public final List<int[]> fills = new ArrayList<>();

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Kept as passed, while Minecraft also orders the corners and applies the matrices.
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    /** drawTextWithShadow */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return x + renderer.method_27525(text);
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
    }

    /** drawText */
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return x + renderer.method_27525(text);
    }

    /** drawText */
    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return x + renderer.method_30880(text);
    }

    /** drawTexture */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
    }
}
