/*
 * Outcome of a selection: nodes (null when nothing matched a query), the element they came from,
 * and the parsed query (null without query text).
 */
package v.query;

import app.workitem.transit.ModelElement2;

public class SelectionResult {
	public final ModelElement2[] nodes;
	public final ModelElement2 parent;
	public final ParsedQuery query;

	public SelectionResult(ModelElement2[] nodes, ModelElement2 parent, ParsedQuery query) {
		this.nodes = nodes;
		this.parent = parent;
		this.query = query;
	}
}
