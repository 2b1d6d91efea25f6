package app.sync.login;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.GridBox;
import app.ui.RepositoryTree;

/**
 * A layout of a repository view, online or offline (applyLayout): the view's content panel shows
 * either the header above the repository tree (the tool bar on the tree) or the tool bar above the
 * grid, with the tree's title following the selected item. Each change is made between
 * scrollPane.beginUpdate() and endUpdate(), so the content area is laid out and painted once.
 */
public abstract class BuildContext {

    /** Holds back the content area's layout and painting while a layout changes. */
    protected static final class LayoutBatch {
        private final JComponent area;
        private int depth;

        LayoutBatch(JComponent area) {
            this.area = area;
        }

        public void beginUpdate() {
            if (depth++ == 0) {
                area.setIgnoreRepaint(true);
            }
        }

        public void endUpdate() {
            if (depth > 0 && --depth == 0) {
                area.setIgnoreRepaint(false);
                area.revalidate();
                area.repaint();
            }
        }
    }

    protected final LayoutBatch scrollPane;
    /** The repository tree: its title and selected item. */
    protected final RepositoryTree model;
    /** The repository tree as the content panel shows it. */
    protected final RepositoryTree repository;
    protected final JPanel headerPanel;
    protected final JPanel toolPanel;
    protected final JPanel contentPanel;
    protected final GridBox gridHelper;

    protected BuildContext(JPanel titleBar, JComponent contentArea, JPanel statusBar, RepositoryTree repoTree, JPanel left,
            JPanel center, JPanel right, GridBox gridBox) {
        this.scrollPane = new LayoutBatch(contentArea);
        this.model = repoTree;
        this.repository = repoTree;
        this.headerPanel = titleBar;
        this.toolPanel = left;
        this.contentPanel = center;
        this.gridHelper = gridBox;
    }

    public abstract void applyLayout();
}
