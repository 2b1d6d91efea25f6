package v.jitpanel;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.export.DeliverablePanel;
import app.startup.Workbench;
import v.diagram.JitDiagram;

/**
 * A JIT process diagram opens in the workbench in its JIT process window; with a process and a
 * map but no team server signed in, the window says so and offers Retry, and keeps the
 * deliverables panel (shown only while the map is loaded from the server) out.
 */
class JitProcessWindowTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void jitDiagramOpensInItsWindow() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        JInternalFrame frame = onEdt(() -> {
            JitDiagram diagram = (JitDiagram) context.getProject().getDiagramSet().createDiagram(JitDiagram.DIAGRAM_TYPE_NAME, "Release", false, false);
            JitDiagram.resolveElement(diagram, true);
            diagram.setMapId(3);
            context.getProject().getDiagramSet().openDiagram(diagram);
            return context.getMainWindow().getDesktop().getSelectedFrame();
        });
        assertTrue(frame instanceof JitProcessFrame);
        JitPanel panel = onEdt(() -> first(frame.getContentPane(), JitPanel.class));
        assertEquals("Failed to connect to server. Please login server and click retry button.",
                onEdt(() -> first(panel, JLabel.class).getText()));
        assertTrue(onEdt(() -> panel.retryButton.isVisible()));
        assertNull(onEdt(() -> first(panel, DeliverablePanel.class)));
    }

    private static <T> T first(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = first((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
