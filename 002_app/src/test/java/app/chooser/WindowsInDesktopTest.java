package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.startup.Workbench;

/**
 * The Start Page, a diagram made from it (the strip at the right then narrows the desktop) and the
 * UeXceler window open inside the desktop, their title buttons reachable.
 */
class WindowsInDesktopTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });
    }

    @Test
    void windowsOpenInsideTheDesktop() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        JDesktopPane desktop = context.getMainWindow().getDesktop();
        assertInside(desktop, "Start Page");
        // the start page's Design card, then Create on its Business Process (BPMN) card
        onEdt(() -> {
            StartPageProjectTest.click(desktop, "SecondCardMouseListener");
            return null;
        });
        onEdt(() -> {
            Components.find(desktop.getSelectedFrame(), AbstractButton.class, "Create").doClick();
            return null;
        });
        assertInside(desktop, "Business Process Diagram1");
        // Teamwork > UeXceler
        onEdt(() -> {
            JMenuBar bar = context.getMainWindow().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                for (int j = 0; "Teamwork".equals(menu.getText()) && j < menu.getItemCount(); j++) {
                    JMenuItem item = menu.getItem(j);
                    if (item != null && "UeXceler".equals(item.getText())) {
                        item.doClick();
                    }
                }
            }
            return null;
        });
        assertInside(desktop, "UeXceler");
    }

    /** Once the queue settles, the window of the title lies wholly in the desktop. */
    private static void assertInside(JDesktopPane desktop, String title) throws Exception {
        onEdt(() -> null);
        onEdt(() -> {
            JInternalFrame frame = desktop.getSelectedFrame();
            assertEquals(title, frame.getTitle());
            Rectangle shown = new Rectangle(desktop.getSize());
            assertTrue(shown.contains(frame.getBounds()), title + " at " + frame.getBounds() + " in a desktop of " + desktop.getSize());
            return null;
        });
    }
}
