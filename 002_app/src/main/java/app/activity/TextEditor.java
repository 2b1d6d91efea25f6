/*
 * Editor dialog for a revision link's plain text. A scrolled text area fills the dialog and is
 * editable whenever the global editing preference is on. On OK, its text is written back with
 * setText.
 */
package app.activity;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.dialog.DialogBuilder;

public class TextEditor extends ArtifactEditor<RevisionNodeLink, JTextArea>
{

public TextEditor(EAProcessStepModel context, RevisionNodeLink model)
{
  super("Edit Text", context, model);
  setDialogSize(900, 600);
}

@Override
protected boolean isScrollable()
{
  return true;
}

@Override
protected boolean isFillHeight()
{
  return true;
}

@Override
protected boolean isEditable(RevisionNodeLink model)
{
  return true;
}

@Override
protected JTextArea createEditor(JLabel valueLabel, RevisionNodeLink model, boolean editable)
{
  // Ten rows only set the preferred height; the area still grows with the dialog because fill
  // height is on.
  JTextArea valueField = new JTextArea(model.getText());
  valueLabel.setLabelFor(valueField);
  valueField.setRows(10);
  valueField.setEditable(editable);
  return valueField;
}

@Override
protected void saveEditor(RevisionNodeLink model, JTextArea editor, boolean buttonOk)
{
  if (buttonOk)
  {
    final String text = editor.getText();
    // Written back even when the area was read-only, in which case it stores the text it was
    // loaded with.
    model.setText(text);
  }
}

public static DialogBuilder showTextEditor(
   Component parent, boolean modal,
   EAProcessStepModel context, RevisionNodeLink model)
 {
   return showEditorDialog(parent, modal, new TextEditor(context, model));
 }

}
