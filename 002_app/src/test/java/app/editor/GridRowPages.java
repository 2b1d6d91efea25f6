package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.chooser.ProjectContext;
import app.contextmenu.ElementMenuBuilder;
import app.filter.GridPanel;
import app.workitem.transit.ModelElement2;

/** The pages that an element's row of the grid diagram in front opens from its context menu. */
final class GridRowPages {

    private GridRowPages() {
    }

    /** Selects the element's row of the grid in front and clicks the entry of its context menu (later, on the event queue). */
    static void clickRowEntry(ProjectContext context, ModelElement2 element, String entry) throws Exception {
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        onEdt(() -> {
            panel.refresh();
            panel.selectObject(element.getMetaModelProxy());
            return null;
        });
        JPopupMenu menu = onEdt(() -> new ElementMenuBuilder(panel).buildMenu(panel.getSelectedModelElements(), element));
        JMenuItem item = null;
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && entry.equals(((JMenuItem) c).getText())) {
                item = (JMenuItem) c;
            }
        }
        assertNotNull(item, entry);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** The dialog shown within five seconds that is, or holds, a component of the given type; null where none is. */
    static JDialog showing(Class<?> holding) throws InterruptedException {
        return app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (holding.isInstance(w) || find(w, holding) != null)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }
}
