/*
 * Calls clear on the stored controller for every action event, without looking at the event
 * itself.
 */
package app.ui.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener
	implements ActionListener
{
	final StatusController controller;

	ClearActionListener(final StatusController controller)
	{
		this.controller = controller;
	}

	public void actionPerformed(
		final ActionEvent event)
	{
		this.controller.clear();
	}
}
