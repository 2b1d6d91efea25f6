package app.diagram.loader;

/**
 * Denotes a certain kind of graph cells.
 */
public enum CellKind {
	/**
	 * Denotes a vertex.
	 */
	VERTEX,
	
	/**
	 * Denotes an edge.
	 */
	EDGE;
}
