package app.diagram.loader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.xml.XmlElement;

/**
 * Provides geometry information for some edges.
 */
public class MxGeometry {
	/**
	 * Roles given by the "as" attribute of direct mxPoint children.
	 */
	private static final String SOURCE_POINT = "sourcePoint";
	private static final String TARGET_POINT = "targetPoint";
	private static final String EDGE_LABEL_OFFSET = "edgeLabelOffset";
	private static final String OFFSET = "offset";
	private static final String X_ATTR = "x";
	private static final String Y_ATTR = "y";
	private static final String WIDTH_ATTR = "width";
	private static final String HEIGHT_ATTR = "height";
	private static final String RELATIVE_ATTR = "relative";
	private static final String AS_ATTR = "as";
	private static final String MX_POINT_TAG = "mxPoint";
	private static final String ARRAY_TAG = "Array";
	private static final String POINTS_VALUE = "points";
	/**
	 * These hold Integer.MIN_VALUE when the attribute is missing.
	 */
	private final int originX;
	private final int originY;
	private final int width;
	private final int height;
	/**
	 * True only for relative="1".
	 */
	private final boolean relative;
	private final Collection<MxPoint> points;
	
	/**
	 * Returns the start point.
	 * 
	 * @return the start point or <code>null</code> if the geometry does not contain a start point.
	 */
	public MxPoint getSourcePoint() {return pointsByRole.get(SOURCE_POINT);}
	
	/**
	 * Returns the end point.
	 * 
	 * @return the end point or <code>null</code> if the geometry does not contain a end point.
	 */
	public MxPoint getTargetPoint() {return pointsByRole.get(TARGET_POINT);}
	
	/**
	 * Returns the offset.
	 * 
	 * @return the offset or <code>null</code> if the geometry does not contain an offset.
	 */
	public MxPoint getOffset() {return pointsByRole.get(OFFSET);}
	
	/**
	 * Returns the edge label offset.
	 * 
	 * @return the edge label offset or <code>null</code> if the geometry does not contain an edge
	 * label offset. 
	 */
	public MxPoint getEdgeLabelOffset() {return pointsByRole.get(EDGE_LABEL_OFFSET);}
	
	/**
	 * Returns the points between source and target.
	 * 
	 * @return the points between source and target.
	 */
	public Collection<MxPoint> getPoints() {return points;}
	
	/**
	 * Reads the geometry from its element. 
	 * 
	 * @param element the parsed element.
	 */
	private MxGeometry(XmlElement element) {
		originX = readInt(element, X_ATTR);
		originY = readInt(element, Y_ATTR);
		width = readInt(element, WIDTH_ATTR);
		height = readInt(element, HEIGHT_ATTR);
		relative = readFlag(element, RELATIVE_ATTR);
		readPointElements(element);
		points = readPoints(element);
	}

	/**
	 * Never returns null. A missing points array gives an empty list, and the result cannot be
	 * modified.
	 */
	private static Collection<MxPoint> readPoints(XmlElement element) {
		Collection<MxPoint> points = readPointList(element);
		if (points != null)
			points = Collections.unmodifiableCollection(points);
		else
			points = Collections.emptyList();
		return points;
	}
	
	private static Collection<MxPoint> readPointList(XmlElement element) {
		Collection<MxPoint> points = null; 
		XmlElement pointsArray = findPointsArray(element);
		if (pointsArray != null) {
			Iterator points1 = pointsArray.getChildrenByName(MX_POINT_TAG);
			if (points1 != null && points1.hasNext()) {
				// Capacity comes from the child count. Points that fail to parse are dropped, so
				// the list may end up shorter.
				points = new ArrayList<MxPoint>(pointsArray.getChildCount(MX_POINT_TAG));
				addPoints(points, points1);
			}
		}
		return points;
	} // readPointList

	/**
	 * The do-while loop assumes the caller has checked that at least one element is present.
	 */
	private static void addPoints(Collection<MxPoint> points, Iterator<XmlElement> points1) {
		do {
			MxPoint point = MxPoint.parse(points1.next());
			if (point != null) points.add(point);
		} while (points1.hasNext());
	}
	
	private static XmlElement findPointsArray(XmlElement element) {
		XmlElement pointsArray = null;
		// The first Array child with as="points" wins, and any later ones are ignored.
		Iterator rootCells = element.getChildrenByName(ARRAY_TAG);
		if (rootCells != null && rootCells.hasNext()) {
			do {
				pointsArray = selectPointsArray((XmlElement) rootCells.next());
			} while (pointsArray == null && rootCells.hasNext());
		}
		return pointsArray;
	} // findPointsArray

	private static XmlElement selectPointsArray(XmlElement arrayElement) {
		XmlElement pointsArray = null;
		if (POINTS_VALUE.equals(arrayElement.getAttribute(AS_ATTR))) pointsArray = arrayElement;
		return pointsArray;
	}
	
	private void readPointElements(XmlElement element) {
		Iterator points = element.getChildrenByName(MX_POINT_TAG);
		if (points != null && points.hasNext()) {
			do {readNamedPoint((XmlElement) points.next());} while (points.hasNext());
		}
	} // readPointElements

	private void readNamedPoint(XmlElement pointElement) {
		String role = pointElement.getAttribute(AS_ATTR);
		// Points without a role are ignored. For a repeated role, the last parsed point wins.
		if (role != null && role.length() > 0) {
			MxPoint point = MxPoint.parse(pointElement);
			if (point != null) pointsByRole.put(role, point);
		}
	}
	
	private static boolean readFlag(XmlElement element, String attr) {
		return AttributeHelper.isFlagSet(element, attr);
	} // readFlag
	
	/**
	 * Field initializers run before the constructor body regardless of textual position, so this
	 * map exists when readPointElements fills it.
	 */
	private final Map<String, MxPoint> pointsByRole = new HashMap<String, MxPoint>(5);
	private static int readInt(XmlElement element, String attr) {return AttributeHelper.readInt(element, attr);}
	
	/**
	 * Parses the geometry from an element.
	 * 
	 * @param element the element of the geometry.
	 * @return the geometry or <code>null</code> if the element is <code>null</code>.
	 */
	public static MxGeometry parse(XmlElement element) {
		MxGeometry geometry = null;
		// A null element yields null, not an empty geometry.
		if (element != null) geometry = new MxGeometry(element);
		return geometry;
	} // parse
}
