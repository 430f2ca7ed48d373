// The README's start: the host's part of the game, played for a few steps. Boots the mod, builds a
// small world (a stone floor, an oak tree, a mob, the player), then places a block through a block
// update packet, ticks, pokes the tree with H and opens the options screens, printing after each
// step what the mod did.
package host;

import com.beldetix.softbody.physics.BlockWobbleManager;
import com.beldetix.softbody.physics.SquishManager;
import com.beldetix.waiter.math.Vec3;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.lwjgl.glfw.GLFW;

public final class Example {
    public static void main(String[] args) {
        Boot.start();
        System.out.println("config: " + FabricLoader.getInstance().getConfigDir().resolve("softbody.json").toAbsolutePath());

        class_310 mc = class_310.method_1551();
        class_638 world = new class_638();
        mc.field_1687 = world;
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) world.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
        }
        for (int y = 64; y <= 67; y++) world.method_8652(new class_2338(4, y, 4), class_2246.field_10431.method_9564(), 3);
        for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            world.method_8652(new class_2338(4 + d[0], 67, 4 + d[1]), class_2246.field_10503.method_9564(), 3);
        }
        world.method_8652(new class_2338(4, 68, 4), class_2246.field_10503.method_9564(), 3);
        class_1309 mob = new class_1309(world, 0.6f, 1.95f);
        mob.method_5814(1.5, 64, 0.5);
        mob.method_24830(true);
        world.method_53875(mob);
        class_1657 player = new class_1657(world);
        player.method_5814(0.5, 64, -3.5);
        player.method_24830(true);
        world.method_53875(player);
        mc.field_1724 = player;
        mc.field_1719 = player;

        System.out.println("\n> a stone block placed at [0, 64, 1] (block update packet), one tick");
        mc.method_1562().method_11136(new class_2626(new class_2338(0, 64, 1), class_2246.field_10340.method_9564()));
        mc.method_1574();
        printWobble();
        printMob(mob);

        System.out.println("\n> three more ticks");
        for (int i = 0; i < 3; i++) mc.method_1574();
        printWobble();
        printMob(mob);

        System.out.println("\n> H pressed while looking at the tree's trunk, one tick");
        mc.field_1765 = new class_3965(new class_2338(4, 65, 4));
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_H));
        mc.method_1574();
        printWobble();

        System.out.println("\n> the vanilla Options screen opened, its \"Softbody Options\" button clicked");
        mc.method_1507(new class_429(null));
        printScreen(mc.field_1755);
        class_339 button = mc.field_1755.field_33816.stream()
            .filter(b -> b.method_25369().getString().equals("Softbody Options")).findFirst().orElseThrow();
        mc.field_1755.method_25402(button.method_46426() + 1, button.method_46427() + 1, 0);
        printScreen(mc.field_1755);
    }

    private static void printWobble() {
        System.out.println("wobbling blocks: " + BlockWobbleManager.INSTANCE.snapshot().size());
        for (BlockWobbleManager.Entry e : BlockWobbleManager.INSTANCE.snapshot()) {
            System.out.println("  " + e.getPos() + " " + e.getState() + " top " + text(e.getSim().topOffset())
                + " bottom " + text(e.getSim().bottomOffset()));
        }
    }

    private static void printMob(class_1297 mob) {
        System.out.println("mob squish: top " + text(SquishManager.INSTANCE.stateFor(mob).topOffset())
            + " bottom " + text(SquishManager.INSTANCE.stateFor(mob).bottomOffset()));
    }

    private static void printScreen(class_437 screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName() + ", buttons:");
        for (class_339 w : screen.field_33816) System.out.println("  [" + w.method_25369().getString() + "]");
    }

    private static String text(Vec3 v) {
        return String.format("(%.4f, %.4f, %.4f)", v.getX(), v.getY(), v.getZ());
    }
}
