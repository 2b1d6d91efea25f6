/*
 * Opens a state's Deferrable Events page from its grid row menu in a full workbench. The test
 * checks that Add... followed by Cancel leaves no event, and that Add... with a name creates one
 * event under a container the state holds. It then checks that a name typed in the table reaches
 * the event only on OK, and that a single undo reverts that rename. waitFor finds each modal
 * dialog after its button has been clicked later on the event thread.
 */
package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.contextmenu.ElementMenuBuilder;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.model.StateModel;
import app.startup.Workbench;
import app.ui.ElementDialog;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;

/**
 * A state's grid row menu opens the Deferrable Events page of its specification: Add... names a
 * new event in its specification dialog and lists it; a name typed into the table reaches the
 * event on OK, as one edit of the history.
 */
class DeferrableEventsPageTest {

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
    void aStatesMenuOpensItsDeferrableEventsWhereAnAddedEventIsKept() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, StateModel.MODEL_TYPE));
        ModelElement2 idle = onEdt(() -> context.getProject().getProjectModel().createElement(StateModel.MODEL_TYPE, "Idle"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        // The frame selected in the desktop is the grid that was just opened.
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        onEdt(() -> {
            // The grid is refreshed before selection, so that Idle has a row to select.
            panel.refresh();
            panel.selectObject(idle.getMetaModelProxy());
            return null;
        });
        // The menu is built straight from the builder for the selection, with no right-click
        // involved.
        JPopupMenu menu = onEdt(() -> new ElementMenuBuilder(panel).buildMenu(panel.getSelectedModelElements(), idle));
        JMenuItem events = find(menu, JMenuItem.class, "Deferrable Events...");
        assertNotNull(events);
        // The page opens modally, so the click is queued and the test thread waits for the dialog.
        SwingUtilities.invokeLater(events::doClick);

        JDialog page = waitFor(DeferrableEventsPanel.class);
        assertEquals("Deferrable Events - Idle", page.getTitle());
        DeferrableEventsPanel events2 = find(page, DeferrableEventsPanel.class);
        assertNotNull(events2);
        // Add... then Cancel leaves no event, in the list or in the project
        SwingUtilities.invokeLater(find(events2, JButton.class, "Add...")::doClick);
        // null makes waitFor look for the ElementDialog that Add... opens.
        JDialog cancelled = waitFor(null);
        onEdt(() -> {
            find(cancelled, JButton.class, "Cancel").doClick();
            return null;
        });
        assertEquals(0, onEdt(() -> events2.table.getRowCount()));
        // Cancel must leave nothing behind, both in the table and among the project's "Event"
        // elements.
        assertEquals(0, onEdt(() -> context.getProject().getProjectModel().countElementsByType("Event")));
        SwingUtilities.invokeLater(find(events2, JButton.class, "Add...")::doClick);
        JDialog specification = waitFor(null);
        onEdt(() -> {
            ((ElementDialog) specification).getField(ElementDialog.NAME).setValue("Timeout");
            find(specification, JButton.class, "OK").doClick();
            return null;
        });
        // The events are not children of the state itself but of a container element held under
        // DEFERRABLE_EVENTS.
        ModelElement2 container = idle.getModelPropertyAsCompositeMetaModelElement(StateModel.DEFERRABLE_EVENTS);
        assertNotNull(container, "the state holds its deferrable events");
        ModelElement2 timeout = container.toChildrenArray("Event")[0];
        assertEquals("Timeout", timeout.getName());
        assertEquals(1, onEdt(() -> context.getProject().getProjectModel().countElementsByType("Event")));
        onEdt(() -> {
            assertEquals("Timeout", events2.table.getValueAt(0, 0));
            assertEquals(0, events2.table.getSelectedRow(), "the new event is listed and selected");
            events2.table.setValueAt("Tick", 0, 0);
            // Editing the table alone changes nothing; the event keeps its old nickname until OK.
            assertEquals("Timeout", timeout.getNickname(), "a typed name waits for OK");
            find(page, JButton.class, "OK").doClick();
            return null;
        });
        assertEquals("Tick", timeout.getNickname());
        assertFalse(page.isShowing());
        onEdt(() -> {
            // One undo restores "Timeout", which shows that OK recorded the rename as a single
            // history entry.
            ApplicationContext.getInstance().undo();
            return null;
        });
        assertEquals("Timeout", timeout.getNickname(), "Undo puts the name back");
    }

    /** The showing dialog holding a component of the type (an ElementDialog for null). */
    private static JDialog waitFor(Class<?> type) throws InterruptedException {
        // With a null type, any showing ElementDialog matches; otherwise the dialog must contain a
        // component of the type. The first match in Window.getWindows order is returned.
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (type == null ? w instanceof ElementDialog : find(w, type) != null)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        // A null result from shown means no matching dialog, and it is turned into a test failure.
        if (found == null) {
            throw new AssertionError("no dialog opened");
        }
        return found;
    }
}
