package app.modelmenu;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.anim.ArtifactPanel;
import app.chooser.ProjectContext;
import app.diagram.DiagramPart;
import app.startup.Workbench;
import app.workitem.transit.AttributeProperties;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableColumn;
import app.workitem.transit.ElementRefProperties;
import datatable.model.ColumnLayout;

import app.chooser.Components;
import app.project.Project;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.GenericModel;
import app.workitem.transit.ModelElement2;

/**
 * The model element menu of an element: it offers the element's children of a type, creates a new
 * one from the typed name (a type with no class of its own as a GenericModel tagged with it), keeps
 * Create off for a name already taken, and its Configure... creates the type's elements.
 */
class ModelElementMenuTest {

    private ProjectContext context;


    @AfterEach
    void close() throws Exception {
        MenuSelectionManager.defaultManager().clearSelectedPath();
        if (context != null) {
            SwingUtilities.invokeAndWait(() -> context.getMainWindow().dispose());
        }
    }

    /**
     * A data table diagram in the workbench, in Operating, whose column's property refers to risks
     * (Configuring's property column of value type Element Ref): the arrow of a row's field opens
     * the menu, a typed new name creates the risk and makes it the field's value, the name is then
     * taken, and Configure... lists the risk.
     */
    @Test
    void aDataTablesElementReferenceFieldCreatesAndPicksFromTheMenu() throws Exception {
        ModelElement2[] made = table("EAStakeholder", "Risk", "risks");
        ArtifactPanel field = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ArtifactPanel.class));
        ModelElementMenu menu = arrow(field);
        SwingUtilities.invokeAndWait(() -> {
            assertFalse(menu.createItem.isEnabled());
            menu.searchBox.getTextField().setText("Outage");
            assertTrue(menu.createItem.isEnabled());
            menu.createItem.doClick();
        });
        ModelElement2[] risks = made[1].toChildrenArray("GenericModel");
        assertEquals(1, risks.length);
        assertEquals("Outage", risks[0].getName());
        assertEquals("Risk", ((GenericModel) risks[0]).getGenericType());
        assertEquals("Outage", onEdt(field::getText));

        ModelElementMenu again = arrow(field);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(1, again.items.length);
            again.searchBox.getTextField().setText("Outage");
            // the name is taken: no second Outage
            assertFalse(again.createItem.isEnabled());
        });
        SwingUtilities.invokeLater(again::openConfigure);
        JDialog configure = showing("Configure Risk");
        assertEquals("Outage", onEdt(() -> Components.find(configure, javax.swing.JList.class).getModel().getElementAt(0).toString()));
        SwingUtilities.invokeAndWait(configure::dispose);
    }

    /**
     * In the workbench, a data table diagram in Operating, with a row of the type and a column
     * whose property (the name) refers to elements of the referred type: the row and the table.
     */
    private ModelElement2[] table(String rowType, String referred, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> context = Workbench.start(new String[0]));
        ModelElement2[] made = new ModelElement2[2];
        SwingUtilities.invokeAndWait(() -> {
            DiagramPart diagram = (DiagramPart) context.getProject().getDiagramSet()
                    .createDiagram(DiagramPart.DIAGRAM_TYPE_NAME, "Sponsors", false, false);
            DataTable table = diagram.findPart(true, diagram.getModelRepository());
            ElementRefProperties query = (ElementRefProperties) diagram.getModelRepository().createElement("DataTableQuery");
            query.setElementModelType(rowType);
            table.getOrCreateQueries(true).addElement(query);
            DataTableColumn column = new ColumnLayout(table, false).addColumn();
            column.setCaption(name);
            column.setKind(0);
            AttributeProperties property = (AttributeProperties) diagram.getModelRepository().createElement("DataTableProperty");
            property.setName(name);
            property.setDataType(6);
            property.setElementRefModelType(referred);
            property.setElementRefCollection(true);
            column.setProperty(property);
            made[0] = table.createChild(rowType, "CFO");
            made[1] = table;
            context.getProject().getDiagramSet().openDiagram(diagram);
        });
        return made;
    }

    /**
     * Rows of a type without generic values of its own (actors): a name typed key by key into the
     * menu's search field stays whole while the menu filters, and the elements checked and applied
     * stay the row's value once the window is built again (Configuring, then Operating).
     */
    @Test
    void anActorRowKeepsTheTypedNameAndTheAppliedValue() throws Exception {
        table("Actor", "Actor", "owners");
        ArtifactPanel field = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ArtifactPanel.class));
        ModelElementMenu menu = arrow(field);
        onEdt(() -> menu.searchBox.getTextField().requestFocusInWindow());
        app.chooser.OnEdt.waitFor(menu.searchBox.getTextField()::isFocusOwner);
        for (char key : "Bob".toCharArray()) {
            onEdt(() -> {
                java.awt.Component owner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                owner.dispatchEvent(new java.awt.event.KeyEvent(owner, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, 0, key));
                return null;
            });
            onEdt(() -> null);
        }
        assertEquals("Bob", onEdt(menu.searchBox.getTextField()::getText));
        SwingUtilities.invokeAndWait(menu.createItem::doClick);
        // Bob, an actor of the table, is a row of it too: the view is built again with his row
        onEdt(() -> null);
        ArtifactPanel shown = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ArtifactPanel.class));
        ModelElementMenu again = arrow(shown);
        SwingUtilities.invokeAndWait(() -> {
            for (JMenuItem item : again.items) {
                if (!item.isSelected()) item.doClick();
            }
            again.createItem.doClick();
        });
        assertEquals("CFO, Bob", onEdt(shown::getText));
        app.datatable.ui.ConfigOperationPanel modes = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(),
                app.datatable.ui.ConfigOperationPanel.class));
        for (int mode = 0; mode < 2; mode++) {
            int which = mode;
            onEdt(() -> {
                java.util.List<app.controls.RadioButton> radios = new ArrayList<>();
                find(modes, app.controls.RadioButton.class, radios);
                radios.get(which).doClick();
                return null;
            });
        }
        ArtifactPanel rebuilt = onEdt(() -> Components.find(modes, ArtifactPanel.class));
        assertEquals("CFO, Bob", onEdt(rebuilt::getText));
    }

    private static <T> void find(java.awt.Container c, Class<T> type, List<T> found) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof java.awt.Container) find((java.awt.Container) child, type, found);
        }
    }

    /** The field's arrow: the model element menu it opens. */
    private static ModelElementMenu arrow(ArtifactPanel field) throws Exception {
        return onEdt(() -> {
            field.getExtraButton().doClick();
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            assertTrue(path.length > 0 && path[0] instanceof ModelElementMenu, "the model element menu is open");
            return (ModelElementMenu) path[0];
        });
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
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (title == null ? !((JDialog) w).getTitle().startsWith("Configure")
                        : title.equals(((JDialog) w).getTitle()))) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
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
