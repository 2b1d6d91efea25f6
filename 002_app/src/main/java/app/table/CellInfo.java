package app.table;

import javax.swing.ImageIcon;

/** What a matrix cell shows: icon, text, tooltip and the lines a filter matches. */
public class CellInfo {

    public final ImageIcon icon;
    public final String label;
    public final String tooltip;
    public final String[] lines;

    public CellInfo(ImageIcon icon, String label, String tooltip, String[] lines) {
        this.icon = icon;
        this.label = label;
        this.tooltip = tooltip;
        this.lines = lines;
    }
}
