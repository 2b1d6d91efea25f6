package app.icon2;

import java.awt.Dimension;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/**
 * Start-page picture: the blank placeholder of the size asked through setDimension (the artwork
 * is not part of the sources).
 */
public class BlankArt extends ShapeIcon {

	public BlankArt() {
		setDimension(new Dimension(100, 100));
	}

	@Override
	protected void paintShape(Graphics2D g) {
		// blank placeholder
	}
}
