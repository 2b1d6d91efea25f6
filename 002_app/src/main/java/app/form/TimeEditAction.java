package app.form;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This opens the owner's time editor with the given format; a null format uses the default.
 */
class TimeEditAction extends AbstractAction {
	final InputField owner;
	final String format;

	TimeEditAction(InputField owner, String format) {
		super();
		this.owner = owner;
		this.format = format;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// true selects the time editor rather than the date editor.
		owner.editValue(true, format);
	}
}
