/*
 * Text key binding for a name editor whose commit and cancel callbacks call commitEdit and
 * cancelEdit through editor.self().
 */
package app.arrow;

import javax.swing.text.JTextComponent;

import app.diagram.edit.TextBinding;

class NameEditorKeys extends TextBinding {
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
