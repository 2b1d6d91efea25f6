/*
 * Asks for a category and a name for a new work item or form filling. showCreateDialog places this
 * content in an OK/Cancel dialog. It returns a NewItemSpec only when the user confirms with a
 * non-empty name, and null otherwise.
 */
package app.export;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.layout.ConstraintsBuilder;

/**
 * The dialog to input information about new work item or form filling.
 */
public class CreateItemDialog extends AbstractDialog {
	private String[] categories;
	
	private JComboBox categoryBox;
	private JTextField nameField;
	
	private NewItemSpec result;
	
	public static NewItemSpec showCreateDialog(
			Component parent, String[] categories) {
		CreateItemDialog dialog = new CreateItemDialog(categories);
		DialogBuilder db = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		db.setContent(dialog);
		db.setTitle(Messages.get("Create Work Item")); //$NON-NLS-1$
		db.layoutDialog();
		db.showDialog();
		
		if (db.getResult() == OK) {
			return dialog.result;
		}
		
		return null;
	}
	
	public CreateItemDialog(String[] categories) {
		super(null, null, DEFAULT_OPTION_TYPE,
				new Object[] { categories });
	}
	
	@Override
	protected void initParameters(Object[] parameters)
	{
		super.initParameters(parameters);
		
		// The categories arrive through the parameter array given to the super constructor, and
		// buildContent reads this field to fill the combo box.
		categories = (String[])parameters[0];
	}
	
	@Override
	public Component buildContent() {
		JLabel label1 = new JLabel(Messages.get("Category:")); //$NON-NLS-1$
		JComboBox box = new JComboBox(categories);
		// The box is editable, so the user may type a category that is not in the list.
		box.setEditable(true);
		
		JLabel label2 = new JLabel(Messages.get("Name:")); //$NON-NLS-1$
		JTextField field = new JTextField();
		field.setColumns(30);
		
		JPanel panel = new JPanel();
		
		GridBagLayout gbLayout = new GridBagLayout();
		panel.setLayout(gbLayout);
		
		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.anchorWest();
		builder.insets.horizontal(2);
		builder.insets.vertical(2);
		
        gbLayout.setConstraints(label1, builder.build());
        gbLayout.setConstraints(label2, builder.build());
        builder.weightX(1.0);
        builder.fillHorizontal();
        builder.endRow();
        gbLayout.setConstraints(box, builder.build());
        gbLayout.setConstraints(field, builder.build());
        builder.weightX(0.0);
        builder.fillNone();
        
		// Both labels share one set of constraints and both inputs share another, so the add order
		// decides the rows: the name row comes above the category row.
		panel.add(label2);
		panel.add(field);
		
		panel.add(label1);
		panel.add(box);
			
		categoryBox = box;
		nameField = field;
		
		return panel;
	}
	
	@Override
	protected void onOk()
	{
		super.onOk();
		
		String category = (String)categoryBox.getSelectedItem();
		String name = nameField.getText();
		// An empty name shows an error and returns without closing, so the dialog stays open for
		// correction; the category is not checked.
		if (name == null || name.length() == 0) {
			JOptionPane.showMessageDialog(this,
					Messages.get("Please input the name."), getDialogTitle(), //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
			nameField.requestFocus();
			return;
		}
		
		// result is set before the dialog closes, so showCreateDialog can read it after showDialog
		// returns.
		result = new NewItemSpec(category, name);
		setResult(JOptionPane.OK_OPTION);
		closeDialog();
	}
	
	@Override
	protected void onCancel()
	{
		super.onCancel();
		setResult(JOptionPane.CANCEL_OPTION);
		closeDialog();
	}
}
