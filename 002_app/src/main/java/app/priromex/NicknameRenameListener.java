package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.TicketedElement;

/**
 * While no alert is shown: a rename of the element may put its nickname out of date, and the
 * alert is shown then.
 */
class NicknameRenameListener implements PropertyChangeListener {
    final NicknameAlertHandler handler;

    NicknameRenameListener(NicknameAlertHandler handler) {
        this.handler = handler;
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (TicketedElement.NAME.equals(e.getPropertyName())) {
            handler.refresh();
        }
    }
}
