package app.priromex;

import java.util.Vector;

import app.view.Bounds;
import app.view.Owner;

/** What a shape offers about the shapes placed inside it: the list of them, and selecting one. */
interface ChildHandler {
    Vector getChildren(Owner owner);

    void selectChild(Bounds bounds);
}
