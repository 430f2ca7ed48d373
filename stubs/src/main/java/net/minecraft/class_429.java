// Stand-in for Minecraft 1.21's OptionsScreen (class_429): the vanilla options, with only Done.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 parent;

    public class_429(class_437 parent) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(new class_4185(field_22789 / 2 - 100, field_22790 - 27, 200, 20,
            class_2561.method_43470("Done"), b -> field_22787.method_1507(parent), class_4185.field_40754));
    }
}
