package app.table;

import javax.swing.table.AbstractTableModel;

/** The model of a table listing elements, one a row. */
public abstract class ElementTableModel extends AbstractTableModel {
}
