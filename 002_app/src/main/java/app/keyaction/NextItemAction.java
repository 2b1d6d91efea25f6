/*
 * Moves to the next item and activates it through activatePrevious. A non-text input moves at once
 * and reports the key as handled. In a text component it moves when the component is read-only,
 * the document is empty or the caret is at the end; otherwise it calls reject. It returns false
 * either way, so the event is not consumed.
 */
package app.keyaction;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import v.bwb.ComponentWrapper;
import app.util.Logger2;

public class NextItemAction<T, C> implements KeyAction {

    public final ItemNavigator<T, C> navigator;

    public NextItemAction(ItemNavigator<T, C> navigator) {
        this.navigator = navigator;
    }

    public boolean perform(Component input) {
        C item = navigator.getItem(input);
        if(item == null) {
            return false;
        }

        if(input instanceof ComponentWrapper) {
            input = ((ComponentWrapper)input).getWrappedComponent();
        }

        // Not a text component: navigate without looking at the caret
        if(!(input instanceof JTextComponent)) {
            C next = navigator.getNextItem(item);
            if(next != null) {
                navigator.activatePrevious(next);
                return true;
            }
            return false;
        }

        JTextComponent ctl = (JTextComponent)input;

        try {
            boolean lineToRows = false;

            boolean isEditable = ctl.isEditable();

            // Move on when not editable, empty, or the caret is at the end
            if (!isEditable) {
                lineToRows = true;

            } else {
                int last = ctl.getCaretPosition();
                int lastCheck = ctl.getDocument().getLength();

                // For example, with a 12-character document the caret must be at 12; any position
                // from 0 to 11 leads to reject.
                if (lastCheck == 0 || last == lastCheck) {
                    lineToRows = true;
                }
            }

            if (lineToRows) {

                C next = navigator.getNextItem(item);
                if(next != null) {
                    navigator.activatePrevious(next);
                }

            } else {
                navigator.reject();
            }
        } catch (Exception e1) {
            Logger2.error(e1);
        }

        return false;
    }
}
