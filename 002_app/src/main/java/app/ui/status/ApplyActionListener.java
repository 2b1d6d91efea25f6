/*
 * Forwards every action event it receives, whatever its source, to the apply method of the
 * controller given at construction.
 */
package app.ui.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener
	implements ActionListener
{
	final StatusController controller;

	ApplyActionListener(final StatusController controller)
	{
		this.controller = controller;
	}

	public void actionPerformed(
		final ActionEvent event)
	{
		this.controller.apply();
	}
}
