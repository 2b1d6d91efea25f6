/*
 * Closes the editor dialog without calling saveEditor, so the model is left as it was.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorCancelListener implements ActionListener
{
  final ArtifactEditor dialog;

  EditorCancelListener(ArtifactEditor dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    dialog.closeDialog();
  }
}
