/*
 * Draws a fixed-size square icon of two double chevrons, a "<<" pair on the left and a ">>" pair
 * on the right. It uses the same scaled geometry as AndOrIcon but has no label.
 */
package app.ui.export;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.Icon;

import app.graphics.GraphicsSaver;
import app.util.UiScale;

/**
 * 括弧アイコン
 */
public class BracketIcon implements Icon {

	public void paintIcon(Component c, Graphics g, int x, int y) {
		GraphicsSaver saver = new GraphicsSaver(g);
		try {
			UiScale scale = UiScale.getInstance();
			float w =  scale.scale(2);
			float gap =  scale.scale(3);
			// At scale 1: w 2, gap 3, margin 4. The chevrons run from y 4 to y 12, with their tips
			// at y 8.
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
			// Passing true connects this segment to the preceding one, making one polyline per
			// chevron.
			bracket.append(new Line2D.Float(leftX0, midY, leftX2, bottom), true);
			bracket.append(new Line2D.Float(leftX1+gap, top, leftX0+gap, midY), false);
			bracket.append(new Line2D.Float(leftX0+gap, midY, leftX2+gap, bottom), true);

			// 右
			float rightX0 = w * 2;
			// At scale 1, rightX is 16 - 4 - 3 - 1 = 8, so the two right tips fall at x 12 and x
			// 15, inside the 16-pixel width.
			float rightX = getIconWidth() - w * 2 - gap - 1;
			bracket.append(new Line2D.Float(leftX1+rightX, top, rightX0+rightX, midY), false);
			bracket.append(new Line2D.Float(rightX0+rightX, midY, leftX2+rightX, bottom), true);
			bracket.append(new Line2D.Float(leftX1+rightX+gap, top, rightX0+rightX+gap, midY), false);
			bracket.append(new Line2D.Float(rightX0+rightX+gap, midY, leftX2+rightX+gap, bottom), true);

			// 描画
			Graphics2D g2 = (Graphics2D)g;
			// The path is built at the origin and moved to (x, y) by translating.
			g2.translate(x, y);

			g2.draw(bracket);

			g2.translate(-x, -y);
		} finally {
			saver.restore();
		}
	}

	public int getIconWidth() {
		return UiScale.getInstance().scale(16);
	}

	public int getIconHeight() {
		return UiScale.getInstance().scale(16);
	}

}
