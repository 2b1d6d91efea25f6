/*
 * Unshadowed shape for the technology interaction stencil. Its overrides give InteractionShape the
 * shape code 3, the diagram's technology interaction option and its type checks: only
 * InteractionItem data counts as a source and only TechnologyInteractionEditPart views count as a
 * target.
 */
package app.alvotor;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.InteractionItem;
import app.layers.InteractionShape;
import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;
import app.view.ViewItem;

public class TechnologyInteractionElement extends InteractionShape {

    public TechnologyInteractionElement() {
        super("AlvoTorTechnologyInteraction");
        setShadowed(false);
    }

    @Override
    public Bounds createEditPart(Owner o) {
        return new TechnologyInteractionEditPart((DiagramEditor)o, this);
    }

    @Override
    protected int getShapeCode() {
        return 3;
    }

    @Override
    protected int getElementForIndex(DiagramElement data) {
        return data.getShowTechnologyInteractionOption();
    }

    @Override
    protected boolean acceptsSource(ChildElement data) {
        return data instanceof InteractionItem;
    }

    @Override
    protected int getTypeCode(ChildElement data) {
        // The cast is unchecked, so data that is not an InteractionItem throws ClassCastException;
        // acceptsSource is the test that tells such data apart.
        return ((InteractionItem) data).getOption();
    }

    @Override
    protected boolean acceptsTarget(ViewItem target) {
        return target instanceof TechnologyInteractionEditPart;
    }

}
