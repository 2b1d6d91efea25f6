/*
 * Tests drive a DeferrableEventsPanel on the Swing event thread through onEdt. page builds a panel
 * for a state, stateWithEvents gives a state a container of named events, and answer finds the
 * next dialog that holds a given button and clicks it. Any action that opens a modal dialog is
 * queued with invokeLater, so the test thread stays free to find and answer that dialog; reads and
 * assertions then go back through onEdt. The last test opens the whole specification through
 * TermCreator instead of a bare panel, since the Cancel question belongs to that dialog.
 */
package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.model.StateModel;
import app.project.Project;
import app.ui.EditorContext;
import app.ui.ElementDialog;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/** The rules of a state's deferrable events page: what Add, Remove and Open do and refuse. */
class DeferrableEventsPanelTest {

    /**
     * The panel is built on the event thread, and its callback answers each event with its locked
     * flag, which the Open test sets on one event.
     */
    private static DeferrableEventsPanel page(ModelElement2 state) throws Exception {
        return onEdt(() -> {
            DeferrableEventsPanel panel = new DeferrableEventsPanel(new EditorContext("Deferrable Events"), state.getModelRepository(), state);
            panel.setCallback(event -> event.isLocked());
            return panel;
        });
    }

    /**
     * The container is set as the state's DEFERRABLE_EVENTS property before any event is added,
     * and the events are added in the order given; the tests rely on rows keeping that order, e.g.
     * "Timeout", "Tick", "Reset" become rows 0, 1 and 2.
     */
    private static ModelElement2 stateWithEvents(ModelRepository model, String... names) {
        ModelElement2 state = model.createElement(StateModel.MODEL_TYPE, "Idle");
        ModelElement2 container = model.createElement("DeferrableEventContainer", true);
        state.setModelPropertyAsCompositeMetaModelElement(StateModel.DEFERRABLE_EVENTS, container);
        for (String name : names) {
            container.addChild(model.createElement("Event", name));
        }
        return state;
    }

    /** Clicks the button (its text) of the dialog that shows next. */
    private static void answer(Class<? extends Window> kind, String button) throws Exception {
        // Only a showing window of the given kind that holds a button with that text counts; the
        // cast to JDialog means kind must be a dialog type, and a null result from OnEdt.shown
        // becomes the AssertionError below.
        JButton shown = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (kind.isInstance(w) && w.isShowing() && find((JDialog) w, JButton.class, button) != null) {
                    return find((JDialog) w, JButton.class, button);
                }
            }
            return null;
        });
        if (shown == null) {
            throw new AssertionError("no dialog opened");
        }
        // The click runs on the event thread; a modal dialog keeps dispatching events while it is
        // open, so this reaches it even though the action that opened it has not returned.
        onEdt(() -> {
            shown.doClick();
            return null;
        });
    }

    @Test
    void aCancelledNewEventIsNotAddedAndTheStateGetsNoContainer() throws Exception {
        ModelElement2 state = new Project().getProjectModel().createElement(StateModel.MODEL_TYPE, "Idle");
        DeferrableEventsPanel panel = page(state);
        // Queued rather than run through onEdt, because addEvent opens the modal ElementDialog and
        // would block until it is answered.
        SwingUtilities.invokeLater(panel::addEvent);
        answer(ElementDialog.class, "Cancel");
        // After Cancel the table stays empty, and the state must not even have gained the
        // container property.
        assertEquals(0, (int) onEdt(() -> panel.table.getRowCount()));
        assertNull(state.getModelPropertyAsCompositeMetaModelElement(StateModel.DEFERRABLE_EVENTS));
    }

    @Test
    void removeAsksThenDeletesTheSelectedEvents() throws Exception {
        ModelElement2 state = stateWithEvents(new Project().getProjectModel(), "Timeout", "Tick", "Reset");
        DeferrableEventsPanel panel = page(state);
        onEdt(() -> {
            // Rows 0 and 1 are Timeout and Tick, so only Reset should survive the removal.
            panel.table.setRowSelectionInterval(0, 1);
            return null;
        });
        SwingUtilities.invokeLater(panel::removeSelected);
        // The removal first asks in a plain JDialog; Yes lets it go ahead.
        answer(JDialog.class, "Yes");
        onEdt(() -> {
            assertEquals(1, panel.table.getRowCount());
            assertEquals("Reset", panel.table.getValueAt(0, 0));
            return null;
        });
        // The model is checked as well as the table, so the deletion must reach the container's
        // children.
        ModelElement2[] left = state.getModelPropertyAsCompositeMetaModelElement(StateModel.DEFERRABLE_EVENTS).toChildrenArray("Event");
        assertEquals(1, left.length);
    }

    @Test
    void openIsOfferedForOneUnlockedEventOnly() throws Exception {
        ModelElement2 state = stateWithEvents(new Project().getProjectModel(), "Timeout", "Tick");
        // Index 1 is Tick; locking it gives one unlocked and one locked event.
        ModelElement2 tick = state.getModelPropertyAsCompositeMetaModelElement(StateModel.DEFERRABLE_EVENTS).toChildrenArray("Event")[1];
        tick.setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        DeferrableEventsPanel panel = page(state);
        onEdt(() -> {
            // Open is enabled for one unlocked event, and disabled for two rows or for a single
            // locked one.
            panel.table.setRowSelectionInterval(0, 0);
            assertTrue(panel.openButton.isEnabled());
            panel.table.setRowSelectionInterval(0, 1);
            assertFalse(panel.openButton.isEnabled(), "two events");
            panel.table.setRowSelectionInterval(1, 1);
            assertFalse(panel.openButton.isEnabled(), "a locked event");
            return null;
        });
    }

    @Test
    void cancelAsksBeforeDroppingTypedNamesWhichNeverReachTheEvents() throws Exception {
        ModelElement2 state = stateWithEvents(new Project().getProjectModel(), "Timeout");
        // The whole specification is opened here, rather than a bare panel, so that its Cancel
        // button and its question can be used.
        app.ui.TermCreator creator = app.ui.TermCreator.getInstance();
        app.ui.TermCreation specification = creator.createFor(state, null);
        SwingUtilities.invokeLater(() -> creator.open(specification, null, null, "Deferrable Events", null, false));
        JDialog page = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, DeferrableEventsPanel.class) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        JDialog shown = page;
        DeferrableEventsPanel panel = find(shown, DeferrableEventsPanel.class);
        onEdt(() -> {
            // Typing over row 0 changes only the table; the event keeps its name unless the page
            // applies it.
            panel.table.setValueAt("Tick", 0, 0);
            return null;
        });
        // Cancel is queued because it asks a modal question before closing.
        SwingUtilities.invokeLater(find(shown, JButton.class, "Cancel")::doClick);
        answer(JDialog.class, "No");
        // Answering No must leave the page showing.
        assertTrue(onEdt(shown::isShowing), "No keeps the page open");
        SwingUtilities.invokeLater(find(shown, JButton.class, "Cancel")::doClick);
        answer(JDialog.class, "Yes");
        // Waits until the dialog closes after Yes, since the close follows the answer on the event
        // thread.
        app.chooser.OnEdt.waitFor(() -> !shown.isShowing());
        assertFalse(onEdt(shown::isShowing));
        // The event still has its old name, so the name typed before cancelling was dropped.
        ModelElement2 event = state.getModelPropertyAsCompositeMetaModelElement(StateModel.DEFERRABLE_EVENTS).toChildrenArray("Event")[0];
        assertEquals("Timeout", event.getNickname());
    }
}
