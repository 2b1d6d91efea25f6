/*
 * Shows a hand cursor while the pointer is over any spot the ClickListener would act on, and the
 * default cursor elsewhere. It tests the same stored back, next and page rectangles in the same
 * order.
 */
package app.pager;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverCursorListener extends MouseAdapter {
	final Paginator owner;

	HoverCursorListener(Paginator owner) {
		this.owner = owner;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Point p = e.getPoint();
		
		boolean flag = false;
		if (owner.backBounds != null && owner.backBounds.contains(p))
			flag = true;
		else if (owner.nextBounds != null && owner.nextBounds.contains(p))
			flag = true;
		else if (owner.pageBounds != null) {
			for (int i = 0; i < owner.pageBounds.length; i++) {
				Rectangle bounds = owner.pageBounds[i];
				if (bounds.contains(p)) {
					flag = true;
					break;
				}
			}
		}
			
		// The cursor is set on every move, so leaving a hit area restores the default at once.
		owner.setCursor(Cursor.getPredefinedCursor(flag ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
