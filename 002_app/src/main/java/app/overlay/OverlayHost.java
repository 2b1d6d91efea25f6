package app.overlay;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/** A scrolled view that shows floating controls: its scroll bars, its view, and the controls it makes. */
public interface OverlayHost {
    JScrollBar getVerticalScrollBar();

    JScrollBar getHorizontalScrollBar();

    /** The view the controls float over. */
    JComponent getViewComponent();

    /** The component that gets the focus back after a control was used. */
    JComponent getTargetComponent();

    OverlayController createController(OverlayContext context);

    /** Whether the controls float without a background of their own. */
    boolean isFloating();
}
