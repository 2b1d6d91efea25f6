/*
 * Builds references in a fresh project and checks how ArtifactName reads them. A "diagram"
 * reference whose path is an existing diagram's id is valid: its namespace is the diagram's type
 * "FishboneDiagram", its local name is "Late orders", and its display name shortens to that. A
 * "url" reference, or a diagram reference to an unknown id, is not valid, and its display name
 * stays the full stored name.
 */
package app.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.ModelItem;

/** The name of a diagram reference splits into the diagram type it names and the local name. */
class ArtifactNameTest {

    @Test
    void diagramReferenceNamesItsTypeAndOtherReferencesAreNoNames() {
        Project project = new Project();
        Diagram fishbone = project.getDiagramSet().createDiagram("FishboneDiagram", "Late orders", false, false);
        ModelItem reference = reference(project, "diagram", fishbone.getId(), "Cause and Effect Diagram/Late orders");

        ArtifactName name = new ArtifactName(reference);
        assertTrue(name.isValid());
        assertEquals("FishboneDiagram", name.getNamespace());
        assertEquals("Late orders", name.getLocalName());
        assertEquals("Late orders", reference.getDisplayName());

        ModelItem url = reference(project, "url", "http://localhost/", "Cause and Effect Diagram/x");
        assertFalse(new ArtifactName(url).isValid());
        assertEquals("Cause and Effect Diagram/x", url.getDisplayName());
        assertFalse(new ArtifactName(reference(project, "diagram", "no-such-diagram", "Cause and Effect Diagram/x")).isValid());
    }

    /**
     * The item is created through the project's own model, then given its kind string, a path
     * holding the target (a diagram id or an address) and the raw slash-separated name.
     */
    private static ModelItem reference(Project project, String kind, String target, String name) {
        ModelItem reference = (ModelItem) project.getProjectModel().createElement(ModelItem.MODEL_TYPE);
        reference.setModelPropertyAsString(ModelItem.TYPE, kind);
        reference.setPath(target);
        reference.setName(name);
        return reference;
    }
}
