package app.crm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import app.checktree.ScopeButton;
import app.checktree.WrapLayout;
import app.i18n.Messages;
import app.table.AxisListener;
import app.table.HeaderRenderer;
import app.table.MatrixTypeRenderer;
import app.table.TableScrollPane;
import app.table.TreeModeRenderer;
import app.workitem.transit.TreeMode;

/**
 * The controls of a matrix view and the values they had when the matrix was last built: the
 * kind of matrix ("By:"), the relationship filters (type, skipped types, stereotype), the header,
 * count, recursive and parent options, the layout, scope and sort combos, the two search boxes,
 * the settings tabs, the table's scroll pane with its row header, and the progress bar. A change
 * of a control (while events are not suspended) refreshes the matrix.
 */
class MatrixControls extends JPanel {

    private final JComboBox matrixTypeBox = new JComboBox();
    private final JComboBox primaryFilterBox = new JComboBox();
    private final ScopeButton tagButton = new ScopeButton(Messages.get("Skip in Relationship..."));
    private final JComboBox secondaryFilterBox = new JComboBox();
    private final JCheckBox rowHeaderCheck = new JCheckBox(Messages.get("Row Header"));
    private final JCheckBox columnHeaderCheck = new JCheckBox(Messages.get("Column Header"));
    private final JCheckBox countsCheck = new JCheckBox(Messages.get("Counts"));
    private final JCheckBox legendCheck = new JCheckBox(Messages.get("Recursive"));
    private final JCheckBox notesCheck = new JCheckBox(Messages.get("Parents"));
    private final JComboBox directoryBox = new JComboBox(TreeMode.values());
    private final JComboBox scopeBox = new JComboBox();
    private final SearchBox rowSearchBox;
    private final SearchBox columnSearchBox;
    // the sort orders: 0 by name, 1 built-in types' order, 2 by stereotype; all at first, so that the
    // stored one can be selected, then those the axes' types allow
    private final DefaultComboBoxModel comboModel = new DefaultComboBoxModel(new Integer[] { 0, 1, 2 });
    private final JComboBox layoutHintBox = new JComboBox(comboModel);
    private final JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JTable rowHeaderTable;
    private final HeaderRenderer headerRenderer;
    private final TableScrollPane scrollPane;
    private final JLabel axisLabel = new JLabel();
    private final ViewTabs tabs;

    private boolean eventsSuspended;
    private boolean pendingUpdate;
    // the values the matrix was last built with:
    private byte matrixTypeValue;
    private String filterValue, secondaryFilterValue;
    private String[] tagValues;
    private boolean rowHeaderFlag, columnHeaderFlag, countsFlag, legendFlag, notesFlag, directoryFlag;
    private int layoutHintValue;
    private TypeSpec[] rowAxis, columnAxis;

    MatrixControls(ElementNames owner, JTable table, AxisListener rowHeaderModel) {
        super(new BorderLayout());
        for (byte kind = 0; kind < 8; kind++) {
            matrixTypeBox.addItem(Byte.valueOf(kind));
        }
        matrixTypeBox.setRenderer(new MatrixTypeRenderer());
        directoryBox.setRenderer(new TreeModeRenderer());
        primaryFilterBox.addItem("");
        String[] relationshipTypes = owner.getRelationshipTypes();
        for (String type : relationshipTypes) {
            primaryFilterBox.addItem(type);
        }
        // the skipped types are chosen among the same relationship types
        tagButton.getSelection().setRawValues(relationshipTypes);
        tagButton.getSelection().addListener(values -> {
            if (!eventsSuspended) {
                owner.refresh();
            }
        });
        secondaryFilterBox.setEditable(true);
        for (Object scope : new Object[] { owner.scopeProject, owner.scopeDiagrams, owner.scopeModelPackages }) {
            scopeBox.addItem(scope);
        }
        rowSearchBox = new SearchBox(Messages.get("Search rows"), owner);
        columnSearchBox = new SearchBox(Messages.get("Search columns"), owner);

        headerRenderer = new HeaderRenderer(owner.getProject());
        table.getTableHeader().setDefaultRenderer(headerRenderer);
        rowHeaderTable = new JTable(rowHeaderModel);
        rowHeaderTable.setDefaultRenderer(Object.class, new HeaderRenderer(owner.getProject()));
        // A changed row header model resets its rows' heights: they are taken from the matrix
        // rows again once the change is through, so each header row stays level with its row.
        rowHeaderModel.addTableModelListener(e -> javax.swing.SwingUtilities.invokeLater(() -> alignRowHeights(table)));
        scrollPane = new TableScrollPane(table);
        scrollPane.setRowHeaderView(rowHeaderTable);
        scrollPane.getRowHeader().setPreferredSize(new java.awt.Dimension(160, 0));
        JPanel north = new JPanel(new BorderLayout());
        tabs = new ViewTabs(owner) {
            // beneath the matrix, at most half the height the options and search rows leave, so
            // that the matrix keeps as much; a higher tab (the model package tree) shrinks and scrolls
            @Override
            public java.awt.Dimension getPreferredSize() {
                java.awt.Dimension size = super.getPreferredSize();
                if (MatrixControls.this.getHeight() > 0) {
                    size.height = Math.min(size.height, (MatrixControls.this.getHeight() - north.getHeight()) / 2);
                }
                return size;
            }
        };

        // WrapLayout gives the options the height of the lines it wraps them into at their width;
        // a new width lays them out again, at the height that width needs
        JPanel options = new JPanel(new WrapLayout(FlowLayout.LEFT, 4, 2));
        options.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                options.revalidate();
            }
        });
        options.add(new JLabel(Messages.get("By:")));
        options.add(matrixTypeBox);
        options.add(new JLabel(Messages.get("Relationship:")));
        options.add(primaryFilterBox);
        options.add(tagButton.getButton());
        options.add(new JLabel(Messages.get("Stereotype:")));
        options.add(secondaryFilterBox);
        for (JCheckBox check : new JCheckBox[] { rowHeaderCheck, columnHeaderCheck, countsCheck, legendCheck, notesCheck }) {
            options.add(check);
        }
        options.add(directoryBox);
        options.add(scopeBox);
        JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        for (SearchBox box : new SearchBox[] { rowSearchBox, columnSearchBox }) {
            box.searchField.setColumns(14);
            search.add(box.searchField);
            search.add(box.searchButton);
        }
        comboPanel.add(new JLabel(Messages.get("Sort:")));
        layoutHintBox.setRenderer(new SortOrderRenderer());
        comboPanel.add(layoutHintBox);
        search.add(comboPanel);
        search.add(axisLabel);
        search.add(progressBar);
        north.add(options, BorderLayout.NORTH);
        north.add(search, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(tabs, BorderLayout.SOUTH);

        ActionListener changed = e -> {
            if (!eventsSuspended) {
                owner.refresh();
            }
        };
        for (JComboBox box : new JComboBox[] { matrixTypeBox, primaryFilterBox, secondaryFilterBox, directoryBox,
                layoutHintBox, scopeBox }) {
            box.addActionListener(changed);
        }
        for (JCheckBox check : new JCheckBox[] { rowHeaderCheck, columnHeaderCheck, countsCheck, legendCheck, notesCheck }) {
            check.addActionListener(changed);
        }
        // The scope combo shows the Scope tab's radio of its entry's name: picking it clicks that
        // radio, whose handler sets the scope and rebuilds the matrix; a radio selected moves the combo.
        JRadioButton[] radios = { tabs.getProjectRadio(), tabs.getDiagramsRadio(), tabs.getModelPackagesRadio() };
        scopeBox.addActionListener(e -> {
            if (!eventsSuspended && !radios[scopeBox.getSelectedIndex()].isSelected()) {
                radios[scopeBox.getSelectedIndex()].doClick();
            }
        });
        for (int i = 0; i < radios.length; i++) {
            int index = i;
            radios[i].addItemListener(e -> {
                if (radios[index].isSelected() && scopeBox.getSelectedIndex() != index) {
                    scopeBox.setSelectedIndex(index);
                }
            });
        }
    }

    /** Before settings are loaded: the type lists and the search boxes start empty. */
    void prepareView() {
        ((javax.swing.DefaultListModel) tabs.getRowList().getModel()).clear();
        ((javax.swing.DefaultListModel) tabs.getColumnList().getModel()).clear();
        progressBar.setValue(0);
    }

    /** A refresh starts: the progress bar from zero, and the settings are to be saved once it is done. */
    void beginRefresh() {
        progressBar.setValue(0);
        pendingUpdate = true;
    }

    /** The state just loaded is the one the matrix's settings hold. */
    void commitState() {
        pendingUpdate = false;
    }

    boolean hasPendingUpdate() {
        return pendingUpdate;
    }

    /** Shows a sort order by what it sorts by: 0 the name, 1 the built-in types' order, 2 the stereotype. */
    static final class SortOrderRenderer extends javax.swing.DefaultListCellRenderer {
        private static final String[] NAMES = { "Name", "Model Type", "Stereotype" };

        @Override
        public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
                boolean selected, boolean focused) {
            Object shown = value instanceof Integer && (Integer) value >= 0 && (Integer) value < NAMES.length
                    ? Messages.get(NAMES[(Integer) value]) : value;
            return super.getListCellRendererComponent(list, shown, index, selected, focused);
        }
    }

    /** Gives each row header row the height of the matrix row beside it. */
    void alignRowHeights(JTable table) {
        int rows = Math.min(table.getRowCount(), rowHeaderTable.getRowCount());
        for (int i = 0; i < rows; i++) {
            if (rowHeaderTable.getRowHeight(i) != table.getRowHeight(i)) {
                rowHeaderTable.setRowHeight(i, table.getRowHeight(i));
            }
        }
    }

    /** No axis element could be found again: the search boxes are cleared. */
    void clearAxisFilters() {
        rowSearchBox.setSearchText("");
        columnSearchBox.setSearchText("");
    }

    /** Shows the headers as the checks ask, and the axes' types. */
    void refreshView() {
        rowHeaderTable.setRowHeight(Math.max(16, rowHeaderTable.getRowHeight()));
        scrollPane.getRowHeader().setVisible(rowHeaderCheck.isSelected());
        if (scrollPane.getColumnHeader() != null) {
            scrollPane.getColumnHeader().setVisible(columnHeaderCheck.isSelected());
        }
        revalidate();
        repaint();
    }

    /** The axes' model types, shown beside the search boxes. */
    void setAxes(TypeSpec[] rows, TypeSpec[] columns) {
        axisLabel.setText(join(rows) + " \u00d7 " + join(columns));
    }

    private static String join(TypeSpec[] specs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; specs != null && i < specs.length; i++) {
            text.append(i > 0 ? ", " : "").append(specs[i]);
        }
        return text.toString();
    }

    /** The header rows and columns follow the table to the top left when the axes are new. */
    void syncViewport(TypeSpec[] rows, TypeSpec[] columns) {
        setAxes(rows, columns);
        scrollPane.getViewport().setViewPosition(new java.awt.Point(0, 0));
    }

    MatrixControls getAxisPanel() {
        return this;
    }

    MatrixControls getViewportSync() {
        return this;
    }

    ViewTabs getTabs() { return tabs; }
    JComboBox getMatrixTypeBox() { return matrixTypeBox; }
    JComboBox getPrimaryFilterBox() { return primaryFilterBox; }
    ScopeButton getTagButton() { return tagButton; }
    JComboBox getSecondaryFilterBox() { return secondaryFilterBox; }
    JCheckBox getRowHeaderCheck() { return rowHeaderCheck; }
    JCheckBox getColumnHeaderCheck() { return columnHeaderCheck; }
    JCheckBox getCountsCheck() { return countsCheck; }
    JCheckBox getLegendCheck() { return legendCheck; }
    JCheckBox getNotesCheck() { return notesCheck; }
    JComboBox getDirectoryBox() { return directoryBox; }
    JComboBox getScopeBox() { return scopeBox; }
    JComboBox getLayoutHintBox() { return layoutHintBox; }
    SearchBox getRowSearchBox() { return rowSearchBox; }
    SearchBox getColumnSearchBox() { return columnSearchBox; }
    TableScrollPane getScrollPane() { return scrollPane; }
    DefaultComboBoxModel getComboModel() { return comboModel; }
    JPanel getComboPanel() { return comboPanel; }
    JProgressBar getProgressBar() { return progressBar; }
    JTable getRowHeaderTable() { return rowHeaderTable; }
    HeaderRenderer getHeaderRenderer() { return headerRenderer; }

    boolean isEventsSuspended() { return eventsSuspended; }
    void setEventsSuspended(boolean suspended) { eventsSuspended = suspended; }
    byte getMatrixTypeValue() { return matrixTypeValue; }
    void setMatrixTypeValue(byte value) { matrixTypeValue = value; }
    String getPrimaryFilterValue() { return filterValue; }
    void setFilterValue(String value) { filterValue = value; }
    String[] getTagValues() { return tagValues; }
    void setTagValues(String[] values) { tagValues = values; }
    String getSecondaryFilterValue() { return secondaryFilterValue; }
    void setSecondaryFilterValue(String value) { secondaryFilterValue = value; }
    boolean isRowHeaderFlag() { return rowHeaderFlag; }
    void setRowHeaderFlag(boolean flag) { rowHeaderFlag = flag; }
    void setPrimaryFlag(boolean flag) { rowHeaderFlag = flag; }
    boolean isColumnHeaderFlag() { return columnHeaderFlag; }
    void setSecondaryFlag(boolean flag) { columnHeaderFlag = flag; }
    boolean isCountsFlag() { return countsFlag; }
    void setTertiaryFlag(boolean flag) { countsFlag = flag; }
    boolean isLegendFlag() { return legendFlag; }
    void setQuaternaryFlag(boolean flag) { legendFlag = flag; }
    boolean isNotesFlag() { return notesFlag; }
    void setQuinaryFlag(boolean flag) { notesFlag = flag; }
    boolean isDirectoryFlag() { return directoryFlag; }
    void setDirectoryFlag(boolean flag) { directoryFlag = flag; }
    int getLayoutHintValue() { return layoutHintValue; }
    void setLayoutHintValue(int value) { layoutHintValue = value; }
    TypeSpec[] getRowAxis() { return rowAxis; }
    void setRowAxis(TypeSpec[] axis) { rowAxis = axis; }
    TypeSpec[] getColumnAxis() { return columnAxis; }
    void setColumnAxis(TypeSpec[] axis) { columnAxis = axis; }
}
