package app.edits;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.event.OptionChangeEvent;

/**
 * The change of a named setting of a diagram or of a shape (Layout: the layout name it keeps,
 * getLayoutName / setLayoutName), recorded before the setting changes so that undo puts it back.
 */
public class PropertyEdit extends OptionChangeEvent {

    /** A shape's setting (the kind and mode numbers the callers pass do not change what is recorded). */
    public PropertyEdit(DiagramElement2 shape, int index, String property, int mode) {
        super(shape, nameProperty(property), String.class);
    }

    public PropertyEdit(Diagram diagram, String property, int mode) {
        super(diagram, nameProperty(property), String.class);
    }

    private static String nameProperty(String property) {
        return Character.toLowerCase(property.charAt(0)) + property.substring(1) + "Name";
    }
}
