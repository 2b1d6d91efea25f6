/*
 * Swing action for an InputField's date button and Ctrl-Space; it calls editValue(false, format)
 * to open the date editor dialog.
 */
package app.form;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DateEditAction extends AbstractAction {
	final InputField owner;
	final String format;

	DateEditAction(InputField owner, String format) {
		super();
		this.owner = owner;
		this.format = format;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.editValue(false, format);
	}
}
