/*
 * Holds the arguments of one edge update so that it can run later as a Runnable. When run, it asks
 * the edge for its source point from the importer's cell cache and passes everything to
 * applyEdgeUpdate.
 */
package app.diagram.loader;

import java.util.Collection;

class ConnectTask implements Runnable {
	final EdgeCell graphHelper;
	final MxGeometry target;
	final Collection edges;
	final MxPoint point;
	final MxGraphImporter owner;
	
	ConnectTask(
		MxGraphImporter owner, EdgeCell graphHelper,
		MxGeometry target, Collection edges, MxPoint point)
	{
		this.owner = owner;
		this.graphHelper = graphHelper;
		this.target = target;
		this.edges = edges;
		this.point = point;
	} // ConnectTask

	/**
	 * Resolves the source point and applies the edge update.
	 */
	public void run() {
		MxPoint source = MxPoint.fromPoint(graphHelper.getSourcePoint(owner.cellCache));
		// Without a source point, no update happens.
		if (source != null)
			owner.applyEdgeUpdate(target, source, edges, point, graphHelper);
	} // run
} // ConnectTask
