/*
 * On OK, writes the title and figure fields back to the model as string properties, each only if
 * that field is editable and visible. The dialog is closed in every case.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TitleFigureOkListener implements ActionListener
{
  final TitleFigureDialog dialog;

  TitleFigureOkListener(TitleFigureDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    if (dialog.titleField.isEditable() && dialog.titleField.isVisible())
    {
      dialog.model.setModelPropertyAsString("title", dialog.titleField.getText());
    }
    if (dialog.figureField.isEditable() && dialog.figureField.isVisible())
    {
      dialog.model.setModelPropertyAsString("figure", dialog.figureField.getText());
    }
    dialog.closeDialog();
  }
}
