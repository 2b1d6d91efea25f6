/*
 * Checks when the open diagram windows are drawn again. A recording diagram change listener counts
 * onUpdated calls, for a model element renamed on and off the event dispatch thread, for a rename
 * while change events are silenced, and for a rename after the project is unloaded. A second test
 * swaps in a RepaintManager that notes every component asked to repaint. It then fires the
 * revision service's revisions-changed event and checks that both the diagram canvas and a
 * component inside the fishbone window were repainted. The after-each hook restores the original
 * manager and disposes the main window.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.FishboneDocument;
import app.editor.Editor;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * The open diagrams are drawn again: when an element of the project's model changes
 * (ChangeForwarder), and, each window's canvas or view, when a team server update signals a
 * refresh (CanvasRefresher, DiagramEditorRefresher).
 */
class DiagramRefreshTest {

    private ProjectContext context;

    /**
     * RepaintManager is global to the Swing toolkit, so the manager in place when the test object
     * is built is kept here and put back after each test; otherwise the recording manager would
     * outlive the second test.
     */
    private final RepaintManager before = RepaintManager.currentManager((JComponent) null);

    @AfterEach
    void close() throws Exception {
        RepaintManager.setCurrentManager(before);
        // context stays null if Workbench.start failed, and then there is no window to dispose.
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aChangedModelElementDrawsTheOpenDiagramsAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        ModelElement2 design = onEdt(() -> {
            DiagramElement flow = (DiagramElement) context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement shape = (ChildElement) flow.createShape("EAPhase");
            shape.setModelElement(context.getProject().getProjectModel().createElement("EAPhase"));
            flow.addElement(shape);
            editors.openDiagram(flow);
            return shape.getModelElement();
        });
        List<String> updated = new ArrayList<>();
        // The listener is a dynamic proxy, so only onUpdated needs handling and every other
        // callback returns null. Each update records the diagram name, with a suffix when it
        // arrives off the event dispatch thread, so the list also shows which thread drew.
        editors.addDiagramChangeListener((DiagramChangeListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {DiagramChangeListener.class}, (proxy, method, args) -> {
                if (method.getName().equals("onUpdated")) {
                    updated.add(((Editor) args[0]).getDiagram().getName() + (SwingUtilities.isEventDispatchThread() ? "" : " off the EDT"));
                }
                return null;
            }));
        onEdt(() -> {
            design.setName("Design");
            return null;
        });
        // One open diagram gives exactly one update for one rename.
        assertEquals(List.of("Flow"), updated);
        // a change made off the event dispatch thread (a background task's) draws them there
        design.setName("Plan");
        // An empty event dispatch thread task works as a barrier: once it has returned, the update
        // queued by the off-thread rename has run.
        onEdt(() -> null);
        // The second entry has no " off the EDT" suffix, which shows the update was moved onto the
        // event dispatch thread.
        assertEquals(List.of("Flow", "Flow"), updated);

        // while a merge rebuilds the model its events are held back: nothing is drawn per element
        updated.clear();
        onEdt(() -> {
            // The previous silent flag is saved and put back, so silencing stays limited to this
            // one rename.
            boolean was = app.model.ChangeEvents.setSilent(true);
            design.setName("Merged");
            app.model.ChangeEvents.setSilent(was);
            return null;
        });
        assertEquals(List.of(), updated);

        // a project put away no longer draws its windows
        onEdt(() -> {
            // After unloading, the rename below must produce no update at all.
            editors.unloadProject(context.getProject());
            design.setName("Build");
            return null;
        });
        assertEquals(List.of(), updated);
    }

    @Test
    void aRefreshSignalDrawsEachWindowsCanvasOrViewAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        JInternalFrame[] windows = onEdt(() -> {
            JInternalFrame flow = (JInternalFrame) editors.openDiagram(context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false));
            JInternalFrame fishbone = (JInternalFrame) editors.openDiagram(context.getProject().getDiagramSet().createDiagram(FishboneDocument.DIAGRAM_TYPE_NAME, "Causes", false, false));
            return new JInternalFrame[] {flow, fishbone};
        });
        // The surface field is read on the event dispatch thread, like the other Swing state.
        JComponent surface = onEdt(() -> ((DiagramWindow) windows[0]).surface);
        // A concurrent set is used because repaint requests, and so addDirtyRegion, can come from
        // any thread.
        Set<JComponent> drawn = ConcurrentHashMap.newKeySet();
        onEdt(() -> {
            // repaint() reaches addDirtyRegion, so recording c notes each component asked to
            // redraw. Calling super keeps the painting going.
            RepaintManager.setCurrentManager(new RepaintManager() {
                @Override
                public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                    drawn.add(c);
                    super.addDirtyRegion(c, x, y, w, h);
                }
            });
            return null;
        });

        // what a Teamwork update does when it brought the server's revisions
        RevisionServiceLocator.getInstance().fireRevisionsChanged();
        // Three empty tasks give repaints that are queued in a chain of invokeLater steps up to
        // three rounds to run before the checks.
        for (int i = 0; i < 3; i++) {
            onEdt(() -> null);
        }
        assertTrue(drawn.contains(surface), "the diagram window's canvas");
        // The fishbone frame itself does not count; some component inside it must have been asked
        // to repaint.
        assertTrue(drawn.stream().anyMatch(c -> c != windows[1] && SwingUtilities.isDescendingFrom(c, windows[1])), "the fishbone window's view");
    }
}
