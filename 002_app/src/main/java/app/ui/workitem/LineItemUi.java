package app.ui.workitem;

import javax.swing.JComponent;
import javax.swing.JSeparator;

import app.dashboard.ThumbnailSaver;

/** The view of a line item: a horizontal line across the parent's width. */
public class LineItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        return new JComponent[] {new JSeparator()};
    }
}
