/*
 * Inline text field for editing a description. After normal painting, the owner's painter draws an
 * overlay from the owner's display text.
 */
package app.explorer;

import java.awt.Graphics;

import app.swingutil.InlineTextField;
import app.browser.ThumbnailTask;

/**
 * Text editor of a description field
 */
class DescriptionEditor extends InlineTextField
{
	final ThumbnailTask painter;
	final DescriptionField owner;
	
	DescriptionEditor(DescriptionField owner, ThumbnailTask painter) {
		super();
		this.owner = owner;
		this.painter = painter;
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		// Drawn after the field's own painting so the overlay sits on top of it.
		this.painter.paintOverlay(this, graphics, this.owner.getDisplayText());
	}
}
