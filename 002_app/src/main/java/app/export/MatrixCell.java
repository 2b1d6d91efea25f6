package app.export;

import javax.swing.ImageIcon;

import app.workitem.transit.MetaModelProxy;

/** A cell of an exported matrix: its row and column elements, whether it is set, and what it shows (tooltip, text lines, icon, text). */
public class MatrixCell {

    public final MetaModelProxy row;
    public final MetaModelProxy column;
    public final boolean set;
    public final String description;
    public final String[] lines;
    public final ImageIcon icon;
    public final String text;

    public MatrixCell(MetaModelProxy row, MetaModelProxy column, boolean set, String description, String[] lines,
            ImageIcon icon, String text) {
        this.row = row;
        this.column = column;
        this.set = set;
        this.description = description;
        this.lines = lines;
        this.icon = icon;
        this.text = text;
    }
}
