package app.editor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import app.contextmenu.GridPanelActions;
import app.i18n.Translator;
import app.model.AttributeModel;
import app.table.ElementTableModel;
import app.ui.ElementDialog;
import app.ui.PropertyPanel;
import app.ui.TermCreation;
import app.ui.TermCreator;
import app.undo.UndoTransaction;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;

/**
 * Edits the properties of an element: its children of one model type, listed by name in a table.
 * Names typed into the table are kept until Apply writes them to the elements; Add creates a
 * property, New... adds one and opens its properties dialog, Remove deletes the selected ones.
 * "Show all" lists the element's children of every type.
 * A class's specification has it as its Attributes page (app.ui.TermCreation).
 */
public class PropertyEditorPanel extends PropertyPanel {

    /** Shared by every panel: whether children of every type are listed. */
    static boolean showAll;

    final ModelElement2 element;

    final String propertyType;

    /** How the panel creates its properties: an attribute through DefaultNodeFactory, others through ModelNodeFactory. */
    final ModelElementFactory elementFactory;

    /** The name of the type last edited through the panel (a class), which the attributes it adds are typed by. */
    String typeName;

    final RowModel tableModel = new RowModel();

    /** The table of an attribute list, whose order is the class's, redraws a row once edited (ReorderableTableFactory); others are plain. */
    final TableFactory tableFactory;

    final JTable table;

    final JButton addButton;

    final JButton newButton;

    final JButton editButton;

    final JButton removeButton;

    final JButton applyButton;

    final JCheckBox showAllBox;

    /** How many of the element's children the table lists. */
    final SearchLabel shownLabel;

    private final EditingStopper stopper = new StopEditingListener(this);

    public PropertyEditorPanel(ModelElement2 element, String propertyType) {
        super(element);
        setLayout(new BorderLayout());
        this.element = element;
        this.propertyType = propertyType;
        elementFactory = isAttribute() ? new DefaultNodeFactory(this) : new ModelNodeFactory(this);
        tableFactory = isAttribute() ? new ReorderableTableFactory(this) : new PlainTableFactory(this);
        Translator translator = Translator.getInstance();

        table = tableFactory.createTable(tableModel);
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
        table.addKeyListener(new DeleteKeyAdapter(this));
        TablePopupMouseAdapter popup = new TablePopupMouseAdapter(this);
        table.addMouseListener(popup);
        JScrollPane scroll = new JScrollPane(table);
        // A press below the rows reaches the viewport: it clears the selection.
        scroll.getViewport().addMouseListener(popup);
        add(scroll, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        showAllBox = new JCheckBox(translator.translate("Show all"), showAll);
        showAllBox.addItemListener(new ShowAllToggleListener(this));
        shownLabel = new SearchLabel(this);
        showAllBox.addItemListener(new SearchItemListener(shownLabel));
        addButton = new JButton(translator.translate("Add"));
        addButton.addActionListener(new AddAction(this));
        newButton = new JButton(translator.translate("New..."));
        newButton.addActionListener(new ClearAction(this));
        editButton = new JButton(translator.translate("Edit"));
        editButton.addActionListener(new EditAction(this));
        removeButton = new JButton(translator.translate("Remove"));
        removeButton.addActionListener(new RemoveRowAction(this));
        applyButton = new JButton(translator.translate("Apply"));
        applyButton.addActionListener(new ApplyAction(this));
        buttons.add(shownLabel);
        buttons.add(showAllBox);
        buttons.add(addButton);
        buttons.add(newButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        buttons.add(applyButton);
        add(buttons, BorderLayout.SOUTH);

        // A host highlights one of the properties by putting it as this client property.
        addPropertyChangeListener("highlightedCompositeModel", new HighlightListener(this));
        reload();
    }

    /** The page's title in the element's specification: its property type's, in the plural ("Attributes"). */
    @Override
    public String getTitle() {
        return Translator.getInstance().translate(ArrayUtil.toDisplayName(propertyType) + "s");
    }

    /** Lists the element's properties again; names not applied yet are dropped. */
    void reload() {
        stopper.stopEditing();
        List<ModelElement2> rows = new ArrayList<>();
        for (ModelElement2 child : element.toChildrenArray()) {
            if (showAll || propertyType.equals(child.getModelType())) {
                rows.add(child);
            }
        }
        tableModel.setRows(rows);
        updateActions();
    }

    /**
     * Adds a property under a name no other property has, and starts editing its name; nothing
     * while the element is held locked.
     */
    void addRow() {
        stopper.stopEditing();
        if (!element.isAllowModifyForLocked()) {
            return;
        }
        ModelElement2 property = createProperty();
        tableModel.add(property);
        int row = tableModel.getRowCount() - 1;
        table.getSelectionModel().setSelectionInterval(row, row);
        table.editCellAt(row, 0);
        SwingUtilities.invokeLater(new FocusTableTask(this));
        updateActions();
    }

    boolean isAttribute() {
        return "Attribute".equals(propertyType);
    }

    /**
     * A new property of the panel's type through its factory, a child of the element under a free
     * name; an attribute takes the type last edited, where there is one.
     */
    private ModelElement2 createProperty() {
        String name = freeName();
        ModelElement2 property = elementFactory.createProperty(element.getModelRepository(), propertyType, isAttribute());
        property.setName(name);
        if (typeName != null && property instanceof AttributeModel) {
            property.setModelPropertyAsString("type", typeName);
        }
        element.addChild(property);
        return property;
    }

    /** A name no listed property has: "property", "property2", ... */
    private String freeName() {
        Set<String> names = tableModel.names();
        String base = Translator.getInstance().translate("property");
        String name = base;
        for (int i = 2; names.contains(name); i++) {
            name = base + i;
        }
        return name;
    }

    /**
     * Opens the properties dialog of a property (its specification, through TermCreator): of the
     * given one, or, with none, of a new property under a free name (none while the element is
     * held locked). The table then lists what the dialog wrote, with the property's row (the given
     * one, or where it is listed) selected.
     */
    void openPropertyDialog(ModelElement2 property, Integer row) {
        stopper.stopEditing();
        ModelElement2 target = property;
        if (target == null) {
            if (!element.isAllowModifyForLocked()) {
                return;
            }
            target = createProperty();
        }
        TermCreator creator = TermCreator.getInstance();
        TermCreation specification = creator.createFor(target, null);
        if (specification != null) {
            if (property != null) {
                // A listed property opens its specification dialog, whose OK shows in its row.
                ElementDialog dialog = specification.getDialog();
                dialog.addPropertyChangeListener(new PropertyDialogListener(this, tableModel.attributeRow(property), property, dialog));
            }
            creator.open(specification, this, null, null, null, false);
        }
        if (property == null) {
            reload();
        }
        int selected = row != null ? row : tableModel.indexOf(target);
        if (selected >= 0 && selected < tableModel.getRowCount()) {
            table.getSelectionModel().setSelectionInterval(selected, selected);
        }
    }

    /** Opens the specification dialog of the selected row's property (Edit, a double click). */
    void editSelectedRow() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            openPropertyDialog(tableModel.getRowObject(row), row);
        }
    }

    /** A property's dialog wrote to it: its row is shown again. */
    void elementEdited(ModelElement2 property) {
        rowEdited(tableModel.indexOf(property));
    }

    /** Tells the panel's listeners of a change to one of its properties ("attributeChanged"). */
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /** Deletes the properties of the selected rows from the element, unless it is held locked. */
    void removeSelectedRows() {
        stopper.stopEditing();
        if (!element.isAllowModifyForLocked()) {
            return;
        }
        int[] rows = table.getSelectedRows();
        List<ModelElement2> removed = new ArrayList<>();
        for (int row : rows) {
            removed.add(tableModel.getRowObject(row));
        }
        for (ModelElement2 property : removed) {
            tableModel.remove(property);
            property.delete();
        }
        table.clearSelection();
        updateActions();
    }

    /** Called when a cell edit of the row ended: its row is refreshed and the buttons follow. */
    void rowEdited(int row) {
        if (row >= 0) {
            tableFactory.refreshRow(table, row);
        }
        updateActions();
    }

    /**
     * Whether there are names to apply, none of them empty and no two properties named alike, on
     * an element that is not held locked.
     */
    boolean canApply() {
        if (tableModel.pending.isEmpty() || !element.isAllowModifyForLocked()) {
            return false;
        }
        Set<String> names = new HashSet<>();
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            String name = ((String) tableModel.getValueAt(row, 0)).trim();
            if (name.isEmpty() || !names.add(name)) {
                return false;
            }
        }
        return true;
    }

    /** Writes the names typed into the table to their properties, as one edit of the history. */
    void apply() {
        stopper.stopEditing();
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        try {
            for (Map.Entry<ModelElement2, String> entry : tableModel.pending.entrySet()) {
                if (entry.getKey() instanceof TicketedElement) {
                    ((TicketedElement) entry.getKey()).rememberUndoSetProperty(TicketedElement.NAME);
                }
                entry.getKey().setName(entry.getValue().trim());
            }
        } finally {
            transaction.commit();
        }
        tableModel.pending.clear();
        tableModel.fireTableDataChanged();
        updateActions();
    }

    /**
     * Enables Edit for one selected row, Add, New... and Remove (for any selected) while the element
     * is not held locked, and Apply where canApply allows.
     */
    void updateActions() {
        int selected = table.getSelectedRowCount();
        boolean modifiable = element.isAllowModifyForLocked();
        editButton.setEnabled(selected == 1);
        addButton.setEnabled(modifiable);
        newButton.setEnabled(modifiable);
        removeButton.setEnabled(modifiable && selected > 0);
        applyButton.setEnabled(canApply());
        shownLabel.refresh();
    }

    /** Selects the elements in the workbench's views (as Select in Tree of a grid does). */
    void selectElements(ModelElement2[] elements) {
        GridPanelActions.selectInTree(elements, null);
    }

    /** The table's context menu, with the panel's Add, Edit and Remove, and Select in Tree. */
    void showPopup(MouseEvent evt) {
        Translator translator = Translator.getInstance();
        JPopupMenu menu = new JPopupMenu();
        JMenuItem add = new JMenuItem(translator.translate("Add"));
        add.addActionListener(new AddAction(this));
        add.setEnabled(addButton.isEnabled());
        JMenuItem edit = new JMenuItem(translator.translate("Edit"));
        edit.addActionListener(new EditAction(this));
        edit.setEnabled(editButton.isEnabled());
        JMenuItem remove = new JMenuItem(translator.translate("Remove"));
        remove.addActionListener(new RemoveRowAction(this));
        remove.setEnabled(removeButton.isEnabled());
        menu.add(add);
        menu.add(edit);
        menu.add(remove);
        JMenuItem select = new JMenuItem(translator.translate("Select in Tree"));
        select.addActionListener(new SelectedElementsAction(this));
        select.setEnabled(table.getSelectedRowCount() > 0);
        menu.add(select);
        menu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    /** The properties shown, one a row, with the names typed but not applied yet. */
    final class RowModel extends ElementTableModel {
        private final List<ModelElement2> rows = new ArrayList<>();

        final Map<ModelElement2, String> pending = new LinkedHashMap<>();

        /** The rows of attributes as their dialogs last refreshed them. */
        private final Map<ModelElement2, AttributeRow> attributeRows = new HashMap<>();

        void setRows(List<ModelElement2> elements) {
            rows.clear();
            rows.addAll(elements);
            pending.clear();
            attributeRows.clear();
            fireTableDataChanged();
        }

        void add(ModelElement2 property) {
            rows.add(property);
            fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        }

        void remove(ModelElement2 property) {
            int row = indexOf(property);
            if (row >= 0) {
                rows.remove(row);
                pending.remove(property);
                fireTableRowsDeleted(row, row);
            }
        }

        AttributeRow attributeRow(ModelElement2 property) {
            return attributeRows.computeIfAbsent(property, p -> new AttributeRow(this, p));
        }

        void rowChanged(ModelElement2 property) {
            int row = indexOf(property);
            if (row >= 0) {
                fireTableRowsUpdated(row, row);
            }
        }

        ModelElement2 getRowObject(int row) {
            return rows.get(row);
        }

        /** The row of the property, -1 when it is not listed. */
        int indexOf(ModelElement2 property) {
            return rows.indexOf(property);
        }

        Set<String> names() {
            Set<String> names = new HashSet<>();
            for (int row = 0; row < rows.size(); row++) {
                names.add((String) getValueAt(row, 0));
            }
            return names;
        }

        public int getRowCount() {
            return rows.size();
        }

        /** Name and type; an attribute's visibility and initial value as well. */
        public int getColumnCount() {
            return isAttribute() ? 4 : 2;
        }

        @Override
        public String getColumnName(int column) {
            return Translator.getInstance().translate(new String[] {"Name", "Type", "Visibility", "Initial Value"}[column]);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 0;
        }

        public Object getValueAt(int row, int column) {
            ModelElement2 property = rows.get(row);
            if (column == 1) {
                return property.getModelType();
            }
            if (column > 1) {
                AttributeRow attribute = attributeRow(property);
                return column == 2 ? attribute.visibility : attribute.initialValue;
            }
            String name = pending.get(property);
            return name != null ? name : property.getName();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            ModelElement2 property = rows.get(row);
            String name = value == null ? "" : value.toString();
            if (name.equals(property.getName())) {
                pending.remove(property);
            } else {
                pending.put(property, name);
            }
            fireTableCellUpdated(row, column);
        }
    }
}
