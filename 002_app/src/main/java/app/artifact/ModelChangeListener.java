/*
 * Listener that buildLeafTaskMapping registers on its MaturitySyncer: each matched element pair is
 * joined through ElementRelations, while diagram pairs are left unchanged.
 */
package app.artifact;

import app.archive.ElementRelations;
import app.baggage.BaggageVisitor;
import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/**
 * Connects mapped element pairs.
 */
final class ModelChangeListener implements BaggageVisitor {

	@Override
	public void onNodePair(ModelElement2 parent, ModelElement2 child) {
		ElementRelations.connectElements(parent, child);
	}

	@Override
	public void onDiagramPair(Diagram parent, Diagram child) {
		// no postprocessing
	}

}
