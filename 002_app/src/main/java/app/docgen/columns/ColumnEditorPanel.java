/*
 * Builds a Swing editor for choosing which columns a grid shows. Two trees list the available
 * property and tagged-value columns, and a table lists the columns already chosen. refresh fills
 * the trees and the table from the grid panel through ColumnConfigPanel.collectColumns.
 * addSelection and removeSelected move entries between the trees and the table. save writes the
 * table's columns back to the model repository and the grid through writeColumns, which wraps its
 * changes in an undo group when the application context allows it. The listeners built in the
 * constructor all receive this instance and call back into it.
 */
package app.docgen.columns;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import v.ahw.AddIcon;
import v.ahw.RemoveIcon;
import app.command.ColumnChangeCommand;
import app.command.CommandGroup;
import app.command.UndoCommand;
import app.context.ApplicationContext;
import app.undo.UndoLabel;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.foldericon.ClosedFolderIcon;
import app.foldericon.OpenFolderIcon;
import app.graphics.DefaultGraphic;
import app.i18n.Messages;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SortColumnElement;
import app.address.AddressUtil;
import app.table.TableHost;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.util.Logger2;
import app.util.UiScale;
import app.workitem.GridDiagramUtil;

public class ColumnEditorPanel {
    private final GridPanel gridPanel;
    private final Component rootPanel;
    /**
     * Tab 0 holds the properties tree and tab 1 the tagged-values tree; addSelection,
     * removeSelected and updateButtons pick a tree by this index.
     */
    final JTabbedPane tabs;
    private final JTree propertiesTree;
    private final DefaultMutableTreeNode propertiesRoot;

    private final JTree taggedValuesTree;
    private final DefaultMutableTreeNode taggedValuesRoot;

    private final JComboBox presentationBox;
    /**
     * Set by refresh to the last tree column whose hasNext() is true, together with its tree node;
     * removeSelected later resets its next index after selector columns are removed.
     */
    private ReportColumn sortItem;
    private TreeNode sortNode;
    JTable columnTable;
    private JButton addButton;
    JButton removeButton;

    /**
     * Builds the component tree, stores it in the fields, then attaches the listeners, so every
     * listener sees fully assigned fields.
     */
    ColumnEditorPanel(GridPanel gridPane) {
        gridPanel = gridPane;

        DefaultMutableTreeNode propRoot = new DefaultMutableTreeNode();
        DefaultMutableTreeNode tagRoot = new DefaultMutableTreeNode();
        JTree propTree = new JTree(new DefaultTreeModel(propRoot));
        JTree tagTree = new JTree(new DefaultTreeModel(tagRoot));
        propTree.setCellRenderer(new TreeItemRenderer());
        tagTree.setCellRenderer(new TreeItemRenderer());

        // The table model takes the grid's read-only-view flag when it is created.
        JTable table = new JTable(new ColumnTableModel(gridPane.getGrid().isReadonlyView()));
        table.setRowHeight(UiScale.getInstance().scale(18));

        // String cells start editing on a single click, but only when the default String editor is
        // a DefaultCellEditor.
        TableCellEditor ce = table.getDefaultEditor(String.class);
        if (ce instanceof DefaultCellEditor) {
            ((DefaultCellEditor)ce).setClickCountToStart(1);
        }

        propTree.setRowHeight(UiScale.getInstance().scale(18));
        tagTree.setRowHeight(UiScale.getInstance().scale(18));

        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel label = new JLabel(Messages.translate("Model Element Presentation: "));
        // The combo offers exactly three name display modes; refresh selects the grid's current
        // mode and save writes the chosen mode back.
        JComboBox combo = new JComboBox(new NameDisplayMode[] {
            NameDisplayMode.name, NameDisplayMode.id, NameDisplayMode.idName
        });
        label.setLabelFor(combo);
        label.setIcon(SvgIconUtils.wrapDefault(new DefaultGraphic()));
        p.add(label);
        p.add(combo);

        // Both trees hide their invisible root, so the top-level entries show as the roots with
        // handles. The renderer's open and closed folder icons are configured and its leaf icon is
        // cleared.
        for (JTree tree : new JTree[] { propTree, tagTree }) {
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            DefaultTreeCellRenderer renderer;

            if (tree.getCellRenderer() instanceof DefaultTreeCellRenderer) {
                renderer = (DefaultTreeCellRenderer)tree.getCellRenderer();
            }
            else {
                renderer = new DefaultTreeCellRenderer();
            }

            renderer.setLeafIcon(null);
            renderer.setOpenIcon(new CachedIcon(SvgIconUtils.resizeDefault(new OpenFolderIcon())));
            renderer.setClosedIcon(new CachedIcon(SvgIconUtils.resizeDefault(new ClosedFolderIcon())));
        }

        TableHost host = new TableHost(table);
        JScrollPane scroll = null;

        // Walks up from the table's parent looking for an enclosing JScrollPane, and stops at the
        // TableHost or at the top of the hierarchy. If none is found, scroll stays null, and
        // ColumnCellRenderer is then given null.
        for (Container cont = table.getParent(); cont != null; cont = cont.getParent()) {
            if (cont instanceof JScrollPane) {
                scroll = (JScrollPane)cont;
                break;
            }
            else if (cont == host) {
                break;
            }
        }
        table.setDefaultRenderer(ReportColumn.class, new ColumnCellRenderer(scroll));

        JButton addButton = new JButton(new CachedIcon(SvgIconUtils.resizeDefault(new AddIcon())));
        JButton removeButton = new JButton(new CachedIcon(SvgIconUtils.resizeDefault(new RemoveIcon())));
        // This local shadows the field; the field assignments further down copy the built parts
        // into the instance.
        final JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Messages.translate("Properties"), new JScrollPane(propTree));
        tabs.addTab(Messages.translate("Tagged Values"), new JScrollPane(tagTree));

        this.propertiesRoot = propRoot;
        this.taggedValuesRoot = tagRoot;
        this.propertiesTree = propTree;
        this.taggedValuesTree = tagTree;
        this.presentationBox = combo;
        this.tabs = tabs;
        this.columnTable = table;
        this.addButton = addButton;
        this.removeButton = removeButton;

        addButton.addActionListener(new OpenActionListener(this));
        removeButton.addActionListener(new RefreshActionListener(this));
        propTree.addMouseListener(new TreeDoubleClickListener(this));
        tagTree.addMouseListener(new TreeDoubleClickListener(this));
        table.addMouseListener(new TableMouseListener(this));

        // Each tree's selection listener is tagged with that tree's tab index, 0 for properties
        // and 1 for tagged values.
        propTree.getSelectionModel().addTreeSelectionListener(new TabSelectionListener(this, 0));
        tagTree.getSelectionModel().addTreeSelectionListener(new TabSelectionListener(this, 1));
        table.getSelectionModel().addListSelectionListener(new SelectionEnabler(this));
        tabs.addChangeListener(new ChangeRefreshListener(this));

        // Both buttons start disabled; updateButtons later enables the add button when the visible
        // tree has a column node selected.
        addButton.setEnabled(false);
        removeButton.setEnabled(false);

        final JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
        panel2.add(addButton);
        panel2.add(Box.createVerticalStrut(5));
        panel2.add(removeButton);

        // Legend for the P and TV markers; removeSelected uses a column text of "TV" to send a
        // removed column back to the tagged-values tree.
        final JLabel label3 = new JLabel("<html><body>" +
                Messages.translate("P") + Messages.translate(" - Property") + "<br>" +
                Messages.translate("TV") + Messages.translate(" - Tagged Value") + "</body></html>");
        label3.setBorder(BorderFactory2.createBorder(5, 5, 10, 5));
        final JComponent availableColumnsPanel = new ColumnListPanel(this, new BorderLayout());
        final JComponent panel4 = new PreferredSizePanel(this, new BorderLayout());

        availableColumnsPanel.setBorder(BorderFactory.createTitledBorder(Messages.translate("Available Columns:")));
        panel4.setBorder(BorderFactory.createTitledBorder(Messages.translate("Selected Columns:")));
        availableColumnsPanel.add(tabs, BorderLayout.CENTER);
        availableColumnsPanel.add(p, BorderLayout.SOUTH);
        panel4.add(host, BorderLayout.CENTER);
        panel4.add(label3, BorderLayout.SOUTH);

        JPanel container = new JPanel();
        final GridBagLayout layout = new GridBagLayout();
        container.setLayout(layout);

        // The button column gets top and bottom insets of 5. The insets are reset to 0 before the
        // two titled panels are given weight 1 in both directions, so those panels take the extra
        // space and the buttons keep their natural size.
        final ConstraintsBuilder b = new ConstraintsBuilder();
        b.setGap(10);
        b.insets.setTop(5);
        b.insets.setBottom(5);
        layout.setConstraints(panel2, b.build());
        b.insets.setTop(0);
        b.insets.setBottom(0);
        b.setWeightX(1);
        b.setWeightY(1);
        b.setGridWidth(1);
        layout.setConstraints(panel4, b.build());
        layout.setConstraints(availableColumnsPanel, b.build());
        // The adding order, available columns, then buttons, then selected columns, sets the
        // left-to-right order within the GridBagLayout.
        container.add(availableColumnsPanel);
        container.add(panel2);
        container.add(panel4);
        rootPanel = container;
    }

    public Component getComponent() {
        return rootPanel;
    }

    /**
     * Reads the current rows straight from the table model, so the result reflects every add,
     * remove and commit made so far.
     */
    ReportColumn[] getItems() {
        final ColumnTableModel model = (ColumnTableModel)columnTable.getModel();
        return model.getColumns();
    }

    /**
     * Rebuilds everything from the grid. Both trees and the table are emptied, collectColumns
     * refills the property list, the tag list and the selected list, and the callback finally
     * receives the resulting table columns.
     */
    void refresh(ColumnCallback callback) {
        final DefaultMutableTreeNode propRoot = propertiesRoot;
        final DefaultMutableTreeNode tagRoot = taggedValuesRoot;
        propRoot.removeAllChildren();
        tagRoot.removeAllChildren();

        ColumnTableModel model = (ColumnTableModel)columnTable.getModel();
        model.clearColumns();

        ArrayList props = new ArrayList();
        ArrayList tags = new ArrayList();
        Collection<ReportColumn> selected = new ArrayList<>();
        // The raw lists are filled as ReportColumn collections; the selected columns go into the
        // table in the order collectColumns returned them.
        ColumnConfigPanel.collectColumns(props, tags, selected, gridPanel);

        for (ReportColumn col : selected) {
            model.addColumn(col);
        }

        // Parallel arrays pair each column list with its root, its tree and its comparator.
        // Properties are sorted by NodeOrderComparator and tagged values by NodeNameComparator.
        Collection[] cs = new Collection[] { props, tags };
        DefaultMutableTreeNode[] roots = new DefaultMutableTreeNode[] { propRoot, tagRoot };
        JTree[] trees = new JTree[] { propertiesTree, taggedValuesTree };
        Comparator[] comps = new Comparator[] { new NodeOrderComparator(), new NodeNameComparator() };

        for (int i = 0; i < cs.length; i++) {
            Collection children = cs[i];
            DefaultMutableTreeNode root = roots[i];
            JTree tree = trees[i];

            for (ReportColumn col : (Collection<ReportColumn>)children) {
                // Nodes are inserted with a null tree model, so no insert events fire; the single
                // nodeStructureChanged after sorting tells the tree about all of them at once.
                TreePath path = ColumnConfigPanel.addTreeEntry(root, col, null);

                // If more than one column has a next entry, the last one seen, across both trees,
                // becomes sortItem and sortNode.
                if (col.hasNext()) {
                    this.sortItem = col;
                    this.sortNode = (DefaultMutableTreeNode)path.getLastPathComponent();
                }
            }

            // Only the direct children of the root are sorted. They are copied out, the root is
            // emptied, and they are re-added in sorted order, while deeper nodes stay under their
            // own parents.
            int size = root.getChildCount();
            DefaultMutableTreeNode[] array = new DefaultMutableTreeNode[size];

            for (int j = 0; j < size; j++) {
                array[j] = (DefaultMutableTreeNode)root.getChildAt(j);
            }

            root.removeAllChildren();
            Arrays.sort(array, comps[i]);

            for (int j = 0; j < size; j++) {
                root.add(array[j]);
            }

            ((DefaultTreeModel)tree.getModel()).nodeStructureChanged(root);

            // Expands each top-level node so its entries are visible right after a refresh.
            for (int j = 0; j < size; j++) {
                tree.expandPath(new TreePath(new Object[] { root, array[j] }));
            }
        }

        presentationBox.setSelectedItem(
            NameDisplayMode.fromCode(gridPanel.getGrid().getDisplayCode()));
        callback.setColumns(getItems());
    }

    /**
     * A cell edit still in progress is stopped first, so the edited value reaches the model before
     * getItems reads it; otherwise the last typed value would be lost.
     */
    void save(ColumnCallback callback) {
        if (columnTable.isEditing() && columnTable.getCellEditor() != null) {
            columnTable.getCellEditor().stopCellEditing();
        }

        callback.onBeforeSave();
        writeColumns(getItems(), gridPanel);
        NameDisplayMode mode = (NameDisplayMode)presentationBox.getSelectedItem();
        gridPanel.getGrid().setDisplayCode(mode.getCode());
    }

    /**
     * Makes the repository match the given column list. Existing column definitions are reused or
     * new ones created, and sort entries are matched or created. Anything left unused is deleted,
     * and the grid's address lists are replaced with the new ones. When undo is active, the
     * removals and a ColumnChangeCommand are recorded between two UndoCommand markers.
     */
    public static void writeColumns(ReportColumn[] columns, GridPanel gridPanel) {
        ModelRepository repository = gridPanel.getProject().getRepository();
        final int len = columns.length;
        final Collection usedAttributes = new ArrayList();
        final Collection usedSorts = new ArrayList();
        final Collection newAttributes = new ArrayList();
        AttributeDefinition[] colItems = gridPanel.getTableModel().getColumns();

        SortColumnElement[] sorts;

        // Only a ModelGrid has sort entries. Each stored address is resolved in the repository,
        // and addresses that do not resolve to a SortColumnElement are dropped. Other grids get an
        // empty array.
        if (gridPanel.getGrid() instanceof ModelGrid) {
            Collection sortItems = new ArrayList();
            String[] addrs = ((ModelGrid)gridPanel.getGrid()).getSortColumnInfosAddress();

            if (addrs != null) {
                for (String addr : addrs) {
                    ModelElement2 el = repository.findElement(addr);

                    if (el instanceof SortColumnElement) {
                        sortItems.add((SortColumnElement)el);
                    }
                }
            }

            sorts = (SortColumnElement[])sortItems.toArray(new SortColumnElement[sortItems.size()]);
        }
        else {
            sorts = new SortColumnElement[0];
        }

        // The existing definitions' source names, by id, before the matched columns overwrite them.
        Map guids1 = new HashMap();

        for (AttributeDefinition colItem : colItems) {
            guids1.put(colItem.getId(), colItem.getSourceName());
        }

        // Each column is bound to the first existing definition it matches, and that definition
        // takes the column's source name. An unmatched column gets a new GridDiagramColumn child
        // with its type, key and source name, and its title is computed after the binding is set.
        // usedAttributes therefore follows the columns' order.
        for (int i = 0; i < len; i++) {
            ReportColumn col = columns[i];
            boolean found = false;

            for (AttributeDefinition colItem : colItems) {
                if (col.matches(colItem)) {
                    colItem.setSourceName(col.getSourceName());
                    col.setBinding(colItem);
                    found = true;
                    usedAttributes.add(colItem);
                    break;
                }
            }

            if (!found) {
                AttributeDefinition attribute = (AttributeDefinition)GridDiagramUtil
                    .findColumnContainer(repository, true).createChild("GridDiagramColumn");
                attribute.setType(col.getType());
                attribute.setKey(col.getKey());
                attribute.setSourceName(col.getSourceName());
                col.setBinding(attribute);
                attribute.setName(
                    GridDiagramUtil.getColumnTitle(attribute, gridPanel.getModelTypes(), false));
                usedAttributes.add(attribute);
                newAttributes.add(attribute);
            }
        }

        // findMatching may return null, which counts as no sort columns.
        ReportColumn[] columns2 = ColumnCallback.findMatching(columns);
        boolean changed = false;
        int count = columns2 == null ? 0 : columns2.length;

        for (int i = 0; i < count; i++) {
            ReportColumn col = columns2[i];

            // Only columns with a non-zero row and a binding take part in sorting. A row of 1
            // gives ascending = true and a row of 2 gives false. changed is set only when a sort
            // entry's stored direction actually flips.
            if (col.getRow() != 0 && col.getBinding() != null) {
                boolean found = false;

                for (SortColumnElement sor : sorts) {
                    if (col.matchesElement(sor)) {
                        found = true;
                        usedSorts.add(sor);
                        // a row value of 2 means descending order
                        boolean ascending = (col.getRow() != 2);

                        if (sor.isAscending() != ascending) {
                            sor.setAscending(ascending);
                            changed = true;
                        }

                        break;
                    }
                }

                // Without a matching sort entry, a new SortColumnInfo is created that points at
                // the bound definition's address, and its direction is set just as for a reused
                // entry.
                if (!found) {
                    SortColumnElement sort = (SortColumnElement)GridDiagramUtil
                        .findSortColumnContainer(repository, true).createChild("SortColumnInfo");
                    sort.setColumnAddress(col.getBinding().getAddress());
                    boolean ascending = (col.getRow() != 2);

                    if (sort.isAscending() != ascending) {
                        sort.setAscending(ascending);
                        changed = true;
                    }

                    usedSorts.add(sort);
                }
            }
        }

        // Definitions that no column used and sort entries that no sort column used are gathered
        // for deletion.
        ArrayList remove = new ArrayList();

        for (AttributeDefinition colItem : colItems) {
            if (!usedAttributes.contains(colItem)) {
                remove.add(colItem);
            }
        }

        for (SortColumnElement sor2 : sorts) {
            if (!usedSorts.contains(sor2)) {
                remove.add(sor2);
            }
        }

        // The new address arrays keep the order of usedAttributes and usedSorts, so the grid's
        // column order follows the editor's table order.
        String[] addresses = new String[usedAttributes.size()];
        AttributeDefinition[] items = new AttributeDefinition[addresses.length];
        usedAttributes.toArray(items);

        for (int i = 0; i < addresses.length; i++) {
            addresses[i] = AddressUtil.toAddress(items[i], repository);
        }

        String[] addresses2 = new String[usedSorts.size()];
        SortColumnElement[] items2 = new SortColumnElement[addresses2.length];
        usedSorts.toArray(items2);

        for (int i = 0; i < addresses2.length; i++) {
            addresses2[i] = AddressUtil.toAddress(items2[i], repository);
        }

        ApplicationContext context = ApplicationContext.getInstance();
        UndoTransaction undo = null;
        CommandGroup grp = null;

        // An undo transaction is opened only when a context exists, is enabled and is not
        // currently undoing; otherwise the changes below are made without any undo record. The
        // opening UndoCommand carries true and the closing one carries false, and both hold the
        // same group.
        if ((context != null) && context.isEnabled() && !context.isUndoing()) {
            undo = new UndoTransaction();
            undo.setKind(0);
            grp = gridPanel.getController().newGroup();
            context.execute(new UndoCommand(gridPanel, true, grp));
            undo.setLabel(new UndoLabel(Messages.translate("Resize Column")));
        }

        // Each removal is announced through an ElementAddedEvent with false before delete is
        // called, but only while the undo transaction is open.
        for (Object aRemove : remove) {
            ModelElement2 el = (ModelElement2)aRemove;

            if (context != null && undo != null) {
                context.execute(new ElementAddedEvent(el, false));
            }

            el.delete(null);
        }

        // The old addresses are captured before the grid is given the new lists, so the change
        // command can hold both states.
        String[] oldAddresses = gridPanel.getGrid().getColumnsAddress();
        String[] oldSortAddresses;

        if (gridPanel.getGrid() instanceof ModelGrid) {
            oldSortAddresses = ((ModelGrid)gridPanel.getGrid()).getSortColumnInfosAddress();
        }
        else {
            oldSortAddresses = null;
        }

        gridPanel.getGrid().setColumnsAddress(addresses);

        if (gridPanel.getGrid() instanceof ModelGrid) {
            ModelGrid grid = (ModelGrid)gridPanel.getGrid();
            grid.setSortColumnInfosAddress(addresses2);

            // The grid's sort columns are rebuilt only when a direction changed and the grid
            // reports that it has no sort columns.
            if (changed && !grid.hasSortColumns()) {
                grid.updateSortColumns();
            }
        }

        // filled after the editor has applied the columns
        Map guids2 = new HashMap();

        // The command receives the old and the new column and sort address lists, and both
        // source-name maps, before the transaction is committed.
        if (context != null && undo != null) {
            grp.add(new ColumnChangeCommand(gridPanel, true, oldAddresses, addresses, oldSortAddresses, addresses2,
                guids1, guids2));
            context.execute(new UndoCommand(gridPanel, false, grp));
            undo.commit();
        }

        // The grid panel applies the definitions in table order; guids2 is then filled with each
        // definition's id and source name after the apply.
        gridPanel.applyColumns(items);

        for (AttributeDefinition item : items) {
            guids2.put(item.getId(), item.getSourceName());
        }
    }

    /**
     * Moves the visible tree's selected column nodes, plus the given path, into the table.
     * selected may be null; tabs other than 0 and 1 leave everything unchanged.
     */
    void addSelection(TreePath selected) {
        int index = tabs.getSelectedIndex();
        JTree tree = null;

        if (index == 0) {
            tree = propertiesTree;
        }
        else if (index == 1) {
            tree = taggedValuesTree;
        }

        if (tree == null) {
            return;
        }

        Collection selectedItems = new ArrayList();
        TreePath[] selection = tree.getSelectionPaths();
        int amount = (selection == null) ? 0 : selection.length;

        // The given path, for example a clicked node, is put in front of the selection unless a
        // selected path already ends in the same node. With two selected paths and a new one, the
        // result has three paths with the given one first.
        if (selected != null) {
            boolean found = false;
            Object obj = selected.getLastPathComponent();

            if (obj != null && selection != null) {
                for (int i = 0; i < amount; i++) {
                    if (obj.equals(selection[i].getLastPathComponent())) {
                        found = true;
                        break;
                    }
                }
            }

            if (!found) {
                if (amount == 0) {
                    selection = new TreePath[] { selected };
                }
                else {
                    TreePath[] array = new TreePath[amount + 1];
                    array[0] = selected;
                    System.arraycopy(selection, 0, array, 1, amount);
                    selection = array;
                }

                amount = amount + 1;
            }
        }

        if (selection != null) {
            for (TreePath selectedElement : selection) {
                Object obj = selectedElement.getLastPathComponent();

                if (obj != null) {
                    DefaultMutableTreeNode node = null;

                    if (obj instanceof DefaultMutableTreeNode) {
                        node = (DefaultMutableTreeNode)obj;
                        obj = node.getUserObject();
                    }

                    if (obj instanceof ReportColumn) {
                        ReportColumn col = (ReportColumn)obj;

                        // A column with a next entry stays in the tree; its nextSibling() is added
                        // instead, and the node is repainted to show its new state. Any other
                        // column node is detached from its parent, the removal is reported with
                        // the node's former index, and the column itself is added.
                        if (col.hasNext()) {
                            selectedItems.add(col.nextSibling());

                            if (node != null) {
                                ((DefaultTreeModel)tree.getModel()).nodeChanged(node);
                            }
                        }
                        else {
                            if (node != null) {
                                DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
                                int pos = parent.getIndex(node);
                                parent.remove(node);
                                ((DefaultTreeModel)tree.getModel()).nodesWereRemoved(parent, new int[] { pos },  new Object[] { node });
                            }

                            selectedItems.add(col);
                        }
                    }
                }
            }
        }

        ReportColumn[] added = (ReportColumn[])selectedItems.toArray(new ReportColumn[selectedItems.size()]);

        // The table is rebuilt as the old rows followed by the added ones, and only rows equal to
        // an added column end up selected. With three old rows and two added columns, the new ones
        // land at rows 3 and 4.
        if (added.length > 0) {
            final int count = added.length;
            final JTable table = columnTable;
            final ColumnTableModel model = (ColumnTableModel)table.getModel();
            ReportColumn[] current = model.getColumns();
            ReportColumn[] newItems = new ReportColumn[current.length + count];
            System.arraycopy(current, 0, newItems, 0, current.length);
            System.arraycopy(added, 0, newItems, current.length, count);
            model.clearColumns();
            table.clearSelection();

            for (int i = 0; i < newItems.length; i++) {
                ReportColumn col = newItems[i];
                model.addColumn(col);

                for (int j = 0; j < added.length; j++) {

                    if (added[j].equals(col)) {
                        table.getSelectionModel().addSelectionInterval(i, i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes the selected table rows. Columns of type 5 are treated as numbered entries whose key
     * parses as an integer; all other columns go back into their tree. The tree nodes are
     * reselected and the tab is switched if needed.
     */
    final void removeSelected() {
        JTable table = columnTable;
        Collection selectedItems = new ArrayList();
        ColumnTableModel model = (ColumnTableModel)table.getModel();
        int[] rows = table.getSelectedRows();

        for (int row : rows) {
            selectedItems.add(model.getColumnAt(row));
        }

        if (selectedItems.size() > 0) {
            // index becomes the lowest key among the selected type-5 columns, or stays 0 if there
            // are none. Keys that fail to parse are logged and skipped.
            int index = 0;

            // lowest numbered selector among the selection; later selectors are removed too
            for (Object selectedItem : selectedItems) {
                ReportColumn column = (ReportColumn)selectedItem;

                if (column.getType() == 5) {
                    try {
                        int idx = Integer.parseInt(column.getKey());

                        if (index == 0 || idx < index) {
                            index = idx;
                        }
                    }
                    catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
            }

            // Every unselected type-5 column with a higher key is also removed. With keys 1 to 5
            // and key 3 selected, keys 4 and 5 go as well.
            if (index > 0) {
                Object[] array = ((ColumnTableModel)table.getModel()).getColumns();

                for (Object anArray : array) {
                    ReportColumn column = (ReportColumn)anArray;

                    if (column.getType() == 5 && !selectedItems.contains(column)) {
                        try {
                            int idx = Integer.parseInt(column.getKey());

                            if (idx > index) {
                                selectedItems.add(column);
                            }
                        }
                        catch (Exception e) {
                            Logger2.logError(e);
                        }
                    }
                }
            }

            final ColumnTableModel model2 = (ColumnTableModel)table.getModel();

            for (Object selectedItem : selectedItems) {
                ReportColumn column = (ReportColumn)selectedItem;
                model2.removeColumn(column);
            }

            boolean treeProp = false;
            boolean treeTag = false;
            Map map = new HashMap();

            // Type-5 columns are not put back into a tree. A column whose text is "TV" returns to
            // the tagged-values tree and any other column to the properties tree. The new node's
            // insertion is reported to the tree model, and its path is collected per tree for
            // reselection.
            for (ReportColumn column : (Collection<ReportColumn>)selectedItems) {
                if (column.getType() == 5) {
                    continue;
                }

                JTree tree;
                DefaultMutableTreeNode root;
                if ("TV".equals(column.getText())) {
                    tree = taggedValuesTree;
                    root = taggedValuesRoot;
                    treeTag = true;
                }
                else {
                    tree = propertiesTree;
                    root = propertiesRoot;
                    treeProp = true;
                }

                DefaultTreeModel model3 = (DefaultTreeModel)tree.getModel();
                TreePath path = ColumnConfigPanel.addTreeEntry(root, column, model3);
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
                DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
                model3.nodesWereInserted(parent, new int[] { parent.getIndex(node) });
                Collection coll = (Collection)map.get(tree);

                if (coll == null) {
                    coll = new ArrayList();
                    map.put(tree, coll);
                }

                coll.add(path);
            }

            // The sort item's next index becomes the lowest removed key minus one, so removing
            // from key 3 upward gives 2.
            if (index > 0 && sortItem != null) {
                sortItem.setNextIndex(index - 1);
                ((DefaultTreeModel)propertiesTree.getModel()).nodeChanged(sortNode);
            }

            TreePath[] arr;

            for (Object o : map.keySet()) {
                JTree tree = (JTree)o;
                Collection coll = (Collection)map.get(tree);
                arr = new TreePath[coll.size()];
                coll.toArray(arr);
                tree.setSelectionPaths(arr);
            }

            // The visible tab is kept when it received a returned entry. Otherwise the view
            // switches to properties if any entry went there, else to tagged values. For example,
            // tab 1 is showing and only properties got entries, so the view switches to tab 0.
            index = tabs.getSelectedIndex();

            if (!treeProp || index != 0) {
                if (!treeTag || index != 1) {
                    if (treeProp) {
                        tabs.setSelectedIndex(0);
                    }
                    else if (treeTag) {
                        tabs.setSelectedIndex(1);
                    }
                }
            }
        }
    }

    /**
     * The add button is enabled only when the visible tree has at least one selected node holding
     * a ReportColumn; any index other than 0 reads the tagged-values tree. The remove button is
     * not changed here.
     */
    final void updateButtons() {
        JTree tree;
        if (tabs.getSelectedIndex() == 0) {
            tree = propertiesTree;
        }
        else {
            tree = taggedValuesTree;
        }

        boolean enabled = false;
        TreePath[] selection = tree.getSelectionPaths();

        if (selection != null) {
            for (TreePath selectedElement : selection) {
                Object obj = selectedElement.getLastPathComponent();

                if (obj instanceof DefaultMutableTreeNode) {
                    obj = ((DefaultMutableTreeNode)obj).getUserObject();
                }

                if (obj instanceof ReportColumn) {
                    enabled = true;
                    break;
                }
            }
        }

        addButton.setEnabled(enabled);
    }
}
