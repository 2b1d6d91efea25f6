package app.ui;

import javax.swing.JPanel;

import app.workitem.transit.ModelElement2;

/**
 * A page of an element's specification (its References ...), showing and changing one side of
 * the element.
 */
public abstract class PropertyPanel extends JPanel {

    private final ModelElement2 element;

    protected PropertyPanel(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    /** The page's title, under which the specification lists it. */
    public abstract String getTitle();
}
