package app.anim;

import javax.swing.JComponent;

/**
 * What a form diagram's window shows and drives (its presenter): the component, refreshed,
 * started and stopped as the window is activated and left, detached and disposed as it closes.
 */
public interface BaseTransformer {

    JComponent getComponent();

    void refresh();

    void start();

    void stop();

    void detach();

    void dispose();
}
