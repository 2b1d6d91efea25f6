/*
 * Callbacks that each receive a source and a target, once per pair of model elements or pair of
 * diagrams.
 */
package app.baggage;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

public interface BaggageVisitor {

    void onNodePair(ModelElement2 src, ModelElement2 target);

    void onDiagramPair(Diagram src, Diagram target);
}
