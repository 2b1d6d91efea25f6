package app.diagram.loader;

import java.util.Iterator;

import app.util.Logger2;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import app.xml.XmlNode;

/**
 * Parses a graph model and passes the elements found to a handler.
 * 
 * @see GraphModelHandler
 */
public class GraphModelParser {
	private static final String GRAPH_MODEL_TAG = "mxGraphModel";
	private static final String ROOT_TAG = "root";
	private static final String MX_CELL_TAG = "mxCell";
	private static final String MX_GEOMETRY_TAG = "mxGeometry";
	private static final String USER_OBJECT_TAG = "UserObject";
	private static final String VERTEX_VALUE = "vertex";
	private static final String EDGE_VALUE = "edge";
	private final GraphModelHandler handler;
	private final String content;
	
	public static String getUserObjectTag() {return USER_OBJECT_TAG;}
	
	/**
	 * Creates the graph parser.
	 * 
	 * @param handler the destination of the parsed entries.
	 * @param content the parsed content.
	 */
	public GraphModelParser(GraphModelHandler handler, String content) {
		this.handler = handler;
		this.content = content;
	} // GraphModelParser

	/**
	 * Parses the graph model.
	 */
	public void parse() {
		XmlElement root = null;
		XmlDocument doc = new XmlDocument().parse(content);
		if (doc != null) root = doc.getRootElement();
		// Only a root tagged mxGraphModel is processed. For any other document no handler method
		// runs, not even onModelEnd.
		if (root != null && GRAPH_MODEL_TAG.equals(root.getTagName())) {
			// onModelComplete runs only if no GraphParseException occurred. onModelEnd always runs
			// once a model was accepted, and other exceptions propagate after it.
			try {parseModel(root);handler.onModelComplete();}
			catch (GraphParseException e){Logger2.log(e);}
			finally {handler.onModelEnd();}
		}
	} // parse
	
	private void parseModel(XmlElement root) {
		handler.onModelStart(root);
		// Only the first root child is read.
		XmlElement root1 = root.getChild(ROOT_TAG, 0);
		if (root1 != null) parseChildren(root1);
	} // parseModel

	private void parseChildren(XmlElement root) {
		Iterator children = root.getChildren();
		if (children != null && children.hasNext()) {
			do {parseChild((XmlElement) children.next());} while (children.hasNext());
		}
	} // parseChildren
	
	/**
	 * Children other than mxCell and UserObject are ignored.
	 */
	private void parseChild(XmlElement rootCell) {
		String type = rootCell.getTagName();
		if (MX_CELL_TAG.equals(type))
			parseCell(rootCell);
		else if (USER_OBJECT_TAG.equals(type))
			parseUserObject(rootCell);
	} // parseChild
	
	private void parseCell(XmlElement cell) {
		// The vertex check comes first, so a cell marked both vertex="1" and edge="1" is handled
		// as a vertex.
		if (isVertex(cell))
			parseVertex(cell); 
		else if (isEdge(cell))
			parseEdge(cell);
		else
			handler.onUnknownCell(cell);
	} // parseCell
	
	private void parseEdge(XmlElement cell) {
		// onEdge always comes first. The geometry callbacks follow only when an mxGeometry child
		// exists.
		handler.onEdge(cell);
		MxGeometry geometry = MxGeometry.parse(cell.getChild(MX_GEOMETRY_TAG, 0));
		if (geometry != null) {
			// Both overloads receive the same geometry in this fixed order, as the handler
			// contract requires.
			handler.onEdgeGeometry(geometry, cell);
			handleGeometry(cell, geometry);
		}
	} // parseEdge
	
	private void handleGeometry(XmlElement cell, MxGeometry geometry) {
		handler.onEdgeGeometry(cell, geometry);
	} // handleGeometry
	
	private void parseVertex(XmlElement cell) {
		handler.onVertex(cell);
		XmlElement geometry = cell.getChild(MX_GEOMETRY_TAG, 0);
		if (geometry != null) handler.onCellGeometry(geometry, cell);
	} // parseVertex
	
	private static boolean isVertex(XmlElement element) {return element.getIntAttribute(VERTEX_VALUE, 0) == 1;}
	private static boolean isEdge(XmlElement element) {return element.getIntAttribute(EDGE_VALUE, 0) == 1;}
	
	private void parseUserObject(XmlElement object) {
		// onUserObject precedes the callbacks of the wrapped cell. Only the first mxCell child is
		// parsed.
		handler.onUserObject(object);
		XmlElement cell = object.getChild(MX_CELL_TAG, 0);
		if (cell != null) parseCell(cell);
	} // parseUserObject
	
	/**
	 * Returns the user object of a parsed cell.
	 * 
	 * @param element the complete element describing the cell.
	 * @return the user object corresponding
	 * to the element or <code>null</code> if no user object could be found.
	 */
	public static XmlElement unwrapUserObject(XmlElement element) {
		XmlElement object = null;
		if (element != null) {
			XmlNode parent = element.getParent();
			// Gives null for cells not wrapped directly by a UserObject.
			if (parent != null && USER_OBJECT_TAG.equals(parent.getTagName())) object = (XmlElement) parent;
		}
		return object;
	} // unwrapUserObject
}
