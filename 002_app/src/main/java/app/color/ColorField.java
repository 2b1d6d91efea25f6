/*
 * A two-colour swatch that edits the colours held in a shared ColorFieldModel. A click picks the
 * half from its position and opens a colour chooser seeded with that half's colour. The setters
 * write to the model and then repaint, so the swatch always shows the model's current values.
 */
package app.color;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * A swatch of two colours: the primary fills the upper left half, the secondary the lower right.
 * A click on a half opens a colour chooser for that colour.
 */
public class ColorField extends JComponent {
	private final ColorFieldModel model;

	public ColorField(ColorFieldModel model) {
		this.model = model;
		setPreferredSize(new Dimension(32, 20));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The point lies in the primary triangle when x/w + y/h < 1, cross-multiplied to
				// stay in integers. For a 32x20 field, a click at (10,5) gives 200+160=360 < 640,
				// so primary; a click at (30,18) gives 600+576 > 640, so secondary.
				boolean primary = e.getX() * getHeight() + e.getY() * getWidth() < getWidth() * getHeight();
				Color chosen = JColorChooser.showDialog(ColorField.this, null,
						primary ? getPrimaryColor() : getSecondaryColor());
				// A null result means the dialog was cancelled, so both colours stay unchanged.
				if (chosen == null) {
					return;
				}
				if (primary) {
					setPrimaryColor(chosen);
				} else {
					setSecondaryColor(chosen);
				}
			}
		});
	}

	public ColorFieldModel getModel() {
		return model;
	}

	public Color getPrimaryColor() {
		return model.getPrimaryColor();
	}

	public void setPrimaryColor(Color color) {
		model.setPrimaryColor(color);
		repaint();
	}

	public Color getSecondaryColor() {
		return model.getSecondaryColor();
	}

	public void setSecondaryColor(Color color) {
		model.setSecondaryColor(color);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		// A null colour leaves its triangle unpainted and the background shows through; the border
		// is drawn last so neither fill covers it.
		if (getSecondaryColor() != null) {
			g.setColor(getSecondaryColor());
			g.fillPolygon(new int[] { w, w, 0 }, new int[] { 0, h, h }, 3);
		}
		if (getPrimaryColor() != null) {
			g.setColor(getPrimaryColor());
			g.fillPolygon(new int[] { 0, w, 0 }, new int[] { 0, 0, h }, 3);
		}
		g.setColor(getForeground());
		g.drawRect(0, 0, w - 1, h - 1);
	}
}
