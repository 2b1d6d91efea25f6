/*
 * Tests that the storyboard's first menu item opens the selected wireframe as the active, selected
 * and editable diagram window, and that an element created while the editor is in analysis mode is
 * read-only. All Swing access runs on the event thread through onEdt, which hands back the
 * lambda's result.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.ixrerix.StoryboardPanel;
import app.startup.Workbench;

/**
 * The storyboard window's Wireframe > Open in Window (ModelAccess on the workbench's DiagramDesktop):
 * the wireframe shown opens in a diagram window of its own, in front and the active editor; in
 * analysis mode such a window is for reading only.
 */
class StoryboardNodeTest {

    private ProjectContext context;

    /**
     * Disposing every window after each test means the next Workbench.start does not meet frames
     * left over from this one.
     */
    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            // The lambda returns null because onEdt expects a lambda that yields a value.
            return null;
        });
    }

    @Test
    void theWireframeShownOpensInAWindowInFront() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Diagram login = onEdt(() -> {
            Diagram made = context.getProject().getDiagramSet().createDiagram("WFDesktopDiagram", "Login", false, false);
            context.showStoryboard();
            return made;
        });
        JInternalFrame storyboard = onEdt(() -> {
            // The storyboard frame is found by its component name among all desktop frames, since
            // the test holds no direct reference to it.
            for (JInternalFrame frame : context.getMainWindow().getDesktop().getAllFrames()) {
                if ("Storyboard".equals(frame.getName())) {
                    StoryboardPanel panel = (StoryboardPanel) frame.getContentPane();
                    JList<?> list = Components.find(panel, JList.class);
                    // Selecting index 0 makes the storyboard show the first listed diagram, which
                    // the assertion below expects to be Login.
                    list.setSelectedIndex(0);
                    return frame;
                }
            }
            // Without a frame named Storyboard this yields null, and the later calls on the frame
            // fail.
            return null;
        });
        assertSame(login, onEdt(() -> ((StoryboardPanel) storyboard.getContentPane()).getModel().getShowingDiagram()));
        onEdt(() -> {
            JMenuItem inWindow = storyboard.getJMenuBar().getMenu(0).getItem(0);
            // Checking the item's name guards against the menu order changing under the
            // index-based lookup.
            assertEquals("Open in Window", inWindow.getName());
            inWindow.doClick();
            return null;
        });
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        assertSame(login, onEdt(() -> editors.getActiveEditor().getDiagram()));
        assertTrue(onEdt(() -> ((DiagramWindow) editors.getActiveEditor()).isSelected()));
        assertFalse(onEdt(() -> editors.getActiveSurface().isReadOnly()));

        // a window made in analysis mode is for reading only
        Diagram maturity = onEdt(() -> context.getProject().getDiagramSet().createDiagram("UseCaseDiagram", "Results", false, false));
        app.storyboard.StoryNode node = onEdt(() -> {
            editors.setAnalysisMode(true);
            // The finally block turns analysis mode off even if createElement throws, so later
            // code runs in normal mode.
            try {
                return (app.storyboard.StoryNode) editors.createElement(maturity, true, true);
            } finally {
                editors.setAnalysisMode(false);
            }
        });
        assertTrue(((app.priromex.EditorWindow) node).getEditor().isReadOnly());
    }
}
