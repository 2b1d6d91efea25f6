/*
 * Wraps a ButtonModel and forwards every call to it unchanged, except that rollover also reports
 * true while the given button has focus. This lets focus show the same highlight as hovering the
 * mouse.
 */
package app.diagram.edit;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.event.ChangeListener;

class FocusAwareButtonModel implements ButtonModel {
	/**
	 * Wrapped model, which holds all button state and listeners; every setter and listener
	 * registration lands there.
	 */
	private ButtonModel delegate;
	/**
	 * Button whose focus is checked on each isRollover call.
	 */
	private JButton button;

	FocusAwareButtonModel(final JButton button, final ButtonModel delegate) {
		this.button = button;
		this.delegate = delegate;
	}

	public void addActionListener(final ActionListener l) {
		delegate.addActionListener(l);
	}

	public void addChangeListener(final ChangeListener l) {
		delegate.addChangeListener(l);
	}

	public void addItemListener(final ItemListener l) {
		delegate.addItemListener(l);
	}

	public String getActionCommand() {
		return delegate.getActionCommand();
	}

	public int getMnemonic() {
		return delegate.getMnemonic();
	}

	public boolean isArmed() {
		return delegate.isArmed();
	}

	public boolean isEnabled() {
		return delegate.isEnabled();
	}

	public boolean isPressed() {
		return delegate.isPressed();
	}

	public boolean isRollover() {
		// Rollover is the delegate's flag ORed with focus, so setRollover(false) does not turn it
		// off while the button stays focused.
		return delegate.isRollover() || button.hasFocus();
	}

	public boolean isSelected() {
		return delegate.isSelected();
	}

	public void removeActionListener(final ActionListener l) {
		delegate.removeActionListener(l);
	}

	public void removeChangeListener(final ChangeListener l) {
		delegate.removeChangeListener(l);
	}

	public void removeItemListener(final ItemListener l) {
		delegate.removeItemListener(l);
	}

	public void setActionCommand(final String key) {
		delegate.setActionCommand(key);
	}

	public void setArmed(final boolean b) {
		delegate.setArmed(b);
	}

	public void setEnabled(final boolean b) {
		delegate.setEnabled(b);
	}

	public void setGroup(final ButtonGroup group) {
		delegate.setGroup(group);
	}

	public void setMnemonic(final int key) {
		delegate.setMnemonic(key);
	}

	public void setPressed(final boolean b) {
		delegate.setPressed(b);
	}

	public void setRollover(final boolean b) {
		delegate.setRollover(b);
	}

	public void setSelected(final boolean b) {
		delegate.setSelected(b);
	}

	public Object[] getSelectedObjects() {
		return delegate.getSelectedObjects();
	}

}
