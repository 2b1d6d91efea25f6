package v.view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.diagram.DiagramElement;
import app.diagram.DiagramElement2;
import app.properties.PropertySet;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import diagram.export.ExportGroup;

/**
 * Makes the saved view of an export group: its diagram's property set holding only the group's
 * shapes (a connector only with both its ends).
 */
public class ViewFactory {

    /** The view of the group; null where its diagram is not a model diagram. */
    public PropertySet createView(ExportGroup group) throws IOException {
        if (!(group.getDiagram() instanceof DiagramElement)) {
            return null;
        }
        PropertySet saved = ModelRepository.saveSets(new ModelElement2[] {(DiagramElement) group.getDiagram()})[0];
        Set<String> shown = new HashSet<String>();
        for (DiagramElement2 element : group.getElements()) {
            shown.add(element.getId());
        }
        Object elements = saved.getProperty(DiagramElement.ELEMENTS);
        if (elements instanceof PropertySet[]) {
            List<PropertySet> kept = new ArrayList<PropertySet>();
            for (PropertySet shape : (PropertySet[]) elements) {
                if (shown.contains(shape.getId())) {
                    kept.add(shape);
                }
            }
            saved.setProperty(DiagramElement.ELEMENTS, kept.toArray(new PropertySet[0]));
        }
        return saved;
    }
}
