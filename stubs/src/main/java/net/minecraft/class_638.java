// Stand-in for Minecraft 1.21's ClientWorld (class_638): blocks plus the loaded entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();

    public class_638() {
        super(true);
    }

    /** getEntities */
    public Iterable<class_1297> method_18112() {
        return entities;
    }

    /** addEntity */
    public void method_53875(class_1297 entity) {
        entities.add(entity);
    }

    /** removeEntity: the entity is marked removed and its unload is announced. */
    public void method_2945(class_1297 entity) {
        entity.removed = true;
        entities.remove(entity);
        // The single-world host has no server world to name.
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, null);
    }
}
