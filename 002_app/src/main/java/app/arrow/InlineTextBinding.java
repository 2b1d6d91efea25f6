/*
 * Routes the text binding's commit and cancel to the inline editor it was made for: commit may
 * save the name, cancel only closes.
 */
package app.arrow;

import javax.swing.text.JTextComponent;

import app.diagram.edit.TextBinding;

class InlineTextBinding extends TextBinding {
    final InlineEditor editor;

    InlineTextBinding(InlineEditor editor1, JTextComponent component) {
        super(component);
        this.editor = editor1;
    }

    @Override
    protected void onCommit() {
        editor.self().commitEdit();
    }

    @Override
    protected void onCancel() {
        editor.self().cancelEdit();
    }
}
