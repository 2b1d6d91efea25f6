/*
 * Turns a mouse click on its Paginator into an ActionEvent whose command is the back action, the
 * next action, or a page number as text. It tests the rectangles the Paginator stored while
 * painting: back first, then next, then each page circle in turn. The first match fires and ends
 * the handler.
 */
package app.pager;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickListener extends MouseAdapter {
	final Paginator owner;

	ClickListener(Paginator owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Point p = e.getPoint();

		if (owner.backBounds != null && owner.backBounds.contains(p)) {
			owner.fireActionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, Paginator.BACK_ACTION,
					System.currentTimeMillis(), 0));

			return;
		}
		else if (owner.nextBounds != null && owner.nextBounds.contains(p)) {
			owner.fireActionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, Paginator.NEXT_ACTION,
					System.currentTimeMillis(), 0));

			return;
		}
		else if (owner.pageBounds != null) {
			for (int i = 0; i < owner.pageBounds.length; i++) {
				Rectangle bounds = owner.pageBounds[i];
				// Page commands are one-based, so a click in the third circle, at index 2, fires
				// "3".
				if (bounds.contains(p)) {
					owner.fireActionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED,
							String.valueOf(i + 1), System.currentTimeMillis(), 0));

					return;
				}
			}
		}
	}
}
