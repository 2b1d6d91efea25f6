/*
 * Builds a one-row panel with two combo boxes that each list the bags of the editor's source,
 * minus the bag being edited. Callers preselect a side with setFromBaggage or setToBaggage and
 * read it back with getFromBaggage or getToBaggage. Both setters go through a single lookup that
 * matches each item's element against the given bag.
 */
package app.transform;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.baggage.BaggageHelper;
import app.baggage.BaggageSource;
import app.layout.ConstraintsBuilder;
import app.modelmenu.ElementItem;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.ObjectUtil;

/**
 * Edit control of 2 BaggageModel, One to the left, One to the right
 * 
 */
public class BaggagePairPanel extends JPanel {

	/**
	 * The left-hand choice; setFromBaggage and getFromBaggage read and write it.
	 */
	private final JComboBox fromCombo;

	/**
	 * The right-hand choice; it is built from the same item array as fromCombo, so both list the
	 * same bags in the same order.
	 */
	private final JComboBox toCombo;

	public BaggagePairPanel(BaggageDialog editor) {
		BaggageSource source = editor.getEditorModel().getSource();
		BaggageModel currentBag = editor.getEditorModel().getBaggage();

		Collection<BaggageModel> bags = new ArrayList<BaggageModel>();
		for (BaggageModel bag : BaggageHelper.getBaggages(source)) {
			// The test is reference identity, so only the very object being edited is left out. An
			// equal but distinct bag stays in the list.
			if (bag != currentBag) {
				bags.add(bag);
			}

		}
		ElementItem[] bagItems = new ElementItem[bags.size()];
		int n = 0;
		for (BaggageModel bag : bags) {
			bagItems[n++] = new ElementItem(bag);
		}

		JPanel p = this;
		JLabel l1 = new JLabel("From Bagagge:");
		fromCombo = new JComboBox(bagItems);
		JLabel l2 = new JLabel("To Bagagge:");
		// With a non-empty array each combo starts on the first bag. With an empty array nothing
		// is selected, and the getters return null.
		toCombo = new JComboBox(bagItems);

		Component glue = Box.createGlue();

		GridBagLayout gl = new GridBagLayout();
		p.setLayout(gl);

		ConstraintsBuilder cb = new ConstraintsBuilder();
		cb.startRow();
		cb.insets.setGap(5);
		gl.setConstraints(l1, cb.build());
		gl.setConstraints(l2, cb.build());

		cb.insets.setGap(10);
		gl.setConstraints(fromCombo, cb.build());
		gl.setConstraints(toCombo, cb.build());

		// Only the glue is built after the weight is set, so it takes the spare width and keeps
		// the labels and combos packed to the left.
		cb.setWeightX(1.0);
		gl.setConstraints(glue, cb.build());

		p.add(l1);
		p.add(fromCombo);
		p.add(l2);
		p.add(toCombo);
		p.add(glue);

	}

	public void setFromBaggage(BaggageModel bag) {
		selectBaggage(bag, fromCombo);
	}

	public BaggageModel getFromBaggage() {
		return selectedBaggage(fromCombo);
	}

	public void setToBaggage(BaggageModel bag) {
		selectBaggage(bag, toCombo);
	}

	public BaggageModel getToBaggage() {
		return selectedBaggage(toCombo);
	}

	/**
	 * Selects the first item whose element ObjectUtil.equal matches. If nothing matches, for
	 * example the edited bag itself, the current selection is kept.
	 */
	private void selectBaggage(BaggageModel bag, JComboBox combo) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			ElementItem item = (ElementItem) combo.getItemAt(i);
			if (ObjectUtil.equal(item.element, bag)) {
				combo.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Returns null when the combo has no selection, as happens with an empty list.
	 */
	private BaggageModel selectedBaggage(JComboBox combo) {
		ElementItem item = (ElementItem) combo.getSelectedItem();
		return item != null ? (BaggageModel) item.element : null;
	}

}
