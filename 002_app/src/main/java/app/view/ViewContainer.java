package app.view;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.project.Project;

/** A view made of titled rows stacked top to bottom, in the order createRows gives them. */
public abstract class ViewContainer extends JPanel {
    private ViewRow[] rows;

    protected ViewContainer() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** The rows, made and added on first use. */
    public ViewRow[] getRows() {
        if (rows == null) {
            rows = createRows();
            for (ViewRow row : rows) {
                row.getTitle().setAlignmentX(Component.LEFT_ALIGNMENT);
                row.getView().setAlignmentX(Component.LEFT_ALIGNMENT);
                add(row.getTitle());
                add(row.getView());
            }
        }
        return rows;
    }

    @Override
    public void addNotify() {
        getRows();
        super.addNotify();
    }

    protected abstract ViewRow[] createRows();

    public abstract Project getDataSource();

    /** Shows in each row only what the search matches (see SelectableRowPanel.filter). */
    public void filter(app.search.TextMatcher matcher) {
        for (ViewRow row : getRows()) {
            JComponent view = row.getView();
            if (view instanceof app.diagram.actions.SelectableRowPanel) {
                ((app.diagram.actions.SelectableRowPanel) view).filter(matcher);
                row.getTitle().setVisible(view.isVisible());
            }
        }
        revalidate();
        repaint();
    }
}
