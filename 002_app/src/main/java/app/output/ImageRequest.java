package app.output;

import java.awt.Image;
import java.awt.Rectangle;

import app.diagram.ImageSizes;
import app.diagram.SvgOptions;
import app.render.ImageElement;

/**
 * A picture a template puts into a generated document: an icon's image (with the width its entry
 * gives), or a diagram or shape drawn as SVG (its data, sizes, the scale and part of the drawing it
 * is fitted to, and which diagram it comes from), placed with an alignment, fitted to its bounds,
 * transparent or tiled as the template says.
 */
public class ImageRequest extends ImageElement {

    private String svgData;
    private ImageSizes sizes;
    private double scale = 1;
    private Rectangle sourceBounds;
    private String sourceId;
    private String diagramName;
    private String masterDiagramName;
    private SvgOptions svgOptions;
    private int imageWidth;
    private String alignment;
    private boolean fitToBounds;
    private boolean transparent;
    private boolean tiled;
    private float pointsPerPixel;

    public void setSvgData(String svgData) {
        this.svgData = svgData;
    }

    /** The SVG document of a drawn diagram or shape; null for an icon. */
    public String getSvgData() {
        return svgData;
    }

    public void setSizes(ImageSizes sizes) {
        this.sizes = sizes;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setSourceBounds(Rectangle sourceBounds) {
        this.sourceBounds = sourceBounds;
    }

    /** The element or diagram drawn, by id, its diagram's name and that of the diagram of its master view. */
    public void setSource(String id, String diagramName, String masterDiagramName) {
        this.sourceId = id;
        this.diagramName = diagramName;
        this.masterDiagramName = masterDiagramName;
    }

    public void setSvgOptions(SvgOptions svgOptions) {
        this.svgOptions = svgOptions;
    }

    /** An icon's image, with the width its icon entry gives (0: the image's own). */
    public void setImage(Image image, int width) {
        setImage(image);
        this.imageWidth = width;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setFitToBounds(boolean fitToBounds) {
        this.fitToBounds = fitToBounds;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    /** Points per pixel of the screen the icon was made for (it is scaled by it in the document). */
    public void setPointsPerPixel(float pointsPerPixel) {
        this.pointsPerPixel = pointsPerPixel;
    }
}
