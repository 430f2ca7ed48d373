// Stand-in for Minecraft 1.21's TextRenderer (class_327): measures and wraps by a fixed 6 px glyph.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;

    /** getWidth */
    public int method_27525(class_5348 text) {
        return text.getString().length() * GLYPH_WIDTH;
    }

    /** getWidth */
    public int method_30880(class_5481 text) {
        return text.getString().length() * GLYPH_WIDTH;
    }

    /** wrapLines: breaks at spaces so that no line is wider than width (a long word stands alone). */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && (line.length() + 1 + word.length()) * GLYPH_WIDTH > width) {
                String done = line.toString();
                lines.add(() -> done);
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        String last = line.toString();
        lines.add(() -> last);
        return lines;
    }
}
