package app.stencils;

import app.priromex.ShapeDefinition;
import app.view.Bounds;
import app.view.Owner;
import app.view.ShapePainter;

/**
 * A stencil's node type: named after its stencil, drawn by its renderer, building an edit part
 * for each of its nodes.
 */
public abstract class MappingUtil extends ShapeDefinition {
    protected MappingUtil(String stencilName) {
        super(stencilName);
    }

    public void setRenderer(ShapePainter renderer) {
        setPainter(renderer);
    }

    /** A new edit part, the figure of one node of this type, on the owner. */
    public abstract Bounds createEditPart(Owner owner);
}
