package app.scope;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;

/**
 * A grid's scope of chosen diagrams, as its scope combo opens it: the dialog lists the project's
 * diagrams, and OK makes the chosen ones the grid's scope (scope 3, their names) and clears the
 * busy flag.
 */
class GridScopeDialogTest {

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

    @Test
    void chosenDiagramsBecomeTheGridsScope() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        ModelGrid other = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Actor"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> find(window, GridPanel.class));
        assertNotNull(panel);
        BusyState busy = new BusyState();
        java.util.concurrent.atomic.AtomicReference<String> shown = new java.util.concurrent.atomic.AtomicReference<>();

        new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    ScopePanel dialog = w instanceof JDialog && w.isShowing() ? find((JDialog) w, ScopePanel.class) : null;
                    if (dialog != null) {
                        SwingUtilities.invokeLater(() -> {
                            shown.set(((javax.swing.JLabel) dialog.list.getCellRenderer()
                                    .getListCellRendererComponent(dialog.list, other, 0, false, false)).getText());
                            dialog.list.setSelectedValue(other, false);
                            for (Component c : all(dialog.getRootPane())) {
                                if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())) {
                                    ((AbstractButton) c).doClick();
                                    return;
                                }
                            }
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
        onEdt(() -> {
            ElementFinder.openScopeDialog(panel, busy);
            return null;
        });
        for (int i = 0; i < 100 && busy.getBusy(); i++) {
            Thread.sleep(50);
        }
        onEdt(() -> null);

        assertEquals(false, busy.getBusy());
        assertEquals(3, panel.getGrid().getScopeType());
        assertArrayEquals(new String[] { other.getName() }, panel.getGrid().getScopeValues());
        assertEquals(other.getName(), shown.get(), "the diagrams are listed by name");
    }

    private static java.util.List<Component> all(Container c) {
        java.util.List<Component> result = new java.util.ArrayList<>();
        for (Component child : c.getComponents()) {
            result.add(child);
            if (child instanceof Container) {
                result.addAll(all((Container) child));
            }
        }
        return result;
    }

    private static <T> T find(Container c, Class<T> type) {
        for (Component child : all(c)) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }
}
