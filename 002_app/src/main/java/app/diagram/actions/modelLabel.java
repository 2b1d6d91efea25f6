package app.diagram.actions;

import java.awt.BorderLayout;
import java.util.concurrent.ExecutorService;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.diagram.Diagram;
import app.project.Project;

/**
 * The preview part of a diagram panel: the tiles of its diagrams (PreviewSelector) in a scroll
 * pane; it saves and restores which tile is selected and which has the focus.
 */
public class modelLabel extends JPanel {

    final PreviewSelector list;

    public modelLabel(Project project, Diagram diagram, ExecutorService service, DiagramPanelBase panel) {
        super(new BorderLayout());
        list = new PreviewSelector(panel, service);
        add(new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),
                BorderLayout.CENTER);
    }

    public PreviewSelector getSelector() {
        return list;
    }

    /** Keeps the selected and the focused tile in the state. */
    public void saveState(BaseTransformer state) {
        state.selectedItem = list.getSelectedItem();
        for (ProjectBrowserModel item : list.items != null ? list.items : new ProjectBrowserModel[0]) {
            if (item.hasFocus()) {
                state.focusedItem = item;
            }
        }
    }

    /**
     * Selects the tile of the state's selected diagram and focuses the tile of its focused one (the
     * tiles of an earlier panel stand for their diagrams here).
     */
    public void restoreState(BaseTransformer state) {
        PreviewItem selected = mapped(state.selectedItem);
        if (selected != null) {
            list.setSelectedItem(selected);
        }
        PreviewItem focused = mapped(state.focusedItem);
        if (focused != null) {
            if (state.selectedItem == null) {
                list.setSelectedItem(focused);
            }
            focused.requestFocusInWindow();
        }
    }

    private PreviewItem mapped(PreviewItem item) {
        return item instanceof DiagramPreviewItem ? list.itemOf(((DiagramPreviewItem) item).getDiagram()) : null;
    }
}
