package app.diagram.loader;

import app.xml.XmlElement;

/**
 * Receives the elements found while parsing a graph model.
 */
public interface GraphModelHandler {

	/**
	 * Called if the graph model was detected.
	 * 
	 * @param root the root of the model.
	 */
	public void onModelStart(XmlElement root);
	
	/**
	 * Called when the model parsing ends, also after a parse error.
	 */
	public void onModelEnd();
	
	/**
	 * Called if a user object was found during parsing.
	 * 
	 * @param element the user object containing the element.
	 */
	public void onUserObject(XmlElement element);
	
	/**
	 * Called if a vertex was found during parsing.
	 * 
	 * @param vertex the parsed vertex.
	 */
	public void onVertex(XmlElement vertex);

	/**
	 * Called if an edge was found during parsing
	 * 
	 * @param edge the parsed edge.
	 */
	public void onEdge(XmlElement edge);
	
	/**
	 * Called if an unknown cell was found during parsing.
	 * 
	 * @param cell the parsed cell.
	 */
	public void onUnknownCell(XmlElement cell);
	
	/**
	 * Called if a cell geometry was found.
	 * 
	 * @param geometry the geometry element.
	 * @param cell the cell for the geometry.
	 */
	public void onCellGeometry(XmlElement geometry, XmlElement cell);

	/**
	 * Called after an edge geometry was found and passed to
	 * {@link #onEdgeGeometry(MxGeometry, XmlElement)}.
	 * 
	 * @param cell the cell to which the geometry belongs.
	 * @param geometry the edge geometry.
	 */
	public void onEdgeGeometry(XmlElement cell, MxGeometry geometry);
	
	/**
	 * Called if an edge geometry was found.
	 * 
	 * @param geometry the edge geometry.
	 * @param cell the cell to which the geometry belongs.
	 */
	public void onEdgeGeometry(MxGeometry geometry, XmlElement cell);

	/**
	 * Called if the whole parse finished.
	 */
	public void onModelComplete();
}
