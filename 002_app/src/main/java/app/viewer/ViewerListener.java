package app.viewer;

import java.awt.Point;

import javax.swing.JComponent;

/** What a viewer follows: the view it shows in small, and where a click in it takes that view. */
public interface ViewerListener {

    /** The view to show, or null when there is none. */
    JComponent getShownView();

    /** The user clicked the point of the shown view (in the view's coordinates). */
    void pointChosen(JComponent view, Point point);
}
