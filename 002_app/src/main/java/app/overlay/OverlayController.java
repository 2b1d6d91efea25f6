package app.overlay;

import javax.swing.JComponent;

/** The floating controls of a view: the component that shows them. */
public interface OverlayController {
    JComponent getComponent();
}
