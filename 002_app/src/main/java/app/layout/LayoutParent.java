package app.layout;

import app.view.View;

/**
 * The view a layout runs over: the one that holds the elements it places and the links it routes.
 */
public interface LayoutParent extends View {
}
