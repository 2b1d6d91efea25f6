/*
 * A labeled text field bound to the genericModelType key of the owner's property text, which it
 * fills in loadElement; each edit goes back to that text through GenericModelTextListener.
 */
package app.modeleditor;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import v.axc.PropertyMap;
import app.layout.ConstraintsBuilder;

public class GenericModelSection implements PropertySection {
	TextProperty owner;
	final JTextField textField;
	private JPanel panel;

	public GenericModelSection(TextProperty owner) {
		this.owner = owner;

		JLabel label = new JLabel("Generic Model Type: ");
		JTextField field = new JTextField(15);

		JPanel panel = new JPanel();
		Component glue = Box.createGlue();

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);

		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.startRow();
		builder.insets.setRight(2);
		layout.setConstraints(label, builder.build());
		builder.insets.setRight(10);
		layout.setConstraints(field, builder.build());
		// Only the glue takes extra width, so the label and the 15-column field keep their
		// preferred sizes.
		builder.setWeightX(1.0);
		layout.setConstraints(glue, builder.build());

		panel.add(label);
		panel.add(field);
		panel.add(glue);

		this.textField = field;
		this.panel = panel;

		field.getDocument().addDocumentListener(new GenericModelTextListener(this));
	}

	@Override
	public Component getComponent() {
		return panel;
	}

	@Override
	public void loadElement(PropertyMap props) {
		String genericModelType = props.get("genericModelType");
		// A missing key clears the field. Because setText fires the document listener, loading
		// also writes the field's value back into the owner's text.
		textField.setText(genericModelType);
	}
}
