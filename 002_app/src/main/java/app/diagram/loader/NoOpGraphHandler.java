/*
 * Implements each GraphModelHandler callback with an empty body, so a parse can run without
 * recording anything, or a subclass can override only the callbacks it needs.
 */
package app.diagram.loader;

import app.xml.XmlElement;

/**
 * Graph model handler that ignores all elements.
 */
public class NoOpGraphHandler implements GraphModelHandler {
	public void onModelEnd() {
	}
	public void onModelStart(XmlElement root) {
	}
	public void onUserObject(XmlElement element) {
	}
	public void onVertex(XmlElement vertex) {
	}
	public void onEdge(XmlElement edge) {
	}
	public void onUnknownCell(XmlElement cell) {
	}
	public void onCellGeometry(XmlElement geometry, XmlElement cell) {
	}
	/**
	 * The parser calls this overload before the cell-first overload.
	 */
	public void onEdgeGeometry(MxGeometry geometry, XmlElement cell) {
	}
	public void onModelComplete() {
	}
	public void onEdgeGeometry(XmlElement cell, MxGeometry geometry) {
	}
}
