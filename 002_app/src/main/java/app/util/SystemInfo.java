package app.util;

import app.platform.Platform;

/** Facts about the machine and screen that the views adapt to. */
public final class SystemInfo {

    private SystemInfo() {
    }

    public static boolean isMac() {
        return Platform.isMac();
    }

    /** True on a 64-bit Java runtime. */
    public static boolean is64Bit() {
        String model = System.getProperty("sun.arch.data.model");
        if (model != null) {
            return model.equals("64");
        }
        return System.getProperty("os.arch", "").contains("64");
    }

    /** True where the screen is scaled, so embedded web pages must be zoomed to match. */
    public static boolean needsBrowserZoom() {
        return UiScale.getInstance().isScaled();
    }

    /**
     * True for the compact look of macOS, whose search fields carry their own clear button, so
     * the views leave out theirs.
     */
    public static boolean isCompact() {
        return Platform.isMac();
    }
}
