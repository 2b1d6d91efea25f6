package app.scroll;

import java.awt.Rectangle;

/** Scrolls a horizontal bar so that a rectangle's left to right span shows. */
class ScrollTracker extends ScrollBarController {

	@Override
	protected int getPosition(final Rectangle rectangle)
	{ return rectangle.x; }

	@Override
	protected int getExtent(final Rectangle rectangle)
	{ return rectangle.width; }
}
