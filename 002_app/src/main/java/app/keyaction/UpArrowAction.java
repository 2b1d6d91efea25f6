/*
 * Commits to the navigator's previous word item when the text component is read-only or empty, or
 * its caret is on the last visual line; otherwise it calls reject. A non-text input commits at
 * once with a null component and reports the key as handled, unless the commit throws. The text
 * path returns false.
 */
package app.keyaction;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import v.bwb.ComponentWrapper;
import app.swing.HtmlTextArea;
import app.util.Logger2;

public class UpArrowAction<T, C> implements KeyAction {
    public final ItemNavigator<T, C> navigator;

    public UpArrowAction(ItemNavigator<T, C> navigator) {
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
            C prev = navigator.getPrevWord(item);
            if(prev != null) {
                try {
                    navigator.commitPrevious(prev, null);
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
            boolean caretOnLastLine = false;

            boolean isEditable = ctl.isEditable();
            try {
                if (!isEditable || ctl.getDocument().getLength() == 0 ||
                        ctl.getCaretPosition() == ctl.getDocument().getLength()) {
                    caretOnLastLine = true;
                } else {
                    // Compares the view y of the caret with that of the last character. Both must
                    // be positive and equal for the caret to count as on the last line.
                    int pointY = HtmlTextArea.modelToView(ctl, ctl.getCaretPosition()).y;
                    int pointLastY = HtmlTextArea.modelToView(ctl, ctl.getDocument().getLength() - 1).y;

                    if (pointY > 0 && pointLastY > 0 && pointY == pointLastY) {
                        caretOnLastLine = true;
                    }
                }
            } catch (Exception e1) {
                // The failure is logged at debug level only, and caretOnLastLine stays false, so
                // reject follows.
                Logger2.debug(e1);
            }

            if (caretOnLastLine) {
                C prev = navigator.getPrevWord(item);
                if (prev != null) {

                    navigator.commitPrevious(prev, ctl);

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
