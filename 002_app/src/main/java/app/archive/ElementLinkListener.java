/*
 * Link callback that links the element given at construction to each copy, then connects the
 * original to that copy; the two diagram views are ignored.
 */
package app.archive;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

final class ElementLinkListener implements LinkListener
{
    final ModelElement2 target;

    ElementLinkListener(ModelElement2 element)
    {
        target = element;
    }

    public void onLink(DiagramElement2 originalView, ModelElement2 original, DiagramElement2 copyView, ModelElement2 copy)
    {
        ElementRelations.linkElements(
            target, copy);

        ElementRelations.connectElements(
            original, copy);
    }
}
