/*
 * Shows a type descriptor's values as a two-column table below a label with its name, in the order
 * the values map gives them. Only the value column can be edited, and each edit is written to the
 * descriptor and then told to the callback.
 */
package app.descriptor;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.workitem.transit.TypeDescriptor;

/**
 * Edits the values of a type descriptor (one row a property) in a table; each change of a value
 * is written to the descriptor and told to the callback.
 */
public class DescriptorEditor extends JPanel {

    private final TypeDescriptor descriptor;

    public DescriptorEditor(TypeDescriptor descriptor, DescriptorCallback callback) {
        super(new BorderLayout());
        this.descriptor = descriptor;
        // Property names stay read-only because the listener uses column 0 as the key it writes
        // under.
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Property", "Value"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (Map.Entry<String, String> entry : descriptor.getValues().entrySet()) {
            model.addRow(new Object[] {entry.getKey(), entry.getValue()});
        }
        model.addTableModelListener(e -> {
            int row = e.getFirstRow();
            // Skips events with no real row or with no single column, such as a whole-row insert
            // (column -1). The rows above were added before this listener, so they never reach the
            // callback.
            if (row >= 0 && e.getColumn() == 1) {
                String name = (String) model.getValueAt(row, 0);
                Object value = model.getValueAt(row, 1);
                descriptor.setValue(name, value == null ? null : value.toString());
                callback.descriptorChanged(descriptor, name);
            }
        });
        add(new JLabel(descriptor.getName()), BorderLayout.NORTH);
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    public TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
