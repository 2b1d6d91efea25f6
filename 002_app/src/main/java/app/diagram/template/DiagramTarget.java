/*
 * Holds one of three image sources for IconStyle.buildRequest: a diagram shape, a single diagram
 * element, or a profile with an optional link end. Each constructor sets only its own fields and
 * leaves the rest null, so the non-null field shows which kind was built.
 */
package app.diagram.template;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Profile;

public class DiagramTarget
{
    public final DiagramTarget2 shape;
    public final DiagramElement2 diagramElement;
    public final Profile link;
    public final ModelElement2 linkEnd;
    
    public DiagramTarget(DiagramTarget2 shape)
    {
        this.shape = shape;
        this.diagramElement = null;
        this.link = null;
        this.linkEnd = null;
    }
    
    public DiagramTarget(DiagramElement2 diagramElement)
    {
        this.shape = null;
        this.diagramElement = diagramElement;
        this.link = null;
        this.linkEnd = null;
    }
    
    /**
     * linkEnd may be null, in which case buildRequest filters on the profile's condition alone.
     */
    public DiagramTarget(Profile link, ModelElement2 linkEnd)
    {
        this.shape = null;
        this.diagramElement = null;
        this.link = link;
        this.linkEnd = linkEnd;
    }
}
