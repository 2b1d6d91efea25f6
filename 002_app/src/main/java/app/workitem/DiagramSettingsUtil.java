/*
 * Gathers the DiagramSettings children of a diagram or model element into an array, which is empty
 * rather than null when there are none.
 */
package app.workitem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/** The settings (DiagramSettings children) kept under a diagram or a model element. */
public final class DiagramSettingsUtil {

    private DiagramSettingsUtil() {
    }

    /**
     * A diagram that is not a model element has no children to look through, so it gets an empty
     * array.
     */
    public static DiagramSettings[] getDiagramSettings(Diagram diagram) {
        return diagram instanceof ModelElement2 ? getElementSettings((ModelElement2) diagram) : new DiagramSettings[0];
    }

    public static DiagramSettings[] getElementSettings(ModelElement2 element) {
        List<DiagramSettings> settings = new ArrayList<>();
        // The loop ends at once when childIterator gives null, and only children that implement
        // DiagramSettings are kept.
        Iterator<?> children = element.childIterator(DiagramSettingsElement.MODEL_TYPE);
        while (children != null && children.hasNext()) {
            Object child = children.next();
            if (child instanceof DiagramSettings) {
                settings.add((DiagramSettings) child);
            }
        }
        return settings.toArray(new DiagramSettings[0]);
    }
}
