package app.checktree;

import javax.swing.DefaultComboBoxModel;

/**
 * This can be used in tandem with VetoableComboBox.
 */
class VetoableComboBoxModel extends DefaultComboBoxModel {

	/** value boolean flag to determine if this is still selecting to a value */
	boolean selecting = false;

	public VetoableComboBoxModel() {
		super();
	}

	public VetoableComboBoxModel(Object[] items) {
		super(items);
	}

	/**
	 * selecting is true only during the superclass call, so listeners notified from it can tell a
	 * selection is in progress. finally resets it if the call throws.
	 */
	@Override
	public void setSelectedItem(Object anObject) {
		selecting = true;
		try {
			super.setSelectedItem(anObject);
		} finally {
			selecting = false;
		}
	}
}
