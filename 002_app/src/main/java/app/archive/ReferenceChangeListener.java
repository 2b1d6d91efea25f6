/*
 * Baggage visitor that links the target element to each copied node; diagram pairs produce no
 * action.
 */
package app.archive;

import app.baggage.BaggageVisitor;
import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

final class ReferenceChangeListener implements BaggageVisitor
{
    final ModelElement2 target;

    ReferenceChangeListener(ModelElement2 element)
    {
        target = element;
    }

    public void onNodePair(ModelElement2 original, ModelElement2 copy)
    {
        ElementRelations.linkElements(
            target, copy);
    }

    public void onDiagramPair(Diagram original, Diagram copy)
    {
    }
}
