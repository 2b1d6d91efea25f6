/*
 * Dialog that shows a model element's name and edits its "title" and "figure" string properties.
 * The name is always read-only. The title and figure rows appear only when requested, and both
 * fields are editable only while the global diagram editing preference is on.
 * TitleFigureOkListener reads the fields back, so the editability set here decides what gets
 * saved. showTitleFigureDialog always shows it modally.
 */
package app.activity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.EAProcessStepModel;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.style.ButtonBarStyle;
import app.i18n.Messages;
import app.buttons.ButtonBar;
import app.preferences.DiagramPreferences;

@SuppressWarnings("serial")
public class TitleFigureDialog extends DialogBase
{

/**
 * Package-visible, like the two fields below, so TitleFigureOkListener can write the values back.
 */
final ModelElement2 model;
private final EAProcessStepModel context;

private final JTextField nameField;

  final JTextField titleField;
  final JTextField figureField;

  /**
   * Read once for each field at construction, so a later preference change does not affect a
   * dialog that is already open.
   */
  private boolean isTitleEditable()
 {
    return DiagramPreferences.editingEnabled;
 }

  public TitleFigureDialog(EAProcessStepModel context, ModelElement2 model, boolean showTitle, boolean showFigure)
{
  this.context = context;
  this.model = model;

  JLabel nanmeLabel = new JLabel(Messages.get("Name: "));
  // The name comes from the model and is never saved back.
  nameField = new JTextField(this.model.getName());
  nanmeLabel.setLabelFor(nameField);
  nameField.setEditable(false);

  JLabel titleLabel = new JLabel(Messages.get("Title: "));
  // Both fields are created and filled whether or not their row is shown, so the OK listener's
  // references are never null.
  titleField = new JTextField(this.model.getModelPropertyAsString("title"));
  titleLabel.setLabelFor(titleField);
  titleField.setEditable(isTitleEditable());
  
  JLabel figureLabel = new JLabel(Messages.get("Figure: "));
  figureField = new JTextField(this.model.getModelPropertyAsString("figure"));
  figureLabel.setLabelFor(figureField);
  figureField.setEditable(isTitleEditable());

  JButton okButton = new JButton(Messages.get("OK"));
  okButton.setMnemonic('o');
  okButton.addActionListener(new TitleFigureOkListener(this));
  setDefaultButton(okButton);

  JButton cancelButton = new JButton(Messages.get("Cancel"));
  cancelButton.setMnemonic('c');
  cancelButton.addActionListener(new TitleFigureCancelListener(this));
  setCancelButton(cancelButton);

  ButtonBar buttonBar = new ButtonBar();
  buttonBar.addButton(okButton);
  buttonBar.addButton(cancelButton);
  buttonBar.applyStyle(ButtonBarStyle.DEFAULT);

  JPanel center = new JPanel();
  center.setLayout(new GridBagLayout());
  int gridy = 0;
  center.add(nanmeLabel, new GridBagConstraints(0, gridy, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
  center.add(nameField, new GridBagConstraints(1, gridy, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

  // gridy advances only for rows that are added; with neither row shown, the filler sits directly
  // under the name.
  if (showTitle)
  {
    gridy++;
    center.add(titleLabel, new GridBagConstraints(0, gridy, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    center.add(titleField, new GridBagConstraints(1, gridy, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
  }
  if (showFigure)
  {
    gridy++;
    center.add(figureLabel, new GridBagConstraints(0, gridy, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    center.add(figureField, new GridBagConstraints(1, gridy, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
  }
  // The filler spans both columns with weight 1 in each direction, taking the spare space so the
  // rows stay at the top.
  gridy++;
  JLabel filler = new JLabel();
  center.add(filler,new GridBagConstraints(0, gridy, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
  
  JPanel buttonPanel = new JPanel();
  buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
  buttonPanel.add(okButton);
  buttonPanel.add(Box.createHorizontalStrut(10));
  buttonPanel.add(cancelButton);

  this.setLayout(new BorderLayout(4, 4));
  add(center, BorderLayout.CENTER);
  add(buttonPanel, BorderLayout.SOUTH);
  setDialogTitle(Messages.get("Edit Title / Figure"));
  setDialogSize(350, 150);

}

  
 /**
 * standard method to create and show the modal dialog
 */
public static void showTitleFigureDialog(Component parent, EAProcessStepModel context, ModelElement2 model, boolean showTitle, boolean showFigure)
 {
   // Always modal, unlike showEditorDialog, and the builder is not returned.
   DialogBuilder builder = DialogBuilder.create(parent, true, 2);
   builder.setContent(new TitleFigureDialog(context, model, showTitle,showFigure));
   builder.showDialog();
 }
  
}
