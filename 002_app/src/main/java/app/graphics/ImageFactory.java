package app.graphics;

import java.awt.image.BufferedImage;

/** Makes the off-screen images that effects are painted into. */
public final class ImageFactory {

    private ImageFactory() {
    }

    /** A transparent image of the size (at least 1x1), with an alpha channel. */
    public static BufferedImage createImage(int width, int height) {
        return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
    }
}
