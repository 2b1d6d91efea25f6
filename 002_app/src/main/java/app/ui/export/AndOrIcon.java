/*
 * Draws a small lowercase "and" or "or" between a pair of double chevrons. The icon widens to fit
 * the label. The label's width is measured once in the constructor, while the chevron geometry is
 * recomputed from UiScale on every paint. The shapes are built in local coordinates, then drawn
 * after translating to (x, y).
 */
package app.ui.export;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.Icon;

import app.graphics.GraphicsSaver;
import app.util.UiScale;

/**
 * ANDとORのアイコン
 */
public class AndOrIcon implements Icon {

	private final boolean orMode;

	private final String label;
	
	private final int labelWidth;
	
	public AndOrIcon(boolean orMode, Component parent){
		this.orMode = orMode;
		if (orMode){
			this.label = "or";
		} else {
			this.label = "and";
		}
		
		// parent must be non-null and have a font. The width is measured at the same scaled
		// 10-point size that paintIcon draws with, so the text fits between the chevrons.
		labelWidth = parent.getFontMetrics(parent.getFont().deriveFont(UiScale.getInstance().scale(10f))).stringWidth(this.label);
	}
	
	public void paintIcon(Component c, Graphics g, int x, int y) {
		GraphicsSaver saver = new GraphicsSaver(g);
		try {
			
			UiScale scale = UiScale.getInstance();
			// At scale 1 these are w 2, gap 3 and margin 4. In a 16-high icon that puts the
			// chevrons from y 4 to y 12, with their tips at y 8.
			float w =  scale.scale(2);
			float gap =  scale.scale(3);
			float nMargin =  scale.scale(4);
			
			float top = nMargin;
			float midY = getIconHeight() * 0.5f;
			float bottom = getIconHeight() - nMargin;
			float leftX1 = w;
			float leftX0 = w * 0f;
			float leftX2 = w * 1f;
			
			// パスの初期化
			GeneralPath bracket = new GeneralPath();
			
			// 左
			bracket.append(new Line2D.Float(leftX1, top, leftX0, midY), false);
			// Passing true joins this segment to the previous one, so each chevron is one
			// polyline. The second chevron repeats the first, shifted right by gap.
			bracket.append(new Line2D.Float(leftX0, midY, leftX2, bottom), true);
			bracket.append(new Line2D.Float(leftX1+gap, top, leftX0+gap, midY), false);
			bracket.append(new Line2D.Float(leftX0+gap, midY, leftX2+gap, bottom), true);
			
			// 右
			float rightX0 = w * 2;
			// Places the right pair against the right edge. Example: scale 1 with labelWidth 14
			// gives width 30 and rightX 22, so the outer tip lands at x 29.
			float rightX = getIconWidth() - w * 2 - gap - 1;
			bracket.append(new Line2D.Float(leftX1+rightX, top, rightX0+rightX, midY), false);
			bracket.append(new Line2D.Float(rightX0+rightX, midY, leftX2+rightX, bottom), true);
			bracket.append(new Line2D.Float(leftX1+rightX+gap, top, rightX0+rightX+gap, midY), false);
			bracket.append(new Line2D.Float(rightX0+rightX+gap, midY, leftX2+rightX+gap, bottom), true);
			
			Graphics2D g2 = (Graphics2D)g;
			g2.translate(x, y);
			
			Color oldColor = g2.getColor();
			if (orMode){
			}
			g2.setColor(oldColor);
			g2.draw(bracket);
			
			String text = label;
			
			g2.setFont(g2.getFont().deriveFont(scale.scale(10f)));
			// 文字描画
			FontMetrics metrics = g2.getFontMetrics();
			// Centers the text horizontally. Adding the ascent to the centered top edge gives the
			// baseline that centers the line box vertically.
			g2.drawString(text, (getIconWidth() - metrics.stringWidth(text)) / 2, (getIconHeight() - metrics.getHeight()) / 2 + metrics.getAscent());
			// The translation is undone inside the try, before the saver restores the rest of the
			// state.
			g2.translate(-x, -y);
		} finally {
			saver.restore();
		}
	}
	public int getIconWidth() {
		// A 16-pixel scaled square plus room for the measured label.
		return UiScale.getInstance().scale(16) + labelWidth;
	}
	public int getIconHeight() {
		return UiScale.getInstance().scale(16);
	}

}
