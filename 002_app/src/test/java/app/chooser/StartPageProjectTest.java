package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.startup.Workbench;

/**
 * After Project > New the Start Page works on the new project: its Create makes the diagram in it;
 * the closed project's UeXceler, Storyboard and diagram windows go with it.
 */
class StartPageProjectTest {

    private ProjectContext context;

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
    void theStartPageWorksOnTheOpenProjectAndAClosedProjectsWindowsGo() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        menu("Teamwork", "UeXceler");
        menu("Project", "Storyboard...");
        answer("Cancel");
        menu("Project", "New");
        assertEquals("[Start Page, Projects]", titles(), "the closed project's UeXceler and Storyboard windows go");

        // the Start Page's Design card, then Create on its Business Process (BPMN) card
        onEdt(() -> {
            JInternalFrame start = frame("Start Page");
            click(start, "SecondCardMouseListener");
            return null;
        });
        onEdt(() -> {
            Components.find(frame("Start Page"), AbstractButton.class, "Create").doClick();
            return null;
        });
        Diagram made = onEdt(() -> ((app.editor.Editor) context.getMainWindow().getDesktop().getSelectedFrame()).getDiagram());
        assertTrue(onEdt(() -> Arrays.asList(context.getProject().getDiagramSet().getDiagrams()).contains(made)), "the diagram is made in the open project");
        menu("Project", "New");
        answer("No");
        assertEquals("[Start Page, Projects]", titles(), "its window goes with that project");
    }

    private JInternalFrame frame(String title) {
        for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
            if (title.equals(f.getTitle())) {
                return f;
            }
        }
        return null;
    }

    /** The titles of the desktop's windows, once the queue settles. */
    private String titles() throws Exception {
        onEdt(() -> null);
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                titles.add(f.getTitle());
            }
            return titles.toString();
        });
    }

    /** The entry of the menu bar's menu chosen (its click queued: a dialog may follow). */
    private void menu(String menu, String entry) throws Exception {
        onEdt(() -> {
            JMenuBar bar = context.getMainWindow().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu m = bar.getMenu(i);
                for (int j = 0; menu.equals(m.getText()) && j < m.getItemCount(); j++) {
                    JMenuItem item = m.getItem(j);
                    if (item != null && entry.equals(item.getText())) {
                        SwingUtilities.invokeLater(item::doClick);
                    }
                }
            }
            return null;
        });
        onEdt(() -> null);
    }

    /** The button of the dialog on the screen pressed, once it shows. */
    private static void answer(String text) throws Exception {
        AbstractButton[] found = new AbstractButton[1];
        OnEdt.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    found[0] = Components.find((Container) w, AbstractButton.class, text);
                }
            }
            return found[0] != null;
        });
        SwingUtilities.invokeAndWait(found[0]::doClick);
        onEdt(() -> null);
    }

    /** Clicks each component under the container that has a mouse listener of the class named. */
    static void click(Container container, String listener) {
        for (Component child : container.getComponents()) {
            for (MouseListener l : child.getMouseListeners()) {
                if (l.getClass().getSimpleName().equals(listener)) {
                    l.mouseClicked(new MouseEvent(child, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
            }
            if (child instanceof Container) {
                click((Container) child, listener);
            }
        }
    }
}
