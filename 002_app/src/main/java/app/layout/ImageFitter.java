package app.layout;

import java.awt.Rectangle;

import app.render.RenderOptions;

/**
 * Fits a picture into a document: the width and height asked for (pixel counts as text; the other
 * side follows the picture's proportions where one is missing), else the picture's own size, then
 * scaled down, never up, to stay within the largest width and height given.
 */
public final class ImageFitter {

    private ImageFitter() {
    }

    public static FitResult fit(int width, int height, String alignment, RenderOptions options, Integer maxWidth,
            Integer maxHeight, String askedWidth, String askedHeight) {
        Integer w = pixels(askedWidth);
        Integer h = pixels(askedHeight);
        double scale = w != null && width > 0 ? w / (double) width : h != null && height > 0 ? h / (double) height : 1;
        double fittedWidth = w != null ? w : width * scale;
        double fittedHeight = h != null ? h : height * scale;
        double shrink = 1;
        if (maxWidth != null && fittedWidth > maxWidth) {
            shrink = maxWidth / fittedWidth;
        }
        if (maxHeight != null && fittedHeight * shrink > maxHeight) {
            shrink = maxHeight / fittedHeight;
        }
        return new FitResult(new Rectangle(0, 0, (int) Math.round(fittedWidth * shrink), (int) Math.round(fittedHeight * shrink)),
                scale * shrink);
    }

    private static Integer pixels(String text) {
        if (text == null) {
            return null;
        }
        try {
            int value = Integer.parseInt(text.trim());
            return value > 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
