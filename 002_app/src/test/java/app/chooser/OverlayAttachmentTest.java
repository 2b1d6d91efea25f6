/*
 * Checks that a group's Attached Files window carries an owner label on its layered pane, which
 * counts the group's files and brings the group's diagram frame back to the front when clicked.
 * The test builds the group and its diagram on the event dispatch thread and opens the Attached
 * Files window from the shape's menu. It then puts another diagram in front, so the final click
 * has a frame to restore. Swing work goes through OnEdt, and each test ends by disposing every
 * window.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.priromex.SelectedShape;
import app.startup.Workbench;

/**
 * A group's Attached Files... window shows the group as an attachment on its overlay layer
 * (OverlayAttachment): clicking it brings the group's diagram window to the front.
 */
class OverlayAttachmentTest {

    /**
     * Kept in a field rather than a local so the lambdas run through onEdt can read it after the
     * test assigns it.
     */
    private ProjectContext context;

    /**
     * Disposes every window, including dialogs and the main window, so none of them carry over
     * into the next test.
     */
    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void theAttachedFilesOverlaySelectsTheGroupsShape() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // Builds a group element named Contracts, a process diagram with one BPGroup shape bound
        // to that element, and opens the diagram; only the shape is returned, and its model
        // element is read back at 179.
        ChildElement shape = onEdt(() -> {
            app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) context.getProject().getProjectModel()
                .createModelElement("BPGroup", "Contracts");
            DiagramElement diagram = (DiagramElement) context.getProject().getDiagramSet().createDiagram("BusinessProcessDiagram", "Overview", false, false);
            ChildElement made = (ChildElement) diagram.createShape("BPGroup");
            made.setModelElement(group);
            diagram.addElement(made);
            context.getProject().getDiagramSet().openDiagram(diagram);
            return made;
        });
        // Read right after openDiagram, when the new diagram's frame is the selected one; it is
        // the frame the overlay click must bring back.
        JInternalFrame process = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        // The menu is built now, from the shape in the diagram that is still in front, and is only
        // clicked after another frame takes the front.
        JPopupMenu menu = onEdt(() -> menuOf(((DiagramWindow) process).surface, shape));
        onEdt(() -> {
            context.getProject().getDiagramSet().createDiagram("ClassDiagram", "Shop", false, true);
            return null;
        });
        // Guards the final check: if the Shop diagram did not take the front, restoring process at
        // 190 would prove nothing.
        assertNotSame(process, onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame()));
        // Queued and not waited on, so a show call that stays open until its window closes cannot
        // stall the test thread that has to look for the window.
        javax.swing.SwingUtilities.invokeLater(() -> {
            for (int i = 0; i < menu.getComponentCount(); i++) {
                if (menu.getComponent(i) instanceof JMenuItem && "Attached Files...".equals(((JMenuItem) menu.getComponent(i)).getText())) {
                    ((JMenuItem) menu.getComponent(i)).doClick();
                }
            }
        });
        // A one-element array lets the polling lambda hand the found dialog back to the test
        // thread.
        JDialog[] files = new JDialog[1];
        OnEdt.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().endsWith("Contracts")) {
                    files[0] = (JDialog) w;
                }
            }
            return files[0] != null;
        });
        JLabel overlay = onEdt(() -> find(files[0].getLayeredPane()));
        // The count in parentheses is the number of attached files, 0 for the new group.
        assertEquals("Contracts (0)", overlay.getText());
        // The label's parent must start in the right half; with a pane 600 wide, its x must be
        // above 300.
        org.junit.jupiter.api.Assertions.assertTrue(onEdt(() -> overlay.isShowing() && overlay.getParent().getX() > files[0].getLayeredPane().getWidth() / 2),
            "the overlay floats in the top right corner");
        app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) shape.getModelElement();
        java.io.File offer = java.io.File.createTempFile("offer", ".pdf");
        offer.deleteOnExit();
        // Attaches through a new AttachedFiles for the same group, not through the open window, so
        // the next assertion shows that the label already on screen follows the group's files.
        onEdt(() -> new app.explorer.AttachedFiles(group).attach(offer));
        assertEquals("Contracts (1)", overlay.getText(), "the overlay counts the files attached since");
        org.junit.jupiter.api.Assertions.assertTrue(onEdt(() -> Components.find(files[0], app.explorer.FilePanel.class).isEnabled()),
            "the new file's row takes Delete and a double click");
        onEdt(() -> {
            // A single left-free click (modifiers 0, click count 1, not a popup trigger) at (2,
            // 2), dispatched directly on the label on the event dispatch thread.
            overlay.dispatchEvent(new MouseEvent(overlay, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false));
            return null;
        });
        assertSame(process, onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame()));
    }

    /**
     * Searches depth first and returns the first JLabel named overlayOwner, or null if the tree
     * under the container holds none.
     */
    private static JLabel find(java.awt.Container container) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof JLabel && "overlayOwner".equals(c.getName())) {
                return (JLabel) c;
            }
            if (c instanceof java.awt.Container && find((java.awt.Container) c) != null) {
                return find((java.awt.Container) c);
            }
        }
        return null;
    }

    /**
     * Finds the figure bound to this shape by identity, then the listener whose simple class name
     * is ProcessShapeMenu. It calls that listener's declared createMenu reflectively;
     * setAccessible allows the call even if the method is not public.
     */
    private static JPopupMenu menuOf(app.priromex.DiagramEditor surface, ChildElement shape) throws Exception {
        for (SelectedShape figure : surface.getNodes()) {
            if (figure.getChildElement() == shape) {
                for (java.awt.event.MouseListener listener : figure.getMouseListeners()) {
                    if (listener.getClass().getSimpleName().equals("ProcessShapeMenu")) {
                        Method create = listener.getClass().getDeclaredMethod("createMenu");
                        create.setAccessible(true);
                        return (JPopupMenu) create.invoke(listener);
                    }
                }
            }
        }
        // Reached when no figure for the shape carries that listener.
        throw new AssertionError("no menu on the shape");
    }
}
