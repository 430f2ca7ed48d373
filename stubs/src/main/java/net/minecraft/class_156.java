// Stand-in for Minecraft 1.21's Util (class_156) and Util.OperatingSystem (class_158):
// opening an address logs it instead of starting the OS browser.
package net.minecraft;

import java.net.URI;
import org.slf4j.LoggerFactory;

public class class_156 {
    private static final class_158 OS = new class_158();

    /** getOperatingSystem */
    public static class_158 method_668() {
        return OS;
    }

    public static class class_158 {
        /** open */
        public void method_673(URI uri) {
            LoggerFactory.getLogger("Minecraft").info("Opening {} in the browser", uri);
        }
    }
}
