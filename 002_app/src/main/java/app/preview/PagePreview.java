package app.preview;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/** One page of a print preview: its title and icon, its size and its drawing. */
public interface PagePreview {

    String getTitle();

    Icon getIcon();

    Dimension getPageSize();

    /** Draws the page's content at natural scale, from the page's top left corner. */
    void paintPage(Graphics graphics);
}
