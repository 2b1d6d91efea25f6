package app.box;

import java.awt.Dimension;

import app.util.UiScale;

/**
 * A size given in unscaled units and stored scaled by the UI scale, so it can be set as a
 * component's preferred and minimum size directly.
 */
public class FixedSize extends Dimension {
	private static final long serialVersionUID = 1L;

	public FixedSize(int width, int height) {
		super(UiScale.getInstance().scale(new Dimension(width, height)));
	}
}
