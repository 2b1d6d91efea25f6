package app.model;

import java.awt.Rectangle;
import java.io.File;

/**
 * A picture of a report (its file): the part of it shown (bounds; none shows the whole picture,
 * scaled by its scale), its left margin, where it is anchored, and whether it stands as a block of
 * its own (then aligned "left", "center" or "right").
 */
public class ImageItem extends BaseTransformer {

    private final File file;
    private Rectangle bounds;
    private double scale = 1;
    private double marginLeft;
    private double anchorX;
    private double anchorY;
    private boolean block = true;
    private String alignment;

    public ImageItem(File file) {
        super(ItemType.Image);
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(double marginLeft) {
        this.marginLeft = marginLeft;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public void setAnchor(double x, double y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }
}
