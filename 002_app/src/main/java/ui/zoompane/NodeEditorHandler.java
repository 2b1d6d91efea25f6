package ui.zoompane;

import javax.swing.text.JTextComponent;

import app.edit.TextEditSupport;

/**
 * Maps the text support's commit and cancel to the editor; both end editing.
 */
class NodeEditorHandler extends TextEditSupport {
    final NodeEditor editor;

    NodeEditorHandler(NodeEditor editor, JTextComponent component) {
        super(component);
        this.editor = editor;
    }

    @Override
    protected void commit() {
        editor.commitText();
    }

    @Override
    protected void cancel() {
        editor.cancelEditing();
    }
}
