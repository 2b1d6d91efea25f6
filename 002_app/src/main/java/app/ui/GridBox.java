package app.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The grid of a view's items (a table in a scroll pane), which the online layout of app.sync.login
 * shows in place of the repository tree.
 */
public class GridBox extends JPanel {

    private final JTable table;

    public GridBox(JTable table) {
        super(new BorderLayout());
        this.table = table;
        add(BorderLayout.CENTER, new JScrollPane(table));
    }
}
