package app.render;

import java.awt.Image;

import app.diagram.document.Node;

/**
 * A picture of a generated document, drawn in line with the text around it (such as the mark a
 * grid table puts in a cell).
 */
public class ImageElement extends Node {
    private Image image;

    public void setImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
