/*
 * Text binding for NodeEditor, active from construction, that forwards commit and cancel events
 * from the text component to the editor's commitText and cancelEditing.
 */
package ui.zoompane;

import javax.swing.text.JTextComponent;

import app.diagram.edit.TextBinding;

class NodeEditorHandler extends TextBinding {
    final NodeEditor editor;

    NodeEditorHandler(NodeEditor editor, JTextComponent component) {
        super(component);
        this.editor = editor;
        setActive(true);
    }

    @Override
    protected void onCommit() {
        editor.commitText();
    }

    @Override
    protected void onCancel() {
        editor.cancelEditing();
    }
}
