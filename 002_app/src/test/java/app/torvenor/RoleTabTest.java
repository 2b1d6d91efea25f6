/*
 * Opens a communication grid with a Presenters column keyed "presenters" and edits its cell to get
 * a RoleTab. Typing a blank name and clicking Create must leave no EARole and no presenter. Typing
 * "Chair" must create one role and list it. A role created straight in the model is then ticked
 * through the "..." popup of a freshly opened tab. The edit helper reopens the cell, and button
 * finds a button by its text.
 */
package app.torvenor;

import static app.chooser.OnEdt.onEdt;
import static app.torvenor.ArtifactTabJobTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.filter.FilterTable;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The roles tab of a communication's Presenters cell creates the role typed in its panel and lists
 * it as a presenter (a blank name creates nothing), and its "..." button adds a role already there.
 */
class RoleTabTest {

    /**
     * Assigned once the workbench has started. The close method disposes its main window when it
     * is set.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void theTypedRoleIsCreatedAndPresentsABlankNameCreatesNothing() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelRepository repository = context.getProject().getProjectModel();
        ModelElement2 meeting = onEdt(() -> repository.createElement("EACommunication", "Review"));
        // The grid setup matches the other tab tests, but the column here is kind 0 with the key
        // "presenters".
        FilterTable table = onEdt(() -> {
            ModelGrid grid = GridDiagramUtil.createGridDiagram(context.getProject(), null, "EACommunication");
            AttributeDefinition column = (AttributeDefinition) repository.createElement(AttributeDefinition.MODEL_TYPE);
            column.setName("Presenters");
            column.setKind(0);
            column.setKey("presenters");
            GridDiagramUtil.findColumnContainer(repository, true).addChild(column);
            List<String> addresses = new ArrayList<>(List.of(grid.getColumnsAddress()));
            addresses.add(column.getAddress());
            grid.setColumnsAddress(addresses.toArray(new String[0]));
            context.getProject().getDiagramSet().openDiagram(grid);
            JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
            GridPanel panel = find(window, GridPanel.class);
            panel.getFilterField().setText("");
            panel.refresh();
            return panel.getTable();
        });
        RoleTab tab = edit(table);
        // The name field and the Create button are looked up once and reused for both attempts
        // below.
        JTextField name = onEdt(() -> find(tab, JTextField.class));
        JButton create = onEdt(() -> button(tab, "Create"));
        onEdt(() -> {
            // A name of spaces alone counts as blank.
            name.setText("   ");
            create.doClick();
            return null;
        });
        // The blank attempt created no role, and the presenters property is either absent or
        // empty.
        assertEquals(0, repository.getElementsByType("EARole").length);
        ElementCollection none = meeting.getModelPropertyAsMetaModelElementCollection("presenters", false);
        assertTrue(none == null || none.metaModelElementCount() == 0);
        onEdt(() -> {
            name.setText("Chair");
            create.doClick();
            return null;
        });
        // The second attempt created exactly one role, and that same element is the first
        // presenter.
        ModelElement2[] roles = repository.getElementsByType("EARole");
        assertEquals(1, roles.length);
        assertEquals("Chair", roles[0].getName());
        ElementCollection presenters = meeting.getModelPropertyAsMetaModelElementCollection("presenters", false);
        assertNotNull(presenters);
        assertEquals(roles[0], presenters.toMetaModelElementArray()[0]);

        // The "..." button offers the roles beside the communication, the listed ones ticked.
        ModelElement2 scribe = onEdt(() -> repository.createElement("EARole", "Scribe"));
        RoleTab reopened = edit(table);
        List<String> offered = onEdt(() -> {
            JButton choose = button(reopened, "...");
            choose.doClick();
            javax.swing.JPopupMenu popup = null;
            // Unlike shownPopup in ArtifactTabJobTest, this loop keeps the last visible popup it
            // finds.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                javax.swing.JPopupMenu p = find(w, javax.swing.JPopupMenu.class);
                if (p != null && p.isVisible()) {
                    popup = p;
                }
            }
            List<String> names = new ArrayList<>();
            for (javax.swing.MenuElement item : popup.getSubElements()) {
                // Items are cast to JCheckBoxMenuItem, and a ticked item is recorded with a
                // trailing " *".
                javax.swing.JCheckBoxMenuItem check = (javax.swing.JCheckBoxMenuItem) item;
                names.add(check.getText() + (check.isSelected() ? " *" : ""));
                // Clicking the unticked "Scribe" item adds it to the presenters.
                if ("Scribe".equals(check.getText())) {
                    check.doClick();
                }
            }
            popup.setVisible(false);
            return names;
        });
        // "Chair" is ticked because it is already a presenter. After the click, the presenters
        // read Chair then Scribe: the new role is appended after the existing one.
        assertEquals(List.of("Chair *", "Scribe"), offered);
        assertEquals(List.of(roles[0], scribe),
                List.of(meeting.getModelPropertyAsMetaModelElementCollection("presenters", false).toMetaModelElementArray()));
    }

    /** Edits the Presenters cell of the first row (the grid's refresh after a change closes the tab). */
    private static RoleTab edit(FilterTable table) throws Exception {
        // An edit still open is stopped first, so that editCellAt opens the last column of row 0
        // afresh and the new editor component is returned.
        return onEdt(() -> {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            assertTrue(table.editCellAt(0, table.getColumnCount() - 1));
            return (RoleTab) table.getEditorComponent();
        });
    }

    /**
     * Depth-first search for the first JButton whose text equals the given text, or null. The text
     * argument must be non-null.
     */
    private static JButton button(Component component, String text) {
        if (component instanceof JButton && text.equals(((JButton) component).getText())) {
            return (JButton) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JButton found = button(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
