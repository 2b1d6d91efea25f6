/*
 * Checks that edits to the "Layered Viewpoint" are there when it is loaded again. find walks every
 * ModelRepository that a new ViewpointCatalog returns for the project and returns the first
 * viewpoint with the given name, or null if none matches. The test adds a "Risk" attribute and
 * drops the first stakeholder, then looks the viewpoint up again and expects exactly that one
 * attribute and no stakeholder with the dropped name.
 */
package app.viewpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.project.Project;

class ViewpointCatalogTest {

    private static Viewpoint find(Project project, String name) {
        for (ModelRepository lookup : new ViewpointCatalog().loadViewpoints(project)) {
            for (Iterator<Viewpoint> it = lookup.getViewpoints(false); it.hasNext();) {
                Viewpoint viewpoint = it.next();
                if (name.equals(viewpoint.getName())) {
                    return viewpoint;
                }
            }
        }
        return null;
    }

    @Test
    void aViewpointsSavedAttributesAndStakeholdersAreLoadedAgain() {
        Project project = new Project();
        project.applyProjectSettings(true, "UML", true, true, null, false);
        Viewpoint layered = find(project, "Layered Viewpoint");
        // The attribute is linked to the viewpoint in both directions and saved to the project
        // before attributesChanged is called.
        ViewpointAttribute risk = new ViewpointAttribute(null);
        risk.setName("Risk");
        risk.setDataType(2);
        risk.setViewpoint(layered);
        layered.addAttribute(risk);
        risk.saveTo(project);
        layered.attributesChanged();
        Stakeholder first = layered.getStakeholders(false).next();
        // The link is removed on both sides before updateStakeholders records the change.
        layered.removeStakeholder(first);
        first.removeViewpoint(layered);
        layered.updateStakeholders();

        Viewpoint loaded = find(project, "Layered Viewpoint");
        List<String> names = new ArrayList<String>();
        for (Iterator<ViewpointAttribute> it = loaded.getAttributes(false); it.hasNext();) {
            names.add(it.next().getName());
        }
        assertEquals(List.of("Risk"), names);
        for (Iterator<Stakeholder> it = loaded.getStakeholders(false); it.hasNext();) {
            // Stakeholders are compared by name, so the test does not rely on the loaded objects
            // being the same instances.
            assertTrue(!first.getName().equals(it.next().getName()));
        }
    }
}
