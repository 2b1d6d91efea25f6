/*
 * Each call gets the default border, foreground or background color and returns the color to use.
 */
package app.priromex;

import java.awt.Color;
import java.awt.Graphics;

interface ColorTransformer
{
	Color transformBorder (Graphics g, Color defaultColor);
	
	Color transformForeground (Graphics g, Color defaultColor);
	
	Color transformBackground (Graphics g, Color defaultColor);
}
