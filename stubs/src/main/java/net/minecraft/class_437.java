// Stand-in for Minecraft 1.21's Screen (class_437): its widgets get the mouse and keys as in the
// game; Escape closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 implements class_364 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** textRenderer */
    protected class_327 field_22793;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** drawables: the widgets, in the order they were added */
    public final List<class_339> field_33816 = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height) */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        field_33816.clear();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        field_33816.add(widget);
        return widget;
    }

    /** remove */
    protected void method_37066(class_364 child) {
        // This screen keeps one list, while the game keeps children, drawables and selectables
        // apart.
        field_33816.remove(child);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** children */
    public List<? extends class_364> method_25396() {
        return field_33816;
    }

    /** render: as in 1.21, the background first, then the widgets */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 widget : List.copyOf(field_33816)) widget.method_25394(context, mouseX, mouseY, delta);
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No focus or dragging is set, unlike the game's click handling.
        for (class_339 widget : List.copyOf(field_33816)) {
            if (widget.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        for (class_339 widget : List.copyOf(field_33816)) {
            if (widget.method_25405(mouseX, mouseY) && widget.method_25406(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes and other keys never reach the widgets, while the game checks
        // shouldCloseOnEsc and passes keys to the focused child.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }
}
