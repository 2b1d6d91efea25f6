/*
 * Combo box that ignores setSelectedItem while it is showing and isAllowed is false; a box that is
 * not showing always takes the selection. The array and empty constructors install a
 * VetoableComboBoxModel, whose selecting flag isSelecting reports. The model constructor accepts
 * any model.
 */
package app.checktree;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import app.filter.EditLock;
import app.util.Logger2;
import app.edit.SelectionGuard;

public class VetoableComboBox extends JComboBox {

	private SelectionGuard selectionGuard;
	private EditLock editLock;

	public VetoableComboBox(final Object[] items, EditLock editLock, SelectionGuard selectionGuard) {
		super(new VetoableComboBoxModel(items));
		this.editLock = editLock;
		this.selectionGuard = selectionGuard;
	}

	public VetoableComboBox(final ComboBoxModel model, EditLock editLock, SelectionGuard selectionGuard) {
		super(model);
		this.editLock = editLock;
		this.selectionGuard = selectionGuard;
	}
	
	public VetoableComboBox(EditLock editLock, SelectionGuard selectionGuard) {
		super(new VetoableComboBoxModel());
		this.editLock = editLock;
		this.selectionGuard = selectionGuard;
	}

	@Override
	public void setModel(ComboBoxModel model) {
		// A non-vetoable model on an editable box is only logged and flushed; it is still
		// installed.
		if (!(model instanceof VetoableComboBoxModel) && this.isEditable()) {
			Logger2.log("[Warning - ComboBox] ModifiableComboBox's model is not a DefaultComboBoxModelImpl: "
					+ model);
			Logger2.flush();
		}
		super.setModel(model);
	}

	/**
	 * Returns true if current model is selecting to a value.
	 */
	public boolean isSelecting() {
		ComboBoxModel model = this.getModel();
		// True only while VetoableComboBoxModel.setSelectedItem runs; any other model gives false.
		return model instanceof VetoableComboBoxModel ? ((VetoableComboBoxModel) model).selecting
				: false;
	}

	/**
	 * Ignores the selection while showing unless it is allowed.
	 */
	@Override
	public void setSelectedItem(Object anObject) {
		if (isShowing() && !this.isAllowed())
			return;
		super.setSelectedItem(anObject);
	}

	private boolean isAllowed() {
		// Same rule as VetoableCheckBox: a null or locked lock allows, else the guard decides, and
		// no guard allows.
		if (editLock == null || editLock.isLocked())
			return true;
		else if (selectionGuard != null)
			return selectionGuard.isAllowed();
		// default
		return true;
	}
}
