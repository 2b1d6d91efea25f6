package app.imaging;

/**
 * Whether images drawn for documents use the quality rendering hints (antialiasing, bicubic
 * scaling; app.diagram.ImageRenderer); on unless switched off around a drawing.
 */
public final class ImageHints {

    private static volatile boolean enabled = true;

    private ImageHints() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
