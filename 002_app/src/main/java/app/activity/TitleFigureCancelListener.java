/*
 * Closes the title and figure dialog without writing either field back to the model.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TitleFigureCancelListener implements ActionListener
{
  final TitleFigureDialog dialog;

  TitleFigureCancelListener(TitleFigureDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    dialog.closeDialog();
  }
}
