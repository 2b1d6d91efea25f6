package app.overview;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/** A scrolled view that shows an overview of itself: its scroll bars, its component and its menu. */
public interface OverviewHost {

    JScrollBar getVerticalScrollBar();

    JScrollBar getHorizontalScrollBar();

    /** The component the overview stands in (it is placed over its top right corner). */
    JComponent getComponent();

    /** The view whose extent the overview shows. */
    JComponent getView();

    OverviewHandler createHandler(OverviewModel model);

    /** Whether dragging in the overview scrolls the view. */
    boolean isDragEnabled();
}
