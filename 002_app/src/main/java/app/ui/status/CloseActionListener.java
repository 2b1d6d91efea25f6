/*
 * Calls close on the stored controller for every action event, without looking at the event
 * itself.
 */
package app.ui.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener
	implements ActionListener
{
	final StatusController controller;

	CloseActionListener(final StatusController controller)
	{
		this.controller = controller;
	}

	public void actionPerformed(
		final ActionEvent event)
	{
		this.controller.close();
	}
}
