package app.diagram.loader;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;

import app.xml.XmlElement;

/**
 * Represents a point in mxGraph coordinate space.
 */
public class MxPoint {
	private int x;
	private int y;
	private static final String X_ATTR = "x";
	private static final String Y_ATTR = "y";
	
	private MxPoint(int x, int y) {
		this.x = x;
		this.y = y;
	} // MxPoint
	
	/**
	 * Reads a point from its element.
	 * 
	 * @param element the element parsed.
	 * @return the point coordinates or <code>null</code> if the coordinates are missing
	 * or incomplete.
	 */
	public static MxPoint parse(XmlElement element) {
		MxPoint point = null;
		if (element != null) {
			// Both coordinates are required. Because Integer.MIN_VALUE marks a missing one, a
			// coordinate of that value also yields null.
			int x = readInt(element, X_ATTR); 
			int y = readInt(element, Y_ATTR);
			if (!isUnset(x) && !isUnset(y)) point = new MxPoint(x, y);
		}
		return point;
	} // parse

	private static boolean isUnset(int value) {return AttributeHelper.isUnset(value);}
	private static int readInt(XmlElement element, String attr) {return AttributeHelper.readInt(element, attr);}
	
	/**
	 * Converts a AWT point to an mxGraph point.
	 * 
	 * @param point the AWT point converted.
	 * @return the corresponding mxGraph point or <code>null</code> if the point is <code>null</code>.
	 */
	public static MxPoint fromPoint(Point point) {
		MxPoint p = null;
		if (point != null) p = new MxPoint(point.x, point.y);
		return p;
	} // fromPoint
	
	/**
	 * Points are mutable, so a point shared between collections changes everywhere it is used.
	 */
	public void setX(int x) {this.x = x;}
	public void setY(int y) {this.y = y;}
	public Point toPoint() {return new Point(x, y);}
	
	/**
	 * Converts the mxGraph points to AWT points.
	 * 
	 * @param points the mxGraph points.
	 * @return the corresponding AWT points or <code>null</code> if the
	 * points are <code>null</code>.
	 */
	public static Collection<Point> toPoints(Collection<MxPoint> points) {
		Collection<Point> awtPoints = null;
		if (points != null) {
			// Empty input gives an empty list. Only null input gives null.
			awtPoints = new ArrayList<Point>(points.size());
			if (!points.isEmpty()) {
				for (MxPoint point: points) awtPoints.add(point.toPoint());
			}
		}
		return awtPoints;
	} // toPoints
	
	public int getX() {return x;}
	public int getY() {return y;}
}
