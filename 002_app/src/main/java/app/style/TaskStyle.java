package app.style;

import app.diagram.ChildElement;

/**
 * The style of a task shape of a process diagram: how it is presented (2 shows its image, on the
 * layer the process builder gives image tasks), the image it shows and whether that image keeps
 * its size (overriding the shape's look).
 */
public class TaskStyle extends ShapeStyle {

    public TaskStyle(ChildElement element) {
        super(element);
    }

    public int getPresentationOption() {
        return element.getLayer();
    }

    public void setPresentationOption(int option) {
        element.setLayer(option);
    }

    public String getDisplayImagePath() {
        return element.getImageName();
    }

    public void setDisplayImagePath(String path) {
        element.setImageFile(path);
    }

    public boolean isOverrideAppearanceWithStereotypeIcon() {
        return element.isFixedImage();
    }

    public void setOverrideAppearanceWithStereotypeIcon(boolean override) {
        element.setFixedImage(override);
    }
}
