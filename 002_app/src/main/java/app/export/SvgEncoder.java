/*
 * Builds an SVG document that embeds the raster image as a base64 data URI, sized to the image's
 * own pixel width and height.
 */
package app.export;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import app.svg.SvgImage;

/** Writes an SVG image as an SVG document: its size, and its pixels as an embedded picture of the options' format. */
public final class SvgEncoder {

    private SvgEncoder() {
    }

    public static byte[] encode(SvgImage image) {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        // One format string names both the ImageIO writer and the data URI's MIME subtype, so
        // "png" gives data:image/png.
        String format = image.getOptions().getImageFormat();
        try {
            ImageIO.write(image, format, pixels);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // width, height and viewBox all use the same numbers, so a 200 by 100 image maps one SVG
        // unit to one pixel.
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"" + width
                + "\" height=\"" + height + "\" viewBox=\"0 0 " + width + " " + height + "\"><image width=\"" + width
                + "\" height=\"" + height + "\" xlink:href=\"data:image/" + format + ";base64,"
                + Base64.getEncoder().encodeToString(pixels.toByteArray()) + "\"/></svg>";
        return svg.getBytes(StandardCharsets.UTF_8);
    }
}
