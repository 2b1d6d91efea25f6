/*
 * Paints the swatch icon of a legend button: a rectangle filled with the element's fill color and,
 * when the Graphics is a Graphics2D, an outline in its border color and stroke. All three values
 * come from ColorElementUtils for the owner editor's project. The width is ICON_WIDTH run through
 * the owner's scaler, while the painted height follows the owner component's own height.
 */
package app.priromex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

import app.project.Project;
import app.workitem.transit.ColorLegend;

class ColorElementIcon implements Icon {

	final ColorElementView owner;

	ColorElementIcon (ColorElementView owner){
		this.owner = owner;
	}

	@Override
	public void paintIcon (Component c, Graphics g, int x, int y){
		Project project = this.owner.getEditor().getProject();
		ColorLegend colorElement = this.owner.getColorElement();
		// 用填充颜色填充
		g.setColor(ColorElementUtils.fillColor(colorElement, project));
		g.fillRect(2, 2, getIconWidth() - 4, this.owner.getHeight() - 4);
		// 如果是 Graphics2D，还要绘制边框
		if (g instanceof Graphics2D){
			Graphics2D g2d = (Graphics2D) g;
			Color borderColor = ColorElementUtils.borderColor(colorElement, project);
			BasicStroke borderStroke = ColorElementUtils.borderStroke(colorElement, project);
			g2d.setColor(borderColor);
			g2d.setStroke(borderStroke);
			float borderWidth = borderStroke.getLineWidth();
			// Insets the outline by half the stroke width so the centered stroke stays over the
			// fill; for example, a width of 2 draws from 3 with a width of iconWidth minus 6.
			float hafOfBWidth = borderWidth / 2;
			g2d.drawRect(
								(int) (2 + hafOfBWidth),
								(int) (2 + hafOfBWidth),
								(int) (getIconWidth() - 4 - borderWidth),
								(int) (this.owner.getHeight() - 4 - borderWidth));
		}
	}

	@Override
	public int getIconWidth (){
		return this.owner.scaler.scaleInt(ColorElementView.ICON_WIDTH);
	}

	@Override
	public int getIconHeight (){
		return this.owner.scaler.scaleInt(ColorElementView.ICON_HEIGHT);
	}

}
