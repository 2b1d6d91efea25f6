package userstory.view;

import javax.swing.JPanel;

/**
 * A panel the user-story container shows over its browser, one element at a time. The container
 * tells it when the project changed (onShow), when it becomes the active panel (onHide, called
 * right after it is shown while the container is attached), when it stops being active
 * (onDeactivate), and when it is removed for good (dispose).
 */
public abstract class ElementView extends JPanel {

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onDeactivate();

    public abstract void dispose();
}
