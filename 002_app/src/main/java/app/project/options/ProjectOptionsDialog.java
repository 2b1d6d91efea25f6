/*
 * Builds a non-modal dialog with one tab per option group, each tab a table over an
 * OptionTableModel. The model lists the properties of a contract interface that have both a getter
 * and a setter, found by bean introspection, and reads and writes them by invoking those accessors
 * on the group object, which must therefore be an instance of the contract. The table picks the
 * Boolean renderer and editor cell by cell, and typed edits go through parse, which turns text
 * into the property's type or rejects it.
 */
package app.project.options;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import app.i18n.Translator;

/**
 * The project's options (Project > Options...): a tab per group (general, diagram, import and
 * export, instant reverse), each a table of the group's options by key, read and set through the
 * group. Yes/no options show as check boxes; numbers, characters and texts are typed in; colours,
 * fonts and sizes are shown.
 */
public class ProjectOptionsDialog extends JDialog {

    public ProjectOptionsDialog(Frame owner) {
        super(owner, Translator.getInstance().translate("Project Options"), false);
        JTabbedPane tabs = new JTabbedPane();
        // The order of these calls is the order of the tabs.
        addGroup(tabs, "General", new ProjectGeneralOptions(), app.api.GeneralOptionsContract.class);
        addGroup(tabs, "Diagram", new ProjectDiagramOptions(), app.api.DiagramOptionsContract.class);
        addGroup(tabs, "Import/Export", new ProjectImportExportOptions(), app.api.ImportExportOptionsContract.class);
        addGroup(tabs, "Instant Reverse", new ProjectInstantReverseOptions(), app.api.InstantReverseOptionsContract.class);
        getContentPane().add(tabs, BorderLayout.CENTER);
        setSize(560, 480);
        setLocationRelativeTo(owner);
    }

    private static void addGroup(JTabbedPane tabs, String title, OptionsBase group, Class<?> contract) {
        final OptionTableModel model = new OptionTableModel(group, contract);
        // The model reports no column class, so without these per-cell overrides a Boolean value
        // would show as the text true or false; only column 1 gets check boxes, and only where the
        // current value is a Boolean.
        JTable table = new JTable(model) {
            public TableCellRenderer getCellRenderer(int row, int column) {
                Object value = getValueAt(row, column);
                return column == 1 && value instanceof Boolean ? getDefaultRenderer(Boolean.class) : super.getCellRenderer(row, column);
            }

            public TableCellEditor getCellEditor(int row, int column) {
                Object value = getValueAt(row, column);
                return column == 1 && value instanceof Boolean ? getDefaultEditor(Boolean.class) : super.getCellEditor(row, column);
            }
        };
        // The component is named by the untranslated title, while the tab shows the translated
        // one.
        table.setName(title);
        tabs.addTab(Translator.getInstance().translate(title), new JScrollPane(table));
    }

    /** The options of a group that can be read and set, by key, with their values. */
    static final class OptionTableModel extends AbstractTableModel {
        private final OptionsBase group;
        private final List<PropertyDescriptor> options = new ArrayList<>();

        OptionTableModel(OptionsBase group, Class<?> contract) {
            this.group = group;
            try {
                for (PropertyDescriptor option : Introspector.getBeanInfo(contract).getPropertyDescriptors()) {
                    // Options with only a getter or only a setter are left out, so every row can
                    // be both read and written.
                    if (option.getReadMethod() != null && option.getWriteMethod() != null) {
                        options.add(option);
                    }
                }
            }
            catch (IntrospectionException e) {
                // An interface that cannot be introspected stops the dialog from being built.
                throw new IllegalStateException(e);
            }
        }

        public int getRowCount() {
            return options.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return Translator.getInstance().translate(column == 0 ? "Option" : "Value");
        }

        public Object getValueAt(int row, int column) {
            PropertyDescriptor option = options.get(row);
            if (column == 0) {
                String name = option.getName();
                // The key is the group's prefix joined to the property name with its first letter
                // raised, e.g. prefix Diagram and property showGrid give DiagramShowGrid.
                return group.getKeyPrefix() + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
            try {
                // The value is read from the group each time the table asks, so nothing is cached
                // and a rejected edit leaves the old value showing.
                return option.getReadMethod().invoke(group);
            }
            catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }

        public boolean isCellEditable(int row, int column) {
            // Editability is probed by parsing "0": boolean, int, byte, char and String all give a
            // non-null value, while any other type gets null and stays read-only.
            return column == 1 && parse(options.get(row).getPropertyType(), "0") != null;
        }

        public void setValueAt(Object value, int row, int column) {
            PropertyDescriptor option = options.get(row);
            // A check box edit arrives as a Boolean and is used as is; anything else is parsed
            // from its text.
            Object parsed = value instanceof Boolean ? value : parse(option.getPropertyType(), String.valueOf(value));
            // Text that is not a value of the type, e.g. abc for an int, is dropped without a
            // message.
            if (parsed == null) {
                return;
            }
            try {
                option.getWriteMethod().invoke(group, parsed);
            }
            catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
            // Fired only after a write succeeded, so the table redraws the new value.
            fireTableCellUpdated(row, column);
        }

        /** The typed-in text as a value of the option's type; null where it is not one. */
        private static Object parse(Class<?> type, String text) {
            try {
                if (type == boolean.class) {
                    // Only the text true, in any case, gives true; any other text gives false,
                    // never null.
                    return Boolean.valueOf(text);
                }
                if (type == int.class) {
                    return Integer.valueOf(text.trim());
                }
                if (type == byte.class) {
                    // Out-of-range text such as 300 throws NumberFormatException here and ends as
                    // null.
                    return Byte.valueOf(text.trim());
                }
                if (type == char.class) {
                    // Only the first character is kept, untrimmed, so abc gives a; empty text is
                    // rejected.
                    return text.isEmpty() ? null : text.charAt(0);
                }
                if (type == String.class) {
                    return text;
                }
            }
            catch (NumberFormatException e) {
                return null;
            }
            return null;
        }
    }
}
