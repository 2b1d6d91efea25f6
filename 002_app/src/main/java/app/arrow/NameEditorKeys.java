package app.arrow;

import javax.swing.text.JTextComponent;

import app.diagram.edit.repository;

/**
 * Routes commit and cancel actions from the text component to the editor.
 */
class NameEditorKeys extends repository {
   final NameEditor editor;
   NameEditorKeys(NameEditor editor, JTextComponent target) {
      super(target);
      this.editor = editor;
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
