/*
 * Commits to the navigator's next word item when the text component is read-only or its caret sits
 * on the first visual line; otherwise it calls reject. A non-text input commits at once with a
 * null component and reports the key as handled, unless the commit throws. The text path returns
 * false in every case.
 */
package app.keyaction;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import v.bwb.ComponentWrapper;
import app.util.Logger2;

public class HomeLineAction<T, C> implements KeyAction {

    public final ItemNavigator<T, C> navigator;

    public HomeLineAction(ItemNavigator<T, C> navigator) {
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
            C next = navigator.getNextWord(item);
            if(next != null) {
                try {
                    navigator.commitNext(next, null);
                } catch (Exception e1) {
                    Logger2.error(e1);
                    return false;
                }
                return true;
            }
            return false;
        }

        JTextComponent ctl = (JTextComponent)input;
        try {
            boolean homeEnd = false;

            boolean isEditable = ctl.isEditable();

            // Move on when not editable or the caret is on the first line
            if (!isEditable || ctl.getCaretPosition() == 0) {
                homeEnd = true;

            } else {
                // Compares the view y of offset 0 with the caret's. Equal values mean the caret is
                // on the first visual line even when it is not at offset 0.
                int start = ctl.getUI().modelToView(ctl, 0).y;
                int end = ctl.getUI().modelToView(ctl, ctl.getCaretPosition()).y;

                if (start == end) {
                    homeEnd = true;
                }
            }

            if (homeEnd) {
                C next = navigator.getNextWord(item);
                if(next != null) {
                    navigator.commitNext(next, ctl);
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
