/*
 * Pairs a model element with the diagram element that presents it; ElementQuery.resolveBinding
 * returns this pair.
 */
package chart.transform;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

public class ElementBinding
{
    public final ModelElement2 element;
    public final DiagramElement2 presentation;
    
    public ElementBinding(ModelElement2 element, DiagramElement2 presentation)
    {
        this.element = element;
        this.presentation = presentation;
    }
}
