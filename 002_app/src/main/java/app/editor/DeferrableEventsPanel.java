/*
 * Shows the events held in an owner element's "deferrableEvents" container as a table and lets the
 * user open, add and remove them. Buttons, a popup menu, double clicks and the Delete key reach
 * addEvent, removeSelected and openSelected through small listener classes that hold this panel.
 * Nicknames typed into the table are kept as pending NicknameEdit objects in a map shared with
 * EventTableModel. They reach the elements only when applyNicknames runs, which records them in
 * one ChangeSet. The container may not exist yet: it is created the first time an added event is
 * confirmed. Each action first ends any running cell edit, so text typed in a cell is committed
 * before a dialog opens or rows are deleted.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.menu.ContextMenu;
import app.table.EditableTable;
import app.property.TextProperty;
import app.change.ChangeSet;
import app.buttons.ButtonBar;
import app.box.Dialogs;
import app.ui.ChangeSink;
import app.ui.CallbackHolder;
import app.ui.EditorContext;
import app.ui.ElementCallback;
import app.ui.ElementDialog;
import app.ui.ElementPanel;
import app.ui.LeaveRequest;
import app.ui.TermCreation;
import app.ui.TermCreator;

// Deferrable events panel for the editor UI
public class DeferrableEventsPanel extends ElementPanel implements CallbackHolder {
    /**
     * Package-visible, like table, container and openButton, because NewEventDialogListener,
     * ElementMouseListener and the key and focus helpers reach into them directly.
     */
    EventTableModel tableModel;
    EditableTable table;
    /**
     * Maps each element to the nickname typed for it in the table but not yet written to the
     * element; the same map is handed to EventTableModel, so both see the same pending edits.
     */
    private final Hashtable nicknameEdits;
    /**
     * Null while the owner has no deferrable events container; ensureContainer fills it in on
     * first use.
     */
    ModelElement2 container;
    JButton openButton;
    private JButton addButton;
    private JButton removeButton;
    private ModelElement2 owner;
    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * buildLayout creates the buttons that attach them.
     */
    private MouseListener mouseHandler = new ElementMouseListener(this);
    private JLabel label;
    private ActionListener addAction = new AddEventAction(this);
    private ActionListener removeAction = new RemoveEventAction(this);
    private ActionListener openAction = new OpenEventAction(this);
    /**
     * Null until setCallback is called; while it is null, canOpen returns false and Open stays
     * disabled.
     */
    private ElementCallback callback;

    // Constructor, initialize the panel by creating the GUI components
    public DeferrableEventsPanel(EditorContext context, ModelRepository repository, ModelElement2 elem) {
        super(context, repository, elem);
        nicknameEdits = new Hashtable();

        owner = elem;
        // Can return null for an owner that has never had events; the table model is built with
        // that null and updated later by ensureContainer.
        container = owner.getModelPropertyAsCompositeMetaModelElement("deferrableEvents");
        buildLayout();
        // Must come after buildLayout, because updateButtons reads openButton, removeButton and
        // table.
        refreshState();
    }

    /**
     * Builds a new menu on every trigger, so item states reflect the current selection: Open
     * follows canOpen, Remove needs at least one selected row, and Add is always enabled.
     */
    void showPopupMenu(MouseEvent event) {
        ContextMenu menu = new ContextMenu();

        int selectedRows;
        JMenuItem item;

        item = new JMenuItem("Open Specification...");
        item.addActionListener(openAction);
        item.setEnabled(canOpen());
        menu.add(item);

        selectedRows = table.getSelectedRowCount();

        item = new JMenuItem("Add...");
        item.addActionListener(addAction);
        menu.add(item);

        item = new JMenuItem("Remove");
        item.addActionListener(removeAction);
        item.setEnabled(selectedRows > 0);
        menu.add(item);

        menu.show(event.getComponent(), event.getX(), event.getY());
    }

    private Component createHeaderLabel() {
        label = new JLabel("Deferrable Events: ");
        return label;
    }

    // Build the panel layout
    private void buildLayout() {
        setLayout(new BorderLayout());
        add(BorderLayout.NORTH, createHeaderLabel());
        add(BorderLayout.CENTER, createTable());
        add(BorderLayout.SOUTH, createButtonPanel());
    }

    private Component createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        panel.add(createOpenButton());
        panel.add(createAddButton());
        panel.add(createRemoveButton());
        // The right-aligned FlowLayout puts its 5-pixel gap after the last button as well; the -5
        // right inset cancels that gap so the buttons sit against the edge.
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, -5));
        ButtonBar bar = new ButtonBar();
        JComponent[] buttons = {openButton, addButton, removeButton};
        bar.setComponents(buttons);
        // The three buttons are given to a ButtonBar with a minimum width of 75.
        bar.setMinWidth(75);
        return panel;
    }

    private Component createOpenButton() {
        openButton = new JButton("Open Specification...");
        openButton.setMnemonic('p');
        openButton.addActionListener(openAction);
        return openButton;
    }

    private Component createAddButton() {
        addButton = new JButton("Add...");
        addButton.setMnemonic('a');
        addButton.addActionListener(addAction);
        return addButton;
    }

    private Component createRemoveButton() {
        removeButton = new JButton("Remove");
        removeButton.setMnemonic('m');
        removeButton.addActionListener(removeAction);
        return removeButton;
    }

    // handle add event button
    final void addEvent() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        // The new element joins the container and the model only when the dialog is confirmed, in
        // NewEventDialogListener.
        ModelElement2 elem = repository.newElement("Event", false);
        TermCreator sheets = TermCreator.getInstance();
        TermCreation sheet = sheets.create(repository, elem, callback);
        // When the creator returns no sheet, no dialog opens and the new element never joins the
        // container or the table.
        if (sheet != null) {
            ElementDialog dialog = sheet.getDialog();
            dialog.addPropertyChangeListener(new NewEventDialogListener(this, elem, dialog));
            Component parent = SwingUtilities.getRoot(this);
            sheets.open(sheet, parent, getDialogParent(), null, null, false);
        }
        // Focus returns to the table whether or not a dialog was opened.
        table.requestFocus();
    }

    // check that the container exists, add if needed
    final void ensureContainer() {
        // Only the first call does any work: it creates the container, stores it on the owner
        // under "deferrableEvents" and points the table model at it, so later rows land in the
        // same container.
        if (container == null) {
            container = repository.createElement("DeferrableEventContainer", true);
            owner.setModelPropertyAsCompositeMetaModelElement("deferrableEvents", container);
            tableModel.setContainer(container);
        }
    }

    // handle remove event button
    final void removeSelected() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();

        // Nothing is removed unless the user answers Yes; any other answer leaves the table and
        // selection unchanged.
        int choice = Dialogs.confirm(SwingUtilities.getRoot(this), "Remove selected events?", "Confirm Removal", JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            int[] rows = table.getSelectedRows();
            int count = rows.length;
            // Walks the selected rows from the highest index down, so removing a row does not
            // shift the rows still to be removed; for selected rows 1 and 3, row 3 goes first and
            // row 1 still points at the same element.
            for (int i = count - 1; i >= 0; i--) {
                int selected = rows[i];
                ModelElement2 elem = tableModel.getElementAt(selected);
                // The element is deleted from the model first and then dropped from the table
                // model, so the table no longer shows a deleted element.
                elem.delete(null);
                tableModel.remove(elem);
            }

            // Redraws the table after the rows are gone and clears the selection, which would
            // otherwise point at rows that no longer match.
            table.updateUI();
            table.clearSelection();
            table.requestFocus();
        }
    }

    // handle open button
    final void openSelected() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();

        // Reached through the Open button or menu item, both enabled only when canOpen holds, so
        // exactly one row is selected here.
        int row = table.getSelectedRow();
        ModelElement2 elem = tableModel.getElementAt(row);
        TermCreator sheets = TermCreator.getInstance();
        TermCreation sheet = sheets.createFor(elem, callback);

        if (sheet != null) {
            // If a nickname was already typed for this element in the table, the dialog's
            // "General/name" field starts with that pending text instead of the stored nickname.
            NicknameEdit edit = (NicknameEdit)nicknameEdits.get(elem);
            if (edit != null) {
                TextProperty prop = sheet.getDialog().getField("General/name");
                prop.setValue(edit.getText());
            }

            ElementDialog dialog = sheet.getDialog();
            // The listener is given the edit even when it is null, and it uses it to bring the
            // table back in line with the dialog after OK.
            dialog.addPropertyChangeListener(new NicknameEditListener(this, edit, elem, dialog));

            Component parent = SwingUtilities.getRoot(this);
            sheets.open(sheet, parent, getDialogParent(), null, null, false);
        }

    }

    public void setCallback(ElementCallback value) {
        callback = value;
    }

    @Override
    public void focusTable() {
        // The focus request is posted with invokeLater, so it runs after the current event has
        // been handled.
        SwingUtilities.invokeLater(new FocusTableRunnable(this));
    }

    // Can leave?
    public boolean canClose(LeaveRequest request) {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        return true;
    }

    /**
     * For each pending edit it compares the typed text with the element's nickname, treating null
     * as a value: a null old value against non-null text counts as a change, and so does non-null
     * old against null text. Each changed element is recorded in the set with its old nickname
     * before the new one is written, and the set is submitted once, only if it holds changes.
     * Example: old "Timer", typed "Timer" is skipped; old "Timer", typed "Tick" is recorded and
     * updated.
     */
    public void applyNicknames(ChangeSink sink) {
        Enumeration elems = nicknameEdits.keys();
        // With no pending edits, no ChangeSet is created and the sink is not called.
        if (elems.hasMoreElements()) {
            ChangeSet set = new ChangeSet();
            while (elems.hasMoreElements()) {
                ModelElement2 elem = (ModelElement2)elems.nextElement();
                NicknameEdit edit = (NicknameEdit)nicknameEdits.get(elem);

                boolean changed = false;
                String oldValue = elem.getNickname();
                String newValue = edit.getText();
                if (oldValue == null)
                    changed = (newValue != null);
                else
                    changed = !oldValue.equals(newValue);

                if (changed) {
                    set.add(elem, oldValue);
                    elem.setNickname(newValue);
                }
            }
            if (set.hasChanges())
                sink.submit(set);
        }
    }

    /**
     * Uses the same null-aware comparison as applyNicknames but writes nothing, and returns true
     * at the first element whose typed text differs.
     */
    public boolean hasNicknameChanges() {
        Enumeration elems = nicknameEdits.keys();
        if (elems.hasMoreElements()) {
            while (elems.hasMoreElements()) {
                ModelElement2 elem = (ModelElement2)elems.nextElement();
                NicknameEdit edit = (NicknameEdit)nicknameEdits.get(elem);

                boolean changed = false;
                String oldValue = elem.getNickname();
                String newValue = edit.getText();
                if (oldValue == null)
                    changed = (newValue != null);
                else
                    changed = !oldValue.equals(newValue);

                if (changed)
                    return true;
            }
        }
        return false;
    }

    // Refresh the buttons
    @Override
    public void refreshState() {
        updateButtons();
    }

    /**
     * Open needs exactly one selected row, a callback, and that row's element not reported as
     * locked by the callback.
     */
    private boolean canOpen() {
        // Check if there is exactly one row selected and its element is not locked
        boolean result = false;

        if (table.getSelectedRowCount() == 1) {
            if (callback != null) {
                int row = table.getSelectedRow();
                ModelElement2 elem = tableModel.getElementAt(row);
                result = (callback.isLocked(elem) == false);
            }
        }

        return result;
    }

    // Create the table UI
    private Component createTable() {
        // Create the table
        tableModel = new EventTableModel(container, nicknameEdits);
        table = new EditableTable(tableModel);
        table.addKeyListener(new DeleteKeyListener(this));
        table.addMouseListener(mouseHandler);
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));

        // Return a scroller with the table embedded
        JScrollPane scroller = new JScrollPane(table);
        // Putting the handler on the viewport as well catches clicks in the empty area below the
        // rows; ElementMouseListener then clears the selection because the click did not land on
        // the table.
        scroller.getViewport().addMouseListener(mouseHandler);
        return scroller;
    }

    /**
     * Open follows canOpen; Remove needs at least one selected row.
     */
    final void updateButtons() {
        // Update button states, enable/disable as needed
        openButton.setEnabled(canOpen());
        int selectedRows = table.getSelectedRowCount();
        removeButton.setEnabled(selectedRows > 0);
    }
}
