/*
 * Link callback that links the target to each copy only when a target was given, and always
 * connects the original to its copy.
 */
package app.archive;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

final class OptionalLinkListener implements LinkListener
{
    final ModelElement2 target;

    OptionalLinkListener(ModelElement2 element)
    {
        target = element;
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
