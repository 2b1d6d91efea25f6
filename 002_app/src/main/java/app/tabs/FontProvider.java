package app.tabs;

import java.awt.Font;

/**
 * The font an element tab shows its element labels in (the font of the grid it edits a cell of).
 */
public interface FontProvider {

    Font getFont();
}
