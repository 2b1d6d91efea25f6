package app.model;

import app.view.Owner;

/**
 * A shape as its editor shows it: a view that lies on an editor.
 */
public interface ShapeView {

    /** The editor the shape lies on. */
    Owner getEditor();
}
