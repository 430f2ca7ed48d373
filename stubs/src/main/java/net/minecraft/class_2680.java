// Stand-in for Minecraft 1.21's BlockState (class_2680): the state of its block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    /** isAir */
    public boolean method_26215() {
        return block.air;
    }

    /** isIn */
    public boolean method_26164(class_6862<class_2248> tag) {
        return block.tags.contains(tag);
    }

    /** getCollisionShape */
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        // World and pos are ignored here, and in the game shapes can also be partial.
        return block.collides ? class_265.FULL_CUBE : class_265.EMPTY;
    }

    /** isSolidBlock */
    public boolean method_26216(class_1922 world, class_2338 pos) {
        return block.solid;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + block.name + "}";
    }
}
