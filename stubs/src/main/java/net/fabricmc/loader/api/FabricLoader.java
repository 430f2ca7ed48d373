// Stand-in for Fabric Loader's FabricLoader: the mods found by the host's boot and the config folder
// (config/ under the game dir, which the host.gameDir property names; target/run by default).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Filled by the host's boot. */
    public final Set<String> modIds = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    public Path getConfigDir() {
        // Unlike Fabric Loader, which creates the config folder when it is missing, this only
        // builds the path.
        return Path.of(System.getProperty("host.gameDir", "target/run")).resolve("config");
    }
}
