package app.layout;

import app.view.Link;

/**
 * A link that a layout routes between the elements it places.
 */
public interface LayoutLink extends Link {
}
