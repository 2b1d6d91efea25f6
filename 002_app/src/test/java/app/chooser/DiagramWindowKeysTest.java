/*
 * Checks the desktop window keys and the events that do not count as diagram changes. The press
 * helper calls a diagram window's key listeners directly with a synthetic KEY_PRESSED event, and
 * the first test checks which editor is then active or how many stay open. The second test records
 * every diagram change listener callback and the diagram's zoomRatio property events through a
 * zoom step and through setting and clearing a placement tool on the window's surface. That test
 * checks that no "modified" is heard, and that nothing follows a closed window's surface after its
 * close events.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.editor.Editor;
import app.startup.Workbench;

/**
 * The desktop's window keys in a diagram window (Ctrl+F6 to the next window, Ctrl+Shift+F6 back,
 * Ctrl+F4 closes the one in front), and a zoom change told to the diagram listeners without
 * counting as a change of the diagram.
 */
class DiagramWindowKeysTest {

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

    /**
     * The event is handed straight to each key listener on the frame, skipping focus and the AWT
     * event queue. The editor must be a JInternalFrame for the cast to succeed.
     */
    private static void press(Editor editor, int key, int modifiers) {
        JInternalFrame frame = (JInternalFrame) editor;
        for (java.awt.event.KeyListener l : frame.getKeyListeners()) {
            l.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0L, modifiers, key, KeyEvent.CHAR_UNDEFINED));
        }
    }

    @Test
    void windowKeysSwitchAndCloseTheDiagramWindows() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        // With the last argument true, each new diagram is left open in a window; Flow, created
        // second, is the active one.
        Diagram shop = onEdt(() -> diagrams.createDiagram("ClassDiagram", "Shop", false, true));
        Diagram flow = onEdt(() -> diagrams.createDiagram("ActivityDiagram", "Flow", false, true));
        assertSame(flow, editors.getActiveEditor().getDiagram());

        onEdt(() -> {
            // Ctrl+F6 moves from Flow to Shop. With only two windows, Ctrl+Shift+F6 then comes
            // back to Flow.
            press(editors.getActiveEditor(), KeyEvent.VK_F6, InputEvent.CTRL_DOWN_MASK);
            return null;
        });
        assertSame(shop, editors.getActiveEditor().getDiagram());
        onEdt(() -> {
            press(editors.getActiveEditor(), KeyEvent.VK_F6, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
            return null;
        });
        assertSame(flow, editors.getActiveEditor().getDiagram());
        // F6 alone is not a window key
        onEdt(() -> {
            // Modifiers 0: a plain F6 must leave Flow in front.
            press(editors.getActiveEditor(), KeyEvent.VK_F6, 0);
            return null;
        });
        assertSame(flow, editors.getActiveEditor().getDiagram());

        onEdt(() -> {
            // Ctrl+F4 closes Flow, the window in front, so only Shop's editor is left.
            press(editors.getActiveEditor(), KeyEvent.VK_F4, InputEvent.CTRL_DOWN_MASK);
            return null;
        });
        assertEquals(1, editors.getEditorCount());
        assertSame(shop, editors.getOpenEditors()[0].getDiagram());
    }

    @Test
    void aZoomOrAToolChangeIsToldWithoutCountingAsAChange() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        Diagram shop = onEdt(() -> diagrams.createDiagram("ClassDiagram", "Shop", false, true));
        List<String> heard = new ArrayList<>();
        // Each callback records its name; the zoom callback also records the diagram's zoom level
        // at the moment it is told.
        editors.addDiagramChangeListener(new DiagramChangeListener() {
            public void onOpened(Editor e) { heard.add("opened"); }
            public void onClosing(Editor e) { heard.add("closing"); }
            public void onActivated(Editor e) { heard.add("activated"); }
            public void onDeactivated(Editor e) { heard.add("deactivated"); }
            public void onModified(Editor e) { heard.add("modified"); }
            public void onSelectionChanged(Editor e) { heard.add("selection"); }
            public void onZoomChanged(Editor e) { heard.add("zoom " + e.getDiagram().getZoomLevel()); }
            public void onUpdated(Editor e) { heard.add("updated"); }
            public void onAllClosed() { heard.add("all closed"); }
        });
        List<Object> ratios = new ArrayList<>();
        // Only zoomRatio property changes are collected, as their new values.
        shop.addDiagramListener(e -> {
            if ("zoomRatio".equals(e.getPropertyName())) {
                ratios.add(e.getNewValue());
            }
        });
        onEdt(() -> {
            // One zoomIn gives level 125 and ratio 1.25, and only the zoom callback fires, with no
            // "modified".
            shop.zoomIn();
            return null;
        });
        assertEquals(List.of("zoom 125"), heard);
        assertEquals(List.of(1.25), ratios);
        assertFalse(heard.contains("modified"));

        // the window's surface takes a tool to place shapes with: its editor is told as updated
        DiagramWindow window = (DiagramWindow) editors.getActiveEditor();
        onEdt(() -> {
            // A tool supplier that returns null is enough to count as a tool change and fire
            // "updated".
            window.surface.setDragItem(() -> null);
            return null;
        });
        assertEquals(List.of("zoom 125", "updated"), heard);
        // a closed window's surface is no longer followed
        onEdt(() -> {
            editors.closeDiagram(shop);
            // After the close, clearing the tool adds nothing: the list ends with the close
            // events.
            window.surface.setDragItem(null);
            return null;
        });
        assertEquals(List.of("zoom 125", "updated", "closing", "deactivated", "all closed"), heard);
    }
}
