package app.priromex;

import app.view.Bounds;
import app.view.Owner;

/** The model of a shape to create: it makes the shape's figure on an owner (a diagram editor). */
public interface ModelNode {
    Bounds createModelObject(Owner owner);
}
