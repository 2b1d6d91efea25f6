/*
 * Turns single left-button clicks on a label into ACTION_PERFORMED events for the owning
 * ClickableLabelPanel's listeners, with the panel as source and a null command.
 */
package app.diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickForwardingAdapter extends MouseAdapter
{
	final ClickableLabelPanel owner;

	ClickForwardingAdapter(ClickableLabelPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent ex)
	{
		if(java.awt.event.MouseEvent.BUTTON1 == ex.getButton())
		{
			// A double click arrives as count 1 and then count 2, so it fires the listeners only
			// once.
			if (ex.getClickCount() == 1)
			{
				// forward click to the registered actionlisteners
				ActionListener[] list = owner.actionListeners.toArray(new ActionListener[owner.actionListeners.size()]);
				ActionEvent ev = new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, null);
				// Looping over the array copy lets a listener add or remove listeners during
				// dispatch without disturbing this loop.
				for (ActionListener actionListener : list)
					actionListener.actionPerformed(ev);

			}
		}
	}
}
