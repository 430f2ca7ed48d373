// Stand-in for Minecraft 1.21's SoundInstance (class_1113).
package net.minecraft;

public interface class_1113 {
}
