package app.properties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Translator;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.PropertyOwner;
import app.workitem.transit.TicketedElement;

/**
 * The properties of a model element, one row each (its name and value as text); the editable
 * text properties can be changed in the table, and OK sets the changed ones on the element as
 * one edit of the history. One dialog is shown at a time.
 */
public class PropertiesDialog {

    private static final PropertiesDialog INSTANCE = new PropertiesDialog();

    public static PropertiesDialog getInstance() {
        return INSTANCE;
    }

    private PropertiesDialog() {
    }

    /**
     * Shows the properties of the owner's element in a modal dialog over the window; the row of
     * the named property is chosen first (none when null).
     */
    public void show(Window owner, PropertyOwner element, String selectedProperty) {
        PropertiesPanel panel = new PropertiesPanel(element.getOwnerAsMetaModelElement(), selectedProperty);
        DialogBuilder builder = DialogBuilder.create(owner, true);
        builder.setContent(panel);
        builder.display();
    }

    /** The table of the element's properties, with OK and Cancel. */
    static class PropertiesPanel extends DialogBase {
        private final ModelElement2 element;
        private final PropertyTable rows;
        private final JTable table;

        PropertiesPanel(ModelElement2 element, String selectedProperty) {
            this.element = element;
            Translator translator = Translator.getInstance();
            setDialogTitle(translator.translate("Properties") + " - " + element.getName());
            setDialogResizable(true);
            rows = new PropertyTable(element, translator);
            table = new JTable(rows);
            table.setFillsViewportHeight(true);
            // each row's type, as its binding's mode tells it
            table.getColumnModel().getColumn(1).setCellRenderer(new app.editor.PropertyTypeRenderer());
            for (int i = 0; i < rows.properties.length; i++) {
                if (rows.properties[i].getName().equals(selectedProperty)) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            JButton ok = new JButton(translator.translate("OK"));
            ok.addActionListener(e -> {
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                apply();
                close(OK);
            });
            JButton cancel = new JButton(translator.translate("Cancel"));
            cancel.addActionListener(e -> close(CANCEL));
            setDefaultButton(ok);
            setCancelButton(cancel);
            setLayout(new BorderLayout());
            add(new JScrollPane(table), BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(ok);
            buttons.add(cancel);
            add(buttons, BorderLayout.SOUTH);
        }

        /** Sets the changed values on the element, as one edit. */
        void apply() {
            List<Integer> changed = new ArrayList<>();
            for (int i = 0; i < rows.properties.length; i++) {
                Object value = rows.bindings[i].getValue();
                if (value != null && !value.equals(rows.properties[i].getValueAsString())) {
                    changed.add(i);
                }
            }
            if (changed.isEmpty() || !element.isAllowModifyForLocked()) {
                return;
            }
            UndoTransaction transaction = new UndoTransaction();
            transaction.begin(0);
            transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Properties")));
            try {
                for (int i : changed) {
                    String name = rows.properties[i].getName();
                    if (element instanceof TicketedElement) {
                        ((TicketedElement) element).rememberUndoSetProperty(name);
                    }
                    element.setModelPropertyAsString(name, (String) rows.bindings[i].getValue());
                }
            } finally {
                transaction.commit();
            }
        }
    }

    /**
     * The rows: a property's display name, its type and its value as text (editable text ones can
     * be changed). Each row is bound (app.binding.ValueBinding) to its property of the element: the
     * binding's title is the property's name, its mode the property's type (0 text, 5 integer, 7
     * boolean, 1 model element, as app.editor.PropertyTypeRenderer names them) and its value the
     * value shown and edited.
     */
    static class PropertyTable extends AbstractTableModel {
        final ModelProperty[] properties;
        final app.binding.ValueBinding[] bindings;
        private final String[] columns;

        PropertyTable(ModelElement2 element, Translator translator) {
            this.properties = element.toModelPropertyArray();
            this.bindings = new app.binding.ValueBinding[properties.length];
            for (int i = 0; i < properties.length; i++) {
                bindings[i] = new app.binding.ValueBinding(properties[i], element);
                bindings[i].setTitle(properties[i].getDisplayName());
                bindings[i].setMode(modeOf(properties[i].getPropertyType()));
                bindings[i].setValue(properties[i].getValueAsString());
            }
            columns = new String[] {translator.translate("Property"), translator.translate("Type"), translator.translate("Value")};
        }

        /** The binding mode of a property type: text 0, number 5 (integer), flag 7 (boolean), element 1. */
        static int modeOf(int propertyType) {
            switch (propertyType) {
                case ModelProperty.TYPE_NUMBER:
                    return 5;
                case ModelProperty.TYPE_FLAG:
                    return 7;
                case ModelProperty.TYPE_ELEMENT:
                    return 1;
                default:
                    return 0;
            }
        }

        public int getRowCount() {
            return properties.length;
        }

        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        public Object getValueAt(int row, int column) {
            return column == 0 ? bindings[row].getTitle() : column == 1 ? bindings[row] : bindings[row].getValue();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 2 && properties[row].isEditable() && properties[row].getPropertyType() == ModelProperty.TYPE_TEXT;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            bindings[row].setValue(value == null ? null : value.toString());
            fireTableCellUpdated(row, column);
        }
    }
}
