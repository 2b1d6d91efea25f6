package v.preferences;

import java.beans.PropertyChangeListener;

/**
 * Where a diagram window's collapsible section keeps whether it is shown, its state (normal,
 * minimized, maximized) and its height; a change of one is told to the listeners.
 */
public interface DiagramDefaults {
    void addListener(PropertyChangeListener listener);

    void removeListener(PropertyChangeListener listener);

    boolean isShown();

    void setState(byte state);

    byte getState();

    void setHeight(int height);

    int getHeight();
}
