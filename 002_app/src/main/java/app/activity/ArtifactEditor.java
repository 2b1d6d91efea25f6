/*
 * Builds the body of a dialog that edits one model element: a read-only name row, a value row
 * holding an editor component supplied by the subclass, and OK and Cancel buttons. Subclasses
 * decide whether the value is scrolled and fills the height, and whether it is editable. They also
 * create the editor and save it back. Editability is the global editing preference combined with
 * the subclass check, taken when the editor is built. On OK, EditorOkListener computes it again,
 * passes it to saveEditor and closes the dialog; Cancel only closes. showEditorDialog puts an
 * editor into a DialogBuilder and shows it.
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.EAProcessStepModel;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.style.ButtonBarStyle;
import app.i18n.Messages;
import app.buttons.ButtonBar;
import app.preferences.DiagramPreferences;

/**
 * ArtifactModel is the element type being edited; Editor is the Swing component that shows and
 * changes its value.
 */
public abstract class ArtifactEditor<ArtifactModel extends ModelElement2, Editor extends JComponent> extends DialogBase
{

/**
 * Package-visible so EditorOkListener can pass it to saveEditor.
 */
final ArtifactModel model;
private final EAProcessStepModel context;

private final JTextField nameField;

/**
 * Package-visible for the same reason as model; it holds the component itself, not the scroll pane
 * around it.
 */
final Editor valueEditor;

public ArtifactEditor(String name, EAProcessStepModel context, ArtifactModel model)
{
  this.context = context;
  this.model = model;

  JLabel nanmeLabel = new JLabel(Messages.get("Name: "));
  this.nameField = new JTextField(model.getName());
  nanmeLabel.setLabelFor(nameField);
  // The name is display only; this dialog never reads the field back.
  this.nameField.setEditable(false);

  JLabel valueLabel = new JLabel(Messages.get("Value: "));

  // createEditor and canEditModel are overridable calls made from the constructor, so they run
  // before any subclass field initializers or constructor body. Implementations must work from
  // their parameters, and model has to be assigned above, because isEditable reads it.
  this.valueEditor = createEditor(valueLabel, model, canEditModel());

  JButton okButton = new JButton(Messages.get("OK"));
  okButton.setMnemonic('o');
  okButton.addActionListener(new EditorOkListener(this));
  setDefaultButton(okButton);

  JButton cancelButton = new JButton(Messages.get("Cancel"));
  cancelButton.setMnemonic('c');
  cancelButton.addActionListener(new EditorCancelListener(this));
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
  
  gridy++;
  center.add(valueLabel, new GridBagConstraints(0, gridy, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

  final JComponent valueOuter;
  // When scrolling is on, the scroll pane, not the bare editor, goes into the grid cell.
  if (isScrollable())
  {
    JScrollPane scroller = new JScrollPane(valueEditor);
    valueOuter = scroller; 
  }
  else
    valueOuter = valueEditor;
  
  // Fill height gives the value row weighty 1 so it takes all extra vertical space. Otherwise a
  // blank filler row spanning both columns takes that space, which keeps the two rows at the top.
  if (isFillHeight())
  {
    center.add(valueOuter,new GridBagConstraints(1, gridy, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
  }
  else
  {
    center.add(valueOuter,new GridBagConstraints(1, gridy, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    gridy++;
    JLabel filler = new JLabel();
    center.add(filler,new GridBagConstraints(0, gridy, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
  }
  
  JPanel buttonPanel = new JPanel();
  buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
  buttonPanel.add(okButton);
  buttonPanel.add(Box.createHorizontalStrut(10));
  buttonPanel.add(cancelButton);

  this.setLayout(new BorderLayout(4, 4));
  add(center, BorderLayout.CENTER);
  add(buttonPanel, BorderLayout.SOUTH);
  this.setDialogTitle(Messages.get(name));

}

  abstract protected boolean isScrollable();

  abstract protected boolean isFillHeight();

  abstract protected boolean isEditable(ArtifactModel model);

  abstract protected Editor createEditor(JLabel valueLabel, ArtifactModel model, boolean editable);

  abstract protected void saveEditor(ArtifactModel model, Editor editor, boolean buttonOk);

  /**
   * Both the global preference and the subclass must allow editing. It is called at construction
   * and again on OK, so the two results can differ if the preference changes while the dialog is
   * open.
   */
  final boolean canEditModel()
  {
    return DiagramPreferences.editingEnabled && isEditable(model);
  }
  
 /**
 * standard method to create and show the dialog for the given editor
 */
protected static DialogBuilder showEditorDialog(Component parent, boolean modal, ArtifactEditor<?,?> editor)
 {
   DialogBuilder builder = DialogBuilder.create(parent, modal, 2);
   builder.setContent(editor);
   builder.showDialog();
   // The builder is returned after showDialog so callers keep a handle on the shown dialog.
   return builder;
 }
  
}
