package app.modelmenu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.chooser.Components;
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
    void configureCreatesUnderTheParentOnceTheNameIsGivenAndFree() throws Exception {
        Project project = new Project();
        ModelElement2 parent = project.getProjectModel().createElement("EAArchive");
        ModelElement2 outage = parent.createChild("GenericModel", "Outage");
        ((GenericModel) outage).setGenericType("Risk");
        SwingUtilities.invokeLater(() -> new ModelElementMenu("Select Risk", parent, null, false, "Risk", true, null, e -> { })
                .openConfigure());
        JDialog configure = showing("Configure Risk");
        SwingUtilities.invokeLater(Components.find(configure, javax.swing.JButton.class, "Create")::doClick);
        // an empty name, then a name another risk has, is asked again, each saying why
        answer(showing(null), "");
        assertEquals("Name is required.", close(showing("Error")));
        answer(showing(null), "Outage");
        assertEquals("Name is duplicated with existing model element.", close(showing("Error")));
        answer(showing(null), "Flood");
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(configure::dispose);
        List<String> names = new ArrayList<>();
        for (ModelElement2 risk : parent.toChildrenArray("GenericModel")) {
            names.add(risk.getName() + ":" + ((GenericModel) risk).getGenericType());
        }
        assertEquals(List.of("Outage:Risk", "Flood:Risk"), names);
    }

    /** The dialog of the title (any other than the configure dialog for null) once it shows. */
    private static JDialog showing(String title) throws Exception {
        for (int wait = 0; wait < 100; wait++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (title == null ? !((JDialog) w).getTitle().startsWith("Configure")
                        : title.equals(((JDialog) w).getTitle()))) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static void answer(JDialog prompt, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Components.find(prompt, javax.swing.JTextField.class).setText(text);
            Components.find(prompt, javax.swing.JButton.class, "OK").doClick();
        });
    }

    private static Object close(JDialog message) throws Exception {
        Object shown = Components.find(message, JOptionPane.class).getMessage();
        SwingUtilities.invokeAndWait(() -> Components.find(message, javax.swing.JButton.class, "OK").doClick());
        return shown;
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
