/*
 * Two TriState combo boxes, for is2ndTier and isLeaf, bound to the owner's property text in one
 * labeled row. Each box has its own listener that rewrites its key when the selection changes.
 */
package app.modeleditor;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import v.axc.PropertyMap;
import app.layout.ConstraintsBuilder;

public class TierLeafEditor implements PropertySection {
	TextProperty owner;
	final JComboBox secondTierBox;
	final JComboBox leafBox;
	private JPanel panel;

	public TierLeafEditor(TextProperty owner) {
		this.owner = owner;

		// The items are TriState constants, displayed through their translated toString labels.
		JComboBox secondTierBox = new JComboBox(new TriState[] {
				TriState.unspecified, TriState.yes, TriState.no });
		JComboBox leafBox = new JComboBox(new TriState[] {
				TriState.unspecified, TriState.yes, TriState.no });

		JLabel secondTierLabel = new JLabel("Is 2nd Tier:");
		JLabel leafLabel = new JLabel("Is Leaf:");

		JPanel panel = new JPanel();
		Component glue = Box.createGlue();

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);

		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.startRow();
		builder.insets.setRight(2);
		layout.setConstraints(leafLabel, builder.build());
		layout.setConstraints(secondTierLabel, builder.build());
		builder.insets.setRight(10);
		layout.setConstraints(leafBox, builder.build());
		layout.setConstraints(secondTierBox, builder.build());
		// Only the trailing glue takes horizontal weight, so the labels and boxes keep their
		// preferred width at the left.
		builder.setWeightX(1.0);
		layout.setConstraints(glue, builder.build());

		panel.add(secondTierLabel);
		panel.add(secondTierBox);
		panel.add(leafLabel);
		panel.add(leafBox);
		panel.add(glue);

		this.secondTierBox = secondTierBox;
		this.leafBox = leafBox;
		this.panel = panel;

		secondTierBox.addItemListener(new SecondTierListener(this));
		leafBox.addItemListener(new LeafListener(this));
	}

	@Override
	public Component getComponent() {
		return panel;
	}

	@Override
	public void loadElement(PropertyMap props) {
		// Selecting a different item fires the item listeners, so loading can rewrite the text;
		// for example, isLeaf=TRUE reads as yes and is written back as true.
		secondTierBox.setSelectedItem(TriState.readFrom("is2ndTier", props));
		leafBox.setSelectedItem(TriState.readFrom("isLeaf", props));
	}
}
