package app.geom;

import java.awt.Dimension;

import app.util.UiScale;

/**
 * A width and height in unscaled units; toDimension gives them scaled by the UI scale.
 */
public class SizeHint {
	private final int width;
	private final int height;

	public SizeHint(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Dimension toDimension() {
		return UiScale.getInstance().scale(new Dimension(width, height));
	}
}
