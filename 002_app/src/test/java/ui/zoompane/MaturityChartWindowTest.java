/*
 * Starts the full workbench and drives a maturity analysis diagram through real Swing events:
 * popup clicks, a Ctrl+wheel event, confirmed deletes and an image render. Swing state is read and
 * changed inside onEdt calls, and their lambdas return the values the assertions check. The model,
 * its stage and the open diagram are built in one such call, and the DiagramPane is then found in
 * the desktop's selected frame. Delete opens a modal option pane, so answer() starts a helper
 * thread that waits for the pane and presses a button. The context field carries the workbench to
 * close(), which disposes its main window.
 */
package ui.zoompane;

import static app.chooser.Components.find;
import static app.chooser.Components.menuItem;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramHolder;
import app.diagram.ImageExportSettings;
import app.diagram.MaturityAnalysis;
import app.startup.Workbench;
import app.workitem.transit.MaturityFactor;
import app.workitem.transit.MaturityFactorContainer;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MaturityStage;
import app.workitem.transit.MaturityStageContainer;

/**
 * A maturity analysis opened from the workbench shows its chart in the diagram's window: a box
 * per factor, the popup's Move Down reorders the factors, Ctrl+wheel zooms the chart, Delete asks
 * first and is refused below the minimum count of factors, and the chart renders into an image.
 */
class MaturityChartWindowTest {

    /**
     * Set by the test. It stays null when Workbench.start never returns, and close() checks for
     * that.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Resets the shared application context whether or not the workbench started, before the
        // window is disposed.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            // The main window is disposed on the event thread, like every other Swing call here.
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void maturityAnalysisOpensAsItsChartAndItsBoxesEditTheFactors() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        MaturityModelElement model = onEdt(() -> {
            MaturityModelElement m = (MaturityModelElement) context.getProject().getProjectModel()
                    .createModelElement(MaturityModelElement.MODEL_TYPE, "Readiness");
            for (String name : new String[] {"Cost", "Skills", "Tools", "Data"}) {
                m.createChild(MaturityFactorContainer.MODEL_TYPE, name);
            }
            MaturityStage now = (MaturityStage) m.createChild(MaturityStageContainer.MODEL_TYPE, "Now");
            // Every factor gets 0.5, so the stage polygon sits halfway out on each axis; the final
            // image check looks for its pixels over the white background.
            for (MaturityFactor factor : m.getFactorContainer(false).toFactorArray()) {
                now.setValue(factor, 0.5);
            }
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            MaturityAnalysis diagram = (MaturityAnalysis) diagrams.createDiagram(MaturityAnalysis.DIAGRAM_TYPE_NAME,
                    "Readiness", false, false);
            diagram.setTarget(m);
            // Opening the diagram inside the same event-thread call makes its frame the selected
            // one when the pane is looked up next.
            diagrams.openDiagram(diagram);
            return m;
        });
        DiagramPane pane = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(),
                DiagramPane.class));
        assertNotNull(pane);
        assertEquals(List.of("Cost", "Skills", "Tools", "Data"), onEdt(() -> nicknames(pane)));
        // Export Diagram Image... paints the window's view: the chart
        assertEquals(pane, onEdt(() -> ((app.frame.DiagramFrame) context.getMainWindow().getDesktop().getSelectedFrame())
                .getDiagramComponent()));

        // the second box's popup: Move Down puts Skills after Tools, in the model and on the chart
        NodeBox skills = onEdt(() -> pane.diagramLayer.getBoxes().get(1));
        JPopupMenu popup = onEdt(() -> {
            // A press with button 3 and the popup-trigger flag set opens the box's popup menu,
            // which is then searched for under the main window's root pane.
            skills.dispatchEvent(new MouseEvent(skills, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON3_DOWN_MASK,
                    5, 5, 1, true, MouseEvent.BUTTON3));
            return find(context.getMainWindow().getRootPane(), JPopupMenu.class);
        });
        assertNotNull(popup);
        onEdt(() -> {
            // item returns null when no entry has the text, so a renamed Move Down fails here with
            // a NullPointerException.
            item(popup, "Move Down").doClick();
            // The popup is hidden so it cannot linger over the later steps.
            popup.setVisible(false);
            return null;
        });
        // The order is checked in the model first and then on the chart, so both sides of the move
        // are covered.
        assertEquals("Tools", model.getFactorContainer(false).toFactorArray()[1].getNickname());
        assertEquals(List.of("Cost", "Tools", "Skills", "Data"), onEdt(() -> nicknames(pane)));

        // Ctrl+wheel zooms the diagram, and the boxes grow with it
        int width = onEdt(() -> pane.diagramLayer.getBoxes().get(0).getPreferredSize().width);
        onEdt(() -> {
            // A wheel event with Ctrl held, a scroll amount of 3 and a rotation of -1 must zoom
            // rather than scroll, and leave the diagram at 125.
            pane.dispatchEvent(new MouseWheelEvent(pane, MouseEvent.MOUSE_WHEEL, 0L, InputEvent.CTRL_DOWN_MASK,
                    5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
            return null;
        });
        assertEquals(125, pane.diagram.getZoomLevel());
        assertTrue(onEdt(() -> pane.diagramLayer.getBoxes().get(0).getPreferredSize().width) > width);

        // Delete asks first; with four factors, Yes deletes one; at three (the least) it is refused
        answer("Yes");
        onEdt(() -> {
            pane.diagramLayer.getBoxes().get(3).deleteElement();
            return null;
        });
        // Four factors minus the confirmed delete leaves three in the model and three boxes.
        assertEquals(3, model.getFactorContainer(false).toFactorArray().length);
        assertEquals(3, onEdt(() -> pane.diagramLayer.getBoxes().size()));
        // The menu item found by VK_Z must name the delete, so the delete went through the undo
        // history.
        assertEquals("Undo Delete Element", onEdt(() -> menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).getText()));
        // At three factors the delete is refused, and the refusal's pane is closed with OK.
        answer("OK");
        onEdt(() -> {
            pane.diagramLayer.getBoxes().get(0).deleteElement();
            return null;
        });
        // The count is still three after the refused delete.
        assertEquals(3, model.getFactorContainer(false).toFactorArray().length);

        // the chart as an image: the stage's polygon is drawn over the white background
        BufferedImage image = onEdt(() -> (BufferedImage) pane.renderImage(
                new ImageExportSettings(pane.getContentWidth(), pane.getContentHeight(), 1, Color.WHITE), false));
        assertFalse(onlyWhite(image));
    }

    /**
     * Samples every third pixel in each direction, so a 300 by 200 image is checked at 100 by 67
     * points. It returns true only when every sampled pixel is white.
     */
    private static boolean onlyWhite(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x += 3) {
            for (int y = 0; y < image.getHeight(); y += 3) {
                if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects the nicknames in box order, so they can be compared with the model's factor order.
     */
    private static List<String> nicknames(DiagramPane pane) {
        List<String> names = new ArrayList<>();
        for (NodeBox box : pane.diagramLayer.getBoxes()) {
            names.add(box.getNickname());
        }
        return names;
    }

    /** A user who presses the button of the next option pane shown. */
    private static void answer(String button) {
        // The helper hands OnEdt.shown a lambda that returns null until a showing option pane is
        // found, and then returns TRUE after pressing the button.
        Thread user = new Thread(() -> {
            app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    // Only a showing JDialog that holds a JOptionPane counts, so other open
                    // windows are passed over.
                    if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null) {
                        JButton pressed = find(w, JButton.class, button);
                        // The click is posted to the event thread, not made from the helper
                        // thread.
                        SwingUtilities.invokeLater(pressed::doClick);
                        // A non-null result ends the wait.
                        return Boolean.TRUE;
                    }
                }
                return null;
            });
        });
        // A daemon thread cannot keep the JVM alive if the dialog never shows.
        user.setDaemon(true);
        user.start();
    }

    /**
     * Returns the first JMenuItem in the popup whose text matches exactly, or null if none does.
     */
    private static JMenuItem item(JPopupMenu popup, String text) {
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

}
