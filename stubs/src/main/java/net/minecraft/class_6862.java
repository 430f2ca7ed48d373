// Stand-in for Minecraft 1.21's TagKey (class_6862).
package net.minecraft;

/**
 * No registry key here, unlike Minecraft's TagKey.
 */
public record class_6862<T>(class_2960 id) {
}
