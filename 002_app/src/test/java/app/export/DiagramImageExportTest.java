/*
 * Starts the whole workbench on the event thread and opens an activity diagram holding one EAPhase
 * shape at (10, 10) sized 80×40. It then triggers the Export Diagram Image menu item, found by
 * component name. A Swing Timer plays the user: it picks the target file in the chooser, then
 * reads the completion dialog's text and presses Finish. The asserts check that the message names
 * the file, that the PNG spans the shape and that the shape's pixels are drawn.
 */
package app.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

import static app.chooser.OnEdt.onEdt;

/**
 * The workbench's Project > Export Diagram Image... writes the open diagram's window as a PNG
 * file chosen by the user, then shows the export complete dialog.
 */
class DiagramImageExportTest {

    @TempDir
    File dir;

    /**
     * Kept so that close can dispose the main window. The history singleton is reset there as
     * well, so later tests start with an empty history.
     */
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
    void projectMenuExportsTheOpenDiagramAsPng() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return null;
        });
        // The menu item is matched by its component name, not its visible text.
        JMenuItem export = onEdt(() -> find(context.getMainWindow().getJMenuBar(), "Export Diagram Image..."));
        File file = new File(dir, "flow.png");
        AtomicBoolean finished = new AtomicBoolean();
        AtomicReference<String> message = new AtomicReference<>();
        // The timer fires on the event thread every 100 ms. Modal dialogs run their own event
        // loop, so its ticks still arrive while the export is blocked in the chooser or the
        // completion dialog. After approving the chooser it moves to the next window, and it stops
        // itself once Finish is pressed.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser chooser = first(w, JFileChooser.class);
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                    continue;
                }
                JButton finish = button(w, "Finish");
                if (finish != null) {
                    javax.swing.JTextArea text = first(w, javax.swing.JTextArea.class);
                    message.set(text.getText());
                    finish.doClick();
                    finished.set(true);
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        // invokeLater keeps this thread free of the modal dialogs. waitFor then polls until the
        // timer reports Finish.
        SwingUtilities.invokeLater(export::doClick);
        app.chooser.OnEdt.waitFor(finished::get);
        answer.stop();

        assertTrue(finished.get(), "the export complete dialog was shown");
        assertTrue(message.get().contains(file.getAbsolutePath()));
        BufferedImage image = ImageIO.read(file);
        // The shape spans x 10 to 90 and y 10 to 50, so the image must be at least 90 by 50
        // pixels. Pixel (50, 30) is the shape's centre, and a non-zero alpha, taken as the top 8
        // bits, shows it was drawn.
        assertTrue(image.getWidth() >= 90 && image.getHeight() >= 50, "the image holds the whole diagram");
        assertNotEquals(0, image.getRGB(50, 30) >>> 24, "the shape is drawn");
    }

    /**
     * Checks each menu's top-level items by name. getMenu returns null for a bar entry that is not
     * a JMenu, hence the guard.
     */
    private static JMenuItem find(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) return item;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /**
     * Returns the first component of the type in depth-first order, or null.
     */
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

    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) return (JButton) child;
            if (child instanceof Container) {
                JButton found = button((Container) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
