package app.sync.login;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Switches the UeXceler window's panel when another tab is selected. */
class TabSelectionListener implements PropertyChangeListener {

    final UeXcelerFrame frame;

    TabSelectionListener(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        frame.switchTab();
    }
}
