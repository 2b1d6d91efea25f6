/*
 * Watches the clip view for the Delete key and, only while the clip is selected, asks for
 * confirmation before deleting it.
 */
package app.scroll;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ClipKeyListener extends KeyAdapter {

	final ClipView view;

	ClipKeyListener(ClipView view)
	{
		this.view = view;
	}

	@Override
	public void keyPressed(final KeyEvent e)
	{
		if (this.view.isSelected())
		{
			final int keyCode = e.getKeyCode();
			if (keyCode == KeyEvent.VK_DELETE)
				this.view.confirmAndDelete();
		}
	}
}
