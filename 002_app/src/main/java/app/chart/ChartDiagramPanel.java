/*
 * Shows a chart diagram as an editable relationship matrix, with a card layout that switches
 * between the matrix view and a configuration panel of row and column headers, scope and chart
 * type. loadFromSpec reads the stored diagram (chart type, filters, code filter, header sizes,
 * header lists, scope, items, collapsed ids and row colors) into the widgets and the table, and
 * saveState writes widgets and table back into the diagram. rebuildTable collects row and column
 * elements from the scope for the active headers, sorts them, builds the cell grid through
 * ChartCells and initializes the matrix model, keeping current row heights and column widths when
 * the counts are unchanged. The loadGuard lock and the updating flag stay set while widgets are
 * filled, so applyFilters returns early during a load or an axis swap. Stored pixel sizes are kept
 * at UI scale 1 and zoom 1 and are converted through UiScale and zoomed on each load and save.
 */
package app.chart;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import app.chart.matrix.CodeFilterButton;
import app.chart.matrix.CodeListPanel;
import app.chart.matrix.CodeLookup;
import app.chart.matrix.CodePalettePanel;
import app.chart.matrix.CornerPanel;
import app.chart.matrix.FilterField;
import app.matrix.RelationshipMatrixModel;
import app.chart.matrix.RowHeaderMouseHandler;
import app.chart.matrix.TableStateKeeper;
import app.matrix.ViewFilter;
import app.checktree.Scope;
import app.checktree.ScopeModel;
import app.checktree.VetoableComboBox;
import app.preferences.DiagramPreferences;
import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.ModelGrid;
import app.box.Dialogs;
import app.edit.EditBindings;
import app.edit.EditContext;
import app.export.ChartExportCell;
import app.export.ChartExportModel;
import app.table.TableNavigator;
import app.table.TableTools;
import ui.zoompane.ZoomSource;
import app.extract.ExtractorResolver;
import app.filter.EditLock;
import app.table.AxisListener;
import app.grid.ColumnHeaderResizer;
import app.grid.CornerResizer;
import app.grid.HeaderIcon;
import app.table.HeaderRenderer;
import app.grid.MatrixScrollPane;
import app.grid.RowHeaderRenderer;
import app.grid.RowHeaderResizer;
import app.grid.ScrollPair;
import app.grid.ScrollPaneDecorator;
import app.grid.WheelScrollListener;
import app.history.UndoDescriptor;
import app.i18n.Messages;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.actionicons.DeleteIcon;
import app.icons.HighlightMarkIcon;
import app.icons.general.ConfigColumnsIcon;
import app.actionicons.RefreshIcon;
import app.scope.ElementEntry;
import app.scope.ElementFinder;
import app.view.ViewOpenListener;
import app.view.ViewOpener;
import app.overlay.ScrollOverlay;
import app.project.IconRegistry;
import app.project.Project;
import app.proxy.HeaderTypes;
import app.crm.MatchSelections;
import app.crm.MatrixController;
import app.naming.ElementNameParser;
import app.naming.NameUtil;
import app.crm.ProxyNode;
import app.crm.ProxyTree;
import app.proxy.SortModeRenderer;
import app.proxy.SwingHelpers;
import app.history.HistoryListener;
import app.context.ApplicationContext;
import app.session.ViewTracker;
import app.sort.SeededComparator;
import app.revision.RevisionServiceLocator;
import app.revision.UiEvent;
import app.sync.ModelSynchronizer;
import app.ui.TermCreation;
import app.ui.TermCreator;
import app.undo.ElementAddedEvent;
import app.undo.ElementRenamedEvent;
import app.undo.UndoTransaction;
import app.util.UiScale;
import app.util.Log;
import app.buttons.RegistryButton;
import javax.swing.JToggleButton;
import app.workitem.ArtifactElement;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.Communication;
import app.workitem.transit.CommunicationItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EARoleModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ProxyUtils;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementArray;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RepositoryListener;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitChart;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TreeMode;
import app.workitem.transit.WorkItemTransition;

/**
 * A Swing component holding the whole chart view; it is the TableNavigator handed to the popup and
 * header mouse handlers, and its getZoom gives ZoomSource the diagram's zoom ratio. The
 * repository, property and history listeners it registers are removed again in dispose.
 */
public class ChartDiagramPanel
   extends JComponent
   implements TableNavigator, ZoomSource
{

   public final static String REFRESH_FOR_NEW_CHART_DIAGRAM = "RefreshForNewChartDiagram";
   /**
    * Names of the two cards in cardLayout: the constructor adds the matrix holder under TABLE_CARD
    * and configScroll under CONFIG_CARD, and showTable and showConfig switch between them by these
    * names.
    */
   private static final String CONFIG_CARD = "config";
   private static final String TABLE_CARD = "table";

   protected static final String UNSET_VALUE = null;

   // ============================
   // attributes :
   // ============================
   final ChartDiagram spec;
   /**
    * Edit context created from the diagram in the constructor; the sort combo, both filter fields
    * and the three header resizers receive it, and dispose releases it.
    */
   EditContext context;
   /**
    * Scope shared with the side panel and used by rebuildTable to collect rows and columns; it
    * starts at Scope.Project and loadFromSpec replaces its kind, diagrams and packages with the
    * stored values.
    */
   private final ScopeModel scope = new ScopeModel(Scope.Project);
   private final CardLayout cardLayout;
   /**
    * Configuration card: column and row header lists, scope radios, chart type and structuring
    * combos; loadFromSpec fills it and saveState and rebuildTable read from it.
    */
   ChartHeaderPanel sidePanel;
   private JScrollPane configScroll;

   /**
    * Row and column header configuration together with its sort options.
    */
   private ChartHeaderConverter sortManager;

   /**
    * Holder returned by createMainPanel and added as the table card; createMainPanel stores it
    * here itself.
    */
   JPanel mainPanel;

   /**
    * Overlay laid over the matrix, attached as adjustment and component listener to all four
    * scroll bars of the inner and outer scroll panes.
    */
   ScrollOverlay scrollSync;

   ChartTable chartTable;
   /**
    * Model behind chartTable; it holds all row and column elements, the shown (filtered) ones, the
    * cells and the collapsed ids that saveState stores.
    */
   RelationshipMatrixModel tableModel;

   HeaderRenderer headerRenderer;
   /**
    * Row header model: the row header table shows it, and tableModel reports selection to it
    * through setSelectionListener.
    */
   private AxisListener gridModel;
   /**
    * Inner scroll pane with the matrix, its column header and the row header table; header heights
    * and widths set here are what saveState stores.
    */
   MatrixScrollPane tableScrollPane;

   JScrollPane mainScroll;
   JTable rowHeaderTable;
   CodeListPanel bottomPanel;
   CornerPanel cornerButtons;
   private JComboBox sortCombo;
   private DefaultComboBoxModel sortComboModel;
   private JPanel sortPanel;
   /**
    * True while widgets are filled from code (loadFromSpec, swapAxes); applyFilters checks it so
    * those changes neither rebuild nor save.
    */
   private boolean updating = false;

   /**
    * Header specs of all entries, active or not, from the last rebuildTable; swapAxes exchanges
    * the two arrays.
    */
   ChartHeaderSpec[] columnItems;
   ChartHeaderSpec[] rowItems;
   private FilterField columnFilter;
   private FilterField rowFilter;

   /**
    * Codes picked in the code filter; the same list object is handed to codeLookup and
    * codeFilterBox. loadFromSpec fills it from the stored code string and saveState writes it back
    * one code after another.
    */
   Collection<MetaModelAttribute> selectedCodes = new ArrayList<MetaModelAttribute>();
   private CodeLookup codeLookup;
   private CodeFilterButton codeFilterBox;

   /**
    * Counters that markColumns and markRows raise by one and the unmark calls lower by one; both
    * start at -1.
    */
   protected int columnMarkCount = -1;
   protected int rowMarkCount = -1;

   /**
    * Row item colors keyed by element id, also handed to the CellRenderer at construction.
    * saveState stores them as one RGB int per row item, -1 where the row has none.
    */
   HashMap<String, Color> focusedCode = new HashMap<String, Color>();
   /**
    * Code currently picked for marking cells; while it is set, highlightSelectedCodes returns at
    * once and the code marking motion handler is attached to the table.
    */
   MetaModelAttribute focusedCodeValue = null;
   // 0: ask each time, 1: always overwrite, 2: always append
   int overwriteMode = 0;
   // The cell of the last click (row, column), so a second click on it opens the code menu.
   int markedColumns = -1;
   int markedRows = -1;
   private static final int LEVEL_NONE = 0;
   private static final int LEVEL_LOW = 1;
   private static final int LEVEL_HIGH = 2;

   boolean pendingRefresh = false;
   /**
    * Object registered with ViewTracker as the active view; activate sets it to this panel when
    * still null, and dispose clears it.
    */
   private Object focusOwner;

   /**
    * Added to the application context in activate and removed in deactivate and dispose, so it is
    * registered only while the panel is active.
    */
   private HistoryListener refreshListener = new PanelRefreshListener(this);
   /**
    * Non-null exactly while the code marking motion handler is attached to chartTable;
    * registerMouseMotion and unregisterMouseMotion test it so the handler is never attached twice.
    */
   private MouseMotionAdapter dragHandler;

   /**
    * Toggles the code palette (expandPanel) through ToggleVisibilityAction; resetCodeFocus
    * deselects it.
    */
   JToggleButton markButton;
   JToggleButton clearButton;
   CodePalettePanel expandPanel;

   /**
    * Repository listener added in the constructor and removed in dispose when the project is still
    * set.
    */
   private RepositoryListener modelListener;
   private PropertyChangeListener propertyListener;

   /**
    * Null before the first load, false while loadFromSpec runs and true once its table rebuild has
    * finished.
    */
   Boolean ready = null;

   /**
    * Locked for the whole of loadFromSpec and released in its finally block; the sort combo gets
    * it, and applyFilters returns early while it is locked.
    */
   EditLock loadGuard = new EditLock();
   /**
    * Set by activate and deactivate; refreshCells does nothing while it is false.
    */
   private boolean visibleFlag;
   /**
    * Cleared at the start of rebuildTable; when set, applyFilters rebuilds the table before it
    * applies the filter.
    */
   boolean needsRefresh = false;
   // Set when a change needs saving even though the scope itself is unchanged.
   boolean dirty = false;

   // ============================
   // ctor :
   // ============================

   private ApplicationContext appContext()
   {
      return ApplicationContext.getInstance();
   }

   public ChartDiagramPanel(Diagram diagram)
   {
      // The diagram must be a ChartDiagram, otherwise this cast throws ClassCastException; spec is
      // set first because getProject, isRaciContext and createMainPanel all read it.
      spec = (ChartDiagram) diagram;
      sortManager = new ChartHeaderConverter(getProject());
      // Evaluated once here; in a RACI context the configure button is hidden and the side panel
      // is told so.
      final boolean raci = isRaciContext();
      // Created before createMainPanel, which passes the context to the sort combo, the filter
      // bindings and the header resizers.
      context = EditContext.create(diagram);
      // createMainPanel also sets cornerButtons and tableScrollPane, which the popup setup below
      // relies on, and stores the returned holder in the mainPanel field.
      JPanel mainPanel = createMainPanel(raci);
      sidePanel = new ChartHeaderPanel(ChartDialogHost.create(this),
                                       scope,
                                       sortManager,
                                       diagram.getProject(),
                                       raci);

      // With a CardLayout the first card added is the one shown first, so the table card is
      // visible until loadFromSpec decides otherwise.
      cardLayout = new CardLayout();
      setLayout(cardLayout);

      add(mainPanel, TABLE_CARD);
      configScroll = new JScrollPane(sidePanel);

      add(configScroll, CONFIG_CARD);

      // Model changes reach the panel through RepositoryChangeListener and diagram property
      // changes through NameSyncListener; both references are kept so dispose can remove them.
      spec.getDiagramHolder().getProject().getRepository().addListener(
         modelListener = new RepositoryChangeListener(this));
      diagram.addPropertyChangeListener(propertyListener = new NameSyncListener(this));

      // Same condition as isEditable: read-only diagrams get no popup menu on the corner or the
      // matrix scroll pane.
      if (DiagramPreferences.editingEnabled && spec.isEditable())
      {
         TablePopupHandler popupHandler = new TablePopupHandler(this, this);
         cornerButtons.addMouseListener(popupHandler);
         tableScrollPane.addMouseListener(popupHandler);
      }
      // the table at the diagram's zoom from the start; its sizes are stored at zoom 1
      TableTools.refresh(this, this);
   }

   /**
    * Builds the toolbar, the matrix with its row and column headers, resizers and scroll overlay,
    * and the code list below it in a split pane, and returns the holder that becomes the table
    * card. It sets most of the component fields the other methods use, so it runs in the
    * constructor before the side panel is created.
    */
   private JPanel createMainPanel(final boolean raci)
   {
      // The code palette starts hidden; markButton's action shows it and resetCodeFocus hides it
      // again.
      expandPanel = new CodePalettePanel(this);
      expandPanel.setVisible(false);

      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

      markButton = new JToggleButton(
         new CachedIcon(SvgIconUtils.resizeTo24(new HighlightMarkIcon())));
      markButton.setToolTipText(Messages.get("Mark Code to Cell"));
      markButton.addActionListener(new ToggleVisibilityAction(this));
      buttonPanel.add(markButton);

      // Clear mode toggle; while it is selected highlightSelectedCodes returns early, and
      // toggleCodeFocus keeps the motion handler attached.
      clearButton = new JToggleButton(new CachedIcon(SvgIconUtils.resizeTo24(new DeleteIcon())));
      clearButton.setToolTipText(Messages.get("Clear"));
      clearButton.addActionListener(new ClearModeAction(this));
      buttonPanel.add(clearButton);

      // The combo lists the sort mode values 0, 2 and 1 in this display order; saveSortMode and
      // loadSortMode map these same integers to and from the diagram, and rebuildTable hands the
      // selected one to the comparator.
      DefaultComboBoxModel sortComboModel = new DefaultComboBoxModel(
         new Integer[]
         {
            new Integer(0),
            new Integer(2),
            new Integer(1)
         });

      // A vetoable combo given loadGuard and the edit context, so it can refuse changes while the
      // guard is locked.
      JComboBox sortCombo = new VetoableComboBox(sortComboModel,
                                             loadGuard, context);
      sortCombo.setRenderer(new SortModeRenderer());

      JPanel sortPanel = SwingHelpers.labeled(sortCombo,
                                              Messages.get("Sort:"), 'o');

      // The locals are copied into the fields only after the whole sort panel is built, since the
      // listener below and loadSortMode use the fields.
      this.sortComboModel = sortComboModel;
      this.sortCombo = sortCombo;
      this.sortPanel = sortPanel;

      // Starts hidden; the sort panel is passed to sortManager.updateSortOptions in loadFromSpec
      // and rebuildTable, which decide about it from the header types.
      this.sortPanel.setVisible(false);

      // A change of sort mode goes through RefreshOnChangeAction.
      this.sortCombo.addActionListener(new RefreshOnChangeAction(this));
      buttonPanel.add(this.sortPanel);

      // Each filter field gets this panel; its text goes into createFilterState, and loadFromSpec
      // and saveState copy it from and to the diagram.
      columnFilter = new FilterField(Messages.get("filter column..."), this);
      columnFilter.field.setColumns(10);
      columnFilter.clearButton.setToolTipText(Messages.get("Clear column filter"));

      EditBindings.bind(columnFilter.field, context);

      buttonPanel.add(columnFilter.field);
      buttonPanel.add(columnFilter.clearButton);

      rowFilter = new FilterField(Messages.get("filter row..."), this);
      rowFilter.field.setColumns(10);
      rowFilter.clearButton.setToolTipText(Messages.get("Clear row filter"));

      EditBindings.bind(rowFilter.field, context);

      buttonPanel.add(rowFilter.field);
      buttonPanel.add(rowFilter.clearButton);

      final Project project = spec.getDiagramHolder().getProject();
      // codeLookup and codeFilterBox share selectedCodes with the panel, so a code picked in the
      // filter button is seen by createFilterState and saveState.
      codeLookup = new CodeLookup(project, spec,
                                  selectedCodes);
      codeFilterBox = new CodeFilterButton(
         this, selectedCodes, codeLookup, project.getRepository(),
         Messages.get("Filter by Code"), this, spec);
      buttonPanel.add(codeFilterBox);

      JButton refreshButton = new RegistryButton(
         new CachedIcon(SvgIconUtils.resizeTo24(new RefreshIcon())));
      refreshButton.setToolTipText(Messages.get("Refresh"));
      refreshButton.addActionListener(new ApplyAction(this));
      buttonPanel.add(refreshButton);

      JPanel buttonPanel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      JButton configButton = new RegistryButton(
         new CachedIcon(SvgIconUtils.resizeTo24(new ConfigColumnsIcon())));
      configButton.setToolTipText(Messages.get("Configure"));
      configButton.addActionListener(new ResetLayoutAction(this));
      buttonPanel2.add(configButton);

      // A RACI matrix offers no configure button, so its header configuration cannot be opened
      // from the toolbar.
      if (raci)
      {
         configButton.setVisible(false);
      }

      // The left flow panel keeps the editing controls; the right one holds the configure button
      // and takes the remaining width.
      JPanel buttonPanel3 = new JPanel(new BorderLayout());
      buttonPanel3.add(buttonPanel, BorderLayout.WEST);
      buttonPanel3.add(buttonPanel2, BorderLayout.CENTER);

      // The bar keeps its one row: in a window narrower than the row it scrolls sideways to its
      // last buttons, with its scroll bar below it.
      JScrollPane barScroll = new JScrollPane(buttonPanel3, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED)
      {
         @Override
         public Dimension getPreferredSize()
         {
            Dimension size = super.getPreferredSize();
            // Adds the horizontal scroll bar's height when the parent is narrower than the bar's
            // preferred width; for example a parent 600 wide, buttons 800 wide and a scroll bar 15
            // high make the pane ask for its height plus 15, so the bar does not cover the
            // buttons.
            if (getParent() != null && getParent().getWidth() < size.width)
            {
               size.height += getHorizontalScrollBar().getPreferredSize().height;
            }
            return size;
         }
      };
      // No border, so the bar sits flush with the matrix below it.
      barScroll.setBorder(null);

      JPanel matrixPanel = new JPanel(new BorderLayout());
      matrixPanel.add(barScroll, BorderLayout.NORTH);
      matrixPanel.add(expandPanel, BorderLayout.CENTER);

      // One header renderer serves the column header, the header height fitting in
      // updateColumnWidths and each tableModel.initialize call.
      headerRenderer = new HeaderRenderer(getProject());

      // ================================================
      // matrix table
      // ================================================
      tableModel = new RelationshipMatrixModel();
      // Changes of the matrix model are forwarded to MatrixModelListener.
      tableModel.addTableModelListener(new MatrixModelListener(this));

      this.chartTable = new ChartTable(tableModel, this);
      chartTable.getColumnModel().addColumnModelListener(new MatrixColumnListener(this));
      // Auto resize is off, so each column keeps the width restored from the diagram and the
      // matrix scrolls sideways instead of squeezing columns.
      chartTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      chartTable.getTableHeader().setDefaultRenderer(headerRenderer);
      // Cell renderer for CellValue cells; it gets the row color map and the editable flag at
      // construction.
      chartTable.setDefaultRenderer(CellValue.class,
                                    new CellRenderer(focusedCode,
                                                     isEditable()));
      // Both row and column selection are on with multiple intervals, so a selection is a set of
      // rows crossed with a set of columns, as highlightSelectedCodes and getSelectedElements read
      // it.
      chartTable.setRowSelectionAllowed(true);
      chartTable.setColumnSelectionAllowed(true);
      chartTable.getSelectionModel().
         setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      chartTable.getColumnModel().getSelectionModel().
         setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

      gridModel = new AxisListener();
      tableModel.setSelectionListener(gridModel);
      // The row header is a separate JTable on the AxisListener model; its row heights are set
      // alongside chartTable's everywhere so the two stay aligned.
      rowHeaderTable = new JTable(gridModel);

      // The row header column uses the look of the table header.
      LookAndFeel.installColorsAndFont(
         rowHeaderTable, "TableHeader.background", "TableHeader.foreground",
         "TableHeader.font");

      rowHeaderTable.setFont(SwingHelpers.tableFont());
      rowHeaderTable.setIntercellSpacing(new Dimension(0, 0));

      // Ensure the row header preferred size matches the default.
      Dimension d = rowHeaderTable.getPreferredScrollableViewportSize();
      // The preferred viewport width is taken from the table's own preferred width, so the row
      // header viewport starts at the width its columns ask for.
      d.width = rowHeaderTable.getPreferredSize().width;
      rowHeaderTable.setPreferredScrollableViewportSize(d);

      rowHeaderTable.setDefaultRenderer(
         ProxyNode.class,
         new RowHeaderRenderer(chartTable, getProject()));

      // Raises the default row height of both tables to the model's row height only when the
      // current default is smaller; a larger default is kept.
      int rowHeight = tableModel.getRowHeight();

      if (chartTable.getRowHeight() < rowHeight)
      {
         chartTable.setRowHeight(rowHeight);
         rowHeaderTable.setRowHeight(rowHeight);
      }

      this.cornerButtons = new CornerPanel(this);

      gridModel.addTableModelListener(new RowHeaderModelListener(this));
      // The scroll pane gets the table, this navigator, the toolbar panel and the header renderer.
      tableScrollPane = new MatrixScrollPane(chartTable, this, matrixPanel,
                                             headerRenderer);

      tableScrollPane.setColumnHeaderView(chartTable.getTableHeader());
      tableScrollPane.setRowHeaderView(rowHeaderTable);

      final UiScale scaler = UiScale.getInstance();
      // Minimum header sizes and the starting width and height, all in scaled pixels; loadFromSpec
      // replaces the starting sizes with stored values greater than zero.
      tableScrollPane.setMinimumColumnHeaderHeight(scaler.scale(80));

      tableScrollPane.setMinimumRowHeaderWidth(scaler.scale(80));

      tableScrollPane.setRowHeaderWidth(scaler.scale(120));
      tableScrollPane.setColumnHeaderHeight(scaler.scale(100));

      final CornerPanel corner = cornerButtons;

      // Column reordering is off, so view column i is model column i, which saveState and
      // refreshCells assume when they read and restore widths by index.
      chartTable.getTableHeader().setReorderingAllowed(false);

      tableScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, corner);
      new ScrollPaneDecorator(tableScrollPane);

      // The matrix scroll pane sits inside a second scroll pane, so the whole matrix can also be
      // scrolled as one block.
      mainScroll = new JScrollPane(tableScrollPane);
      mainScroll.setBackground(Color.WHITE);

      // Ties the inner and outer scroll panes and the corner together, with one HeaderSizeHandler
      // per axis for header resizing.
      ScrollPair scrollPair = new ScrollPair(tableScrollPane,
         mainScroll, cornerButtons,
         new HeaderSizeHandler(this),
         new HeaderSizeHandler(this));

      // Each resizer is constructed for its effect on the given header, row header or corner; no
      // reference to it is kept here.
      new ColumnHeaderResizer(scrollPair, chartTable.getTableHeader(), context, spec);
      new RowHeaderResizer(scrollPair, rowHeaderTable, chartTable, context, spec);
      new CornerResizer(scrollPair, cornerButtons, context, spec);

      // ================================================
      // bottom panel
      // ================================================
      JPanel bottomPanelHolder = new JPanel(new MatrixLayout(this))
      {
         // the floating controls lie over the matrix: painted with it, so that a repaint of the
         // matrix does not draw over them
         @Override
         public boolean isOptimizedDrawingEnabled()
         {
            return false;
         }
      };

      // The toolbar and code palette are added only for an editable diagram; a read-only chart
      // shows just the matrix and the code list.
      if (isEditable())
      {
         bottomPanelHolder.add(matrixPanel, BorderLayout.NORTH);
      }

      bottomPanel = new CodeListPanel(this);

      // The matrix and the code list share a vertical split; continuous layout redraws while the
      // divider moves.
      JSplitPane bottomPanelSplitLocal = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                        mainScroll, bottomPanel);
      bottomPanelSplitLocal.setContinuousLayout(true);
      bottomPanelSplitLocal.setOneTouchExpandable(true);
      bottomPanelSplitLocal.setDividerSize(UiScale.getInstance().scale(10));

      final JSplitPane bottomPanelSplit = bottomPanelSplitLocal;
      // SplitResizeListener reacts when the split pane itself is resized.
      bottomPanelSplit.addComponentListener(new SplitResizeListener(this, bottomPanelSplit));

      bottomPanelHolder.add(bottomPanelSplit, BorderLayout.CENTER);

      // Mouse handlers on both headers: columns through ColumnHeaderMouseHandler, rows through
      // RowHeaderMouseHandler.
      chartTable.getTableHeader().addMouseListener(new ColumnHeaderMouseHandler(this, this));

      rowHeaderTable.addMouseListener(new RowHeaderMouseHandler(this));

      chartTable.addMouseWheelListener(new WheelScrollListener(tableScrollPane));
      // One SelectionFollower on the row selection model and another on the column selection
      // model, so a change along either axis is followed.
      chartTable.getSelectionModel().addListSelectionListener(
         new SelectionFollower(this));
      chartTable.getColumnModel().getSelectionModel().addListSelectionListener(
         new SelectionFollower(this));

      // Hover selection and cell clicks are wired only when the diagram can be edited.
      if (isEditable())
      {
         chartTable.addMouseMotionListener(new HoverSelectionListener(this));
         chartTable.addMouseListener(new CellMouseAdapter(this));
      }

      // The four move buttons start disabled; enabling them is left to the code that reacts to
      // selection.
      moveLeftButton().setEnabled(false);
      moveRightButton().setEnabled(false);
      moveUpButton().setEnabled(false);
      moveDownButton().setEnabled(false);

      this.mainPanel = bottomPanelHolder;

      // The overlay gets this panel and a ChartScrollHost; it is then attached to every scroll bar
      // in the loop below.
      scrollSync = new ScrollBarResizeListener(this, new ChartScrollHost(this));

      for (JScrollBar scrollBar : new JScrollBar[]
         {
            tableScrollPane.getVerticalScrollBar(),
            tableScrollPane.getHorizontalScrollBar(),
            mainScroll.getVerticalScrollBar(),
            mainScroll.getHorizontalScrollBar()
         })
      {
         scrollBar.addAdjustmentListener(scrollSync);
         scrollBar.addComponentListener(scrollSync);
      }
      // Added at index 0, which Swing paints last, so the overlay lies above the other children of
      // the holder.
      bottomPanelHolder.add(scrollSync, 0);

      return bottomPanelHolder;
   }

   /**
    * Sets the column header height from the widest content the header renderer reports for the
    * nodes, plus a scaled 2 px. With resetSize the width is capped at half the scroll pane height
    * and raised to at least a scaled 100: contents 50, 260 and 180 on a pane 400 high give 200,
    * then max(200, 100) = 200, so 202 at a UI scale that leaves values unchanged. A null array
    * gives 0 before the reset rules.
    */
   final void updateColumnWidths(final ProxyNode[] nodes, final boolean resetSize)
   {
      final HeaderRenderer renderer = headerRenderer;

      int max = 0;

      if (nodes != null)
      {
         int index;
         int count = nodes.length;
         int numberToDisplay = count;

         Component comp;

         ProxyNode node;

         for (index = 0; index < numberToDisplay; index++)
         {
            node = nodes[index];

            // The renderer is asked with view column index and row -1 for a header cell, and only
            // HeaderRenderer components count toward the maximum.
            comp = renderer.getTableCellRendererComponent(
               this.chartTable, node, false, false, -1, index);

            if (comp instanceof HeaderRenderer)
            {
               max = Math.max(
                  max, ((HeaderRenderer) comp).getContentSize().width);
            }
         }
      }

      if (resetSize)
      {
         // The cap is taken before the minimum, so on a pane lower than twice the minimum the
         // minimum still wins.
         int limit = tableScrollPane.getHeight() / 2;

         if (max > limit)
         {
            max = limit;
         }

         max = Math.max(max, UiScale.getInstance().scale(100));
      }

      // Validating both scroll panes lays the new header height out at once.
      this.tableScrollPane.setColumnHeaderHeight(max + UiScale.getInstance().scale(2));
      tableScrollPane.validate();
      mainScroll.validate();
   }

   /**
    * Sets the row header width from the widest preferred width of the rendered row header cells,
    * plus a scaled 2 px. With resetSize the value is capped at half the scroll pane width and
    * raised to at least a scaled 120, the same pattern as updateColumnWidths; without it, a null
    * array leaves just the 2 px.
    */
   final void updateRowHeights(final ProxyNode[] nodes, final boolean resetSize)
   {
      TableCellRenderer renderer =
         this.rowHeaderTable.getDefaultRenderer(ProxyNode.class);

      int max = 0;

      if (nodes != null)
      {
         int index;
         int count = nodes.length;
         int numberToDisplay = count;

         Component comp;

         ProxyNode node;

         for (index = 0; index < numberToDisplay; index++)
         {
            node = nodes[index];

            comp = renderer.getTableCellRendererComponent(
               rowHeaderTable, node, false, false, index, 0);

            // Any JComponent counts here, unlike the column version which only measures
            // HeaderRenderer components.
            if (comp instanceof JComponent)
            {
               max = Math.max(
                  max, ((JComponent) comp).getPreferredSize().width);
            }
         }
      }

      if (resetSize)
      {
         int limit = tableScrollPane.getWidth() / 2;

         if (max > limit)
         {
            max = limit;
         }

         max = Math.max(max, UiScale.getInstance().scale(120));
      }

      this.tableScrollPane.setRowHeaderWidth(max + UiScale.getInstance().scale(2));
      tableScrollPane.validate();
      mainScroll.validate();
   }

   /**
    * Selection is passed to the element tree through GridPanelActions.selectInTree with a null
    * second argument.
    */
   public final void setSelectedItems(final ModelElement2[] items)
   {
      app.contextmenu.GridPanelActions.selectInTree(items, null);
   }

   /** The elements of the selected columns and rows of the matrix. */
   public ModelElement2[] getSelectedElements()
   {
      // Columns are read first, then rows; an element picked both as a column and as a row appears
      // once, and proxies without an element are left out.
      Collection<ModelElement2> selected = new ArrayList<ModelElement2>();

      for (int column : chartTable.getSelectedColumns())
      {
         // getSelectedColumns returns view indices, which getColumnElement takes as they are.
         ModelElement2 element = tableModel.getColumnElement(column).getMetaModelElement();

         if (element != null && !selected.contains(element))
         {
            selected.add(element);
         }
      }

      for (int row : chartTable.getSelectedRows())
      {
         ModelElement2 element = tableModel.getRowElement(row).getMetaModelElement();

         if (element != null && !selected.contains(element))
         {
            selected.add(element);
         }
      }

      return selected.toArray(new ModelElement2[selected.size()]);
   }

   public final void openSpecification(final ModelElement2 element)
   {
      openSpecification(element, (String) null);
   }

   /**
    * Opens the property dialog for the element within one undo step named Edit Property Values. A
    * deleted element only gets a warning; when TermCreator offers no dialog for the element,
    * nothing happens.
    */
   public void openSpecification(final ModelElement2 element, String selectedTab)
   {
      final ChartDiagram chartDiagram = spec;
      if (element.isDeleted())
      {
         Dialogs.showMessage(SwingUtilities.getRoot(ChartDiagramPanel.this),
            Messages.format("{0} is deleted. Cannot open specification.",
                            new String[]{element.getNickname()}),
            Messages.get("Warning"),
            JOptionPane.WARNING_MESSAGE);
         return;
      }

      final Component parent =
         SwingUtilities.getRoot(
            ChartDiagramPanel.this);
      final TermCreator dialogFactory =
         TermCreator.getInstance();
      final TermCreation psd =
         dialogFactory.createFor(element, null);

      if (psd != null)
      {
         // The transaction is opened before the dialog is shown and closed after show returns, so
         // edits made during that call form one undo step.
         final UndoTransaction historian = new UndoTransaction();

         historian.setDescriptor(new UndoDescriptor(null, "Edit Property Values", 0));
         historian.open(0);

         dialogFactory.show(psd, parent, null, selectedTab, null, false);

         historian.close();
      }
   }

   // ============================
   // accessors :
   // ============================
   public Project getProject()
   {
      // Reached through the diagram's holder on every call, not stored in a field.
      return spec.getDiagramHolder().getProject();
   }

   private void setActive(boolean flag)
   {
      this.visibleFlag = flag;
   }

   public boolean isActive()
   {
      return this.visibleFlag;
   }

   // ============================
   // mutators :
   // ============================

   public void activate()
   {
      // Marks the panel active, drops any code marking, reloads the diagram selector, refreshes
      // the side panel when the config card is up, takes focus, registers the active view and adds
      // the history listener. In a RACI context the table is rebuilt with FollowExisting, so rows
      // and columns are collected again from the scope.
      setActive(true);
      resetCodeFocus();
      sidePanel.getDiagramSelector().reload();

      // CardLayout hides the card not shown, so this is true only while the configuration card is
      // the visible one.
      if (configScroll.isVisible())
      {
         refreshSidePanel();
      }

      requestFocus();

      // The first activation registers the panel itself as the focus owner; later ones reuse the
      // stored object.
      if (focusOwner == null)
      {
         focusOwner = this;
      }

      ViewTracker.getInstance().setActiveView(focusOwner);

      appContext().addListener(refreshListener);

      if (isRaciContext())
      {
         rebuildTable(false, false, SortPolicy.FollowExisting, null, null);
      }
   }

   public void deactivate()
   {
      setActive(false);

      // The active view is cleared only if it is still this panel's, so another view activated in
      // between keeps its place.
      if (ViewTracker.getInstance().getActiveView() == focusOwner)
      {
         ViewTracker.getInstance().setActiveView((Object) null);
      }
      if (appContext() != null)
      {
         appContext().removeListener(refreshListener);
      }
   }

   /**
    * Null passes on to buildTableLater, which then queues the build with invokeLater unless the
    * project is in batch mode.
    */
   public void reload()
   {
      loadFromSpec((Boolean) null);
   }

   /**
    * Reads each stored part of the diagram into the widgets and the table in order: chart type,
    * sort mode, filters, codes, header sizes, source chart, header lists, scope, tree mode, items
    * with collapsed ids, row colors; then rebuilds, picks the card and marks the diagram loaded.
    * An explicit false flag builds the item table at once, null or true queue it. loadGuard stays
    * locked throughout, so applyFilters returns early while widgets are set.
    */
   public void loadFromSpec(Boolean flag)
   {
      ChartDiagram chartDiagram = spec;

      ready = false;
      final EditLock lock2 = loadGuard;

      lock2.setLocked(true);

      try
      {
         // The previous value is restored in the finally block, so a nested call leaves the
         // caller's updating flag as it found it.
         final boolean wasUpdating = updating;

         updating = true;

         try
         {
            final String relationshipSetId = chartDiagram.getRelationshipSetId();

            if (relationshipSetId != null)
            {
               // A chart type id that no longer resolves leaves the combo's current selection as
               // it is.
               final ChartRelationshipSet template =
                  (ChartRelationshipSet)
                     getRepository().findElement(relationshipSetId);

               if (template != null)
               {
                  sidePanel.getListPanel().getChartTypeCombo().
                     setSelectedItem(template);
               }
            }

            loadSortMode(chartDiagram, sortCombo);

            columnFilter.setText(chartDiagram.getColumnFilter());
            rowFilter.setText(chartDiagram.getRowFilter());

            // ================================================
            // codes
            // ================================================

            CodeLookup cl = codeLookup;

            String codeState = chartDiagram.getCodeFilter();

            // Each character of the stored string is looked up as a one-character code and unknown
            // characters are skipped; "AC" selects the codes "A" and "C" when both exist. A null
            // string keeps the current selection, while an empty one clears it.
            if (codeState != null)
            {
               selectedCodes.clear();

               char[] chars = codeState.toCharArray();
               int index;

               for (index = 0; index < chars.length; index++)
               {
                  MetaModelAttribute mark =
                     cl.findByCode(String.valueOf(chars[index]));

                  if (mark != null)
                  {
                     selectedCodes.add(mark);
                  }
               }

               codeFilterBox.refresh();
            }

            codeFilterBox.refresh();
         }
         finally
         {
            updating = wasUpdating;
         }

         // Stored sizes are unscaled and at zoom 1; they are scaled and then zoomed, and a result
         // of zero or less keeps the size set in createMainPanel.
         final UiScale scaler = UiScale.getInstance();
         int width = zoomed(scaler.scale(chartDiagram.getColumnHeaderHeight()), true);

         if (width > 0)
         {
            tableScrollPane.setColumnHeaderHeight(width);
         }

         width = zoomed(scaler.scale(chartDiagram.getRowHeaderWidth()), true);

         if (width > 0)
         {
            tableScrollPane.setRowHeaderWidth(width);
         }

         TransitChart sourceChart = null;
         // Only a DiagramNode or TransitNode source supplies a chart setting; any other source
         // leaves sourceChart null and skips the block below.
         ModelElement2 sourceElement = chartDiagram.getSourceElement(true, false);
         ArtifactElement sourceLink;

         if (sourceElement instanceof ArtifactElement)
         {
            sourceLink = (ArtifactElement) sourceElement;
         }
         else
         {
            sourceLink = null;
         }

         if (sourceLink != null)
         {
            if (sourceLink instanceof DiagramNode)
            {
               sourceChart = ((DiagramNode) sourceLink).getChartSetting();
            }
            else if (sourceLink instanceof TransitNode)
            {
               sourceChart = ((TransitNode) sourceLink).getChartSetting();
            }
         }

         // With a source chart, the stored scope package ids are replaced by the ids of the types
         // of its artifact scopes and the scope kind is set to 2, before the scope is read further
         // down; an empty scope collection stores an empty id array.
         if (sourceChart != null)
         {
            Collection ids = new ArrayList();
            ElementCollection matrices =
               sourceChart.getScopes(false);

            if (matrices != null
                  && matrices.metaModelElementCount() > 0)
            {
               for (ModelElement2 element : matrices.toMetaModelElementArray())
               {
                  if (element instanceof ArtifactElement)
                  {
                     TimerEventRef workItem = ((ArtifactElement) element).getType();

                     if (workItem != null)
                     {
                        ids.add(workItem.getId());
                     }
                  }
               }
            }

            chartDiagram.setScopePackageIds(
               (String[]) ids.toArray(new String[ids.size()]));

            chartDiagram.setScopeKind(2);

            // Only a diagram with neither column nor row header configuration takes chart type,
            // row ids and column ids from the source chart; a side whose array is null or empty
            // stays unset.
            if ((chartDiagram.getColumnHeaderConfig() == null
                   || chartDiagram.getColumnHeaderConfig().length == 0)
                  && (chartDiagram.getRowHeaderConfig() == null
                         || chartDiagram.getRowHeaderConfig().length == 0))
            {
               if (sourceChart.getChartType() != null)
               {
                  chartDiagram.setRelationshipSetId(sourceChart.getChartType().getId());
               }

               ModelElementArray array1 = sourceChart.getRows(false);

               if (array1 != null && array1.metaModelElementCount() > 0)
               {
                  ids = new ArrayList();

                  ModelElement2[] elements =
                     array1.toMetaModelElementArray();

                  for (ModelElement2 element1 : elements)
                  {
                     ids.add(element1.getId());
                  }

                  chartDiagram.setRowHeaderConfig(
                     (String[]) ids.toArray(new String[ids.size()]));
               }

               ModelElementArray array2 = sourceChart.getColumns(false);

               if (array2 != null && array2.metaModelElementCount() > 0)
               {
                  ids = new ArrayList();

                  ModelElement2[] elements =
                     array2.toMetaModelElementArray();

                  for (ModelElement2 element1 : elements)
                  {
                     ids.add(element1.getId());
                  }

                  chartDiagram.setColumnHeaderConfig(
                     (String[]) ids.toArray(new String[ids.size()]));
               }
            }
         }

         // ================================================
         // header configuration
         // ================================================
         final ModelRepository repository = getRepository();
         // One element index serves both toChartSpecs calls and every MatrixController.findElement
         // call below.
         final Map headerIndex =
            MatrixController.mapElements(repository, false);

         // The header lists are filled through the sort manager from the stored addresses and
         // options, columns first, then rows.
         sortManager.fillList(ChartHeaderBuilder.toChartSpecs(getRepository(),
                                                           headerIndex,
                                                           chartDiagram.getColumnHeaderConfig(),
                                                           chartDiagram.getColumnHeaderOptions()),
                              sidePanel.getColumnList());

         sortManager.fillList(ChartHeaderBuilder.toChartSpecs(getRepository(),
                                                           headerIndex,
                                                           chartDiagram.getRowHeaderConfig(),
                                                           chartDiagram.getRowHeaderOptions()),
                              sidePanel.getRowList());

         // ================================================
         // scope
         // ================================================

         Collection scopeItems = new ArrayList();
         String[] diagramIds = chartDiagram.getScopeDiagramIds();

         // Diagram ids that no longer resolve in the holder are dropped without notice.
         if (diagramIds != null && diagramIds.length > 0)
         {
            final DiagramHolder holder = spec.getDiagramHolder();

            Diagram candidate;

            for (String diagramId : diagramIds)
            {
               candidate = holder.findDiagram(diagramId);

               if (candidate != null)
               {
                  scopeItems.add(candidate);
               }
            }
         }

         Diagram[] scopeDiagrams = new Diagram[scopeItems.size()];
         scopeItems.toArray(scopeDiagrams);

         scopeItems = new ArrayList();
         String[] packageIds = chartDiagram.getScopePackageIds();

         MetaModelProxy candidate;

         if (packageIds != null)
         {
            for (String packageId : packageIds)
            {
               ModelElement2 scoped = repository.findElement(packageId);
               // Package ids that resolve to no element, or to an element without a proxy, are
               // skipped.
               candidate = scoped == null ? null : scoped.getMetaModelProxy();

               if (candidate != null)
               {
                  scopeItems.add(candidate);
               }
            }
         }

         MetaModelProxy[] scopePackages = new MetaModelProxy[scopeItems.size()];
         scopeItems.toArray(scopePackages);

         // The scope kind is set before its diagrams and elements; the switch below reads it back
         // to select the matching radio.
         this.scope.setScope(ScopeModel.scopeFromChart(
            chartDiagram));
         this.scope.updateDiagrams(scopeDiagrams);
         this.scope.updateElements(scopePackages);

         switch (this.scope.getScope())
         {
            case Project:

               sidePanel.getProjectRadio().setSelected(true);
               sidePanel.getGlue().setVisible(true);

               break;

            // EaProcessSteps has no case body of its own and falls through to the ModelPackages
            // handling.
            case EaProcessSteps:

            case ModelPackages:

               sidePanel.getModelPackagesRadio().setSelected(true);
               sidePanel.getGlue().setVisible(false);

               break;

            case Diagrams:

               sidePanel.getDiagramsRadio().setSelected(true);
               sidePanel.getGlue().setVisible(false);

               break;

            // An unknown scope kind is logged and shown as the project scope; the scope model
            // itself keeps the unknown kind.
            default:

               Log.error(
                  "Non handled ScopeModel.Scope: " + this.scope.getScope());
               sidePanel.getProjectRadio().setSelected(true);
               sidePanel.getGlue().setVisible(true);

               break;
         }

         sidePanel.getDiagramSelector().reload();

         // ================================================
         // tree mode
         // ================================================

         if (chartDiagram.isDirectoryMode())
         {
            sidePanel.getListPanel().getStructuringCombo().setSelectedItem(TreeMode.directory);
         }
         else
         {
            sidePanel.getListPanel().getStructuringCombo().setSelectedItem(TreeMode.flat);
         }

         // The side panel is refreshed after scope and tree mode are in place, as loadItems reads
         // the repository, sort manager and scope.
         refreshSidePanel();

         int index;
         int count;
         String[] itemValuesConf;
         int allCount = 0;

         Collection missing;
         Collection records;

         // Both arrays start empty, so the empty-matrix check below holds when no item ids were
         // stored.
         MetaModelProxy[] rows =
            new MetaModelProxy[0];
         MetaModelProxy[] columns =
            new MetaModelProxy[0];
         // Positions of stored row ids that no longer resolve; the row color loop uses them to
         // skip those positions.
         Collection unloadedRow =
            new ArrayList();

         // Pass 0 loads rows and pass 1 columns; each prefers the stored item ids and falls back
         // to the visible ids. Ids resolve through the element index, and unresolved row positions
         // are remembered: four stored row ids with the second missing give three rows and
         // unloadedRow [1].
         for (int set = 0; set < 2; set++)
         {
            switch (set)
            {
               case 0:

                  itemValuesConf =
                     chartDiagram.getRowItemIds();

                  if (itemValuesConf == null)
                  {
                     itemValuesConf =
                        chartDiagram.getVisibleRowIds();
                  }

                  break;

               default:

                  itemValuesConf =
                     chartDiagram.getColumnItemIds();

                  if (itemValuesConf == null)
                  {
                     itemValuesConf = chartDiagram.getVisibleColumnIds();
                  }
                  break;
            }

            records = new ArrayList();
            missing = new ArrayList();

            if (itemValuesConf == null)
            {
               count = 0;
            }
            else
            {
               count = itemValuesConf.length;
            }

            if (itemValuesConf != null)
            {
               for (index = 0; index < count; index++)
               {
                  candidate =
                     MatrixController.findElement(itemValuesConf[index], headerIndex, repository);

                  if (candidate != null)
                  {
                     records.add(candidate);
                  }
                  else
                  {
                     missing.add(index);
                  }
               }
            }

            MetaModelProxy[] results =
               (MetaModelProxy[]) records.toArray(new MetaModelProxy[records.size()]);

            switch (set)
            {
               case 0:
                  rows = results;
                  unloadedRow = missing;
                  // Number of stored row ids including unresolved ones; row colors stored by
                  // position are counted against it.
                  allCount = count;
                  break;

               default:
                  columns = results;
                  break;
            }
         }

         // Collapsed column and row ids go into sets; they are handed to the table build and to
         // rebuildTable.
         Collection columnMarks = new HashSet();
         Collection rowMarks = new HashSet();

         boolean directoryMode = chartDiagram.isDirectoryMode();

         String[] itemValuesRec = chartDiagram.getCollapsedColumnIds();

         if (itemValuesRec != null)
         {
            for (String itemValuesRec1 : itemValuesRec)
            {
               columnMarks.add(itemValuesRec1);
            }
         }

         itemValuesRec = chartDiagram.getCollapsedRowIds();

         if (itemValuesRec != null)
         {
            for (String itemValuesRec1 : itemValuesRec)
            {
               rowMarks.add(itemValuesRec1);
            }
         }

         // Set when the communication plan below supplies rows or columns; the diagram is then
         // saved at the end of the load.
         boolean doBuild = false;

         // An empty RACI matrix takes its roles and communications from the
         // communication plan of the process step in scope.
         if (columns.length == 0 && rows.length == 0)
         {
            // The chain runs from the linked node with the directory RACI template to its links
            // revision, work item, child item and process step, which must be one of the packages
            // of a ModelPackages scope.
            ModelElement2 linkedElement = chartDiagram.getLinkedElement(true);

            if (linkedElement instanceof DiagramNode)
            {
               DiagramNode chart = (DiagramNode) linkedElement;

               if (chart != null
                     && "DiagramArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramTemplate".equals(chart.getTemplateName()))
               {
                  Revision revision = chart.getLinks();

                  if (revision != null)
                  {
                     TimerEventRef timerEvent = revision.getWorkItem();

                     if (timerEvent != null)
                     {
                        ChildItem chartValue = timerEvent.getChildItem();

                        if (chartValue != null)
                        {
                           EAProcessStepModel processStep = chartValue.getProcessStep();

                           if (processStep != null && this.scope.getScope() == Scope.ModelPackages)
                           {
                              MetaModelProxy[] packagesInScope =
                                 this.scope.getElements();

                              if (packagesInScope != null)
                              {
                                 boolean inScope = false;

                                 for (MetaModelProxy proxy : packagesInScope)
                                 {
                                    if (proxy.getMetaModelElement() == processStep)
                                    {
                                       inScope = true;
                                       break;
                                    }
                                 }

                                 if (inScope)
                                 {
                                    Revision planRevision = null;
                                    DiagramNode planNode = null;

                                    // The child steps are searched in order for the first whose
                                    // working revision holds a node with the communication plan
                                    // template; that revision and node are kept.
                                    ChildList children =
                                       processStep.getDetailStepsCreating(false);

                                    if (children != null
                                          && !children.isMetaModelElementEmpty())
                                    {
                                       ChildItem[] childItems = children.getItems();

                                       for (ChildItem childItem : childItems)
                                       {
                                          TimerEventRef childEvent = childItem.getWorkItem();

                                          if (childEvent != null)
                                          {
                                             Revision childRevision = childEvent.getWorkingRevision();
                                             ElementCollection linked = childRevision.getValues(false);

                                             if (linked != null && !linked.isMetaModelElementEmpty())
                                             {
                                                for (ModelElement2 element1 : linked.toMetaModelElementArray())
                                                {
                                                   if (element1 instanceof DiagramNode)
                                                   {
                                                      DiagramNode node = (DiagramNode) element1;

                                                      if ("DiagramArtifact_CommunicationPlan_DiagramTemplate"
                                                             .equals(node.getTemplateName()))
                                                      {
                                                         planRevision = childRevision;
                                                         planNode = node;
                                                         break;
                                                      }
                                                   }
                                                }
                                             }
                                          }

                                          // Leaves the outer loop as soon as the inner one has
                                          // found a plan.
                                          if (planRevision != null)
                                          {
                                             break;
                                          }
                                       }
                                    }

                                    if (planRevision != null && planNode != null)
                                    {
                                       ElementCollection links =
                                          planRevision.getSourceElements(false);

                                       if (links != null && !links.isMetaModelElementEmpty())
                                       {
                                          TransitNodeLink planLink = null;

                                          // The source link whose artifact is the plan node itself
                                          // (compared by identity) gives the diagram id of the
                                          // plan.
                                          for (ModelElement2 element1 : links.toMetaModelElementArray())
                                          {
                                             if (element1 instanceof TransitNodeLink)
                                             {
                                                TransitNodeLink link = (TransitNodeLink) element1;

                                                if (planNode == link.getArtifact())
                                                {
                                                   planLink = link;
                                                   break;
                                                }
                                             }
                                          }

                                          if (planLink != null)
                                          {
                                             Project project = repository.getProject();
                                             DiagramHolder holder1 = project.getDiagramHolder();
                                             String planDiagramId = planLink.getDiagramId();

                                             if (planDiagramId != null && planDiagramId.length() > 0)
                                             {
                                                Diagram diagram2 = holder1.findDiagram(planDiagramId);

                                                // Only a ModelGrid plan diagram is used; any other
                                                // diagram type leaves rows and columns empty.
                                                if (diagram2 instanceof ModelGrid)
                                                {
                                                   ModelGrid grid = (ModelGrid) diagram2;
                                                   ArrayList roles = new ArrayList();

                                                   // The process step's role children become the
                                                   // columns, in child order.
                                                   for (ModelElement2 element1 : processStep.toChildrenArray())
                                                   {
                                                      if (element1 instanceof EARoleModel)
                                                      {
                                                         roles.add(element1.getMetaModelProxy());
                                                      }
                                                   }

                                                   if (!roles.isEmpty())
                                                   {
                                                      columns = (MetaModelProxy[])
                                                         roles.toArray(new MetaModelProxy[roles.size()]);
                                                      doBuild = true;
                                                   }

                                                   // Each communication found in the grid is followed
                                                   // by its communication items, so each block of rows
                                                   // starts with the communication and continues with
                                                   // its items.
                                                   ArrayList communications = new ArrayList();
                                                   ElementEntry[] cells =
                                                      new ElementFinder().findElementsForGrid(grid, project);

                                                   for (ElementEntry cell : cells)
                                                   {
                                                      ModelElement2 cellElement =
                                                         cell.element.getMetaModelElement();

                                                      if (cellElement instanceof Communication)
                                                      {
                                                         Communication communication =
                                                            (Communication) cellElement;

                                                         communications.add(cellElement.getMetaModelProxy());

                                                         for (ModelElement2 element1 : communication.toChildrenArray())
                                                         {
                                                            if (element1 instanceof CommunicationItem)
                                                            {
                                                               communications.add(element1.getMetaModelProxy());
                                                            }
                                                         }
                                                      }
                                                   }

                                                   if (!communications.isEmpty())
                                                   {
                                                      rows = (MetaModelProxy[])
                                                         communications.toArray(new MetaModelProxy[communications.size()]);
                                                      doBuild = true;
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // The item table is built only when stored or generated items exist on either axis.
         if (columns.length > 0 || rows.length > 0)
         {
            // Stored widths and heights are scaled to screen and then zoomed in place before they
            // go to the table task.
            int[] columnWidths = chartDiagram.getColumnWidths() == null ? null
               : zoomed(scaler.toScreenArray(chartDiagram.getColumnWidths()));
            int[] rowHeights = chartDiagram.getRowHeights() == null ? null
               : zoomed(scaler.toScreenArray(chartDiagram.getRowHeights()));
            buildTableLater(directoryMode,
                            columns,
                            rows,
                            columnWidths,
                            rowHeights,
                            columnMarks,
                            rowMarks,
                            flag);
         }

         // ================================================
         // row colors
         // ================================================
         int[] codeItem =
            chartDiagram.getRowColors();

         if (codeItem != null)
         {
            int valueIndex;

            // With stored row item ids, colors are keyed by the normalized stored text and paired
            // by position; the count is the shorter of the two arrays, and -1 means no color.
            if (chartDiagram.getRowItemIds() != null)
            {
               itemValuesConf =
                  chartDiagram.getRowItemIds();

               count = Math.min(
                  codeItem.length, itemValuesConf.length);

               for (index = 0; index < count; index++)
               {
                  valueIndex = codeItem[index];

                  if (valueIndex != -1)
                  {
                     focusedCode.put(NameUtil.normalize(itemValuesConf[index]),
                        new Color(valueIndex));
                  }
               }
            }
            else
            {
               // Without row item ids, colors are matched by position while skipping unresolved
               // rows: colors [c0, c1, c2, c3] with unloadedRow [1] give c0 to rows[0], c2 to
               // rows[1] and c3 to rows[2]. A -1 entry on a resolved row still moves the pointer
               // on.
               count = Math.min(
                  codeItem.length, allCount);

               int pointer = 0;

               for (index = 0; index < count; index++)
               {
                  if (unloadedRow.contains(index) == false)
                  {
                     valueIndex = codeItem[index];

                     if (valueIndex != -1)
                     {
                        focusedCode.put(rows[pointer].
                              getId(), new Color(valueIndex));
                     }

                     pointer++;
                  }
               }
            }
         }

         // Sort options are offered from the types of the active column and row headers.
         String[] rank1 =
            HeaderTypes.toTypeNames(
               sortManager.getTypes(sidePanel.getColumnList(), true));

         String[] rank2 =
            HeaderTypes.toTypeNames(
               sortManager.getTypes(sidePanel.getRowList(), true));

         sortManager.updateSortOptions(rank1, rank2, sortComboModel, sortPanel);
         // rebuildTable collects rows and columns again from the scope; SortPolicy.No keeps the
         // collected order, and the collapsed ids read above are passed on.
         rebuildTable(false, false, SortPolicy.No, columnMarks, rowMarks);

         ready = true;

         final boolean columnConfigured = chartDiagram.getColumnHeaderConfig() != null
                                             && chartDiagram.getColumnHeaderConfig().length > 0;
         final boolean rowConfigured = chartDiagram.getRowHeaderConfig() != null
                                          && chartDiagram.getRowHeaderConfig().length > 0;

         // A read-only diagram, or one with both axes configured, shows the table; otherwise the
         // configuration card opens and gets focus after the current event.
         if (isEditable() == false
                || (columnConfigured && rowConfigured))
         {
            showTable();
         }
         else
         {
            showConfig(true);
            SwingUtilities.invokeLater(new ConfigFocusTask(this));
         }

         // The diagram is marked loaded before the save below.
         chartDiagram.markLoaded();

         // Generated RACI rows or columns are saved at once so the stored items match the table.
         if (isEditable() && doBuild)
         {
            save();
         }
      }
      finally
      {
         // Released even when the load throws, so later filter changes are not blocked.
         lock2.setLocked(false);
      }
   }

   /**
    * Wraps the table build in a TableUpdateTask and runs it now or queues it on the event thread.
    * && binds tighter than ||, so the test reads: deferred is FALSE, or the project is in batch
    * mode; a null or TRUE deferred outside batch mode queues the task.
    */
   private void buildTableLater(final boolean directoryMode,
                                final MetaModelProxy[] columns,
                                final MetaModelProxy[] rows,
                                final int[] columnWidths,
                                final int[] rowHeights,
                                final Collection<String> columnMarks,
                                final Collection<String> rowMarks,
                                final Boolean deferred)
   {
      Runnable task;

      task = new TableUpdateTask(this, columns,
                                 rows,
                                 directoryMode, columnMarks, rowMarks,
                                 columnWidths, rowHeights);

      // An explicit false or batch mode builds immediately.
      if (deferred != null && !deferred.booleanValue()
            || getProject().isBatchMode())
      {
         task.run();
      }
      else
      {
         SwingUtilities.invokeLater(task);
      }
   }

   /**
    * Chart type picked in the side panel's combo, or null when none is picked.
    */
   final ChartRelationshipSet getSelectedRelationshipSet()
   {
      return (ChartRelationshipSet) sidePanel.getListPanel().getChartTypeCombo().getSelectedItem();
   }

   public void save()
   {
      saveState(false);
   }

   /**
    * Writes widgets and table into the diagram. With isExchangingAxes the stored row header
    * addresses are matched against the new column list and the column addresses against the new
    * row list, since swapAxes has exchanged the lists but not yet the stored configuration.
    */
   public void saveState(boolean isExchangingAxes)
   {
      Collection<String> columnMarks;
      Collection<String> rowMarks;
      ModelRepository repositoryThis =
         getRepository();
      ChartDiagram chartDiagram = spec;

      // ================================================
      // column / row content filters
      // ================================================
      chartDiagram.setColumnFilter(columnFilter.getText());
      chartDiagram.setRowFilter(rowFilter.getText());

      final MetaModelAttribute[] markSelected = new MetaModelAttribute[selectedCodes.size()];
      selectedCodes.toArray(markSelected);

      // The code filter is stored as the codes' texts joined without separators, the form
      // loadFromSpec splits character by character.
      StringBuffer marks = new StringBuffer();

      for (MetaModelAttribute mark : markSelected)
      {
         marks.append(mark.getCode());
      }

      chartDiagram.setCodeFilter(marks.toString());

      // ================================================
      // header configuration
      // ================================================
      String[] columnId;
      String[] rowId;

      if (isExchangingAxes)
      {
         columnId = chartDiagram.getRowHeaderConfig();
         rowId = chartDiagram.getColumnHeaderConfig();
      }
      else
      {
         columnId = chartDiagram.getColumnHeaderConfig();
         rowId = chartDiagram.getRowHeaderConfig();
      }

      ChartHeaderBuilder configurator =
         new ChartHeaderBuilder(getRepository());

      // The stored addresses are checked against the specs now in each list; the resulting
      // addresses and subtypes replace the stored configuration.
      HeaderBundle validation = configurator.fromAddresses(
         columnId, sortManager.toSpecs(sidePanel.getColumnList(), true));
      chartDiagram.setColumnHeaderConfig(validation.addresses);
      chartDiagram.setColumnHeaderOptions(validation.subtypes);

      HeaderBundle validation2 = configurator.fromAddresses(rowId, sortManager.toSpecs(sidePanel.getRowList(), true));
      chartDiagram.setRowHeaderConfig(validation2.addresses);
      chartDiagram.setRowHeaderOptions(validation2.subtypes);

      // ================================================
      // sort mode, header sizes and cell sizes
      // ================================================
      saveSortMode(sortCombo, chartDiagram);

      final UiScale scalar =
         UiScale.getInstance();

      // Pixel sizes are stored unscaled and unzoomed and scaled again on load, so the stored
      // values do not depend on the display scale or the diagram's zoom.
      chartDiagram.setColumnHeaderHeight(
         scalar.unscale(zoomed(tableScrollPane.getColumnHeaderHeight(), false)));
      // zoomed with false divides by the zoom, so a 300 px header at zoom 2 becomes 150 before
      // unscale.
      chartDiagram.setRowHeaderWidth(
         scalar.unscale(zoomed(tableScrollPane.getRowHeaderWidth(), false)));

      int index;

      // One height per table row and one width per table column, both brought back to zoom 1 and
      // unscaled.
      int count = this.chartTable.getRowCount();
      int[] rowHeight = new int[count];

      for (index = 0; index < count; index++)
      {
         rowHeight[index] = scalar.unscale(
            zoomed(chartTable.getRowHeight(index), false));
      }

      chartDiagram.setRowHeights(rowHeight);
      TableColumnModel t2 = chartTable.getColumnModel();

      count = chartTable.getColumnCount();
      int[] widths = new int[count];

      for (index = 0; index < count; index++)
      {
         widths[index] = scalar.unscale(
            zoomed(t2.getColumn(index).getWidth(), false));
      }

      chartDiagram.setColumnWidths(widths);

      // Ids of collapsed columns and rows are stored sorted, so the same set gives the same array;
      // an empty set stores null.
      columnMarks =
         tableModel.getRelatedColumnIds();
      rowMarks =
         tableModel.getRelatedRowIds();

      if (columnMarks.size() > 0)
      {
         String[] elementIds =
            columnMarks.toArray(new String[columnMarks.size()]);
         Arrays.sort(elementIds);
         chartDiagram.setCollapsedColumnIds(elementIds);
      }
      else
      {
         chartDiagram.setCollapsedColumnIds((String[]) null);
      }

      if (rowMarks.size() > 0)
      {
         String[] elementIds =
            rowMarks.toArray(new String[rowMarks.size()]);
         Arrays.sort(elementIds);
         chartDiagram.setCollapsedRowIds(elementIds);
      }
      else
      {
         chartDiagram.setCollapsedRowIds((String[]) null);
      }

      // ================================================
      // items; only written when they changed
      // ================================================
      int iteration;

      String[] ids;
      String[] existing;
      boolean different;
      int[] colors;

      // Shown and full item lists for both axes, paired by index with the stored arrays they
      // replace.
      MetaModelProxy[][] sets = new MetaModelProxy[][]
         {
            tableModel.getColumnElements(),
            tableModel.getRowElements(),
            tableModel.getAllColumnElements(),
            tableModel.getAllRowElements()
         };

      String[][] existingSets = new String[][]
         {
            chartDiagram.getVisibleColumnIds(),
            chartDiagram.getVisibleRowIds(),
            chartDiagram.getColumnItemIds(),
            chartDiagram.getRowItemIds()
         };

      for (iteration = 0; iteration < sets.length; iteration++)
      {
         different = false;
         colors = null;

         MetaModelProxy[] set =
            sets[iteration];

         if (set != null)
         {
            count = set.length;
            ids = new String[count];

            if (iteration == 3)
            {
               colors = new int[count];
            }

            for (index = 0; index < count; index++)
            {
               // Each entry is the text ElementNameParser gives for the proxy; loadFromSpec
               // resolves these texts back through MatrixController.findElement.
               ids[index] = ElementNameParser.nameOf(set[index], repositoryThis);

               if (iteration == 3)
               {
                  Color color =
                     focusedCode.get(set[index].getId());
                  // Colors are looked up by element id; a row without a color stores -1.
                  colors[index] = color == null ? -1 : color.getRGB();
               }
            }
         }
         else
         {
            ids = new String[0];
         }

         count = ids.length;
         existing = existingSets[iteration];

         // A null stored array counts as length 0; with equal lengths the entries are compared
         // after NameUtil.normalize, in order.
         if ((existing == null ? 0 : existing.length) == count)
         {
            for (index = 0; index < count; index++)
            {
               if (!NameUtil.normalize(ids[index]).equals(NameUtil.normalize(existing[index])))
               {
                  different = true;
                  break;
               }
            }
         }
         else
         {
            different = true;
         }

         // An array is written only when it differs, so an unchanged item list leaves the stored
         // one untouched.
         if (different)
         {
            switch (iteration)
            {
               case 0:
                  chartDiagram.setVisibleColumnIds(ids);
                  break;

               case 1:
                  chartDiagram.setVisibleRowIds(ids);
                  break;

               case 2:
                  chartDiagram.setColumnItemIds(ids);
                  break;

               case 3:
                  chartDiagram.setRowItemIds(ids);
                  break;

               default:
                  break;
            }
         }

         // Row colors are written on every save, null when the full row list is null.
         if (iteration == 3)
         {
            chartDiagram.setRowColors(colors);
         }
      }

      ChartRelationshipSet chartRelationshipDefinition =
         (ChartRelationshipSet) sidePanel.getListPanel().getChartTypeCombo().
                                   getSelectedItem();

      // No chart type selected stores a null id.
      if (chartRelationshipDefinition != null)
      {
         chartDiagram.setRelationshipSetId(chartRelationshipDefinition.getId());
      }
      else
      {
         chartDiagram.setRelationshipSetId((String) null);
      }

      chartDiagram.setDirectoryMode(sidePanel.getListPanel().getStructuringCombo().getSelectedItem()
                                       == TreeMode.directory);

      boolean diagramDifferent = false;
      boolean packageDifferent = false;

      final ScopeModel containerList = scope;

      // An invalid scope leaves the stored scope kind, diagrams and packages unchanged and marks
      // nothing as different.
      if (containerList.isValid())
      {
         chartDiagram.setScopeKind(ScopeModel.scopeToChartIndex(containerList.getScope()));

         Diagram[] focused = containerList.getDiagrams();

         count = focused == null ? 0 : focused.length;

         String[] diagramIds;

         if (count == 0)
         {
            diagramIds = null;
         }
         else
         {
            diagramIds = new String[count];

            for (index = 0; index < count; index++)
            {
               diagramIds[index] = focused[index].getId();
            }
         }

         existing = chartDiagram.getScopeDiagramIds();

         // Order is ignored: same length and every new id among the stored ones counts as
         // unchanged, so ["a","b"] against ["b","a"] is not rewritten.
         if ((existing == null ? 0 : existing.length) != count)
         {
            diagramDifferent = true;
         }
         else
         {
            Collection known = new HashSet();

            for (index = 0; index < count; index++)
            {
               known.add(existing[index]);
            }

            for (index = 0;
                  diagramDifferent == false && index < count;
                  index++)
            {
               diagramDifferent = known.contains(diagramIds[index]) == false;
            }
         }

         if (diagramDifferent)
         {
            chartDiagram.setScopeDiagramIds(diagramIds);
         }

         MetaModelProxy[] packages = containerList.getElements();

         count = packages == null ? 0 : packages.length;

         String[] packageIds;

         if (count == 0)
         {
            packageIds = null;
         }
         else
         {
            packageIds = new String[count];

            for (index = 0; index < count; index++)
            {
               packageIds[index] = packages[index].getId();
            }
         }

         existing = chartDiagram.getScopePackageIds();

         if ((existing == null ? 0 : existing.length) != count)
         {
            packageDifferent = true;
         }
         else
         {
            Collection known = new HashSet();

            for (index = 0; index < count; index++)
            {
               known.add(existing[index]);
            }

            for (index = 0;
                  packageDifferent == false && index < count;
                  index++)
            {
               packageDifferent = known.contains(packageIds[index]) == false;
            }
         }

         if (packageDifferent)
         {
            chartDiagram.setScopePackageIds(packageIds);
         }
      }

      // Only a changed scope or the dirty flag stamps the modified time and notifies; dirty is
      // cleared afterwards.
      if (diagramDifferent
             || packageDifferent
             || dirty)
      {
         chartDiagram.setModifiedTime(System.currentTimeMillis());
         chartDiagram.notifyChanged();
         dirty = false;
      }
   }

   /**
    * Removes the panel from the view tracker, the application context, the repository and the
    * diagram, then disposes the edit context.
    */
   public synchronized void dispose()
   {
      if (focusOwner != null)
      {
         if (ViewTracker.getInstance().getActiveView() == focusOwner)
         {
            ViewTracker.getInstance().setActiveView((Object) null);
         }

         focusOwner = null;
      }

      if (appContext() != null)
      {
         appContext().removeListener(refreshListener);
      }

      // When the project is null the repository listener is left in place.
      Project project = spec.getDiagramHolder().getProject();

      if (project != null)
      {
         project.getRepository().removeListener(modelListener);
      }

      spec.removePropertyChangeListener(propertyListener);
      context.dispose();
   }

   // ============================
   // accessors :
   // ============================
   /** The relationship matrix the chart's table shows. */
   public RelationshipMatrixModel getMatrixModel()
   {
      return tableModel;
   }

   public ChartDiagram getDiagram()
   {
      return spec;
   }

   /** The diagram's zoom, which the chart's table is shown at (TableTools). */
   public double getZoom()
   {
      return spec.getZoomRatio();
   }

   /** A size at zoom 1 shown at the diagram's zoom, or (shown false) one shown brought back to zoom 1. */
   private int zoomed(int size, boolean shown)
   {
      // Rounds to the nearest pixel: size 120 at zoom 1.5 gives 180 when shown is true and 80 when
      // false.
      return (int) Math.round(shown ? size * getZoom() : size / getZoom());
   }

   /**
    * Converts each entry to the diagram zoom in place and returns the same array.
    */
   private int[] zoomed(int[] sizes)
   {
      for (int index = 0; index < sizes.length; index++)
      {
         sizes[index] = zoomed(sizes[index], true);
      }
      return sizes;
   }

   public ModelRepository getRepository()
   {
      return spec.getDiagramHolder().getProject().getRepository();
   }

   public ScopeModel getScope()
   {
      return this.scope;
   }

   void showTable()
   {
      cardLayout.show(this, TABLE_CARD);
   }

   /**
    * At startup the side panel was just filled by loadFromSpec, so it is refreshed only for later
    * calls; captureState gets the same flag after the card is shown.
    */
   void showConfig(final boolean startup)
   {
      if (startup == false)
      {
         refreshSidePanel();
      }
      cardLayout.show(this, CONFIG_CARD);
      sidePanel.captureState(startup);
   }

   public JScrollPane getConfigScrollPane()
   {
      return configScroll;
   }

   /**
    * Rebuilds the cells for the items already in the model, without collecting from the scope
    * again, and keeps collapsed ids and tree mode. It does nothing while the panel is inactive or
    * has no project.
    */
   void refreshCells()
   {
      if (isActive() == false)
      {
         return;
      }

      Project project = getProject();

      if (project == null)
      {
         return;
      }

      // Current row heights and column widths are captured before initialize and put back only
      // when the counts are unchanged.
      int index;
      TableColumnModel t2 = chartTable.getColumnModel();
      int count = chartTable.getRowCount();
      int[] rowHeight = new int[count];
      for (index = 0; index < count; index++)
      {
         rowHeight[index] = chartTable.getRowHeight(index);
      }
      count = chartTable.getColumnCount();
      int[] widths = new int[count];
      for (index = 0; index < count; index++)
      {
         widths[index] = t2.getColumn(index).getWidth();
      }
      // ================================================
      // matrix
      // ================================================
      final MetaModelProxy[] columns =
         tableModel.getAllColumnElements();

      final MetaModelProxy[] rows =
         tableModel.getAllRowElements();

      // The full item arrays are used, so items hidden by a filter also get cells.
      CellValue[][] cells = buildCells(
         columns, rows,
         project, getSelectedRelationshipSet());

      Collection<String> columnMarks = tableModel.getRelatedColumnIds();
      Collection<String> rowMarks = tableModel.getRelatedRowIds();
      boolean selectedFlat = tableModel.isCascade();

      tableModel.initialize(selectedFlat, columns, rows, cells, chartTable,
                         headerRenderer, createFilterState(), columnMarks,
                         rowMarks);

      if (widths.length == chartTable.getColumnCount())
      {
         count = widths.length;
         for (index = 0; index < count; index++)
         {
            t2.getColumn(index).setWidth(
               widths[index]);
            t2.getColumn(index).setPreferredWidth(
               widths[index]);
         }
      }

      int size;

      if (rowHeight.length == chartTable.getRowCount())
      {
         count = rowHeight.length;
         for (index = 0; index < count; index++)
         {
            chartTable.setRowHeight(index, rowHeight[index]);
            rowHeaderTable.setRowHeight(index, rowHeight[index]);
         }
      }
      else
      {
         // When the row count changed, the header renderer's preferred width is used as the
         // smallest default row height, raising it when the current one is below it.
         size = headerRenderer.getPreferredSize().width;

         if (chartTable.getRowHeight() < size)
         {
            chartTable.setRowHeight(size);
            rowHeaderTable.setRowHeight(size);
         }
      }
   }

   /**
    * Collects rows and columns from the scope for the active headers, sorts them as policy says,
    * builds the cells and reinitializes the matrix model. Null marks keep the model's current
    * collapsed ids; saveAfter saves after the sizes are restored; fitHeaders refits both header
    * sizes from the new entries.
    */
   void rebuildTable(boolean saveAfter,
                     boolean fitHeaders,
                     SortPolicy policy,
                     Collection<String> columnMarks,
                     Collection<String> rowMarks)
   {
      needsRefresh = false;

      ModelRepository repositoryThis =
         getRepository();

      // ================================================
      // axes
      // ================================================
      ChartHeaderSpec[] columnHeaders = sortManager.toSpecs(sidePanel.getColumnList(), false);
      // Lists read with false, all entries, become columnItems and rowItems; those read with true
      // drive sort options, collection and sorting.
      ChartHeaderSpec[] rowHeaders = sortManager.toSpecs(sidePanel.getRowList(), false);
      ChartHeaderSpec[] activeColumnHeaders = sortManager.toSpecs(sidePanel.getColumnList(), true);
      ChartHeaderSpec[] activeRowHeaders = sortManager.toSpecs(sidePanel.getRowList(), true);
      int sortMode = SwingHelpers.selectedInt(sortCombo);

      boolean configDirectoryMode = sidePanel.getListPanel().getStructuringCombo().
         getSelectedItem() == TreeMode.directory;

      // ================================================
      // user stories
      // ================================================
      boolean hasUserStories = false;
      // A ModelType header whose type name is "UserStory" on either axis triggers a UserStory
      // event and a model synchronization before elements are collected.
      ChartHeaderSpec[][] headerSets = new ChartHeaderSpec[][]
         {
            activeColumnHeaders, activeRowHeaders
         };

      for (int index1 = 0; index1 < headerSets.length; index1++)
      {
         for (ChartHeaderSpec header : headerSets[index1])
         {
            if (header.getKind() == ChartHeaderSpec.Kind.ModelType
                  && header.getTypeSpec().typeName.equals("UserStory"))
            {
               hasUserStories = true;
               break;
            }
         }

         if (hasUserStories)
         {
            break;
         }
      }

      if (hasUserStories)
      {
         RevisionServiceLocator.getInstance().getEventBus().publish(UiEvent.USER_STORY);
         ModelSynchronizer.getInstance().synchronize(getProject());
      }

      // ================================================
      // sort combo
      // ================================================
      sortManager.updateSortOptions(HeaderTypes.collectTypes(activeColumnHeaders),
                                    HeaderTypes.collectTypes(activeRowHeaders),
                                    sortComboModel,
                                    sortPanel);

      // ================================================
      // data fetch
      // ================================================
      final JProgressBar progressBar = new JProgressBar();
      // The progress bar is created here for the collect calls and not added to any component.
      MetaModelProxy[] columns = scope.collect(repositoryThis, activeColumnHeaders, progressBar, 10);
      MetaModelProxy[] rows = scope.collect(repositoryThis, activeRowHeaders, progressBar, 10);

      // In a RACI context a null policy means no sorting.
      if (isRaciContext() && policy == null)
      {
         policy = SortPolicy.No;
      }

      // Columns are sorted only when there are at least two. In a RACI context with FollowExisting
      // they are sorted only if the model already has columns, so a first build keeps the
      // collected order. Yes sorts plainly; FollowExisting seeds the sort with the current columns
      // and sorts only when SeededComparator.isSorted reports them out of order.
      if (policy != SortPolicy.No && columns.length > 1)
      {
         MetaModelProxy[] existingColumns = tableModel.getAllColumnElements();

         if (isRaciContext() == false
                || policy != SortPolicy.FollowExisting ||
                (existingColumns != null && existingColumns.length != 0))
         {
            MetaModelProxy[] seedTemporary;

            if (policy == SortPolicy.Yes)
            {
               seedTemporary = null;
            }
            else
            {
               seedTemporary = tableModel.getAllColumnElements();
            }

            Comparator headerComparator =
               sortManager.createComparator(HeaderTypes.collectTypes(activeColumnHeaders),
                                            sortMode);

            if (seedTemporary == null || seedTemporary.length <= 1)
            {
               Arrays.sort(columns, headerComparator);
            }
            else if (SeededComparator.isSorted(headerComparator, seedTemporary, columns) == false)
            {
               // SeededComparator gets the current column order as its seed together with the
               // header comparator.
               Arrays.sort(columns, new SeededComparator(headerComparator,
                                                         seedTemporary));
            }
         }
      }

      // Same rules for rows as for the columns above.
      if (policy != SortPolicy.No && rows.length > 1)
      {
         MetaModelProxy[] existingRows = tableModel.getAllRowElements();

         if (isRaciContext() == false
                || policy != SortPolicy.FollowExisting ||
                (existingRows != null && existingRows.length != 0))
         {
            Comparator headerComparator =
               sortManager.createComparator(HeaderTypes.collectTypes(activeRowHeaders),
                                            sortMode);

            MetaModelProxy[] seedTemporary;

            if (policy == SortPolicy.Yes)
            {
               seedTemporary = null;
            }
            else
            {
               seedTemporary = tableModel.getAllRowElements();
            }

            if (seedTemporary == null || seedTemporary.length <= 1)
            {
               Arrays.sort(rows, headerComparator);
            }
            else if (SeededComparator.isSorted(headerComparator, seedTemporary, rows) == false)
            {
               Arrays.sort(rows, new SeededComparator(headerComparator,
                                                      seedTemporary));
            }
         }
      }

      // ================================================
      // matrix table
      // ================================================
      CellValue[][] cells = buildCells(
         columns, rows,
         getProject(), getSelectedRelationshipSet());

      columnItems = columnHeaders;
      rowItems = rowHeaders;

      // Sizes are captured before initialize replaces the model contents and put back below only
      // when the counts still match.
      int rowCount = this.chartTable.getRowCount();
      int[] rowHeight = new int[rowCount];

      for (int index = 0; index < rowCount; index++)
      {
         rowHeight[index] = chartTable.getRowHeight(index);
      }

      TableColumnModel t2 = chartTable.getColumnModel();
      int size = chartTable.getColumnCount();
      int[] widths = new int[size];

      for (int index = 0; index < size; index++)
      {
         widths[index] = t2.getColumn(index).getWidth();
      }

      if (columnMarks == null)
      {
         columnMarks = tableModel.getRelatedColumnIds();
      }

      if (rowMarks == null)
      {
         rowMarks = tableModel.getRelatedRowIds();
      }

      tableModel.initialize(configDirectoryMode, columns, rows, cells, chartTable,
                         headerRenderer, createFilterState(),
                         columnMarks, rowMarks);

      ChartRelationshipSet selected = (ChartRelationshipSet)
         sidePanel.getListPanel().getChartTypeCombo().getSelectedItem();

      // The selected chart type goes to the code list, the palette and the model.
      bottomPanel.setRelationshipSet(selected);
      expandPanel.setRelationshipSet(selected);
      tableModel.setDiagram(selected);

      if (widths.length == chartTable.getColumnCount())
      {
         int count = widths.length;
         for (int index = 0; index < count; index++)
         {
            t2.getColumn(index).setWidth(
               widths[index]);
            t2.getColumn(index).setPreferredWidth(
               widths[index]);
         }
      }

      if (rowHeight.length == chartTable.getRowCount())
      {
         int count = rowHeight.length;
         for (int index = 0; index < count; index++)
         {
            chartTable.setRowHeight(index, rowHeight[index]);
            rowHeaderTable.setRowHeight(index, rowHeight[index]);
         }
      }
      else
      {
         int preferred = headerRenderer.getPreferredSize().width;

         if (chartTable.getRowHeight() < preferred)
         {
            chartTable.setRowHeight(preferred);
            rowHeaderTable.setRowHeight(preferred);
         }
      }

      // Saved after the sizes are restored, so the stored widths and heights are the restored
      // ones.
      if (saveAfter)
      {
         save();
      }

      if (fitHeaders)
      {
         updateColumnWidths(tableModel.getColumnEntries(), true);
         updateRowHeights(tableModel.getRowEntries(), true);
      }
   }

   /**
    * The cell grid, cells[column][row], from the chart relationships between the items (see
    * ChartCells).
    */
   static CellValue[][] buildCells(
      MetaModelProxy[] columns,
      MetaModelProxy[] rows,
      Project project,
      ChartRelationshipSet relationshipSet)
   {
      return ChartCells.buildCells(columns, rows, project, relationshipSet);
   }

   /**
    * The chart as its export sees it, from the stored values alone (see ChartCells).
    */
   public static ChartExportModel buildViewModel(final ChartDiagram chartDiagram)
   {
      return ChartCells.buildViewModel(chartDiagram);
   }

   public EditContext getEditContext()
   {
      return context;
   }

   /**
    * Both the global editing preference and the diagram's own flag must allow editing.
    */
   public final boolean isEditable()
   {
      return DiagramPreferences.editingEnabled
                && spec.isEditable();
   }

   public void refreshSidePanel()
   {
      sidePanel.getListPanel().loadItems(getRepository(), sortManager, scope);
   }

   public ChartHeaderConverter getSortManager()
   {
      return this.sortManager;
   }

   public JTable getChartTable()
   {
      return chartTable;
   }

   public RelationshipMatrixModel getTableModel()
   {
      return tableModel;
   }

   public JTable getRowHeaderTable()
   {
      return rowHeaderTable;
   }

   /**
    * Saves first when the diagram needs it, so the export is built from values that match the
    * view.
    */
   public ChartExportModel createExportModel()
   {
      if (spec.needsSave())
      {
         save();
      }
      return buildViewModel(spec);
   }

   final JButton moveLeftButton()
   {
      return cornerButtons.getMoveLeftButton();
   }

   final JButton moveRightButton()
   {
      return cornerButtons.getMoveRightButton();
   }

   final JButton moveUpButton()
   {
      return cornerButtons.getMoveUpButton();
   }

   final JButton moveDownButton()
   {
      return cornerButtons.getMoveDownButton();
   }

   public void unmarkColumns()
   {
      changeColumnMarks(false);
   }

   public void markColumns()
   {
      changeColumnMarks(true);
   }

   /**
    * Marking goes through MatchSelections for the selected columns; the counter tracks marks minus
    * unmarks.
    */
   private void changeColumnMarks(final boolean mark)
   {
      MatchSelections.selectColumns(mark, this);
      columnMarkCount += mark ? 1 : -1;
   }

   public void unmarkRows()
   {
      changeRowMarks(false);
   }

   public void markRows()
   {
      changeRowMarks(true);
   }

   private void changeRowMarks(final boolean mark)
   {
      MatchSelections.selectRows(mark, this);
      rowMarkCount += mark ? 1 : -1;
   }

   /**
    * Exchanges the header lists, item arrays and filter texts and swaps the model's axes.
    * Selection and sizes are captured by TableStateKeeper before the swap and restored after it;
    * updating stays set meanwhile so applyFilters ignores the filter text changes, and
    * saveState(true) then stores the swapped setup.
    */
   public void swapAxes()
   {
      updating = true;

      try
      {
         TableStateKeeper manager;

         manager = new TableStateKeeper(
            chartTable, tableModel,
            rowHeaderTable, sortManager);

         ChartHeaderSpec[] columns =
            sortManager.toSpecs(sidePanel.getColumnList(), false);
         ChartHeaderSpec[] rows =
            sortManager.toSpecs(sidePanel.getRowList(), false);

         // Each list is refilled with the other's specs, both read before either is changed.
         sortManager.fillList(rows, sidePanel.getColumnList());
         sortManager.fillList(columns, sidePanel.getRowList());

         this.columnItems = rows;
         this.rowItems = columns;

         String rowText = this.rowFilter.getText();
         String columnText = this.columnFilter.getText();

         this.rowFilter.setText(columnText);
         this.columnFilter.setText(rowText);
         tableModel.swapAxes(chartTable);
         manager.restoreSelection();
         manager.restoreSizes();
      }
      finally
      {
         updating = false;
      }

      // Runs after updating is reset, with the axes flag so the stored header addresses are
      // exchanged as well.
      this.saveState(true);
   }

   /**
    * Applies the filter texts and codes to the model and saves. It returns during a load or an
    * axis swap; when needsRefresh is set it first rebuilds with FollowExisting. Sizes captured
    * before are restored afterwards.
    */
   public void applyFilters()
   {
      if (loadGuard.isLocked() || updating)
      {
         return;
      }

      TableStateKeeper manager = new TableStateKeeper(
         chartTable, tableModel, rowHeaderTable,
         sortManager);

      if (needsRefresh)
      {
         rebuildTable(false, false,
                      SortPolicy.FollowExisting,
                      null, null);
      }

      tableModel.applyFilter(createFilterState());
      manager.restoreSizes();

      save();
   }

   public final void showElement(ModelElement2 element)
   {
      ViewOpener.open(SwingUtilities.getRoot(this),
                      element, true, 4,
                      new ViewOpenListener());
   }

   /**
    * Asks for a name (cancel does nothing), creates a ChartItem under groupItem or in the
    * repository, records the add for undo, lists it in the column list and inserts it into the
    * full column array at the selected column's position or at the end, then rebuilds the model.
    */
   public void addColumnItem(ModelElement2 groupItem)
   {
      String tmpName = Dialogs.inputText(
         SwingUtilities.getRoot(this),
         Messages.get("Please enter item name:"));

      if (tmpName != null)
      {
         ModelElement2 item;
         int index;

         if (this.chartTable.getSelectedColumn() != -1)
         {
            // getColumnElement takes the view index; its element is then found by position in the
            // full column array, which can differ while a filter hides columns.
            MetaModelProxy selected = tableModel.getColumnElement(chartTable.getSelectedColumn());

            index = -1;

            for (MetaModelProxy proxy : tableModel.getAllColumnElements())
            {
               index++;

               if (ProxyUtils.sameElement(selected, proxy))
               {
                  break;
               }
            }
         }
         else
         {
            index = tableModel.getAllColumnElements().length;
         }

         if (groupItem != null)
         {
            item = groupItem.createChild("ChartItem", tmpName);
         }
         else
         {
            item = getRepository().createElement("ChartItem", tmpName);
         }

         final UndoTransaction redoer =
            new UndoTransaction();

         redoer.setDescriptor(new UndoDescriptor(item,
                                                 "Add column item",
                                                 0));
         redoer.open(0);

         final ApplicationContext session =
            ApplicationContext.getInstance();

         // Undo events are recorded only while undo is enabled and not running, so an undo
         // replaying this method records nothing.
         if (session != null
                && session.isUndoEnabled()
                && session.isUndoing() == false)
         {
            session.record(new ElementAddedEvent(item, true));
            session.record(
               new ChartItemEdit(this, true, true, index, item));
         }

         redoer.close();

         ((DefaultListModel) sidePanel.getColumnList().getModel()).addElement(item);

         MetaModelProxy[] rows =
            tableModel.getAllRowElements();
         MetaModelProxy[] columns =
            tableModel.getAllColumnElements();
         MetaModelProxy[] updated =
            new MetaModelProxy[columns.length +1];

         // Insertion by two copies: columns [a, b, c] with index 1 give [a, new, b, c]; index at
         // the end appends.
         System.arraycopy(
            columns, 0, updated, 0, index);
         System.arraycopy(columns,
                          index, updated, index +1, columns.length -index);
         updated[index] = item.getMetaModelProxy();

         Collection columnMarks = tableModel.getRelatedColumnIds();
         Collection rowMarks = tableModel.getRelatedRowIds();
         boolean directoryMode = tableModel.isCascade();
         // Cells are rebuilt for the enlarged column array with the model's current collapsed ids
         // and tree mode.
         CellValue[][] cells = buildCells(updated,
                                          rows, getProject(), getSelectedRelationshipSet());
         tableModel.initialize(directoryMode,
                            updated,
                            rows, cells,
                            chartTable, headerRenderer, createFilterState(), columnMarks,
                            rowMarks);
      }
   }

   /**
    * Same steps as addColumnItem on the row axis: name, ChartItem creation, undo record, row list
    * and insertion at the selected row or the end.
    */
   public void addRowItem(ModelElement2 groupItem)
   {
      String tmpName = Dialogs.inputText(
         SwingUtilities.getRoot(this),
         Messages.get("Please enter item name:"));

      if (tmpName != null)
      {
         ModelElement2 element;
         int index;

         if (chartTable.getSelectedRow() != -1)
         {
            MetaModelProxy selected = tableModel.getRowElement(
               chartTable.getSelectedRow());
            index = -1;

            for (MetaModelProxy proxy : tableModel.getAllRowElements())
            {
               index++;

               if (ProxyUtils.sameElement(selected, proxy))
               {
                  break;
               }
            }
         }
         else
         {
            index = tableModel.getAllRowElements().length;
         }

         if (groupItem != null)
         {
            element = groupItem.createChild("ChartItem", tmpName);
         }
         else
         {
            element = getRepository().createElement("ChartItem", tmpName);
         }

         final UndoTransaction redoer =
            new UndoTransaction();

         redoer.setDescriptor(new UndoDescriptor(element,
                                                 "Add row item",
                                                 0));
         redoer.open(0);

         final ApplicationContext session =
            ApplicationContext.getInstance();

         if (session != null
                && session.isUndoEnabled()
                && session.isUndoing() == false)
         {
            session.record(new ElementAddedEvent(element, true));
            session.record(
               new ChartItemEdit(this, false, true, index, element));
         }

         redoer.close();

         ((DefaultListModel) sidePanel.getRowList().getModel()).addElement(element);

         MetaModelProxy[] columns =
            tableModel.getAllColumnElements();
         MetaModelProxy[] rows =
            tableModel.getAllRowElements();
         // rows [a, b] with index 2 give [a, b, new].
         MetaModelProxy[] updated =
            new MetaModelProxy[rows.length +1];

         System.arraycopy(
            rows, 0, updated, 0, index);
         System.arraycopy(
            rows, index, updated, index +1, rows.length -index);
         updated[index] = element.getMetaModelProxy();

         CellValue[][] cells =
            buildCells(columns,
                       updated, getProject(), getSelectedRelationshipSet());

         Collection columnMarks =
            tableModel.getRelatedColumnIds();
         Collection rowMarks =
            tableModel.getRelatedRowIds();
         boolean directoryMode = tableModel.isCascade();

         tableModel.initialize(directoryMode, columns, updated,
                            cells, chartTable,
                            headerRenderer, createFilterState(), columnMarks, rowMarks);
      }
   }

   /**
    * Shows the codes of all cells in the selected rows that belong to the
    * selected columns.
    */
   final void highlightSelectedCodes()
   {
      // Nothing is done while a code is picked for marking or clear mode is on.
      if (focusedCodeValue != null || clearButton.isSelected())
      {
         return;
      }

      int[] rows = this.chartTable.getSelectedRows();
      int[] columns = this.chartTable.getSelectedColumns();
      int rowValue;
      int columnValue;

      HashSet desired = new HashSet();

      // An empty row or column selection shows an empty code set.
      if (rows == null || rows.length <= 0
             || columns == null || columns.length <= 0)
      {
         bottomPanel.showCodes(desired);

         return;
      }

      MetaModelProxy filterItem = null;
      CellValue filterItem2 = null;

      for (int index1 = 0; index1 < rows.length; index1++)
      {
         rowValue = rows[index1];

         for (int index2 = 0; index2 < columns.length; index2++)
         {
            columnValue = columns[index2];

            // The selected column's element comes from the shown columns by view index; every
            // table column of the selected row is then checked for a cell on that same element,
            // compared by identity, and its codes are added once each.
            filterItem =
               tableModel.getColumnElements()[columnValue];

            for (int focus = 0; focus < this.chartTable.getColumnCount(); focus++)
            {
               filterItem2 = (CellValue)
                  this.chartTable.
                     getValueAt(rowValue, focus);

               if (filterItem2 != null && filterItem2.getColumnProxy() == filterItem)
               {
                  MetaModelAttribute[] codes = filterItem2.getCodes();

                  for (int index3 = 0; index3 < codes.length; index3++)
                  {
                     if (desired.contains(codes[index3]) == false)
                     {
                        desired.add(codes[index3]);
                     }
                  }
               }
            }
         }
      }

      bottomPanel.showCodes(desired);
   }

   public void removeItemColor(MetaModelProxy item)
   {
      // Colors are keyed by element id; the repaint shows the change at once.
      focusedCode.remove(item.getId());
      chartTable.repaint();
   }

   public void setItemColor(MetaModelProxy item, Color color)
   {
      focusedCode.put(item.getId(), color);
      chartTable.repaint();
   }

   public Color getItemColor(MetaModelProxy item)
   {
      return focusedCode.get(item.getId());
   }

   /**
    * Asks for a new name with the current one filled in; cancel does nothing. The rename event is
    * recorded before the name changes, and updateUI makes the table pick up the new header text.
    */
   public void renameItem(ModelElement2 item)
   {
      final String newName = Dialogs.inputTextWithDefault(
         this,
         Messages.get("Please input new name"),
         item.getNickname());

      if (newName != null)
      {
         final ApplicationContext session =
            ApplicationContext.getInstance();

         if (session != null
                && session.isUndoEnabled()
                && session.isUndoing() == false)
         {
            session.record(new ElementRenamedEvent(item));
         }

         item.setNickname(newName);
         chartTable.updateUI();
         rowHeaderTable.repaint();
      }
   }

   /**
    * After confirmation, removes the element from both header lists, records its add-event as
    * removed and its position for undo, deletes it inside a deferred transaction and rebuilds the
    * table with a save.
    */
   public void deleteItem(ModelElement2 element,
                          boolean isColumn,
                          int point)
   {
      if (JOptionPane.YES_OPTION == Dialogs.confirm(
         this,
         Messages.get("Are you sure to delete chart item"),
         Messages.get("Delete chart item"),
         JOptionPane.YES_NO_OPTION))
      {
         ((DefaultListModel) sidePanel.getColumnList().getModel()).removeElement(element);
         ((DefaultListModel) sidePanel.getRowList().getModel()).removeElement(element);

         UndoTransaction redoer =
            new UndoTransaction();

         try
         {
            redoer.setDescriptor(new UndoDescriptor(element,
                                                    "Delete",
                                                    0));
            redoer.openDeferred();

            final ApplicationContext session =
               ApplicationContext.getInstance();

            if (session != null
                   && session.isUndoEnabled()
                   && session.isUndoing() == false)
            {
               // The position is found in the full array of the deleted element's axis before the
               // element is deleted.
               int index = -1;

               for (MetaModelProxy proxy : isColumn ? tableModel.getAllColumnElements() : tableModel.getAllRowElements())
               {
                  index++;

                  if (ProxyUtils.sameElement(element, proxy))
                  {
                     break;
                  }
               }

               session.record(new ElementAddedEvent(element, false));
               session.record(
                  new ChartItemEdit(this, isColumn, false, index, element));
            }

            element.delete();
         }
         finally
         {
            // Closed in finally, so a failing delete does not leave the transaction open.
            redoer.close();
         }

         rebuildTable(true, false,
                      SortPolicy.FollowExisting,
                      null, null);
      }
   }

   /**
    * Picking the focused code again clears it; the motion handler stays attached if clear mode
    * still needs it.
    */
   public void toggleCodeFocus(MetaModelAttribute code)
   {
      if (focusedCodeValue == code)
      {
         focusedCodeValue = null;

         if (!clearButton.isSelected())
         {
            unregisterMouseMotion();
         }
      }
      else
      {
         focusCode(code);
      }
   }

   /**
    * Picking a code ends clear mode and resets overwriteMode, so the next overwrite asks again.
    */
   public void focusCode(MetaModelAttribute code)
   {
      clearButton.setSelected(false);
      focusedCodeValue = code;
      overwriteMode = 0;
      registerMouseMotion();
   }

   final void unregisterMouseMotion()
   {
      if (dragHandler != null)
      {
         chartTable.removeMouseMotionListener(dragHandler);
         dragHandler = null;
      }
   }

   final void registerMouseMotion()
   {
      // Attaches a new handler only when none is attached.
      if (dragHandler == null)
      {
         chartTable.addMouseMotionListener(
            dragHandler =
               new CodeMarkingMotionHandler(this));
      }
   }

   public MetaModelAttribute getFocusedCode()
   {
      return focusedCodeValue;
   }

   public void highlightCodes(MetaModelAttribute[] input)
   {
      chartTable.highlightCodes(input);
   }

   /**
    * Clears the picked code, deselects mark and clear, hides the palette and detaches the motion
    * handler; validate lays out the hidden palette's space.
    */
   final void resetCodeFocus()
   {
      focusedCodeValue = null;
      markButton.setSelected(false);
      expandPanel.setVisible(false);
      unregisterMouseMotion();
      clearButton.setSelected(false);
      validate();
   }

   /**
    * @return 0 when cancelled, 1 to overwrite, 2 to append
    */
   final int showOverwriteDialog(final boolean allowAppend)
   {
      JCheckBox allCheckbox = new JCheckBox(Messages.get("Apply to all"));
      JPanel testPanel = new JPanel(new GridLayout(4, 1));
      testPanel.add(
         new JLabel(
            Messages.get("Are you sure to overwrite existing code/codes?")));

      JRadioButton buttonOverwrite =
         new JRadioButton("Overwrite existing code/codes");
      JRadioButton buttonAppend = new JRadioButton("Append new code");

      // When append is not allowed, overwrite is preselected and is the only answer besides
      // cancel.
      buttonAppend.setEnabled(allowAppend);

      ButtonGroup buttonGroup = new ButtonGroup();

      buttonGroup.add(buttonOverwrite);
      buttonGroup.add(buttonAppend);
      buttonOverwrite.setSelected(true);
      testPanel.add(buttonOverwrite);
      testPanel.add(buttonAppend);
      testPanel.add(allCheckbox);

      if (JOptionPane.YES_OPTION
             == Dialogs.confirmPanel(this, testPanel,
                                     spec.isRaci()
                                        ? Messages.get("RACI Diagram")
                                        : Messages.get("Chart Diagram"),
                                     JOptionPane.YES_NO_OPTION))
      {
         // With Apply to all checked the choice is kept in overwriteMode as 1 or 2, the same value
         // returned.
         if (allCheckbox.isSelected())
         {
            if (buttonOverwrite.isSelected())
            {
               overwriteMode = 1;
            }
            else
            {
               overwriteMode = 2;
            }
         }
         if (buttonOverwrite.isSelected())
         {
            return 1;
         }

         return 2;
      }

      return 0;
   }

   /**
    * The filter state holds the current column and row texts and a copy of the picked codes as an
    * array.
    */
   final ViewFilter createFilterState()
   {
      MetaModelAttribute[] codes = new MetaModelAttribute[selectedCodes.size()];
      selectedCodes.toArray(codes);
      return new ViewFilter(columnFilter.getText(),
                            rowFilter.getText(), codes);
   }

   /**
    * Adds nothing when no extractor resolves for the diagram. Otherwise, for each active column
    * header type, one entry is added under Add and one under Model Extractor, both with the type's
    * display name.
    */
   void populatePopupMenu(JPopupMenu parent)
   {
      boolean empty =
         (new ExtractorResolver()).resolve(spec) == null;

      if (empty)
      {
         return;
      }

      String[] uids2 = HeaderTypes.toTypeNames(
         sortManager.getTypes(sidePanel.getColumnList(), true));

      if (uids2 != null && uids2.length > 0)
      {
         parent.addSeparator();

         JMenuItem menu;
         JMenu manager = new JMenu(Messages.get("Add"));
         JMenu manager2 =
            new JMenu(Messages.get("Model Extractor"));

         String id;
         String name;

         JMenuItem itemAdder;

         for (int index = 0; index < uids2.length; index++)
         {
            id = uids2[index];
            name = Messages.get(IconRegistry.getInstance().getDisplayName(id));
            menu = new JMenuItem(name);
            menu.addActionListener(new NewChildAction(
               this, name, id));
            manager.add(menu);
            itemAdder = new JMenuItem(name);
            itemAdder.addActionListener(new ChildOperationAction(
               this, id));
            manager2.add(itemAdder);
         }

         parent.add(manager);
         parent.add(manager2);
      }
   }

   /**
    * Only 1 and 2 are stored as themselves; any other selected value, including none, is stored as
    * 0.
    */
   private static void saveSortMode(final JComboBox comboBox,
                                    final ChartDiagram chartDiagram)
   {
      int sortMode;

      switch (SwingHelpers.selectedInt(comboBox))
      {
         case 1:
            sortMode = 1;
            break;

         case 2:
            sortMode = 2;
            break;

         default:
            sortMode = 0;
            break;
      }

      chartDiagram.setSortMode(sortMode);
   }

   private static void loadSortMode(final ChartDiagram chartDiagram,
                                    final JComboBox comboBox)
   {
      int sortMode;

      // Stored values other than 1 and 2 load as 0.
      switch (chartDiagram.getSortMode())
      {
         case 1:
            sortMode = 1;
            break;

         case 2:
            sortMode = 2;
            break;

         default:
            sortMode = 0;
            break;
      }

      // JComboBox matches the new Integer by equals, so it selects the model's entry with the same
      // value.
      comboBox.setSelectedItem(new Integer(
         sortMode));
   }

   /** Whether the workbench offers its extended features (the chart type's configuration among them). */
   final boolean isExtendedMode()
   {
      // Read from the global preference on each call.
      return DiagramPreferences.extendedFeatures;
   }

   /**
    * Walks the owner chain upward from the diagram's owner; the first DiagramNodeLink,
    * TransitNodeLink or Questionnaire found makes it true.
    */
   final boolean isRaciContext()
   {
      // A chart diagram owned (directly or further up) by a RACI-related
      // element is a RACI matrix.
      for (ModelElement2 parent =
              spec.getOwner(); parent != null;
            parent = parent.getParent())
      {
         if (parent instanceof DiagramNodeLink)
         {
            return true;
         }
         else if (parent instanceof TransitNodeLink)
         {
            return true;
         }
         else if (parent instanceof Questionnaire)
         {
            return true;
         }
      }

      // A diagram without an owner, or one whose chain ends without such an element, is not RACI.
      return false;
   }
}
