/*
 * Icon that draws a fixed image through the figure's scaler. Width and height are the image size
 * scaled each time they are asked for, and paintIcon stretches the image to them.
 */
package app.priromex;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

class LegendImageIcon implements Icon
{
	final BufferedImage image;
	final PriroMexFigure figure;

	LegendImageIcon (PriroMexFigure figure, BufferedImage image)
	{
		this.figure = figure;
		this.image = image;
	}

	public void paintIcon (Component c, Graphics g, int x, int y)
	{
		g.drawImage (image, x, y, getIconWidth (), getIconHeight (), c);

	}

	public int getIconWidth ()
	{
		return figure.scaler.scaleInt (image.getWidth ());
	}

	public int getIconHeight ()
	{
		return figure.scaler.scaleInt (image.getHeight ());
	}

}
