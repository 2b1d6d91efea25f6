/*
 * Modal dialog that configures a data-table column as a property or tagged value: data type, date
 * format, selection list, element reference, read-only flag and placeholder. createMainContent
 * loads the column's existing property into the inputs and lays them out in one grid.
 * updateVisibility runs when the content is built and on each type change, and shows only the
 * inputs for the selected type. applyChanges validates selections, creates the property on the
 * first save and writes every attribute, clearing those the chosen type does not use, before
 * closing with OK.
 */
package app.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.box.Dialogs;
import app.widget.HelpButton;
import app.datatable.ui.ConditionPanel;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import v.aof.HelpIcon;
import app.icon.SvgIconUtils;
import app.layout.ConstraintsBuilder;
import app.util.UiScale;
import app.workitem.transit.AttributeProperties;
import app.workitem.transit.DataTableColumn;

public class PropertyColumnDialog extends AbstractDialog {
		
	/**
	 * Returns true only after applyChanges has written the property and closed the dialog with OK.
	 */
	public static boolean showDialog(DataTableColumn column, Component parent) {
		DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		final PropertyColumnDialog dialog = new PropertyColumnDialog(column);
		builder.setContent(dialog);
		dialog.setDialogTitle(Messages.get("Configure Property or Tagged Value column"));
		dialog.setDialogSize(600,300);
		if (builder.showModal() == JOptionPane.OK_OPTION) {
			return true;
		}
		else return false;
	}
	

	private PropertyColumnDialog(DataTableColumn column) {
		super(null, null, DEFAULT_OPTIONS, new Object[]{column});
	}
	
	@Override
	protected void init(Object[] args) {
		super.init(args);
		this.element = (DataTableColumn)args[0];
	}

	@Override
	public Component createContent() {
		// The panel is built in createMainContent.
		return createMainContent();
	}

	@Override
	public Component createMainContent() {
		AttributeProperties property = element.getProperty();
		
		JLabel typeLabel = new JLabel(Messages.get("Data Type:"));
		// Stored data type codes map to these entries as 0 PlainText, 1 RichText, 2 Date, 3 Time,
		// 4 Selections, 5 FreeSelections and 6 ElementRef, both when loading here and when saving
		// in applyChanges.
		JComboBox combo = new JComboBox(new ValueType[]{
				ValueType.PlainText, ValueType.RichText, ValueType.Date, ValueType.Time, 
				ValueType.Selections, ValueType.FreeSelections, ValueType.ElementRef
		});
		typeCombo = combo;
		// With no property, or a code outside 0 to 6, the combo keeps its first entry, PlainText.
		if (property!=null) {
			switch (property.getDataType()) {
				case 0:
					combo.setSelectedItem(ValueType.PlainText);
					break;
				case 1:
					combo.setSelectedItem(ValueType.RichText);
					break;
				case 2:
					combo.setSelectedItem(ValueType.Date);
					break;
				case 3:
					combo.setSelectedItem(ValueType.Time);
					break;
				case 4:
					combo.setSelectedItem(ValueType.Selections);
					break;
				case 5:
					combo.setSelectedItem(ValueType.FreeSelections);
					break;
				case 6:
					combo.setSelectedItem(ValueType.ElementRef);
					break;
			}
		}
		
		HelpButton btnHelp = new HelpButton(SvgIconUtils.wrapDefault(new HelpIcon()));

		dateFormatLabel = new JLabel(Messages.get("Date Format:"));
		dateFormatField = new JTextField(property == null? null : property.getDateFormat());
		selectionsLabel = new JLabel(Messages.get("Selections:"));
		selectionsHintLabel = new JLabel(Messages.get("1 line = 1 selection."));
		selectionsArea = new JTextArea();
		selectionsScroll = new JScrollPane(selectionsArea);
		if (property!=null) {
			String[] selections = property.getSelections();
			// Stored selections are joined one per line: each is prefixed with a newline and the
			// leading one is removed afterwards, e.g. a and b become a, newline, b.
			if (selections!=null && selections.length>0) {
				StringBuffer sb = new StringBuffer();
				for (String selection : selections) {
					sb.append("\n").append(selection);
				}
				sb.delete(0, "\n".length());
				selectionsArea.setText(sb.toString());
			}
		}
		
		elementRefLabel = new JLabel(Messages.get("Element Ref:"));
		// The element-ref chooser offers the same three type names as the element-column dialog
		// and starts from the property's stored type and conditions, or from nulls.
		elementRefChooser = new ConditionPanel(element.getModelRepository().getProject());
		String [] types = new String[] {"Model", "Actor", "UseCase"};
		String modelType = property==null? null : property.getElementRefModelType();
		String condition = property==null? null : property.getElementRefConditions();
		elementRefChooser.setConditions(types, modelType, condition);
		collectionCheck = new JCheckBox(Messages.get("Is Collection"), property==null? false : property.getElementRefCollection());
		JLabel phLabel = new JLabel(Messages.get("Placeholder:"));
		readOnlyCheck = new JCheckBox(Messages.get("Is Read-Only"), property==null? false : property.getReadonly());
		placeholderField = new JTextField(property == null? null : property.getPlaceholder());

		
		// -----
		
		// layout
		JPanel choicePanel = new JPanel();
		Component strech = Box.createGlue();
		GridBagLayout gbl = new GridBagLayout();
		choicePanel.setLayout(gbl);		
		ConstraintsBuilder cb = new ConstraintsBuilder();
		// .Labels
		cb.insets.setRight(2);
		// Builder settings stay in effect for later build calls until they are changed, as the top
		// inset set for readOnlyCheck and reset to 0 right after shows.
		cb.insets.setBottom(2);
		cb.setFill(ConstraintsBuilder.HORIZONTAL);
		cb.setAnchor(ConstraintsBuilder.NORTHWEST);
		gbl.setConstraints(selectionsLabel, cb.build());
		gbl.setConstraints(elementRefLabel, cb.build());
		cb.setFill(ConstraintsBuilder.BOTH);
		cb.nextLine();
		gbl.setConstraints(typeLabel, cb.build());
		gbl.setConstraints(dateFormatLabel, cb.build());
		gbl.setConstraints(combo,  cb.build());
		gbl.setConstraints(phLabel,  cb.build());
		// . -- Read only
		cb.lastInLine();
		cb.setWeightX(1.);
		cb.insets.setTop(10);
		gbl.setConstraints(readOnlyCheck, cb.build());
		cb.insets.setTop(0);
		gbl.setConstraints(btnHelp, cb.build());
		gbl.setConstraints(dateFormatField, cb.build());
		gbl.setConstraints(selectionsHintLabel, cb.build());
		gbl.setConstraints(elementRefChooser,   cb.build());
		gbl.setConstraints(collectionCheck,   cb.build());
		cb.nextColumn();
		gbl.setConstraints(selectionsScroll, cb.build());
		// .PH Text
		gbl.setConstraints(placeholderField,  cb.build());
		// .stretch
		cb.setWeightY(1.);
		// The glue is given a vertical weight of 1 after all other components, so extra height can
		// go to it.
		gbl.setConstraints(strech, cb.build());
		
		// Add components
		choicePanel.add(typeLabel);
		choicePanel.add(combo);
		choicePanel.add(btnHelp);
		choicePanel.add(dateFormatLabel);
		choicePanel.add(dateFormatField);
		
		choicePanel.add(selectionsLabel);
		choicePanel.add(selectionsHintLabel);
		choicePanel.add(selectionsScroll);
		
		choicePanel.add(elementRefLabel);
		choicePanel.add(elementRefChooser);
		choicePanel.add(collectionCheck);
		
		choicePanel.add(readOnlyCheck);
		choicePanel.add(phLabel);
		choicePanel.add(placeholderField);
		choicePanel.add(strech);

		// options
		dateFormatField.setColumns(20);
		selectionsArea.setRows(5);
		selectionsHintLabel.setForeground(Color.gray);
		// The hint label's font size goes through UiScale, so its 10-point size follows the
		// display scale.
		selectionsHintLabel.setFont(selectionsHintLabel.getFont().deriveFont(
				UiScale.getInstance().scale(10f)));
		
		// Event
		btnHelp.addActionListener(new DataTypeHelpListener(this));
		combo.addItemListener(new DataTypeChangeListener(this));
		
		// show
		updateVisibility();
		
		return choicePanel;
	}

	/**
	 * Shows only the inputs which belong to the selected data type
	 */
	final void updateVisibility() {
		// Every type-specific input is hidden first, then only the group for the chosen type is
		// shown. PlainText and RichText show none of them, and the read-only and placeholder
		// inputs stay visible for every type.
		ValueType type = (ValueType)typeCombo.getSelectedItem();
		dateFormatLabel.setVisible(false);
		dateFormatField.setVisible(false);
		selectionsLabel.setVisible(false);
		selectionsHintLabel.setVisible(false);
		selectionsScroll.setVisible(false);
		elementRefLabel.setVisible(false);
		elementRefChooser.setVisible(false);
		collectionCheck.setVisible(false);
		switch (type) {
			case Date:
			case Time:
				dateFormatLabel.setVisible(true);
				dateFormatField.setVisible(true);
				break;
			case Selections:
			case FreeSelections:
				selectionsLabel.setVisible(true);
				selectionsHintLabel.setVisible(true);
				selectionsScroll.setVisible(true);
				break;
			case ElementRef:
				elementRefLabel.setVisible(true);
				elementRefChooser.setVisible(true);
				collectionCheck.setVisible(true);
				break;
		}
	}

	@Override
	protected void applyChanges() {
		super.applyChanges();
		
		ValueType type = (ValueType)typeCombo.getSelectedItem();
		
		// Only the two selection types are validated: an empty or all-blank list shows a message
		// and leaves the dialog open with nothing written.
		switch (type) {
			case Selections:
			case FreeSelections:
				{
					// validate
					String[] selections = selectionLines();
					if (selections==null || selections.length==0) {
						Dialogs.showMessage(this, 
								Messages.get("Selection(s) is required."), 
								Messages.get("Configure Property or Tagged Value column"), 
								JOptionPane.OK_OPTION);
						return;
					}
				}
				break;
		} // end of switch
		
		
		// A missing property is created through the model repository and attached to the column
		// before any setter runs.
		AttributeProperties property = element.getProperty();
		if (property==null) {
			property = (AttributeProperties)element.getModelRepository().createElement("DataTableProperty");
			element.setProperty(property);
		}
		
		// value assignment
		String[] selections = null;
		String dateFormat = null;
		String elementRefModelType = null;
		String elementRefConditions = null;
		boolean elementRefCollection = false;
		switch (type) {
			case RichText:
				property.setDataType(1);
				break;
			case Date:
				property.setDataType(2);
				dateFormat = dateFormatField.getText();
				break;
			case Time:
				property.setDataType(3);
				dateFormat = dateFormatField.getText();
				break;
			case Selections:
				property.setDataType(4);
				selections = selectionLines();
				break;
			case FreeSelections:
				property.setDataType(5);
				selections = selectionLines();
				break;
			case ElementRef:
				property.setDataType(6);
				elementRefModelType = elementRefChooser.getModelType();
				elementRefConditions = elementRefChooser.getConditions();
				elementRefCollection = collectionCheck.isSelected();
				break;
			// PlainText, and any selection not matched above, is stored as code 0.
			default:
				property.setDataType(0);
				// No additional attributes to input
				break;
		} // end of switch
		
		// Empty string to NULL value
		if (dateFormat!=null && dateFormat.trim().length()==0)
			dateFormat = null;
				
		property.setSelections(selections);
		property.setDateFormat(dateFormat);
		property.setElementRefModelType(elementRefModelType);
		property.setElementRefConditions(elementRefConditions);
		property.setElementRefCollection(elementRefCollection);
		// Read-only and placeholder are written for every type, and the placeholder is stored as
		// typed, empty text included.
		property.setReadonly(readOnlyCheck.isSelected());
		property.setPlaceholder(placeholderField.getText());
		
		// Exit
		setResult(JOptionPane.OK_OPTION);
		closeDialog();
	}

	@Override
	protected void cancelChanges() {
		super.cancelChanges();
		setResult(JOptionPane.CANCEL_OPTION);
		closeDialog();
	}

/**
 * Non-empty lines of the selections input, or null when it is empty
 */
private String[] selectionLines() {
	// Only the whole text is trimmed, so leading and trailing blank lines go away, and the rest is
	// split on newline, e.g. a, newline, b gives two entries.
	String text = selectionsArea.getText().trim();
	if (text.length()==0) return null;
	
	// split lines ...
	return text.split("\n");
}

/**
 * The column being edited; its property is read when the content is built and written in
 * applyChanges.
 */
private DataTableColumn element;
/**
 * Shared with updateVisibility and applyChanges, which both read its selection to pick the active
 * data type.
 */
private JComboBox typeCombo;
private JLabel dateFormatLabel;
private JTextField dateFormatField;
private JLabel selectionsLabel;
private JLabel selectionsHintLabel;
private JTextArea selectionsArea;
private JScrollPane selectionsScroll;
private JLabel elementRefLabel;
private ConditionPanel elementRefChooser;
private JCheckBox collectionCheck;

private JCheckBox readOnlyCheck;
private JTextField placeholderField;

}
