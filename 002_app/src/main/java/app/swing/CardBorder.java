/*
 * Paints a light-grey rounded outline around a card, with a corner arc and inner padding that both
 * follow the UI scale.
 */
package app.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

import app.util.UiScale;

/**
 * The border of a start-page card: a thin light-grey rounded outline with a little padding
 * inside.
 */
public class CardBorder extends AbstractBorder {
	private static final long serialVersionUID = 1L;
	private static final Color LINE = Color.decode("#dcdcdc");

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Works on a copy, so the antialiasing hint and the colour do not leak into the caller's
		// Graphics; the copy is disposed in finally.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(LINE);
			int arc = UiScale.getInstance().scale(8);
			// Drawing one pixel less in width and height keeps the stroke's right and bottom edges
			// inside the painted area.
			g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
		} finally {
			g2.dispose();
		}
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		int pad = UiScale.getInstance().scale(5);
		// Fills the Insets passed in instead of allocating new ones, with the same scaled padding
		// on all four sides.
		insets.set(pad, pad, pad, pad);
		return insets;
	}
}
