package app.canvas;

import java.awt.GraphicsEnvironment;

/** Part of the page layout stand-in: how diagrams are drawn into generated documents. */
public final class CanvasSettings {
    private CanvasSettings() {
    }

    /** Pictures are drawn in high quality where there is a screen to draw them with the antialiasing of. */
    public static boolean isHighQuality() {
        return !GraphicsEnvironment.isHeadless();
    }
}
