/*
 * Passes mouse events on a row to its owning FilePanel: presses go to click handling and completed
 * clicks go to double-click handling.
 */
package app.explorer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
	final FilePanel owner;
	
	MouseHandler(FilePanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent evt)
	{
		owner.handleClick(evt);
	}

	@Override
	public void mouseClicked(MouseEvent evt)
	{
		owner.handleDoubleClick(evt);
	}
	

}
