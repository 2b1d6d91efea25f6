package app.tabs;

import java.awt.Font;

/**
 * The font an element tab shows its elements in (the grid's table font).
 */
public interface FontProvider {

    Font getFont();
}
