package app.filter;

import app.storage.ColorStyle;

/**
 * An element shown in colours of its own in a grid's element lists (a label on its colour).
 */
public interface StyledElement {

    /** The colours; null for the default ones. */
    ColorStyle getStyle();
}
