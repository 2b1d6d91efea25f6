package app.canvas;

import app.view.Owner;

/** A tool of a diagram surface: attached to the surface (its owner) while it is in use. */
public interface Tool {

    void onOwnerAttached(Owner owner, String resource);

    void onOwnerDetached(Owner owner);
}
