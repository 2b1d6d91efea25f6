/*
 * Drives a started workbench through one long test. It builds an architecture roadmap with two
 * lanes and three time frames on the event thread, opens it, and finds the view parts by walking
 * the selected internal frame's component tree. Each action is sent as synthetic mouse events, a
 * setter call or a menu click inside onEdt, and the roadmap model or pane is read back afterwards.
 * Undo is reached through the menu item looked up by the Z key code. The context field is shared
 * with close, which resets the application context and disposes the main window.
 */
package app.scroll;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ArchitectureRoadmapDiagram;
import app.diagram.DiagramHolder;
import app.diagram.ImageExportSettings;
import app.overview.OverviewPanel;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * An architecture roadmap opened from the workbench shows its lanes and time frames in its own
 * scroll pane: the lane column, the time frame header and the grid; the lane column is widened
 * by its handle (Edit > Undo narrows it again), the time axis scales, the overview folds, and the
 * pane renders into an image.
 */
class ArchitectureRoadmapWindowTest {

    /**
     * Stays null if Workbench.start throws, so close then skips disposing a window that was never
     * made.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Runs first and whether or not the workbench started, so state kept in the shared
        // application context does not carry into the next test.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void roadmapOpensInItsScrollPaneWithLanesAndTimeFrames() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ArchitectureRoadmapContainer roadmap = onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            // The cast holds because the type name passed asks for an architecture roadmap
            // diagram.
            ArchitectureRoadmapDiagram diagram = (ArchitectureRoadmapDiagram) diagrams.createDiagram(
                    ArchitectureRoadmapDiagram.DIAGRAM_TYPE_NAME, "Plan", false, false);
            ArchitectureRoadmapContainer r = diagram.findRoadmapContainer(true, null);
            ModelRepository model = diagram.getModelRepository();
            // Two lanes, so the lane column's preferred height is checked against 2 * LANE_HEIGHT
            // scaled by the zoom.
            for (String lane : new String[] {"Business", "Technology"}) {
                r.getLaneCollection(true).addMetaModelElement(named(model.createElement("ArchitectureRoadmapLane"), lane));
            }
            // Three frames at 150 units each give a header of 3 * 150 * zoom, for example 450
            // pixels at zoom 1.0.
            for (String frame : new String[] {"2025", "2026", "2027"}) {
                r.getTimeFrameCollection(true).addMetaModelElement(named(model.createElement("ArchitectureRoadmapTimeFrame"), frame));
            }
            // The diagram is opened in the same event-thread task, so the selected internal frame
            // searched next holds this diagram's pane.
            diagrams.openDiagram(diagram);
            return r;
        });
        DiagramScrollPane pane = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(),
                DiagramScrollPane.class));
        assertNotNull(pane);
        ViewGroup lanes = onEdt(() -> find(pane, ViewGroup.class));
        FolderClickListener header = onEdt(() -> find(pane, FolderClickListener.class));
        // Expected pixel sizes are the model sizes times the zoom ratio, truncated by the int cast
        // as the view is expected to do.
        double zoom = pane.getZoomRatio();
        assertEquals((int) (2 * RoadmapGeometry.LANE_HEIGHT * zoom), onEdt(() -> lanes.getPreferredSize().height));
        assertEquals((int) (3 * 150 * zoom), onEdt(() -> header.getPreferredSize().width));

        // the lane column's handle widens it; Undo narrows it again
        ResizeHandle handle = onEdt(() -> find(pane, ResizeHandle.class));
        onEdt(() -> {
            // Pressed at x = 2 inside the handle, then dragged to a handle-local x chosen so that,
            // adding handle.getX() back, the pointer lies at lanes.getX() + 200 * zoom, which
            // reads as a width of 200 in unzoomed units.
            handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, 2, 5, 1, false, MouseEvent.BUTTON1));
            handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_DRAGGED, 0L, InputEvent.BUTTON1_DOWN_MASK,
                    (int) (200 * zoom) - handle.getX() + lanes.getX(), 5, 1, false, MouseEvent.BUTTON1));
            handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_RELEASED, 0L, 0,
                    (int) (200 * zoom) - handle.getX() + lanes.getX(), 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        // The tolerance of 1.0 absorbs the truncation of 200 * zoom to whole pixels when the drag
        // is turned back into a width.
        assertEquals(200.0, roadmap.getLaneHeaderWidth(), 1.0);
        onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).doClick();
            return null;
        });
        // Undo restores 0.0, the width the new container had before the drag.
        assertEquals(0.0, roadmap.getLaneHeaderWidth());

        // the time axis: a scale doubles the time frames, a width set is undone as one edit
        onEdt(() -> {
            pane.setScale(2);
            return null;
        });
        assertEquals(2.0, pane.getScale());
        onEdt(() -> {
            pane.setTimeFrameWidth(120);
            return null;
        });
        // Undo gives 300.0, the 150 default doubled by setScale(2), so only the width change is
        // reverted and the scale stays.
        assertEquals(120.0, roadmap.getTimeFrameWidth());
        onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).doClick();
            return null;
        });
        assertEquals(300.0, roadmap.getTimeFrameWidth());

        // the overview folds from its menu
        OverviewPanel overview = onEdt(() -> find(pane, OverviewPanel.class));
        // Width of the unfolded overview, compared after the menu item is clicked.
        int open = onEdt(() -> overview.computeSize().width);
        onEdt(() -> {
            // A right-button press with popupTrigger set, so the overview's popup opens on the
            // press itself.
            overview.dispatchEvent(new MouseEvent(overview, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON3_DOWN_MASK, 3, 3, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        javax.swing.JPopupMenu popup = onEdt(() -> find(context.getMainWindow().getRootPane(), javax.swing.JPopupMenu.class));
        assertNotNull(popup);
        onEdt(() -> {
            ((JMenuItem) popup.getComponent(0)).doClick();
            popup.setVisible(false);
            return null;
        });
        // Only a change of width is checked, not whether it grew or shrank.
        assertFalse(onEdt(() -> overview.computeSize().width) == open);

        // the pane as an image: the lanes and the header are drawn
        BufferedImage image = onEdt(() -> (BufferedImage) pane.createImage(
                new ImageExportSettings(pane.getViewWidth(), pane.getViewHeight(), 1, Color.WHITE), false));
        // Fails only when both the pixel at (5, 5) and the one at (width / 2, 5) are white, so
        // something drawn at either point satisfies it.
        assertFalse(image.getRGB(5, 5) == Color.WHITE.getRGB() && image.getRGB(image.getWidth() / 2, 5) == Color.WHITE.getRGB());
    }

    /**
     * Returns the same element so the call can be passed straight to addMetaModelElement.
     */
    private static ModelElement2 named(ModelElement2 element, String name) {
        element.setName(name);
        return element;
    }

    /**
     * Depth-first search in component order: a matching child is returned before its own children
     * are searched, and null comes back when nothing in the tree matches.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
