package app.priromex;

import java.awt.Component;

import app.element.FocusableElement;

/**
 * Which view of a diagram editor holds the focus: the keyboard goes to it, or back to the editor
 * when none does.
 */
public class ElementFocusManager {
    private final DiagramEditor editor;

    ElementFocusManager(DiagramEditor editor) {
        this.editor = editor;
    }

    public void setFocus(FocusableElement element) {
        if (element instanceof Component) {
            ((Component) element).requestFocusInWindow();
        } else {
            editor.requestFocusInWindow();
        }
    }
}
