package app.diagram;

import java.awt.Rectangle;

import app.view.ViewScope;

/**
 * How a diagram, or some of its shapes, is drawn for a document (ImageRenderer): the diagram (or
 * wireframe) drawn, the zoom, the quality (2: the best) and antialiasing of shapes and text, the
 * shapes drawn (a filter, the layers of a scope), the horizontal alignment of the drawing (1 right,
 * 2 left, 0 as the document's), the SVG it is written as; the renderer sets the bounds drawn (in
 * the diagram) and the sizes of the image.
 */
public class ExportOptions {

    public Object diagram;
    public double zoom = 1;
    public int quality;
    public boolean antialiasing;
    public boolean textAntialiasing;
    public Rectangle bounds;
    public ElementFilter filter;
    private ViewScope scope;
    private byte horizontalAlignment;
    private SvgOptions svgOptions;
    private ImageSizes sizes;

    public void setHorizontalAlignment(byte horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setSvgOptions(SvgOptions svgOptions) {
        this.svgOptions = svgOptions;
    }

    public SvgOptions getSvgOptions() {
        return svgOptions;
    }

    public void setScope(ViewScope scope) {
        this.scope = scope;
    }

    public ViewScope getScope() {
        return scope;
    }

    void setSizes(ImageSizes sizes) {
        this.sizes = sizes;
    }

    /** The size the drawing was made at; null before it is drawn. */
    public ImageSizes getSizes() {
        return sizes;
    }
}
