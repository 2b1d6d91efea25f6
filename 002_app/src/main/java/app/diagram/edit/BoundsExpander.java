/*
 * Enlarges a rectangle in place to the owner's scaled minimum size, but only when forced by the
 * stored flag or by the caller's argument.
 */
package app.diagram.edit;

import java.awt.Dimension;
import java.awt.Rectangle;

import app.priromex.SelectedShape;

public class BoundsExpander {

	private final SelectedShape owner;

	public BoundsExpander(final SelectedShape owner) {
		this.owner = owner;
	}

	private boolean forced = false;

	public void setForced(final boolean b) {
		forced = b;
	}

	public Rectangle expandBounds(final Rectangle rect, final boolean force) {
		if (forced || force) {
			final Dimension d = owner.getDescriptor().getMinimumSize(owner.getOwner(), owner);
			final double pScale = owner.getScale();
			// The minimum is scaled and then truncated, so width 50 at scale 1.5 gives 75, which
			// is applied through alignWidth only if it exceeds rect.width.
			int w = (int) (d.width * pScale);
			if (w > rect.width) {
				rect.width = owner.alignWidth(w, true);
			}
			int h = (int) (d.height * pScale);
			if (h > rect.height) {
				rect.height = owner.alignHeight(h, true);
			}
		}
		return rect;
	}

}
