// Stand-in for Minecraft 1.21's OrderedText (class_5481): one laid-out line of text.
package net.minecraft;

public interface class_5481 {
    String getString();
}
