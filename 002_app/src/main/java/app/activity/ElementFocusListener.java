/*
 * On focus gain, registers the element editor with the activity panel; on focus loss, commits its
 * text first and then deregisters it.
 */
package app.activity;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ElementFocusListener implements FocusListener {
    final ActivityPanel owner;
    final ElementEditor editor;

    ElementFocusListener(ElementEditor e, ActivityPanel p) {
        editor = e;
        owner = p;
    }

    public void focusGained(FocusEvent e) {
        owner.setListener(editor);
    }

    public void focusLost(FocusEvent e) {
        editor.commit();
        owner.clearListener(editor);
    }
}
