package app.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Holds a table in its scroll pane.
 */
public class TableHost extends JPanel {

    public TableHost(JTable table) {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }
}
