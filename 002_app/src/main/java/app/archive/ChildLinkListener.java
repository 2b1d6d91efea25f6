/*
 * Link callback that links the optional diagram node to each copy when one was given, and connects
 * the original to its copy in every case; the views are not used.
 */
package app.archive;

import app.diagram.DiagramElement2;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.ModelElement2;

final class ChildLinkListener implements LinkListener
{
    final DiagramNode target;

    ChildLinkListener(DiagramNode node)
    {
        target = node;
    }

    public void onLink(DiagramElement2 originalView, ModelElement2 original, DiagramElement2 copyView, ModelElement2 copy)
    {
        if (target != null)
        {
            ElementRelations.linkElements(
                target, copy);
        }

        ElementRelations.connectElements(
            original, copy);
    }
}
