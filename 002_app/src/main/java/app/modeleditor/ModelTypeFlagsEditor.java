/*
 * Two checkboxes bound to the isRowModelType and isColumnModelType keys of the owner's property
 * text, laid out in one row followed by stretching glue. Each box has its own item listener that
 * writes its key when the box changes.
 */
package app.modeleditor;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import v.axc.PropertyMap;
import app.layout.ConstraintsBuilder;

public class ModelTypeFlagsEditor implements PropertySection {
	TextProperty owner;
	final JCheckBox rowModelBox;
	final JCheckBox columnModelBox;
	private JPanel panel;

	public ModelTypeFlagsEditor(TextProperty owner) {
		this.owner = owner;

		JCheckBox rowModelBox = new JCheckBox("Is Row Model Type");
		JCheckBox columnModelBox = new JCheckBox("Is Column Model Type");

		JPanel panel = new JPanel();
		Component glue = Box.createGlue();

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);

		// Both boxes share a right inset of 10, and only the glue takes extra width.
		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.startRow();
		builder.insets.setRight(10);
		layout.setConstraints(columnModelBox, builder.build());
		layout.setConstraints(rowModelBox, builder.build());
		builder.setWeightX(1.0);
		layout.setConstraints(glue, builder.build());

		panel.add(rowModelBox);
		panel.add(columnModelBox);
		panel.add(glue);

		this.rowModelBox = rowModelBox;
		this.columnModelBox = columnModelBox;
		this.panel = panel;

		rowModelBox.addItemListener(new RowModelListener(this));
		columnModelBox.addItemListener(new ColumnModelListener(this));
	}

	@Override
	public Component getComponent() {
		return panel;
	}

	@Override
	public void loadElement(PropertyMap props) {
		// Only a yes value checks a box, so no and unspecified both show as unchecked, and
		// unchecking a box later removes the key rather than writing false.
		rowModelBox.setSelected(TriState.readFrom("isRowModelType", props) == TriState.yes);
		columnModelBox.setSelected(TriState.readFrom("isColumnModelType", props) == TriState.yes);
	}
}
