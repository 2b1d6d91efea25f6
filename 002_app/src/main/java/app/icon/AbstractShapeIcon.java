/*
 * Draws an icon from one vector shape that a subclass supplies through createShape, sized from
 * getIconWidth and getIconHeight. paintShape fills the shape and then outlines it at the given
 * offset. The icon is square, and its side is the requested size passed through UiScale. The
 * chained setters pick the colors: withoutFill drops the fill, setFill overrides it, and otherwise
 * the fill follows the painting component's foreground, which starts as black. getImage renders
 * once into an ABGR buffer and keeps that buffer.
 */
package app.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import app.util.UiScale;

public abstract class AbstractShapeIcon extends ImageIcon {

	public static Color alertColor(){
		return Color.decode("#AC0000");
	}

	private int size;

	private Color fillColor = Color.black;

	private Color fillOverride = null;

	private boolean noColor = false;

	private Color outlineColor;

	public AbstractShapeIcon(int size) {
		this.size = UiScale.getInstance().scale(size);
	}

	public AbstractShapeIcon setOutline(Color outlineColor) {
		this.outlineColor = outlineColor;
		return this;
	}

	public AbstractShapeIcon setFill(Color fillColor) {
		this.fillOverride = fillColor;
		return this;
	}

	public AbstractShapeIcon withoutFill() {
		noColor = true;
		return this;
	}

	/**
	 * Creates the shape to paint, sized to the icon.
	 * @return Shape
	 */
	protected abstract Shape createShape();

	@Override
	public void paintIcon(Component component, Graphics graphics, int x, int y) {

		if (component != null && component.getForeground() != null) {
			// The foreground is stored in the field, so a later getImage uses the foreground of
			// the last component painted.
			this.fillColor = component.getForeground();
		}

		Color c = noColor ? null : (fillOverride != null ? fillOverride
				: fillColor);
		Color o = outlineColor;

		paintShape(c, o, graphics, x, y);

	}

	public final void paintShape(final Color fillColor,
			final Color outlineColor, final Graphics g, final int x, final int y) {

		GraphicsStateSaver saver = new GraphicsStateSaver(g);

		GraphicsRenderingSaver renderingSaver = new GraphicsRenderingSaver(g);

		Color temp = g.getColor();
		g.translate(x, y);

		Shape shape = createShape();

		if (fillColor != null) {
			g.setColor(fillColor);
			((Graphics2D) g).fill(shape);
		}

		// The outline is drawn shifted half a pixel up and left, and the shift is undone before
		// the translate back by -x and -y.
		if (outlineColor != null) {
			g.setColor(outlineColor);

			((Graphics2D) g).translate(-0.5, -0.5);
			((Graphics2D) g).draw(shape);
			((Graphics2D) g).translate(0.5, 0.5);
		}

		g.translate(-x, -y);
		g.setColor(temp);

		renderingSaver.restore();
		saver.restore();

	}

	private Image cachedImage = null;

	public Image getImage() {

		Image ret = cachedImage;

		// The image is built only once, so later setFill, setOutline or withoutFill calls never
		// change what is returned.
		if (ret == null) {

			int width = getIconWidth();
			int height = getIconHeight();

			cachedImage = ret = new BufferedImage(width, height,
					BufferedImage.TYPE_4BYTE_ABGR);

			int x = 0, y = 0;

			Color fillColor = noColor ? null : ((this.fillOverride != null) ? this.fillOverride
					: this.fillColor);
			Color outlineColor = this.outlineColor;

			Graphics g = ((BufferedImage) ret).createGraphics();

			paintShape(fillColor, outlineColor, g, x, y);

			g.dispose();

		}

		return ret;

	}

	public int getIconWidth() {
		return size;
	}

	public int getIconHeight() {
		return size;
	}

}
