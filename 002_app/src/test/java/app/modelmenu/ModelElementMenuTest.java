package app.modelmenu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.GenericModel;
import app.workitem.transit.ModelElement2;

/**
 * The model element menu of an element: it offers the element's children of a type, creates a new
 * one from the typed name (a type with no class of its own as a GenericModel tagged with it), keeps
 * Create off for a name already taken, and reports the checked elements.
 */
class ModelElementMenuTest {

    @Test
    void createsFromTheTypedNameAndReportsTheCheckedElements() throws Exception {
        Project project = new Project();
        ModelElement2 parent = project.getProjectModel().createElement("EAArchive");
        List<ModelElement2[]> chosen = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            ModelElementMenu menu = new ModelElementMenu("Select Risk", parent, null, false, "Risk", true, null, chosen::add);
            assertFalse(menu.createItem.isEnabled());
            menu.searchBox.getTextField().setText("Outage");
            assertTrue(menu.createItem.isEnabled());
            menu.createItem.doClick();
        });
        assertEquals(1, chosen.size());
        ModelElement2 outage = chosen.get(0)[0];
        assertEquals("Outage", outage.getName());
        assertEquals("Risk", ((GenericModel) outage).getGenericType());
        assertArrayEquals(new ModelElement2[] {outage}, parent.toChildrenArray("GenericModel"));

        chosen.clear();
        SwingUtilities.invokeAndWait(() -> {
            ModelElementMenu menu = new ModelElementMenu("Select Risk", parent, null, false, "Risk", true, null, chosen::add);
            assertEquals(1, menu.items.length);
            menu.searchBox.getTextField().setText("Outage");
            // the name is taken: no second Outage
            assertFalse(menu.createItem.isEnabled());
            JMenuItem item = menu.items[0];
            item.doClick();
        });
        assertArrayEquals(new ModelElement2[] {outage}, chosen.get(0));
    }

    @Test
    void aRegisteredTypeIsCreatedAsItsOwnClass() throws Exception {
        Project project = new Project();
        ModelElement2 parent = project.getProjectModel().createElement("EAArchive");
        List<ModelElement2[]> chosen = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            ModelElementMenu menu = new ModelElementMenu("Select Archive", parent, null, false, "EAArchive", false, null, chosen::add);
            menu.searchBox.getTextField().setText("  Copy  ");
            menu.createItem.doClick();
        });
        assertTrue(chosen.get(0)[0] instanceof ArchiveElement);
        assertEquals("Copy", chosen.get(0)[0].getName());
    }
}
