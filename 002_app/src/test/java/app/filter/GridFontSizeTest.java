package app.filter;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;

/**
 * A grid's font size: a new grid's spinner shows the preferred grid font size; a size chosen in the
 * spinner is the grid's own and is shown again when the grid's settings are loaded.
 */
class GridFontSizeTest {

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
    void theChosenFontSizeIsShownAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> Components.find(window, GridPanel.class));
        int preferred = app.context.AppContext.getInstance().getPreferences().getGridFontSize();
        assertEquals(preferred, (int) onEdt(() -> (Integer) panel.getSpinner().getValue()));

        onEdt(() -> {
            panel.getSpinner().setValue(preferred + 3);
            panel.loadSettings();
            return null;
        });
        assertEquals(preferred + 3, (int) onEdt(() -> (Integer) panel.getSpinner().getValue()));
    }
}
