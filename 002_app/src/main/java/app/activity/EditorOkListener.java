/*
 * On OK, passes the model, the editor and the current editability to saveEditor, then closes the
 * dialog.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorOkListener implements ActionListener
{
  final ArtifactEditor dialog;

  EditorOkListener(ArtifactEditor dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    dialog.saveEditor(dialog.model,dialog.valueEditor,dialog.canEditModel());
    dialog.closeDialog();
  }
}
