package app.crm;

import java.util.function.Function;


import app.i18n.Messages;
import app.project.IconRegistry;

/**
 * The matrix diagram's view: a table of the matrix's column elements (down the side, in the
 * row header) against its row elements (across the top), each cell showing what joins the two
 * (MatrixController builds it from the diagram's settings: the kind of matrix, the axes' model
 * types, the scope); with the controls that change it (MatrixControls) and the export to an
 * Excel file. Its static helpers give the names the matrix and the model type choosers show.
 */
public class ElementNames extends app.table.FittedView {

    /** The scope combo's entries. */
    final String scopeProject = Messages.get("Project");
    final String scopeDiagrams = Messages.get("Diagrams");
    final String scopeModelPackages = Messages.get("Model/Package");

    private final app.diagram.MatrixDiagram diagram;
    private final app.project.Project project;
    private final ModelScopeHelper scopeHelper;
    private final app.checktree.ScopeModel scopeModel;
    private final app.filter.EditLock editLock = new app.filter.EditLock();
    private final app.table.MatrixTableModel tableModel = new app.table.MatrixTableModel();
    private final app.table.AxisListener rowHeaderModel = new app.table.AxisListener();
    private final javax.swing.JTable table = new javax.swing.JTable(tableModel);
    private final javax.swing.JLabel sizeLabel = new javax.swing.JLabel();
    private final MatrixControls controls;
    private final MatrixController controller;
    private boolean autoRefresh = true;
    private boolean refreshPending;

    /** The view of the matrix diagram, its settings loaded and its matrix built. */
    public ElementNames(app.diagram.MatrixDiagram diagram) {
        setLayout(new java.awt.BorderLayout());
        this.diagram = diagram;
        this.project = diagram.getDiagramHolder().getProject();
        this.scopeHelper = new ModelScopeHelper(project);
        this.scopeModel = new app.checktree.ScopeModel(app.checktree.Scope.Project);
        tableModel.setListener(rowHeaderModel);
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(true);
        table.setDefaultRenderer(CellValue.class, new CellRenderer());
        controls = new MatrixControls(this, table, rowHeaderModel);
        controller = new MatrixController(this, controls);
        controls.getRowHeaderTable().addMouseListener(new app.table.TableMouseHandler(this));
        new ProxyTableManager(diagram, this, controls.getRowHeaderTable(), table);
        javax.swing.JButton refresh = new javax.swing.JButton(Messages.get("Refresh"));
        refresh.addActionListener(e -> controller.refresh(true, new RefreshOptions(true, true)));
        javax.swing.JButton export = new javax.swing.JButton(Messages.get("Export to Excel..."));
        export.addActionListener(e -> exportToExcel());
        javax.swing.JPanel bar = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 2));
        bar.add(refresh);
        bar.add(export);
        bar.add(sizeLabel);
        add(bar, java.awt.BorderLayout.NORTH);
        add(controls, java.awt.BorderLayout.CENTER);
        controller.applySettingsToView();
    }

    /** Writes the matrix as it is shown (its visible rows and columns) to an .xls file the user chooses. */
    void exportToExcel() {
        // the table's columns are the matrix's row elements, its rows the column elements
        app.workitem.transit.MetaModelProxy[] across = tableModel.getVisibleRowElements();
        app.workitem.transit.MetaModelProxy[] down = tableModel.getColumnElements();
        if (across == null || down == null) {
            return;
        }
        new ExcelExporter().exportToExcel(this, diagram, null, tableModel.getVisibleCellsMatrix(),
                ModelScopeHelper.toNames(controls.getRowAxis() == null ? new TypeSpec[0] : controls.getRowAxis()),
                across, across.length,
                ModelScopeHelper.toNames(controls.getColumnAxis() == null ? new TypeSpec[0] : controls.getColumnAxis()),
                down, down.length, scopeModel);
    }

    /** Shows a cell as MatrixController's cell information gives it. */
    private static final class CellRenderer extends javax.swing.table.DefaultTableCellRenderer {
        private final app.table.CellInfoProvider provider = new app.table.CellInfoProvider(false);

        @Override
        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value,
                boolean selected, boolean focus, int row, int column) {
            app.table.CellInfo info = provider.infoAt((CellValue) value, column, row);
            super.getTableCellRendererComponent(table, info == null ? "" : info.label, selected, focus, row, column);
            setToolTipText(info == null ? null : info.tooltip);
            setHorizontalAlignment(CENTER);
            return this;
        }
    }

    public app.diagram.MatrixDiagram getDiagram() {
        return diagram;
    }

    public app.project.Project getProject() {
        return project;
    }

    /** The model the matrix's elements are found in. */
    public app.workitem.transit.ModelRepository getRepository() {
        return project.getProjectModel();
    }

    public ModelScopeHelper getScopeHelper() {
        return scopeHelper;
    }

    public app.checktree.ScopeModel getScopeModel() {
        return scopeModel;
    }

    /** Held while the settings are loaded. */
    public app.filter.EditLock getEditLock() {
        return editLock;
    }

    public javax.swing.JTable getTable() {
        return table;
    }

    public app.table.MatrixTableModel getTableModel() {
        return tableModel;
    }

    public app.table.MatrixTableModel getModel() {
        return tableModel;
    }

    /** The matrix model the table shows, which the table's mouse finds cells and nodes through. */
    public app.table.MatrixTableModel getMatrixModel() {
        return tableModel;
    }

    /** The row header: the table's rows, one per column element. */
    public javax.swing.JTable getRowTable() {
        return controls.getRowHeaderTable();
    }

    /**
     * The matrix's search texts, as the table filters its elements by name: "Search rows" the
     * column elements down the side, "Search columns" the row elements across the top.
     */
    public app.table.FilterSpec getFilter() {
        return new app.table.FilterSpec(controls.getColumnSearchBox().getSearchText(),
                controls.getRowSearchBox().getSearchText(), false, false);
    }

    SearchState getSearchState() {
        return new SearchState(controls.getRowSearchBox(), controls.getColumnSearchBox());
    }

    /** The relationship types the project's model holds relationships of. */
    String[] getRelationshipTypes() {
        String[] types = ModelScopeHelper.filterTypesWithInstances(app.MetaModel.instance.getAllRelationshipModelTypes(),
                repositoriesOf(getRepository()));
        return types == null ? new String[0] : types;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** A stored setting could not be shown: the matrix is to be built afresh. */
    public void setRefreshPending(boolean pending) {
        this.refreshPending = pending;
    }

    /** The settings are loaded: the matrix is built from them. */
    public void finishRefresh() {
        refreshPending = false;
        controller.refresh(true, new RefreshOptions(false, true));
    }

    /** A control or search text changed: the table is filtered again and the matrix rebuilt where its settings changed. */
    public void refresh() {
        if (editLock.isLocked()) {
            return;
        }
        if (tableModel.getRowElementsAll() != null) {
            tableModel.applyFilter(getFilter());
        }
        if (autoRefresh || refreshPending) {
            // a new Sort pick, Directory or Flat, or scope orders both axes afresh, as Refresh does;
            // other changes keep the order shown
            boolean directory = controls.getDirectoryBox().getSelectedItem() == app.workitem.transit.TreeMode.directory;
            controller.refresh(refreshPending, new RefreshOptions(refreshPending
                    || comboValue(controls.getLayoutHintBox()) != controls.getLayoutHintValue()
                    || directory != controls.isDirectoryFlag(), true));
            refreshPending = false;
        }
    }

    /** Shows the element where a diagram of the project shows it. */
    public void openSpecification(app.workitem.transit.ModelElement2 element) {
        app.workitem.transit.ElementOpener.open(element, project.getDiagramSet());
    }

    /** Selects the elements in the workbench's trees. */
    public void selectInTree(app.workitem.transit.ModelElement2[] elements) {
        app.contextmenu.GridPanelActions.selectInTree(elements, null);
    }

    /** Which elements a view can be shown for: this view accepts those that a diagram of the project shows. */
    public ElementNames getDiagramFilter() {
        return this;
    }

    public boolean accepts(app.workitem.transit.ModelElement2 element) {
        for (app.diagram.Diagram shown : project.getDiagramSet().getDiagrams()) {
            if (shown.presentationOf(element) != null) {
                return true;
            }
        }
        return false;
    }

    /** The rows can be moved where they are a flat list (not elements under their parents). */
    public boolean isReorderable() {
        return !tableModel.isHierarchical();
    }

    /** The table's present state (its row order among it) is saved with the diagram. */
    public void storeState() {
        controller.saveViewToSettings();
    }

    public void refreshView() {
        controls.refreshView();
    }

    /** The matrix was rebuilt with these row (across) and column (down) elements. */
    public void setAxisItems(app.crm.ProxyNode[] rows, app.crm.ProxyNode[] columns) {
        sizeLabel.setText(Messages.get("Rows:") + " " + (columns == null ? 0 : columns.length) + "  "
                + Messages.get("Columns:") + " " + (rows == null ? 0 : rows.length));
    }

    /** A model type's display name, as the icon registry gives it. */
    /** The entry of a model type chooser that stands for any type. */
    public static final String ANY_LABEL = Messages.get("<Any>");

    public static final Function<String, String> DEFAULT = type -> IconRegistry.getInstance().getDisplayName(type);

    /**
     * The name an element is listed under in a matrix: its nickname, which is its name where no
     * nickname set is chosen, or its id where it has none.
     */
    public static String getName(app.workitem.transit.MetaModelProxy element) {
        String name = element == null ? null : element.getNickname();
        return name != null ? name : element == null ? "" : element.getId();
    }

    /** The name the naming gives the model type; the type itself where it gives none. */
    public static String toDisplayName(String type, Function<String, String> naming) {
        String name = type == null ? null : naming.apply(type);
        return name == null ? type : name;
    }

    /** The type names a matrix's relationship and stereotype combos show. */
    public static final Function<String, String> LABELS = DEFAULT;

    /** What a matrix export writes for a setting that has no value. */
    public static final String EMPTY_VALUE = "-";

    /** The name an element is exported under. */
    public static String getProxyName(app.workitem.transit.MetaModelProxy element) {
        return getName(element);
    }

    /** The repositories a matrix covers: the project's model first, then the projects it references. */
    public static app.workitem.transit.ModelRepository[] repositoriesOf(app.workitem.transit.ModelRepository repository) {
        return app.workitem.GridDiagramUtil.getReferencedProjects(repository, true, false);
    }

    public static app.workitem.transit.ModelRepository[] collectRepositories(app.workitem.transit.ModelRepository repository) {
        return repositoriesOf(repository);
    }

    /**
     * The repositories a matrix covers with the names their elements are keyed under: the
     * project's own model without a name, each referenced project under its base name.
     */
    static ContextEntry[] contextsOf(app.workitem.transit.ModelRepository repository) {
        app.workitem.transit.ModelRepository[] repositories = repositoriesOf(repository);
        ContextEntry[] contexts = new ContextEntry[repositories.length];
        for (int i = 0; i < repositories.length; i++) {
            contexts[i] = new ContextEntry(repositories[i] == repository ? null : repositories[i].getProject().getBaseName(),
                    repositories[i]);
        }
        return contexts;
    }

    /**
     * What makes a cell of a matrix of the kind (its "By:"): 0 sub diagram, 1 child, 2
     * relationship, 3 reference, 4 as classifier, 5 dependent, 6 transitor, any other using term
     * (as MatchHelpListener explains each).
     */
    public static String getMatrixTypeName(byte matrixType) {
        switch (matrixType) {
        case 0: return Messages.get("Sub Diagram");
        case 1: return Messages.get("Child");
        case 2: return Messages.get("Relationship");
        case 3: return Messages.get("Reference");
        case 4: return Messages.get("As Classifier");
        case 5: return Messages.get("Dependent");
        case 6: return Messages.get("Transitor");
        default: return Messages.get("Using Term");
        }
    }

    /** The number a combo of numbers has chosen; 0 with nothing chosen. */
    public static int comboValue(javax.swing.JComboBox combo) {
        Object chosen = combo.getSelectedItem();
        return chosen instanceof Number ? ((Number) chosen).intValue() : 0;
    }
}
