// Stand-in for Fabric API's WorldRenderEvents: only AFTER_ENTITIES.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(listeners -> context -> {
        for (AfterEntities l : listeners) l.afterEntities(context);
    });

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
