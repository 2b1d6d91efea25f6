/*
 * Builds a project with three wireframe diagrams, one of them deleted, and a DiagramChooser
 * subclass that records each pick it is told and answers isResetting from a flag the test
 * controls. reload fills the list with the live catalogs only; a selection made by the user is
 * told, one made by reveal or during a reset is not. The lock is held while a pick is told and
 * released afterwards.
 */
package app.chooser;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import app.diagram.Catalog;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** The wireframe chooser lists the project's catalogs by name and tells a pick, not its own selections. */
class DiagramChooserTest {

    @Test
    void catalogsAreListedByNameAndAPickIsTold() throws Exception {
        Project project = OnEdt.onEdt(Project::new);
        ModelElement2 order = project.getProjectModel().createModelElement("WFWebDiagram", null, "Order", false);
        ModelElement2 checkout = project.getProjectModel().createModelElement("WFWebDiagram", null, "checkout", false);
        project.getProjectModel().createModelElement("WFWebDiagram", null, "Old", false).delete();
        List<String> picks = new ArrayList<>();
        // A one-element array lets the anonymous subclass read a flag the test changes later.
        boolean[] resetting = {false};
        DiagramChooser chooser = OnEdt.onEdt(() -> new DiagramChooser(project) {
            @Override
            protected void onDiagramChosen(Catalog catalog) {
                // The chooser must be locked while it tells a pick; the assertion checks this
                // inside the callback.
                assertTrue(isLocked());
                picks.add(catalog.getName());
            }

            @Override
            protected boolean isResetting() {
                return resetting[0];
            }
        });
        @SuppressWarnings("unchecked")
        JList<Catalog> list = (JList<Catalog>) ((JScrollPane) chooser.getComponent(0)).getViewport().getView();
        // Nothing is listed until reload is called.
        assertFalse(chooser.hasDiagrams());

        OnEdt.onEdt(() -> {
            chooser.reload();
            return null;
        });
        assertTrue(chooser.hasDiagrams());
        // Two entries: "Old" was deleted and is left out, and "checkout" comes first, ahead of
        // "Order".
        assertEquals(2, list.getModel().getSize());
        assertSame(checkout, list.getModel().getElementAt(0));

        OnEdt.onEdt(() -> {
            // Selecting index 1 ("Order") is a user pick and is told; reveal then selects checkout
            // from code, which adds no pick.
            list.setSelectedIndex(1);
            chooser.reveal((Catalog) checkout);
            return null;
        });
        assertEquals(List.of("Order"), picks);
        assertSame(checkout, list.getSelectedValue());
        assertFalse(chooser.isLocked());

        // With isResetting true, the selection made before reset is not told, and reset empties
        // the list.
        resetting[0] = true;
        OnEdt.onEdt(() -> {
            list.setSelectedIndex(1);
            chooser.reset();
            return null;
        });
        assertEquals(List.of("Order"), picks);
        assertFalse(chooser.hasDiagrams());
    }
}
