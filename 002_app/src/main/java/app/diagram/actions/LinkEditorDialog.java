/*
 * Builds a table with one row per diagram of the holder and shows it in a modal OK/Cancel dialog
 * owned by the active window. Each row's checkbox starts from links.isLinked, and on OK the
 * checked rows are handed to links.setLinked as the complete new set.
 */
package app.diagram.actions;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.diagram.Diagram;
import app.diagram.DiagramLinks;
import app.i18n.Translator;

/**
 * Lists the diagrams of the holder, each checked where the element links it; OK makes the checked
 * ones the element's links (one edit of the history), Cancel leaves them.
 */
class LinkEditorDialog {
    private final DiagramLinks links;
    private final LinkHolder holder;

    LinkEditorDialog(DiagramLinks links, LinkHolder holder) {
        this.links = links;
        this.holder = holder;
    }

    void open() {
        Translator translator = Translator.getInstance();
        Diagram[] diagrams = holder.getDiagrams();
        DefaultTableModel model = new DefaultTableModel(new Object[] {translator.translate("Linked"),
                translator.translate("Diagram"), translator.translate("Type")}, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                // Reporting Boolean for column 0 makes JTable render and edit that column as a
                // checkbox.
                return column == 0 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                // Only the checkbox can be edited; the name and type cells are for display only.
                return column == 0;
            }
        };
        for (Diagram diagram : diagrams) {
            // Rows are added in array order and the table is never sorted, so row i stays
            // diagrams[i]. The loop below depends on that.
            model.addRow(new Object[] {links.isLinked(diagram), diagram.getName(), translator.translate(diagram.getDiagramType())});
        }
        JTable table = new JTable(model);
        JScrollPane pane = new JScrollPane(table);
        pane.setPreferredSize(new Dimension(360, 200));
        int answer = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                pane, translator.translate("Diagram Links"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            return;
        }
        // A checkbox still in its editor has not yet written to the model. Stopping the edit makes
        // the last click count.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        List<Diagram> linked = new ArrayList<>();
        for (int row = 0; row < diagrams.length; row++) {
            if (Boolean.TRUE.equals(model.getValueAt(row, 0))) {
                linked.add(diagrams[row]);
            }
        }
        // When nothing is checked, an empty array is passed, which unlinks everything.
        links.setLinked(linked.toArray(new Diagram[0]));
    }
}
