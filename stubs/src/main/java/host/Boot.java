// Stand-in for Fabric Loader's start of the game: reads every fabric.mod.json, records the mod ids,
// then calls every main entrypoint and after them every client entrypoint (Kotlin objects, taken
// from their INSTANCE field as the "kotlin" adapter does).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class Boot {
    private static boolean started;

    /** Starts the game once; extraModIds are mods the host reports as loaded beside the ones found. */
    public static synchronized void start(String... extraModIds) {
        if (started) return;
        started = true;
        FabricLoader loader = FabricLoader.getInstance();
        Collections.addAll(loader.modIds, extraModIds);
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Boot.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    loader.modIds.add(mod.get("id").getAsString());
                    mods.add(mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "main")) ((ModInitializer) e).onInitialize();
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "client")) ((ClientModInitializer) e).onInitializeClient();
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        List<Object> found = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return found;
        for (JsonElement entry : all.getAsJsonArray(kind)) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                // Every entrypoint must have a static INSTANCE field, and any adapter is ignored.
                // Fabric Loader's default adapter would instead construct a plain class.
                found.add(Class.forName(name).getField("INSTANCE").get(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Entrypoint " + name + " could not be created", e);
            }
        }
        return found;
    }
}
