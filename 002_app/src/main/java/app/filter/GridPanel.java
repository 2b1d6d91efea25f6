/*
 * Shows model elements in a table that can be filtered, searched and limited to a scope, and keeps
 * it in step with the grid's stored settings. The constructor registers listeners on the grid and
 * the project model, and release removes them. Until setComponents hands over the widgets, table
 * is null, isBuilt is false and most methods return early. loadSettings pushes the stored name,
 * caption, types, scope, width, columns and row order into the widgets, and saveColumns and
 * saveRowOrder write them back. refresh reads the elements for the chosen scope through
 * ElementFinder, and the refreshing and refreshSuspended flags stop nested or held-back passes.
 */
package app.filter;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.address.AddressUtil;
import app.buttons.RegistryButton;
import app.command.UndoSource;
import app.contextmenu.ActionGroup;
import app.contextmenu.ElementHandlerRegistry;
import app.config.AppConfig;
import app.core.EventKind;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.GridContract;
import app.workitem.GridDiagramUtil;
import app.guard.SelectionGuard;
import app.i18n.Messages;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.icons.actions.OpenSpecIcon;
import app.actionicons.RefreshIcon;
import app.icons.actions.ShowViewIcon;
import app.icons.actions.VisualizeIcon;
import app.icons.export.ExportExcelIcon;
import app.icons.general.ConfigColumnsIcon;
import app.icons.general.NewElementIcon;
import app.icons.imports.ImportExcelIcon;
import app.keys.KeyText;
import app.preferences.DiagramPreferences;
import app.project.IconRegistry;
import app.project.Project;
import app.regex.PatternCompiler;
import app.revision.RevisionServiceLocator;
import app.ui.TermCreator;
import app.revision.UiEvent;
import app.scope.BusyState;
import app.scope.ElementEntry;
import app.scope.ElementFinder;
import app.scope.LabelCache;
import app.scope.ScopeHost;
import app.selection.GridListener;
import app.selection.SelectionHandler;
import app.selection.SelectionManager;
import app.storage.SessionUtil;
import alvotor.metamodel.ModelContext;
import app.text.TextUtil;
import app.filterfield.FieldDescriptor;
import app.userstory.UserStoryOpener;
import app.workitem.transit.Environment;
import app.util.Logger2;
import app.util.UiScale;
import app.widgets.PanelGroup;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RepositoryListener;

/**
 * Base panel of a model grid: a filterable table of model elements with a scope selector,
 * a search bar and toolbar actions.
 */
public abstract class GridPanel
        extends app.table.FittedView
        implements ScopeHost {

    public static final String SELECT_GRID_MODEL = "selectGridModel";
    public static final String REFRESH_GRID_DIAGRAM = "refreshGridDiagram";
    /**
     * Taken from gridContract.getDiagram() in the constructor; its project model is the repository
     * that addresses are resolved against and that listeners are added to.
     */
    private final Project project;
    final GridContract gridContract;
    private final ModelContext modelContext;
    /**
     * Made once in the constructor through the overridable createTableModel, so a subclass can
     * supply its own model.
     */
    final ObjectTableModel tableModel;
    private final ActionGroup actionGroup;
    JScrollPane scrollPane;
    /**
     * Null until setComponents runs; isBuilt tests it, so every method that returns early when not
     * built depends on this field.
     */
    FilterTable table;
    private FontSizeModel leftKeyAction;
    FilterBar filterBar;
    private JLabel nameLabel;
    GridListener gridListener;
    JTextField nameField;
    /** Raised while the name field's text is set from the grid's name, not typed. */
    final AtomicBoolean updatingFlag = new AtomicBoolean();
    private JLabel modelTypeLabel;
    FieldSpec modelTypeField;
    private JLabel scopeLabel;
    JComboBox scopeComboBox;
    JCheckBox scopeCheckBox;
    private Component scopeSpacer;
    private JLabel spinnerLabel;
    JSpinner spinner;
    private JLabel filterLabel;
    FieldDescriptor filterField;
    private Component filterSpacer;
    private PropertyPanelManager propertyPanelManager;
    JPanel searchPanel;
    private PanelGroup searchBox;
    private JPanel contentPanel;
    AbstractButton filterToggleButton;
    private JLabel searchMessageLabel;
    JLabel statusLabel;
    private RefreshAction refreshAction;
    /**
     * A one-shot timer with a 150 ms delay whose listener is refreshAction; it exists only after
     * setComponents.
     */
    Timer refreshTimer;
    private PropertyChangeListener propertyChangeListener;
    private RepositoryListener repositoryListener;
    private SelectionManager selectionManager;
    /**
     * Locked for the whole of loadSettings and unlocked in a finally block, so it is released even
     * when reading the settings throws.
     */
    EditLock editLock;
    SelectionGuard selectionGuard;
    /**
     * Set when showFilter is called before the panel is built; refreshIfPending clears it and
     * shows the filter bar at that point.
     */
    boolean pendingBuild;
    boolean reloadPending;
    /**
     * Holds System.currentTimeMillis() from the last time selectObject selected a row, and -1
     * before that.
     */
    private long lastSelectTime;
    /**
     * When true, showFilter returns without doing anything.
     */
    private boolean searchDisabled;
    BusyState busyState;
    /**
     * While true, refresh only records a request in refreshPending, and resumeRefresh runs that
     * request as a single pass.
     */
    private boolean refreshSuspended;
    private boolean refreshPending;
    /**
     * True only while the body of refresh runs; any nested call to refresh returns at once.
     */
    private boolean refreshing;
    /**
     * One of the three conditions in areActionsVisible; it is set while the grid is in selection
     * mode.
     */
    private boolean actionsHidden;
    private boolean embedded;
    /** Undo the bindings of the filter form's fields to the grid's settings; run on release. */
    private final Collection<Runnable> bindings = new ArrayList<>();

    /**
     * Order matters here: the listeners and the selection guard need the table model and action
     * group that are created first. Everything registered here is removed again in release.
     */
    public GridPanel(GridContract gridContract, ModelContext modelContext) {
        this.propertyPanelManager = new PropertyPanelManager();
        this.selectionManager = new SelectionManager(this);
        this.editLock = new EditLock();
        this.pendingBuild = false;
        this.lastSelectTime = -1L;
        this.searchDisabled = false;
        this.busyState = new BusyState();
        this.refreshSuspended = false;
        this.refreshPending = false;
        this.refreshing = false;
        this.actionsHidden = false;
        this.modelContext = modelContext;
        this.gridContract = gridContract;
        this.project = this.gridContract.getDiagram();
        // An absent or empty type list becomes {"Model"}, but only for the action group's
        // contributors; getModelTypes still returns the grid's own value.
        String[] modelTypes = gridContract.getModelTypes();
        if (modelTypes == null || modelTypes.length == 0) {
            modelTypes = new String[]{"Model"};
        }
        // The factory is called from the base constructor, so an override runs before the
        // subclass's own field initializers and must not rely on them.
        this.tableModel = this.createTableModel(this, this.selectionManager);
        this.actionGroup = new ActionGroup(this, new ElementHandlerRegistry(this));
        this.actionGroup.setContributorNames(modelTypes);
        this.propertyChangeListener = new ModelPropertyChangeListener(this);
        // The grid's change listener and the repository listener stay attached until release
        // removes them.
        this.gridContract.addChangeListener(this.propertyChangeListener);
        this.repositoryListener = new RepositoryChangeHandler(this);
        this.project.getProjectModel().addListener(this.repositoryListener);
        this.selectionGuard = SelectionGuard.create(this.gridContract.asView());
        this.selectionGuard.addListener(new ProjectBrowserModel(this));
    }

    /**
     * Factory hook for the table model, called once from the constructor with this panel and its
     * selection manager.
     */
    protected ObjectTableModel createTableModel(GridPanel gridPanel, SelectionHandler<?> selectionHandler) {
        return new ObjectTableModel(gridPanel, selectionHandler);
    }

    protected String getConfigureTitle() {
        return Messages.translate("Configure Grid");
    }

    protected final boolean isBuilt() {
        return this.table != null;
    }

    /**
     * Synchronized so that two callers cannot both build; it returns false when already built,
     * otherwise whatever the builder reports. activate reloads when this returns false.
     */
    protected synchronized boolean build() {
        if (this.isBuilt()) {
            return false;
        }
        return new FilterPanelBuilder().buildFilterPanel(this, this.getConfigureTitle());
    }

    /**
     * Stores the widgets made by the builder, and it is the assignment of table that makes isBuilt
     * true. It also creates the refresh action and its timer, which showStatus relies on.
     */
    protected void setComponents(JScrollPane scrollPane, FilterTable filterTable, FontSizeModel leftKeyAction, FilterBar filterBar, JLabel jLabel, JTextField textField, JLabel jLabel2, FieldSpec fieldSpec, JLabel jLabel3, JComboBox jComboBox, JCheckBox jCheckBox, Component component, JLabel jLabel4, JSpinner jSpinner, JLabel jLabel5, FieldDescriptor fieldDescriptor, Component component2, JPanel jPanel, PanelGroup actionList, JPanel jPanel2, AbstractButton abstractButton, JLabel jLabel6, JLabel jLabel7) {
        this.scrollPane = scrollPane;
        this.table = filterTable;
        this.leftKeyAction = leftKeyAction;
        this.filterBar = filterBar;
        this.nameLabel = jLabel;
        this.nameField = textField;
        this.modelTypeLabel = jLabel2;
        this.modelTypeField = fieldSpec;
        this.scopeLabel = jLabel3;
        this.scopeComboBox = jComboBox;
        this.scopeCheckBox = jCheckBox;
        this.scopeSpacer = component;
        this.spinnerLabel = jLabel4;
        this.spinner = jSpinner;
        this.filterLabel = jLabel5;
        this.filterField = fieldDescriptor;
        this.filterSpacer = component2;
        this.searchPanel = jPanel;
        this.searchBox = actionList;
        this.contentPanel = jPanel2;
        this.filterToggleButton = abstractButton;
        this.searchMessageLabel = jLabel6;
        this.statusLabel = jLabel7;
        this.refreshAction = new RefreshAction(this);
        this.refreshTimer = new Timer(150, this.refreshAction);
        // With repeats off, each start or restart fires the action once, 150 ms later.
        this.refreshTimer.setRepeats(false);
    }

    void setGridListener(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    protected abstract void initUi();

    void setPendingBuild(boolean pending) {
        this.pendingBuild = pending;
    }

    boolean isPendingBuild() {
        return this.pendingBuild;
    }

    /**
     * Called after the panel is built, since it reads getTable(). The given component goes to the
     * property panel manager along with the action group and the current types.
     */
    protected final void finishSetup(Component component) {
        // Keys and the duplicate-name editor are installed first (the context menus are installed
        // with the table). The action panel is then filled, and the actions refreshed for the
        // current selection.
        FilterTableBinder.install(this, this.getTable(), this.leftKeyAction);
        DuplicateWarning.installEditor(this.getTable(), this.getTableModel(), this.getProject().getProjectModel());
        this.propertyPanelManager.populate(this.actionGroup, this.getModelTypes(), component);
        this.updateSelection();
    }

    public final void updateActions() {
        // The New button makes the grid's types as they are now (Configure Grid may change them).
        String[] types = this.getModelTypes();
        this.actionGroup.setContributorNames(types == null || types.length == 0 ? new String[]{"Model"} : types);
        // Unlike finishSetup, which receives its component from the caller, this refill passes the
        // scope combo as the component.
        this.propertyPanelManager.populate(this.actionGroup, this.getModelTypes(), this.scopeComboBox);
        this.updateSelection();
    }

    /**
     * The same selection manager also serves as getUndoManager and getController.
     */
    public SelectionHandler<?> getSelectionHandler() {
        return this.selectionManager;
    }

    /** The undo source the table model records its changes into: the selection manager. */
    public UndoSource<?> getUndoManager() {
        return this.selectionManager;
    }

    public AttributeDefinition[] resolveColumns() {
        // Works out the column definitions from the grid and the project. loadSettings uses it, so
        // resetView also falls back to whatever this returns.
        return GridDiagramUtil.resolveColumns(this.gridContract, this.getProject());
    }

    public void loadInBackground() {
        // Runs ItemModel on a newly started thread rather than the Swing event thread, and does
        // not wait for it.
        new Thread(new ItemModel(this)).start();
    }

    /**
     * Both the content panel and this panel are validated and laid out right away, so hiding or
     * showing the bar moves the table without waiting for the next layout pass.
     */
    public void setFilterBarVisible(boolean visible) {
        JPanel bar = this.filterBar;
        JPanel panel = this.contentPanel;
        bar.setVisible(visible);
        panel.validate();
        panel.doLayout();
        this.validate();
        this.doLayout();
    }

    /**
     * Does nothing until built. Order: form fields, scope, width, then columns and rows. Columns
     * are reloaded and the rows read again before the stored row order is applied, and markClean
     * is called last, after every widget has been set.
     */
    protected final void loadSettings() {
        if (!this.isBuilt()) {
            return;
        }
        this.editLock.setLocked(true);
        try {
            ScopeOption scopeOption;
            FilterTable filterTable = this.getTable();
            GridContract gridContract = this.gridContract;
            this.getNameField().setText(gridContract.getName());
            this.getFilterField().setText(gridContract.getCaption());
            this.modelTypeField.setSelectedTypes(gridContract.getModelTypes());
            // Maps the stored scope code to a combo option. For example, 3 gives
            // TO_SELECT_DIAGRAMS and 6 gives NO_MODEL_PACKAGE, while 8 or any value outside 0 to 7
            // (such as -1) gives NO_LABEL.
            switch (gridContract.getScopeType()) {
                case 0: {
                    scopeOption = ScopeOption.PROJECT;
                    break;
                }
                case 1: {
                    scopeOption = ScopeOption.TO_SELECT_MODEL_PACKAGES;
                    break;
                }
                case 2: {
                    scopeOption = ScopeOption.ALL_DIAGRAMS;
                    break;
                }
                case 3: {
                    scopeOption = ScopeOption.TO_SELECT_DIAGRAMS;
                    break;
                }
                case 4: {
                    scopeOption = ScopeOption.ALL_LABELS;
                    break;
                }
                case 5: {
                    scopeOption = ScopeOption.TO_SELECT_LABELS;
                    break;
                }
                case 6: {
                    scopeOption = ScopeOption.NO_MODEL_PACKAGE;
                    break;
                }
                case 7: {
                    scopeOption = ScopeOption.NO_DIAGRAM;
                    break;
                }
                default: {
                    scopeOption = ScopeOption.NO_LABEL;
                    break;
                }
            }
            this.getScopeComboBox().setSelectedItem(scopeOption);
            this.getSpinner().setValue(gridContract.getPreferredWidth());
            AttributeDefinition[] columns = this.resolveColumns();
            ObjectTableModel objectTableModel = this.getTableModel();
            // The columns are replaced before reload, so the rows it reads are shown under the new
            // column set.
            objectTableModel.reloadColumns(columns, filterTable, null);
            this.reload();
            Collection<String> rowAddresses = new ArrayList<>();
            // Each stored row address is decoded with TextUtil.decode. When nothing is stored, an
            // empty array is passed rather than null.
            String[] storedAddresses = gridContract.getRowsAddress();
            if (storedAddresses != null) {
                for (String storedAddress : storedAddresses) {
                    rowAddresses.add(TextUtil.decode(storedAddress));
                }
            }
            String[] addresses = new String[rowAddresses.size()];
            rowAddresses.toArray(addresses);
            objectTableModel.setRowAddresses(addresses);
            // Called only after all the stored values have been pushed into the widgets.
            gridContract.markClean();
        } finally {
            this.editLock.setLocked(false);
        }
    }

    /**
     * Writes the columns back in view order, so user reordering is saved. Every column identifier
     * must be an AttributeDefinition, or the cast throws. onInit is called on the grid before
     * anything is written.
     */
    protected final void saveColumns() {
        if (!this.isBuilt()) {
            return;
        }
        GridContract gridContract = this.gridContract;
        TableColumnModel tableColumnModel = this.getTable().getColumnModel();
        ModelRepository repository = this.project.getProjectModel();
        gridContract.onInit();
        Collection<AttributeDefinition> columnList = new ArrayList<>();
        int columnCount = tableColumnModel.getColumnCount();
        for (int index = 0; index < columnCount; ++index) {
            TableColumn tableColumn = tableColumnModel.getColumn(index);
            AttributeDefinition column = (AttributeDefinition) tableColumn.getIdentifier();
            // The width on screen is stored as UiScale's unscaled value rather than in raw pixels.
            column.setWidth(UiScale.getInstance().unscale(tableColumn.getWidth()));
            columnList.add(column);
        }
        AttributeDefinition[] columns = columnList.toArray(new AttributeDefinition[columnList.size()]);
        // With notification enabled the column definitions are handed over directly; otherwise
        // each is turned into an address in the project model and only the addresses are stored.
        if (gridContract.isNotificationEnabled()) {
            gridContract.setBizItems(columns);
        } else {
            int length = columns.length;
            String[] addresses = new String[length];
            for (int index = 0; index < length; ++index) {
                addresses[index] = AddressUtil.toAddress(columns[index], repository);
            }
            gridContract.setColumnsAddress(addresses);
        }
        // The row order is saved as well, but only for a grid that is a Diagram with a fixed row
        // order.
        if (gridContract instanceof Diagram && ((Diagram) gridContract).hasFixedRowOrder()) {
            this.saveRowOrder();
        }
    }

    /**
     * Stores the addresses of the visible rows in their current order and skips fixed rows. When
     * there are no visible rows, an empty array is stored.
     */
    public final void saveRowOrder() {
        Collection<String> addressList = new ArrayList<>();
        ModelRepository repository = this.project.getProjectModel();
        SearchRecord[] rows = this.getTableModel().getVisibleRows();
        if (rows != null) {
            for (SearchRecord row : rows) {
                if (row.isFixed()) continue;
                addressList.add(AddressUtil.toAddress(row.getObject(), repository));
            }
        }
        String[] addresses = addressList.toArray(new String[addressList.size()]);
        this.gridContract.setRowsAddress(addresses);
    }

    /**
     * Unlike saveColumns, this skips any column whose identifier is not an AttributeDefinition, so
     * it never throws on such a column. The result follows view order.
     */
    public final AttributeDefinition[] getVisibleColumns() {
        TableColumnModel tableColumnModel = this.getTable().getColumnModel();
        int columnCount = tableColumnModel.getColumnCount();
        Collection<AttributeDefinition> columns = new ArrayList<>();
        for (int index = 0; index < columnCount; ++index) {
            TableColumn tableColumn = tableColumnModel.getColumn(index);
            if (!(tableColumn.getIdentifier() instanceof AttributeDefinition)) continue;
            columns.add((AttributeDefinition) tableColumn.getIdentifier());
        }
        return columns.toArray(new AttributeDefinition[columns.size()]);
    }

    /**
     * The first call builds the panel and skips the reload; later calls reload instead. Focus is
     * requested only in standalone mode.
     */
    public final void activate() {
        if (!this.build()) {
            this.reload();
        }
        if (AppConfig.getInstance().isStandalone()) {
            this.requestFocus();
        }
        // JTable reports -1 when no cell is being edited.
        int editingColumn = this.table.getEditingColumn();
        // An edit in progress is committed only for an element list column. Other editors are left
        // open.
        if (editingColumn > -1 && ElementListValue.class == this.tableModel.getColumnClass(editingColumn)) {
            this.table.getCellEditor().stopCellEditing();
        }
        // Activating the selection manager last means isActive turns true only after the table is
        // ready.
        this.selectionManager.activate(this);
    }

    public final void deactivate() {
        this.selectionManager.deactivate();
    }

    /** A scope chosen in the combo: the rows are read again for it. */
    void onScopeSelected() {
        this.refresh();
    }

    /** The grid's settings changed: a grid kept as a diagram is marked modified, to be saved. */
    void markModified() {
        if (this.gridContract instanceof DiagramElement) {
            ((DiagramElement) this.gridContract).modified();
        }
    }

    /** Whether the grid's rows may be edited: its view is not read-only. */
    public boolean isEditable() {
        return !this.gridContract.isReadonlyView();
    }

    /** Lays out and paints again the given part of the panel (the whole panel for null) after its columns changed. */
    public void refreshView(Component component) {
        Component target = component != null ? component : this;
        target.revalidate();
        target.repaint();
    }

    /** Whether the panel is the active one (between activate and deactivate). */
    public boolean isActive() {
        return this.selectionManager != null && this.selectionManager.isActive();
    }

    /** A reload asked for while the panel could not run it (not built or not active) waits here. */
    void setReloadPending(boolean pending) {
        this.reloadPending = pending;
    }

    boolean isReloadPending() {
        return this.reloadPending;
    }

    /** Shows the filter bar that showFilter was asked for before the panel was built. */
    void refreshIfPending() {
        if (this.pendingBuild) {
            this.pendingBuild = false;
            this.showFilter();
        }
    }

    public void setSearchDisabled(boolean disabled) {
        this.searchDisabled = disabled;
    }

    /**
     * searchDisabled takes priority over everything else. Before the panel is built, the request
     * is only remembered and refreshIfPending finishes it later.
     */
    public void showFilter() {
        if (this.searchDisabled) {
            return;
        }
        if (!this.isBuilt()) {
            this.setPendingBuild(true);
            return;
        }
        SearchInitializer searchInitializer = new SearchInitializer(this);
        // The name, type, scope and spinner fields are registered with a new SearchInitializer
        // each time the filter is shown.
        searchInitializer.register(this.nameField);
        searchInitializer.register(this.modelTypeField);
        searchInitializer.register(this.scopeComboBox);
        searchInitializer.register(this.scopeCheckBox);
        searchInitializer.registerSpinner(this.spinner);
        this.filterToggleButton.setSelected(true);
        this.setFilterBarVisible(true);
        // On macOS in standalone mode, focusing the name field is posted with invokeLater;
        // elsewhere the field gets focus and its text is selected at once.
        if (Environment.isMacOs() && AppConfig.getInstance().isStandalone()) {
            SwingUtilities.invokeLater(new SearchFocusTask(this));
        } else {
            this.nameField.requestFocus();
            this.nameField.selectAll();
        }
        this.fitColumns();
    }

    /**
     * Does nothing when the table has no columns. When the viewport has no width yet, a resize
     * listener is added so that the fit happens once it is laid out.
     */
    public void fitColumns() {
        if (this.table.getColumnCount() > 0) {
            int width = this.scrollPane.getViewport().getWidth();
            if (width > 0) {
                // When the vertical scroll bar is hidden, its preferred width is reserved anyway.
                // For example, a viewport of 800 with a bar preferred at 15 fits the columns into
                // 785.
                if (!this.scrollPane.getVerticalScrollBar().isVisible()) {
                    width -= this.scrollPane.getVerticalScrollBar().getPreferredSize().width;
                }
                this.applyColumnWidths(width);
            } else {
                this.scrollPane.getViewport().addComponentListener(new ViewportResizeListener(this));
            }
        }
    }

    /** The grid's selection, which also begins the undoable changes made in the grid. */
    public SelectionManager getController() {
        return this.selectionManager;
    }

    /** Keeps the undoing of a field's binding to the grid's settings until the panel is released. */
    void addBinding(Runnable unbind) {
        this.bindings.add(unbind);
    }

    /** Shows the columns (the grid's column definitions, in order) and reads the rows again. */
    public final void applyColumns(AttributeDefinition[] columns) {
        if (this.isBuilt()) {
            this.tableModel.reloadColumns(columns, this.table, null);
            this.refresh();
            this.fitColumns();
        }
    }

    /** The grid's stored settings are read into the panel again. */
    public final void reloadSettings() {
        this.loadSettings();
    }

    /** Forgets the grid's own column set and row order, so that it shows its default columns again. */
    public final void resetView() {
        // Both stored lists are set to null before loadSettings, so resolveColumns and the row
        // order fall back to the grid's defaults.
        this.gridContract.setColumnsAddress(null);
        this.gridContract.setRowsAddress(null);
        this.loadSettings();
    }

    /** Whether the grid takes elements of any type: its types fall back to, or include, "Model". */
    public boolean isAnyTypeAllowed() {
        // For example, types {"Requirement", "Model"} or an empty list give true, and
        // {"Requirement"} alone gives false.
        String[] modelTypes = this.getModelTypes();
        if (modelTypes == null || modelTypes.length == 0) {
            return true;
        }
        for (String modelType : modelTypes) {
            if ("Model".equals(modelType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * How elements are created in the grid: 0 a grid of the project, under its root element; 1 the
     * details of use cases (under the first of getUseCaseIds that resolves); 2 a read-only view,
     * where nothing is created.
     */
    public int getPanelType() {
        // Only 0 or 2 comes out of this method: 0 when the view is editable and 2 when it is
        // read-only.
        return this.isEditable() ? 0 : 2;
    }

    /** The use cases whose details the grid lists: the elements its scope is set to. */
    public String[] getUseCaseIds() {
        return this.gridContract.getScopeValues();
    }

    /**
     * The grid picks elements for an action (the goals use cases are generated from): the
     * other actions are hidden until exitSelectionMode.
     */
    public final void enterSelectionMode() {
        // The flag is changed before updateActions refills the action panel, so the refill sees
        // the new state.
        this.setActionsHidden(true);
        this.updateActions();
    }

    public final void exitSelectionMode() {
        this.setActionsHidden(false);
        this.updateActions();
    }

    public EditLock getEditLock() {
        return this.editLock;
    }

    /**
     * May be null or empty; updateActions and isAnyTypeAllowed treat that the same as {"Model"}.
     */
    public String[] getModelTypes() {
        return this.gridContract.getModelTypes();
    }

    public final GridContract getGrid() {
        return this.gridContract;
    }

    public final Project getProject() {
        return this.project;
    }

    /** Whether the panel is shown inside a dialog (embedded) rather than as a diagram's window. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean isDialog() {
        return this.embedded;
    }

    public final ActionGroup getActionGroup() {
        return this.actionGroup;
    }

    public final PropertyPanelManager getPropertyPanelManager() {
        return this.propertyPanelManager;
    }

    public final ModelContext getModelContext() {
        return this.modelContext;
    }

    public final SelectionGuard getSelectionGuard() {
        return this.selectionGuard;
    }

    public final JScrollPane getScrollPane() {
        return this.scrollPane;
    }

    public final FilterTable getTable() {
        return this.table;
    }

    public final ObjectTableModel getTableModel() {
        return this.tableModel;
    }

    /**
     * The label, combo, check box and spacer are hidden together so that no empty gap is left in
     * the row.
     */
    public void hideScopeRow() {
        boolean visible = false;
        this.scopeLabel.setVisible(visible);
        this.scopeComboBox.setVisible(visible);
        this.scopeCheckBox.setVisible(visible);
        this.scopeSpacer.setVisible(visible);
    }

    public void hideSpinnerRow() {
        boolean visible = false;
        this.spinnerLabel.setVisible(visible);
        this.spinner.setVisible(visible);
    }

    public void hideFilterRow() {
        boolean visible = false;
        this.filterLabel.setVisible(visible);
        this.filterField.component.setVisible(visible);
        this.filterSpacer.setVisible(visible);
    }

    public final JTextField getNameField() {
        return this.nameField;
    }

    public final FieldSpec getModelTypeField() {
        return this.modelTypeField;
    }

    public JComboBox getScopeComboBox() {
        return this.scopeComboBox;
    }

    public JCheckBox getScopeCheckBox() {
        return this.scopeCheckBox;
    }

    public JSpinner getSpinner() {
        return this.spinner;
    }

    public final FieldDescriptor getFilterField() {
        return this.filterField;
    }

    public final AbstractButton getFilterToggleButton() {
        return this.filterToggleButton;
    }

    /**
     * Returns the scope type code of the selected scope option, or the grid's stored one.
     */
    public int getScopeKind() {
        // The stored code is the fallback whenever the combo is missing, lists Integer items, has
        // nothing selected, or holds an option kind with no code of its own.
        int scopeType = this.gridContract.getScopeType();
        JComboBox comboBox = this.scopeComboBox;
        if (comboBox != null) {
            boolean hasIndexItems = false;
            ComboBoxModel model = comboBox.getModel();
            int size = model.getSize();
            // If any item is an Integer equal to its own position, the combo is not read as
            // holding ScopeOption items and the stored code is returned.
            for (int index = 0; index < size; ++index) {
                Object element = model.getElementAt(index);
                if (!(element instanceof Integer) || ((Integer) element).intValue() != index) continue;
                hasIndexItems = true;
                break;
            }
            if (!hasIndexItems) {
                ScopeOption selectedOption = (ScopeOption) comboBox.getSelectedItem();
                if (selectedOption != null) {
                    // Uses the same codes as loadSettings and refresh: Project 0,
                    // ToSelectModelPackages 1, AllDiagrams 2, ToSelectDiagrams 3, AllLabels 4,
                    // ToSelectLabels 5, NoModelPackage 6, NoDiagram 7, NoLabel 8. A Selected*
                    // option falls to the default case.
                    switch (selectedOption.kind) {
                        case Project: {
                            return 0;
                        }
                        case ToSelectModelPackages: {
                            return 1;
                        }
                        case NoModelPackage: {
                            return 6;
                        }
                        case AllDiagrams: {
                            return 2;
                        }
                        case ToSelectDiagrams: {
                            return 3;
                        }
                        case NoDiagram: {
                            return 7;
                        }
                        case AllLabels: {
                            return 4;
                        }
                        case ToSelectLabels: {
                            return 5;
                        }
                        case NoLabel: {
                            return 8;
                        }
                        default: {
                            return scopeType;
                        }
                    }
                }
            }
            return scopeType;
        }
        return scopeType;
    }

    public String[] getScopeValues() {
        return this.gridContract.getScopeValues();
    }

    /**
     * Null gives false. Fixed scopes pass their scope code to setRowCount and return false. The
     * three chooser scopes open their dialog with busyState and return true, as do the two
     * separators; the Selected* entries return false.
     */
    boolean applyScopeOption(ScopeOption scopeOption) {
        if (scopeOption == null) {
            return false;
        }
        GridContract gridContract = this.gridContract;
        switch (scopeOption.kind) {
            case Project: {
                gridContract.setRowCount(0);
                return false;
            }
            case ToSelectModelPackages: {
                ElementFinder.openFeatureDialog(this, this.busyState);
                return true;
            }
            case NoModelPackage: {
                gridContract.setRowCount(6);
                return false;
            }
            case AllDiagrams: {
                gridContract.setRowCount(2);
                return false;
            }
            case ToSelectDiagrams: {
                ElementFinder.openScopeDialog(this, this.busyState);
                return true;
            }
            case NoDiagram: {
                gridContract.setRowCount(7);
                return false;
            }
            case AllLabels: {
                gridContract.setRowCount(4);
                return false;
            }
            case ToSelectLabels: {
                ElementFinder.openElementDialog(this, this.busyState);
                return true;
            }
            case NoLabel: {
                gridContract.setRowCount(8);
                return false;
            }
            case SelectedModelPackages:
            case SelectedDiagrams:
            case SelectedLabels: {
                return false;
            }
            case SeparatorBeforeDiagram:
            case SeparatorBeforeLabel: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public void selectObject(MetaModelProxy metaModelProxy) {
        // build() is called first, so the method also works on a panel that has never been shown.
        this.build();
        ObjectTableModel objectTableModel = this.tableModel;
        int rowIndex = objectTableModel.indexOfObject(metaModelProxy);
        // When the model holds the element but indexOfObject finds no row, the filter text is
        // cleared and reapplied, and then the row is looked up again.
        if (rowIndex == -1 && metaModelProxy != null) {
            if (objectTableModel.containsObject(metaModelProxy)) {
                this.filterField.setText("");
                this.applyFilter();
                rowIndex = objectTableModel.indexOfObject(metaModelProxy);
            } else {
                // Otherwise the scope is widened to the whole project, the scope check box is
                // ticked for an element that cannot be modified, and the rows are read again
                // before looking the element up.
                this.scopeComboBox.setSelectedItem(ScopeOption.PROJECT);
                if (metaModelProxy instanceof ModelElement2 && !((ModelElement2) metaModelProxy).canModify()) {
                    this.scopeCheckBox.setSelected(true);
                }
                this.reload();
                rowIndex = objectTableModel.indexOfObject(metaModelProxy);
                if (objectTableModel.containsObject(metaModelProxy)) {
                    this.filterField.setText("");
                    this.applyFilter();
                    rowIndex = objectTableModel.indexOfObject(metaModelProxy);
                }
            }
        }
        // Once a row is found, it is selected, scrolled into view and given focus, and any open
        // cell editor is told to stop editing; when no row is found, nothing changes.
        if (rowIndex > -1) {
            JTable table = this.table;
            table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
            table.scrollRectToVisible(table.getCellRect(rowIndex, 0, true));
            this.lastSelectTime = System.currentTimeMillis();
            table.requestFocus();
            TableCellEditor cellEditor = table.getCellEditor();
            if (cellEditor != null) {
                cellEditor.stopCellEditing();
            }
        }
    }

    public long getLastSelectTime() {
        return this.lastSelectTime;
    }

    /**
     * Returns null before the panel is built but an empty array when nothing is selected. Rows
     * whose element is null or deleted are left out.
     */
    public final ModelElement2[] getSelectedModelElements() {
        if (!this.isBuilt()) {
            return null;
        }
        Collection<ModelElement2> elements = new ArrayList<>();
        int[] selectedRows = this.table.getSelectedRows();
        if (selectedRows != null) {
            for (int row : selectedRows) {
                ModelElement2 modelElement = this.tableModel.getRow(row).getElement();
                if (modelElement == null || modelElement.isDeleted()) continue;
                elements.add(modelElement);
            }
        }
        ModelElement2[] result = new ModelElement2[elements.size()];
        elements.toArray(result);
        return result;
    }

    /**
     * Like getSelectedModelElements, except that only null objects are left out; deleted elements
     * are not checked here.
     */
    public final MetaModelProxy[] getSelectedObjects() {
        if (!this.isBuilt()) {
            return null;
        }
        Collection<MetaModelProxy> objects = new ArrayList<>();
        int[] selectedRows = this.table.getSelectedRows();
        if (selectedRows != null) {
            for (int row : selectedRows) {
                MetaModelProxy metaModelProxy = this.tableModel.getRow(row).getObject();
                if (metaModelProxy == null) continue;
                objects.add(metaModelProxy);
            }
        }
        MetaModelProxy[] result = new MetaModelProxy[objects.size()];
        objects.toArray(result);
        return result;
    }

    /**
     * Each listener is removed and its field nulled, so a second call skips those steps; isActive
     * then reports false. The field bindings are undone once and cleared.
     */
    protected void release() {
        if (this.repositoryListener != null) {
            this.project.getProjectModel().removeListener(this.repositoryListener);
            this.repositoryListener = null;
        }
        if (this.propertyChangeListener != null) {
            this.gridContract.removeChangeListener(this.propertyChangeListener);
            this.propertyChangeListener = null;
        }
        if (this.selectionManager != null) {
            this.selectionManager.release(this);
            this.selectionManager = null;
        }
        if (this.selectionGuard != null) {
            this.selectionGuard.dispose();
            this.selectionGuard = null;
        }
        for (Runnable unbind : this.bindings) {
            unbind.run();
        }
        this.bindings.clear();
    }

    /**
     * Does nothing unless the type field has "UserStory" selected. The event is published before
     * the user story is opened.
     */
    public final void openUserStory() {
        if (!this.modelTypeField.isSelected("UserStory")) {
            return;
        }
        RevisionServiceLocator.getInstance().getEventBus().publish(UiEvent.USER_STORY);
        UserStoryOpener.open(this.project);
    }

    /**
     * Same as reload(true): the list of types offered is rebuilt before the rows are read again.
     */
    public final synchronized void reload() {
        this.reload(true);
    }

    public final synchronized void reload(boolean updateTypes) {
        if (!this.isBuilt()) {
            return;
        }
        if (updateTypes) {
            // The types offered are the grid's defaults first, followed by registry types not
            // already listed. For example, defaults {A, B} and registry {B, C} give {A, B, C},
            // with the selected types kept as the grid's.
            String[] modelTypes = this.getModelTypes();
            Collection<String> availableTypes = new ArrayList<>();
            String[] defaultTypes = this.gridContract.getDefaultModelTypes();
            String[] systemTypes = app.workitem.transit.ModelRegistry.getInstance().getModelTypes();
            if (defaultTypes != null) {
                for (String type : defaultTypes) {
                    availableTypes.add(type);
                }
            }
            if (systemTypes != null) {
                for (String type : systemTypes) {
                    if (availableTypes.contains(type)) continue;
                    availableTypes.add(type);
                }
            }
            this.modelTypeField.setTypes(modelTypes, availableTypes.toArray(new String[availableTypes.size()]));
        }
        // Always runs while built, whether or not the types were updated.
        this.refresh();
    }

    private void applyColumnWidths(int width) {
        this.actionGroup.fitColumnWidths(this.table, this.tableModel, width);
    }

    /**
     * Clears any earlier pending request, so only calls made after this point count.
     */
    public final void suspendRefresh() {
        this.refreshSuspended = true;
        this.refreshPending = false;
    }

    /**
     * However many refreshes were asked for while suspended, a single refresh runs here, and none
     * if there were no requests.
     */
    public final void resumeRefresh() {
        this.refreshSuspended = false;
        if (this.refreshPending) {
            this.refresh();
        }
    }

    /**
     * Runs inside a project database session that is begun before the guards and ended in the
     * outer finally, even when a guard returns early. Errors are logged and not rethrown.
     */
    public void refresh() {
        app.storage.ModelContext session = null;
        if (this.project != null) {
            session = this.project.getDbProject();
        }
        try {
            if (session != null) {
                SessionUtil.bind(session);
                session.begin();
            }
            // Reentrancy guard: a nested call made while this one runs returns at once, so the
            // combo edits below cannot start a second pass.
            if (this.refreshing) {
                return;
            }
            if (this.refreshSuspended) {
                this.refreshPending = true;
                return;
            }
            if (!this.isBuilt()) {
                return;
            }
            this.refreshing = true;
            try {
                // An edit in progress is stopped directly on the event dispatch thread, or posted
                // as an EditStopTask from any other thread.
                if (this.table.isEditing()) {
                    TableCellEditor tableCellEditor = this.table.getCellEditor();
                    if (tableCellEditor != null) {
                        if (SwingUtilities.isEventDispatchThread()) {
                            tableCellEditor.stopCellEditing();
                        } else {
                            SwingUtilities.invokeLater(new EditStopTask(this, tableCellEditor));
                        }
                    }
                }
                GridContract gridContract = this.gridContract;
                ModelRepository repository = this.project.getProjectModel();
                // The diagram scopes count only when the action group supports the type, and the
                // label scopes only when the grid's types pass isGlossaryOnly.
                boolean diagramsSupported = this.actionGroup.isTypeSupported();
                boolean labelsSupported = GridDiagramUtil.isGlossaryOnly(this.getModelTypes());
                SelectionScope selectionScope = null;
                Object[] selection;
                // Stored scope values are resolved only for codes 1, 3 and 5 (the last two only
                // when supported). When nothing resolves, selection stays null and no selection
                // entry is added.
                if (gridContract.getScopeType() == 1) {
                    ModelElement2[] packages = GridDiagramUtil.resolveModelElements(gridContract.getScopeValues(), repository);
                    if (packages.length > 0) {
                        selection = packages;
                        selectionScope = SelectionScope.SelectedModelPackages;
                    } else {
                        selection = null;
                    }
                } else if (diagramsSupported && gridContract.getScopeType() == 3) {
                    Diagram[] diagrams = GridDiagramUtil.resolveDiagrams(gridContract.getScopeValues(), repository);
                    if (diagrams.length > 0) {
                        selection = diagrams;
                        selectionScope = SelectionScope.SelectedDiagrams;
                    } else {
                        selection = null;
                    }
                } else if (labelsSupported && gridContract.getScopeType() == 5) {
                    ColorizedProxy[] labels = GridDiagramUtil.resolveClassifiers(gridContract.getScopeValues(), repository);
                    if (labels.length > 0) {
                        selection = labels;
                        selectionScope = SelectionScope.SelectedLabels;
                    } else {
                        selection = null;
                    }
                } else {
                    selection = null;
                }
                // Drop stale selection entries and show the diagram and label options only when supported
                JComboBox comboBox = this.scopeComboBox;
                boolean selectionListed = false;
                // The loop walks backwards, so removing an item or inserting after the current
                // index never shifts an item that has not been visited yet.
                for (int index = comboBox.getItemCount() - 1; index >= 0; --index) {
                    ScopeOption scopeOption = (ScopeOption) comboBox.getItemAt(index);
                    if (scopeOption.kind == SelectionScope.Project || scopeOption.kind == SelectionScope.ToSelectModelPackages || scopeOption.kind == SelectionScope.NoModelPackage) continue;
                    if (scopeOption.kind == SelectionScope.AllDiagrams || scopeOption.kind == SelectionScope.ToSelectDiagrams || scopeOption.kind == SelectionScope.NoDiagram) {
                        if (diagramsSupported) continue;
                        comboBox.removeItem(scopeOption);
                        continue;
                    }
                    if (scopeOption.kind == SelectionScope.AllLabels || scopeOption.kind == SelectionScope.ToSelectLabels || scopeOption.kind == SelectionScope.NoLabel) {
                        if (labelsSupported) continue;
                        comboBox.removeItem(scopeOption);
                        continue;
                    }
                    // An existing selection entry of the same kind with the same elements is kept,
                    // and the new entry is not added twice.
                    if (selection != null && selectionScope == scopeOption.kind && ArrayUtil.sameElements(selection, scopeOption.values)) {
                        selectionListed = true;
                        continue;
                    }
                    if (scopeOption.kind == SelectionScope.SeparatorBeforeDiagram) {
                        if (!diagramsSupported || ((ScopeOption) comboBox.getItemAt(index + 1)).kind == SelectionScope.AllDiagrams) continue;
                        // Inserting each item at index + 1 in reverse order leaves them after the
                        // separator as AllDiagrams, ToSelectDiagrams, NoDiagram. The same applies
                        // to the label group below.
                        comboBox.insertItemAt(ScopeOption.NO_DIAGRAM, index + 1);
                        comboBox.insertItemAt(ScopeOption.TO_SELECT_DIAGRAMS, index + 1);
                        comboBox.insertItemAt(ScopeOption.ALL_DIAGRAMS, index + 1);
                        continue;
                    }
                    if (scopeOption.kind == SelectionScope.SeparatorBeforeLabel) {
                        if (!labelsSupported || index + 1 < comboBox.getItemCount() && ((ScopeOption) comboBox.getItemAt(index + 1)).kind == SelectionScope.AllLabels) continue;
                        comboBox.insertItemAt(ScopeOption.NO_LABEL, index + 1);
                        comboBox.insertItemAt(ScopeOption.TO_SELECT_LABELS, index + 1);
                        comboBox.insertItemAt(ScopeOption.ALL_LABELS, index + 1);
                        continue;
                    }
                    // Every other item reaching this point, such as a selection entry for another
                    // set of elements, is removed from the combo.
                    comboBox.removeItem(scopeOption);
                }
                // For a resolved selection that is not listed, the new entry goes right after its
                // chooser option, or at the end when no chooser is found or the model is not a
                // DefaultComboBoxModel, and it is then selected.
                if (!selectionListed && selection != null) {
                    int chooserIndex = -1;
                    if (comboBox.getModel() instanceof DefaultComboBoxModel) {
                        if (gridContract.getScopeType() == 1) {
                            for (int index = 0; index < comboBox.getItemCount(); ++index) {
                                if (((ScopeOption) comboBox.getItemAt(index)).kind != SelectionScope.ToSelectModelPackages)
                                    continue;
                                chooserIndex = index;
                                break;
                            }
                        } else if (gridContract.getScopeType() == 3) {
                            for (int index = 0; index < comboBox.getItemCount(); ++index) {
                                if (((ScopeOption) comboBox.getItemAt(index)).kind != SelectionScope.ToSelectDiagrams)
                                    continue;
                                chooserIndex = index;
                                break;
                            }
                        } else if (gridContract.getScopeType() == 5) {
                            for (int index = 0; index < comboBox.getItemCount(); ++index) {
                                if (((ScopeOption) comboBox.getItemAt(index)).kind != SelectionScope.ToSelectLabels)
                                    continue;
                                chooserIndex = index;
                                break;
                            }
                        }
                    }
                    SelectionScope optionScope;
                    // Code 1 falls to the default case, so model packages use
                    // SelectedModelPackages.
                    switch (gridContract.getScopeType()) {
                        case 3: {
                            optionScope = SelectionScope.SelectedDiagrams;
                            break;
                        }
                        case 5: {
                            optionScope = SelectionScope.SelectedLabels;
                            break;
                        }
                        default: {
                            optionScope = SelectionScope.SelectedModelPackages;
                            break;
                        }
                    }
                    ScopeOption selectionOption = new ScopeOption(optionScope, selection);
                    if (chooserIndex > -1) {
                        comboBox.insertItemAt(selectionOption, chooserIndex + 1);
                    } else {
                        comboBox.addItem(selectionOption);
                    }
                    comboBox.setSelectedItem(selectionOption);
                }
                int scopeType = gridContract.getScopeType();
                boolean filtered = gridContract.isFiltered();
                String[] scopeValues = gridContract.getScopeValues();
                JComboBox scopeBox = this.scopeComboBox;
                // A missing selection or a separator is never used as a scope; Project takes its
                // place.
                if (scopeBox.getSelectedItem() == null || scopeBox.getSelectedItem() == ScopeOption.SEPARATOR_BEFORE_DIAGRAM || scopeBox.getSelectedItem() == ScopeOption.SEPARATOR_BEFORE_LABEL) {
                    scopeBox.setSelectedItem(ScopeOption.PROJECT);
                }
                // The selected option overrides the stored code. A Selected* entry keeps it: for
                // example, stored 3 with SelectedDiagrams chosen stays 3 and uses the stored
                // values.
                if (scopeBox.getSelectedItem() != null) {
                    ScopeOption scopeOption = (ScopeOption) scopeBox.getSelectedItem();
                    switch (scopeOption.kind) {
                        case Project: {
                            scopeType = 0;
                            break;
                        }
                        case ToSelectModelPackages: {
                            scopeType = 1;
                            break;
                        }
                        case NoModelPackage: {
                            scopeType = 6;
                            break;
                        }
                        case AllDiagrams: {
                            scopeType = 2;
                            break;
                        }
                        case ToSelectDiagrams: {
                            scopeType = 3;
                            break;
                        }
                        case NoDiagram: {
                            scopeType = 7;
                            break;
                        }
                        case AllLabels: {
                            scopeType = 4;
                            break;
                        }
                        case ToSelectLabels: {
                            scopeType = 5;
                            break;
                        }
                        case NoLabel: {
                            scopeType = 8;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                ElementEntry[] entries = new ElementFinder().findElementsForView(this, scopeType, filtered, scopeValues);
                // The current filter text is passed along with the entries, so the filter is
                // applied again as the rows are loaded.
                this.tableModel.loadEntries(entries, this.filterField.getText(), this.table);
                int rowCount = this.table.getRowCount();
                int columnCount = this.table.getColumnCount();
                // Rows are made taller to fit a CellValue[] cell's preferred height but never
                // shorter. Each cell is checked, so the cost grows with rows times columns.
                for (int row = 0; row < rowCount; ++row) {
                    for (int column = 0; column < columnCount; ++column) {
                        Object value = this.table.getValueAt(row, column);
                        if (!(value instanceof CellValue[])) continue;
                        Component component = this.table.getCellRenderer(row, column).getTableCellRendererComponent(this.table, value, false, false, row, column);
                        if (!(component instanceof JComponent)) continue;
                        int height = ((JComponent) component).getPreferredSize().height;
                        if (height > this.table.getRowHeight(row)) {
                            this.table.setRowHeight(row, height);
                        }
                    }
                }
            } finally {
                // Cleared in finally so that an exception cannot leave later refreshes blocked.
                this.refreshing = false;
            }
            // Runs after the flag is cleared, so the actions follow the freshly loaded rows.
            this.updateSelection();
        } catch (Exception exception) {
            Logger2.error(exception);
        } finally {
            if (session != null) {
                try {
                    session.end();
                } catch (SQLException sqlException) {
                    Logger2.error(sqlException);
                }
            }
        }
    }

    protected void showStatus(String text) {
        // The text is set first; refreshAction is then restarted, so the status change is followed
        // by its action.
        this.statusLabel.setText(text);
        this.refreshAction.restart();
    }

    public void applyFilter() {
        // The filter text is turned into a cell value by the action group before the table model
        // applies it.
        String filterText = this.filterField.getText();
        this.tableModel.applyFilter(this.actionGroup.createCellValue(filterText));
    }

    /**
     * An empty search box hides the search panel and, with at least one column included, clears
     * the selection and shows "Search Text not found". Each row counts once, at the first included
     * column filter that matches.
     */
    public void search() {
        String text = this.searchBox.getTextField().getText();
        if (text != null && text.length() != 0) {
            this.searchPanel.setVisible(true);
            SwingUtilities.invokeLater(new SearchSelectionTask(this));
        } else {
            this.searchPanel.setVisible(false);
        }
        ColumnFilter[] columnFilters = this.propertyPanelManager.getSelectedItems();
        int filterCount = columnFilters.length;
        if (text != null && text.length() > 0 && filterCount > 0) {
            Pattern pattern = PatternCompiler.getInstance().compile(text);
            LabelCache labelCache = new LabelCache();
            // Starts at the column count as a sentinel and is lowered to the leftmost view column
            // of any match, which is where the first row is scrolled to.
            int firstColumn = this.table.getColumnCount();
            Collection<Integer> viewMatches = new ArrayList<>();
            Collection<Integer> rowMatches = new ArrayList<>();
            boolean hiddenMatch = false;
            SearchRecord[] rows = this.tableModel.getVisibleRows();
            if (rows != null) {
                int rowIndex = -1;
                for (SearchRecord row : rows) {
                    ++rowIndex;
                    for (int filterIndex = 0; filterIndex < filterCount; ++filterIndex) {
                        if (!columnFilters[filterIndex].matches(pattern, text, row, labelCache)) continue;
                        firstColumn = Math.min(firstColumn, this.table.convertColumnIndexToView(columnFilters[filterIndex].getColumnIndex()));
                        rowMatches.add(new Integer(rowIndex));
                        // rowMatches holds positions in the visible row array. viewMatches holds
                        // the table rows that indexOfRow reports, collected only until the first
                        // negative one.
                        if (!hiddenMatch) {
                            int viewIndex = this.tableModel.indexOfRow(row);
                            viewMatches.add(new Integer(viewIndex));
                            hiddenMatch = viewIndex < 0;
                        }
                        break;
                    }
                }
            }
            // A match hidden by the filter clears the filter so that all matches can be selected
            Collection<Integer> matches;
            // When any match has no table row, the filter is cleared and the array positions are
            // selected instead.
            if (hiddenMatch) {
                this.filterField.setText("");
                this.applyFilter();
                matches = rowMatches;
            } else {
                matches = viewMatches;
            }
            Iterator<Integer> iterator = matches.iterator();
            if (iterator.hasNext()) {
                int firstRow = iterator.next();
                // The first match replaces the selection and is scrolled to, and each later match
                // is added to the selection.
                this.table.getSelectionModel().setSelectionInterval(firstRow, firstRow);
                this.table.scrollRectToVisible(this.table.getCellRect(firstRow, firstColumn, true));
                while (iterator.hasNext()) {
                    int nextRow = iterator.next();
                    this.table.getSelectionModel().addSelectionInterval(nextRow, nextRow);
                }
                this.searchMessageLabel.setVisible(false);
                this.searchPanel.validate();
                this.searchPanel.doLayout();
                return;
            }
        }
        this.table.clearSelection();
        // Text with no matching row, or empty text, ends here with the selection cleared; the
        // message depends on whether any column is included in search.
        if (filterCount == 0) {
            this.searchMessageLabel.setText(Translator.getInstance().translate("No column is included in Search"));
        } else {
            this.searchMessageLabel.setText(Translator.getInstance().translate("Search Text not found"));
        }
        this.searchMessageLabel.setVisible(true);
        this.searchPanel.validate();
        this.searchPanel.doLayout();
    }

    /**
     * A single row holding a live element updates the actions for that row and, when synced,
     * publishes that element. No selection, a deleted or missing element, or several rows publish
     * the grid's own diagram reference instead.
     */
    public void updateSelection() {
        boolean synced = this.gridContract.isSelectionSynced();
        boolean selectDiagram = false;
        int[] selectedRows = this.getTable().getSelectedRows();
        if (selectedRows != null && selectedRows.length > 0) {
            if (selectedRows.length == 1) {
                ModelElement2 modelElement = this.getTableModel().getRow(selectedRows[0]).getElement();
                if (modelElement != null && !modelElement.isDeleted()) {
                    this.updateRowActions(selectedRows);
                    if (synced) {
                        ModelElement2[] elements = new ModelElement2[]{modelElement};
                        RevisionServiceLocator.getInstance().publish(EventKind.SELECTION, elements);
                        TermCreator.getInstance().select(elements);
                    }
                } else {
                    this.updateRowActions();
                    selectDiagram = true;
                }
            } else {
                this.updateRowActions(selectedRows);
                selectDiagram = true;
            }
        } else {
            this.updateRowActions();
            selectDiagram = true;
        }
        if (synced && selectDiagram) {
            RevisionServiceLocator.getInstance().publish(EventKind.SELECTION, new Diagram[]{this.gridContract.getGeReference()});
        }
    }

    /**
     * Varargs: called with no arguments, this passes an empty array, which is how updateSelection
     * resets the actions when there is no usable row.
     */
    protected final void updateRowActions(int ... rows) {
        this.actionGroup.applyToElements(this.propertyPanelManager, rows);
    }

    /**
     * Each button is registered with an id and a group. The visibility set here comes from
     * areActionsVisible at creation; the OpenSpec and ShowView buttons get no visibility call.
     */
    final void createToolbarActions() {
        Translator translator = Translator.getInstance();
        RegistryButton createButton = new RegistryButton();
        String createId = "CreateModel";
        String createGroup = "DiagramBased";
        AbstractAction createAction = new CreateModelAction(this, createButton);
        String[] modelTypes = this.getModelTypes();
        // With exactly one type the tooltip names that type; any other count, null included, says
        // "New Model Element".
        if (modelTypes != null && modelTypes.length == 1) {
            String typeName = translator.translate(IconRegistry.getInstance().getTypeName(modelTypes[0]));
            createAction.putValue("ShortDescription", translator.format("New {0}", typeName) + KeyText.format(155, false));
        } else {
            createAction.putValue("ShortDescription", translator.translate("New Model Element") + KeyText.format(155, false));
        }
        createAction.putValue("SmallIcon", new CreateIcon(this.getModelTypes(), new CachedIcon(SvgIconUtils.resizeTo24(new NewElementIcon()))));
        // Insert creates an element wherever
        // focus is inside this panel.
        this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "Insert");
        this.getActionMap().put("Insert", createAction);
        createButton.setAction(createAction);
        createButton.setVisible(this.areActionsVisible());
        this.propertyPanelManager.register(createId, createButton, false, createGroup);
        String openSpecId = "OpenSpec";
        String openSpecGroup = "ModelBased";
        AbstractButton openSpecButton = new RegistryButton(new CachedIcon(SvgIconUtils.resizeTo24(new OpenSpecIcon())));
        openSpecButton.setToolTipText(translator.translate("Open Specification..."));
        openSpecButton.addActionListener(new OpenSpecListener(this));
        this.propertyPanelManager.register(openSpecId, openSpecButton, false, openSpecGroup);
        String showViewId = "ShowView";
        String showViewGroup = "ModelBased";
        AbstractButton showViewButton = new RegistryButton(new CachedIcon(SvgIconUtils.resizeTo24(new ShowViewIcon())));
        showViewButton.setToolTipText(translator.translate("Show View..."));
        showViewButton.addActionListener(new ShowViewListener(this));
        this.propertyPanelManager.register(showViewId, showViewButton, false, showViewGroup);
        String visualizeId = "Visualize";
        String visualizeGroup = "ModelBased";
        AbstractButton visualizeButton = new RegistryButton(new CachedIcon(SvgIconUtils.resizeTo24(new VisualizeIcon())));
        visualizeButton.setToolTipText(translator.translate("Visualize..."));
        visualizeButton.addActionListener(new VisualizeListener(this));
        visualizeButton.setVisible(this.areActionsVisible());
        this.propertyPanelManager.register(visualizeId, visualizeButton, false, visualizeGroup);
        String exportId = "ExportExcel";
        String exportGroup = "Others";
        AbstractAction exportAction = new ExportExcelAction(this);
        exportAction.putValue("ShortDescription", Translator.getInstance().translate("Export to Excel"));
        exportAction.putValue("SmallIcon", new CachedIcon(SvgIconUtils.resizeTo24(new ExportExcelIcon())));
        AbstractButton exportButton = new RegistryButton(exportAction);
        exportButton.setVisible(this.areActionsVisible());
        this.propertyPanelManager.register(exportId, exportButton, false, exportGroup);
        String importId = "ImportExcel";
        String importGroup = "Others";
        AbstractAction importAction = new ImportExcelAction(this);
        importAction.putValue("ShortDescription", Translator.getInstance().translate("Import from Excel"));
        importAction.putValue("SmallIcon", new CachedIcon(SvgIconUtils.resizeTo24(new ImportExcelIcon())));
        AbstractButton importButton = new RegistryButton(importAction);
        importButton.setVisible(this.areActionsVisible());
        this.propertyPanelManager.register(importId, importButton, false, importGroup);
        String configId = "ConfigColumn";
        String configGroup = "Config";
        AbstractButton configButton = new RegistryButton(new CachedIcon(SvgIconUtils.resizeTo24(new ConfigColumnsIcon())));
        configButton.setToolTipText(translator.translate("Configure Columns..."));
        configButton.addActionListener(new ConfigColumnsListener(this));
        configButton.setVisible(this.areActionsVisible());
        this.propertyPanelManager.register(configId, configButton, false, configGroup);
        String refreshId = "Refresh";
        String refreshGroup = "Config";
        AbstractButton refreshButton = new RegistryButton(new CachedIcon(SvgIconUtils.resizeTo24(new RefreshIcon())));
        refreshButton.setToolTipText(translator.translate("Refresh"));
        refreshButton.addActionListener(new RefreshListener(this));
        refreshButton.setVisible(this.areActionsVisible());
        this.propertyPanelManager.register(refreshId, refreshButton, false, refreshGroup);
    }

    public final void setActionsHidden(boolean hidden) {
        this.actionsHidden = hidden;
    }

    public final boolean areActionsVisible() {
        // All three must hold: grid editing is enabled in the preferences, the grid is not in
        // selection mode, and the view is editable.
        if (DiagramPreferences.gridEditingEnabled && !this.actionsHidden && this.isEditable()) {
            return true;
        }
        return false;
    }

    /**
     * Has a side effect: a cell edit in progress is cancelled, discarding its value, and the table
     * is returned. Otherwise the table is returned if it has focus, or else the content panel is
     * searched.
     */
    public Component getFocusedComponent() {
        if (this.table.isEditing() && this.table.getCellEditor() != null) {
            this.table.getCellEditor().cancelCellEditing();
            return this.table;
        }
        if (this.table.hasFocus()) {
            return this.table;
        }
        return this.findFocused(this.contentPanel);
    }

    /**
     * A depth-first search in child order that returns the first focusable component having focus,
     * or null when there is none.
     */
    private Component findFocused(Component component) {
        if (component.isFocusable() && component.hasFocus()) {
            return component;
        }
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            if (children != null) {
                for (Component child : children) {
                    Component focused = this.findFocused(child);
                    if (focused == null) continue;
                    return focused;
                }
            }
        }
        return null;
    }

    /** A grid answers true (as DeferredRefreshPanel does); its package dialog applies the packages checked. */
    public boolean isReadOnly() {
        return true;
    }

    public Component getComponent() {
        return this;
    }

    /** The project the scope dialogs list the packages, diagrams and labels of. */
    public Project getRepository() {
        return this.project;
    }

    /**
     * Returns the same stored values as getScopeValues.
     */
    public String[] getScopeNames() {
        return this.gridContract.getScopeValues();
    }

    /**
     * Stores each package's address in the project model and passes code 1 to setRowCount. It then
     * selects a new SelectedModelPackages entry, reads the rows again and refreshes the actions,
     * in that order.
     */
    public void selectElements(MetaModelProxy[] packages) {
        GridContract gridContract = this.gridContract;
        String[] addresses = new String[packages.length];
        for (int index = 0; index < packages.length; ++index) {
            addresses[index] = AddressUtil.toAddress(packages[index], this.project.getProjectModel());
        }
        gridContract.setRowCount(1);
        gridContract.setScopeValues(addresses);
        this.getScopeComboBox().setSelectedItem(new ScopeOption(SelectionScope.SelectedModelPackages, packages));
        this.refresh();
        this.updateActions();
    }

    /**
     * By default the grid has no extra filter rows; a subclass returns its own.
     */
    protected FilterRow<? extends Component, ? extends Component>[] getFilterRows() {
        return new FilterRow[0];
    }
}
