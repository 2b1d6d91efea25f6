/*
 * Turns each change event into a refresh call on the controller it was built with, ignoring the
 * event's contents.
 */
package app.ui.status;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeRefreshListener
	implements ChangeListener
{
	final StatusController controller;

	ChangeRefreshListener(final StatusController controller)
	{
		this.controller = controller;
	}

	public void stateChanged(
		final ChangeEvent event)
	{
		this.controller.refresh();
	}
}
