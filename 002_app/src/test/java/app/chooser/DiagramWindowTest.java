/*
 * Checks how diagram windows and the diagram editor's state move together. A diagram opens through
 * a revision-service query by type and through the project's diagram set; then an antialiasing
 * toggle, reselecting, and closing windows are each checked against the order of listener
 * callbacks, the active diagram and the editor count. The other tests cover unloading and
 * restoring a project's open diagrams, committing changed diagrams to the project, reopening and
 * closing all editors, and the listener list's add and remove rules. Recorder turns each callback
 * into the text "event diagramName", so the order of events can be compared as a list of strings.
 */
package app.chooser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.editor.Editor;
import app.query.QueryBuilder;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;

import static app.chooser.OnEdt.onEdt;

/**
 * A diagram of the project opens in its window on the workbench's desktop (through the diagram
 * query of the revision service, asked for a diagram type, and through the project's diagrams);
 * the open editors, the active diagram and the diagram change listeners follow the windows.
 */
class DiagramWindowTest {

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
    void diagramsOpenInWindowsThatTheEditorsFollow() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        // With the last argument false, neither diagram is opened yet, so no events are heard
        // before the query.
        Diagram shop = onEdt(() -> diagrams.createDiagram("ClassDiagram", "Shop", false, false));
        Diagram flow = onEdt(() -> diagrams.createDiagram("ActivityDiagram", "Flow", false, false));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        List<String> heard = new ArrayList<>();
        editors.addDiagramChangeListener(new Recorder(heard));

        // a diagram query naming the class diagram type opens the class diagram in front
        Diagram found = onEdt(() -> RevisionServiceLocator.getInstance().getService()
            .show(new QueryBuilder(null, diagrams).withTypes(new String[] {"ClassDiagram"}).build()));
        // Shop is the only ClassDiagram, so a query by that type finds it and opens it.
        assertSame(shop, found);
        JInternalFrame shopWindow = context.getMainWindow().getDesktop().getSelectedFrame();
        assertEquals("Shop", shopWindow.getTitle());
        assertSame(shopWindow, editors.getActiveEditor());
        assertSame(shop, diagrams.getActiveDiagram());
        // Opening fires onOpened and then onActivated for the same window.
        assertEquals(List.of("opened Shop", "activated Shop"), heard);

        // another area opens a diagram through the project's diagrams
        heard.clear();
        onEdt(() -> {
            diagrams.openDiagram(flow);
            return null;
        });
        Editor flowEditor = editors.getActiveEditor();
        assertSame(flow, flowEditor.getDiagram());
        assertEquals(2, editors.getEditorCount());
        // Opening Flow fires opened, then deactivates Shop, then activates Flow.
        assertEquals(List.of("opened Flow", "deactivated Shop", "activated Flow"), heard);

        // the project's antialiasing option draws the open diagrams again
        heard.clear();
        onEdt(() -> {
            // The flag is just flipped; its value does not matter. Each open editor is told as
            // updated, in the order the windows were opened.
            context.getProject().setGraphicsAntialiasing(!context.getProject().isGraphicsAntialiasing());
            return null;
        });
        assertEquals(List.of("updated Shop", "updated Flow"), heard);

        // the user goes back to the first window, then closes both
        heard.clear();
        onEdt(() -> {
            shopWindow.setSelected(true);
            return null;
        });
        assertSame(shop, diagrams.getActiveDiagram());
        assertEquals(List.of("deactivated Flow", "activated Shop"), heard);
        heard.clear();
        onEdt(() -> {
            // Shop is in front, so closing it first activates Flow. Closing Flow then leaves no
            // window and fires onAllClosed last.
            shopWindow.doDefaultCloseAction();
            diagrams.closeDiagram(flow);
            return null;
        });
        // closing the window in front brings the next one forward first
        assertEquals(List.of("deactivated Shop", "activated Flow", "closing Shop", "closing Flow", "deactivated Flow", "all closed"), heard);
        assertEquals(0, editors.getEditorCount());
        assertNull(diagrams.getActiveDiagram());
        // A closed window has been removed from the desktop, so it has no parent.
        assertNull(shopWindow.getParent());
    }

    @Test
    void aProjectPutAwayKeepsItsOpenDiagramsForTheSession() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            diagrams.createDiagram("ClassDiagram", "Shop", false, true);
            // The project is unloaded while Shop is open, so its window closes but its settings
            // are kept.
            editors.unloadProject(context.getProject());
            return null;
        });
        assertEquals(0, editors.getEditorCount());
        // One set of settings is kept per window that was open, with the window's title.
        DiagramSettings[] kept = editors.loadProjectOptions(context.getProject());
        assertEquals(1, kept.length);
        assertEquals("Shop", kept[0].getTitle());
        onEdt(() -> {
            // Restoring reopens Shop from the kept settings as the active editor.
            editors.restoreEditors(context.getProject());
            return null;
        });
        assertEquals("Shop", editors.getActiveEditor().getDiagram().getName());
    }

    @Test
    void changedDiagramsAreCommittedToTheProjectAndReopenedOrClosedTogether(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        List<String> heard = new ArrayList<>();
        onEdt(() -> {
            Diagram shop = diagrams.createDiagram("ClassDiagram", "Shop", false, true);
            Diagram stock = diagrams.createDiagram("ClassDiagram", "Stock", false, true);
            // Saving to a temporary file starts the project with no unsaved changes. The changed
            // flags are set after the save, so only Shop counts as changed.
            assertTrue(context.saveProjectAs(dir.resolve("shop.vpp").toFile()));
            stock.setChanged(false);
            shop.setChanged(true);
            editors.addDiagramChangeListener(new Recorder(heard));
            return null;
        });
        // getEditors(true) returns only the editors of changed diagrams: Shop of the two.
        assertTrue(editors.isModified());
        assertEquals(1, editors.getEditors(true).length);
        assertFalse(context.getProject().hasUnsavedChanges());
        onEdt(() -> {
            // The commit marks the project as having unsaved changes and fires onModified only for
            // Shop, the changed diagram.
            editors.commitEdits();
            return null;
        });
        assertTrue(context.getProject().hasUnsavedChanges());
        assertEquals(List.of("modified Shop"), heard);

        heard.clear();
        // Stock, created last, is the active editor.
        Editor stock = editors.getActiveEditor();
        onEdt(() -> {
            // Reopening replaces the editor with a new one for the same diagram, so the editor
            // count stays at two.
            editors.reopenEditor(stock);
            return null;
        });
        assertEquals("Stock", editors.getActiveEditor().getDiagram().getName());
        assertNotSame(stock, editors.getActiveEditor());
        assertEquals(2, editors.getEditorCount());
        onEdt(() -> {
            editors.closeAll();
            return null;
        });
        assertEquals(0, editors.getEditorCount());
        assertFalse(editors.hasSelection());
        assertEquals("all closed", heard.get(heard.size() - 1));
    }

    @Test
    void listenersAreCalledInTheOrderTheyWereAdded() {
        // The list is tested directly, without a workbench, so its events carry a null editor.
        DiagramChangeListenerList list = new DiagramChangeListenerList(null);
        List<String> heard = new ArrayList<>();
        Recorder a = new Recorder(heard, "a ");
        Recorder b = new Recorder(heard, "b ");
        list.addListener(a);
        list.addListener(b);
        // Adding a a second time adds no second entry: each event reaches a once, then b.
        list.addListener(a);
        list.fireModified(null);
        list.fireSelectionChanged(null);
        assertEquals(List.of("a modified null", "b modified null", "a selection null", "b selection null"), heard);
        list.removeListener(a);
        assertArrayEquals(new DiagramChangeListener[] {b}, list.getListeners());
        list.removeListener(b);
        // Removing the last listener leaves getListeners returning null, not an empty array.
        assertNull(list.getListeners());
    }

    /** Writes down what it hears. */
    private static final class Recorder implements DiagramChangeListener {
        private final List<String> heard;
        private final String prefix;

        Recorder(List<String> heard) {
            this(heard, "");
        }

        Recorder(List<String> heard, String prefix) {
            this.heard = heard;
            this.prefix = prefix;
        }

        /**
         * A null editor is written as "null"; the listener list test fires its events with a null
         * editor.
         */
        private void hear(String what, Editor editor) {
            heard.add(prefix + what + " " + (editor != null ? editor.getDiagram().getName() : "null"));
        }

        public void onOpened(Editor e) { hear("opened", e); }
        public void onClosing(Editor e) { hear("closing", e); }
        public void onActivated(Editor e) { hear("activated", e); }
        public void onDeactivated(Editor e) { hear("deactivated", e); }
        public void onModified(Editor e) { hear("modified", e); }
        public void onSelectionChanged(Editor e) { hear("selection", e); }
        public void onZoomChanged(Editor e) { hear("zoom", e); }
        public void onUpdated(Editor e) { hear("updated", e); }
        /**
         * onAllClosed has no editor, so only the prefix and the event name are recorded.
         */
        public void onAllClosed() { heard.add(prefix + "all closed"); }
    }
}
