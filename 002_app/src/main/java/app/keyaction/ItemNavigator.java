/*
 * Navigation callbacks used by the key actions: they resolve the item for a focused component, ask
 * for a neighbouring line, word or item, and then select, commit or activate it, or call reject to
 * stay put.
 */
package app.keyaction;

import java.awt.Component;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public interface ItemNavigator<T, C> {
    C getItem(Component input);

    C getPrevLine(C item);
    C getNextLine(C item);

    C getNextWord(C item);
    C getPrevWord(C item);

    C getPrevItem(C item);
    C getNextItem(C item);

    void reject();

    void selectPrevLine(C item);
    void selectNextLine(C item);

    void commitNext(C item, JTextComponent component) throws BadLocationException;
    void commitPrevious(C item, JTextComponent component) throws BadLocationException;

    void activateNext(C item);
    void activatePrevious(C item);
}
