/*
 * Handles a down-arrow key by moving the navigator to the next line's item. For a non-text input
 * it moves at once and reports the key as handled. In a text component it moves only when the
 * caret is at the end of the document, and it always returns false, so the key is not consumed.
 */
package app.keyaction;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import v.bwb.ComponentWrapper;
import app.util.Logger2;

public class DownArrowAction<T, C> implements KeyAction {

    public final ItemNavigator<T, C> navigator;

    public DownArrowAction(ItemNavigator<T, C> navigator) {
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
            C next = navigator.getNextLine(item);
            // getNextLine returns the same item, compared by identity, when there is no next line.
            if (next != item) {
                navigator.selectNextLine(next);
                return true;
            }
            return false;
        }

        JTextComponent ctl = (JTextComponent)input;

        try {
            if (ctl.getCaretPosition() == ctl.getDocument().getLength()) {

                C next = navigator.getNextLine(item);
                if (next != item) {
                    navigator.selectNextLine(next);
                }

            }
        } catch (Exception e1) {
            Logger2.error(e1);
        }

        return false;
    }
}
