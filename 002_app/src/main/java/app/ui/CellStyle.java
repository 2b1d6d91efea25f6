package app.ui;

import java.awt.Color;

import javax.swing.border.Border;

/** How a table cell is drawn: its border, fill and text colours. */
public class CellStyle {

    public final Border border;
    public final Color background;
    public final Color foreground;

    public CellStyle(Border border, Color background, Color foreground) {
        this.border = border;
        this.background = background;
        this.foreground = foreground;
    }
}
