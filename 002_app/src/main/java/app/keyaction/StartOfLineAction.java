/*
 * Moves to the previous item and activates it through activateNext. A non-text input moves at once
 * and reports the key as handled. A text component moves when it is read-only or when the caret is
 * at or before the start of the editable text; otherwise it calls reject. The text path returns
 * false.
 */
package app.keyaction;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import v.bwb.ComponentWrapper;
import v.bwb.LayoutDocument;
import app.util.Logger2;

public class StartOfLineAction<T, C> implements KeyAction {

    public final ItemNavigator<T, C> navigator;

    public StartOfLineAction(ItemNavigator<T, C> navigator) {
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
            C prev = navigator.getPrevItem(item);
            if(prev != null) {
                navigator.activateNext(prev);
                return true;
            }
            return false;
        }

        JTextComponent ctl = (JTextComponent)input;

        try {
            boolean lineToRows = false;

            boolean isEditable = ctl.isEditable();

            // Move on when not editable or the caret is at the start of the editable text
            if (!isEditable) {
                lineToRows = true;

            } else {
                int first = ctl.getCaretPosition();

                // A plain document treats offset 0 as the start, while a LayoutDocument supplies
                // the start offset of its editable part instead.
                int firstCheck = 0;

                if (ctl.getDocument() instanceof LayoutDocument) {
                    firstCheck = ((LayoutDocument) ctl.getDocument()).getEditableStart().getStartOffset();
                }

                // Using <= also covers a caret inside a leading non-editable part: with an
                // editable start of 5, a caret at 3 still moves on.
                if (first <= firstCheck) {
                    lineToRows = true;
                }
            }

            if (lineToRows) {

                C prev = navigator.getPrevItem(item);
                if(prev != null) {
                    navigator.activateNext(prev);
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
