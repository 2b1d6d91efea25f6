package app.nodes;

import app.priromex.ShapeDefinition;
import app.view.Bounds;
import app.view.Owner;

/**
 * A node type of a notation whose shapes its own edit part draws: it makes the figure for an owner
 * and names, by class name, the layout policy that places figures within its figures.
 */
public abstract class ShapeElement extends ShapeDefinition {
    private String layoutPolicyClass;

    protected ShapeElement(String name) {
        super(name);
    }

    /** The figure (edit part) of a shape of this type on the owner. */
    public abstract Bounds createEditPart(Owner owner);

    /** The size a new shape of the type takes on the owner beside the other item: the type's default size. */
    public java.awt.Dimension computeSize(Owner owner, app.view.ViewItem other) {
        return getDefaultSize();
    }

    /** Names the layout policy class (an app.priromex.LayoutPolicy) of the type's figures. */
    public void setLayoutPolicyClass(String layoutPolicyClass) {
        this.layoutPolicyClass = layoutPolicyClass;
    }

    /** The behaviour the type lends its figures: the type itself where it is one; else none. */
    public ShapeBehavior getBehavior() {
        return this instanceof ShapeBehavior ? (ShapeBehavior) this : null;
    }
}
