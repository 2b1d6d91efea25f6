package app.naming;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/** The name a generated document shows for a model element, a diagram or a shape. */
public final class ElementNames {
    private ElementNames() {
    }

    /** The object's name; its text for anything else; "" for null. */
    public static String nameOf(Object object) {
        if (object instanceof ModelElement2) {
            return String.valueOf(((ModelElement2) object).getName());
        }
        if (object instanceof Diagram) {
            return String.valueOf(((Diagram) object).getName());
        }
        if (object instanceof DiagramElement2) {
            return String.valueOf(((DiagramElement2) object).getNameText());
        }
        return object == null ? "" : object.toString();
    }
}
