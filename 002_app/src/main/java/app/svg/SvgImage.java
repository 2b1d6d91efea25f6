package app.svg;

import java.awt.image.BufferedImage;

import app.diagram.SvgOptions;

/**
 * A drawing made for a document as SVG (app.export.SvgEncoder writes it): its pixels, drawn at the
 * size the document shows it, and the options of the SVG it is written as.
 */
public class SvgImage extends BufferedImage {

    private final SvgOptions options;

    public SvgImage(int width, int height, SvgOptions options) {
        super(width, height, BufferedImage.TYPE_INT_ARGB);
        this.options = options == null ? new SvgOptions() : options;
    }

    public SvgOptions getOptions() {
        return options;
    }
}
