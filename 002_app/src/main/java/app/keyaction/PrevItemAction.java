/*
 * Moves to the previous line's item. A non-text input moves at once and reports the key as
 * handled. A text component moves only when the caret is at offset 0, and it always returns false,
 * so the event goes on to the component.
 */
package app.keyaction;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import v.bwb.ComponentWrapper;
import app.util.Logger2;

public class PrevItemAction<T, C> implements KeyAction {

    public final ItemNavigator<T, C> navigator;

    public PrevItemAction(ItemNavigator<T, C> navigator) {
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
            C prev = navigator.getPrevLine(item);
            // getPrevLine returns the same item, compared by identity, when there is no previous
            // line.
            if (prev != item) {
                navigator.selectPrevLine(prev);
                return true;
            }
            return false;
        }

        JTextComponent ctl = (JTextComponent)input;

        try {
            if (ctl.getCaretPosition() == 0) {

                C prev = navigator.getPrevLine(item);
                if (prev != item) {
                    navigator.selectPrevLine(prev);
                }

            }
            
        } catch (Exception e1) {
            Logger2.error(e1);
        }
        
        return false;
    }
}
