// Stand-in for Minecraft 1.21's BlockUpdateS2CPacket (class_2626).
package net.minecraft;

public class class_2626 {
    private final class_2338 pos;
    private final class_2680 state;

    public class_2626(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    /** getPos */
    public class_2338 method_11309() {
        return pos;
    }

    /** getState */
    public class_2680 method_11308() {
        return state;
    }
}
