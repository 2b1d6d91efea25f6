package app.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * The image an export draws into: transparent or filled white, with or without antialiased
 * drawing. Each getGraphics call hands a new Graphics2D over the whole image.
 */
public class ImageBuffer extends BufferedImage {

	private final boolean opaque;
	private final boolean antialias;

	public ImageBuffer(int width, int height, boolean opaque, boolean antialias) {
		super(Math.max(1, width), Math.max(1, height), opaque ? TYPE_INT_RGB : TYPE_INT_ARGB);
		this.opaque = opaque;
		this.antialias = antialias;
		if (opaque) {
			Graphics2D g = super.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.dispose();
		}
	}

	public boolean isOpaque() {
		return opaque;
	}

	@Override
	public Graphics2D getGraphics() {
		Graphics2D g = super.createGraphics();
		if (antialias) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		return g;
	}
}
