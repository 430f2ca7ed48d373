// Stand-in for Minecraft 1.21's VertexConsumer (class_4588): takes no vertices here.
package net.minecraft;

/**
 * Empty here; Minecraft's declares the vertex methods.
 */
public interface class_4588 {
}
