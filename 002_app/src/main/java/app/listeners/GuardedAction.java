package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A menu action that runs only while its view is editable; otherwise the event is dropped.
 */
public abstract class GuardedAction implements ActionListener {

	protected abstract boolean isEditable();

	protected abstract void perform(ActionEvent e);

	public void actionPerformed(ActionEvent e) {
		if (isEditable())
			perform(e);
	}
}
