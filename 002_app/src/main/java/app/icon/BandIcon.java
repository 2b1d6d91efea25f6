/*
 * Builds a closed horizontal band across the full icon width, 0.3 of the width tall and centered
 * vertically. For width 20, h = 6 and dy = 10, so the band runs from y = 7 to y = 13.
 */
package app.icon;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

public class BandIcon extends AbstractShapeIcon {

	public static Color redColor(){
		return Color.decode("#AC0000");
	}

	public BandIcon(int size) {
		super(size);
	}

	@Override
	protected Shape createShape() {

		int width = getIconWidth();
		int height = getIconHeight();
		
		int Xa = width;
		int Ya = height;
		
		float h = Xa*0.3f;
		float dy = Ya/2f;
		float y1 = dy - h/2;
		float y2 = dy + h/2;
		
		float xout[] = new float[4];
		float yout[] = new float[4];

		xout[0] = 0;
		xout[1] = Xa;
		xout[2] = Xa;
		xout[3] = 0;

		yout[0] = y1;
		yout[1] = y1;
		yout[2] = y2;
		yout[3] = y2;

		GeneralPath generalPath = new GeneralPath();
		
		// Each edge joins corner k to corner k+1, and the modulo sends the last edge back to
		// corner 0.
		for (int k = 0; k < xout.length; k++) {
			generalPath.append(new Line2D.Float(xout[k], yout[k], xout[(k + 1) % xout.length],
					yout[(k + 1) % xout.length]), true);
		}

		return generalPath;

	}


}
