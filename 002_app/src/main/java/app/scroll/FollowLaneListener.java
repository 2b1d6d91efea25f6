/*
 * Handles the Follow Lane checkbox: checked makes the clip take its lane's color, and unchecked
 * opens the custom color chooser instead.
 */
package app.scroll;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

class FollowLaneListener extends MenuItemAction {

	final ColorMenu menu3;

	FollowLaneListener(ColorMenu menu)
	{
		super(menu);
		this.menu3 = menu;
	}

	protected void perform(final ActionEvent e)
	{
		final Object source = e.getSource();
		// Events from any source other than a checkbox item are ignored.
		if (source instanceof JCheckBoxMenuItem)
		{
			final boolean active = ((JCheckBoxMenuItem) source).isSelected();
			if (active)
				this.menu3.view.followLane();
			else
				this.menu3.applyColorAction();
		}
	}
}
