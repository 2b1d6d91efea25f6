/*
 * Moves matrix diagram settings between the stored MatrixDiagram and the view's Swing controls,
 * and computes the cell grid the table shows. applySettingsToView fills the controls and may queue
 * a RestoreTask, while saveViewToSettings writes them back and calls settings.modified() only for
 * some kinds of change. refresh compares the controls with values cached in the view and, when
 * they differ or force is set, runs a RefreshWorker on a new thread. refreshInternal and
 * applyResults poll the task's cancel flag and pass results to the event dispatch thread.
 * buildMatrix, also used by the static export path, links row and column headers under a strategy
 * chosen by matrix type.
 */
package app.crm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import app.checktree.ScopeButton;
import app.checktree.ScopeModel;
import app.lookup.ModelLookup;
import app.naming.NameUtil;
import app.common.StringCompare;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.MatrixDiagram;
import app.id.ElementId;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.export.MatrixCell;
import app.export.MatrixData;
import app.filter.EditLock;
import app.naming.ElementDescriptor;
import app.naming.ElementNameParser;
import app.project.IconRegistry;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.revision.UiEvent;
import app.save.DefaultSaveStrategy;
import app.sort.StableSorter;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.strategy.AxisItem;
import app.strategy.BaseStrategy;
import app.strategy.CellLinker;
import app.strategy.DefaultStrategy;
import app.strategy.FilteredStrategy;
import app.strategy.FlagStrategy;
import app.strategy.ListStrategy;
import app.strategy.MatrixStrategy;
import app.strategy.PairStrategy;
import app.strategy.RowStrategy;
import app.strategy.SingleStrategy;
import app.strategy.TypeStrategy;
import app.sync.ModelSynchronizer;
import app.table.CellInfo;
import app.table.CellInfoProvider;
import app.table.MatrixTableModel;
import app.table.StackedBracketIcon;
import app.table.TableScrollPane;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TreeMode;
import app.util.Logger2;
import app.util.UiScale;

/**
 * Holds no matrix data itself. The owner panel supplies settings, repository, table and scope
 * objects, and the view supplies controls and cached last-applied values. The task field tracks
 * the latest deferred or background refresh, and the static methods need no instance.
 */
public class MatrixController {

    /**
     * Source of the MatrixDiagram settings, repository, scope helper, scope model, table model and
     * edit lock that the instance methods below read.
     */
    ElementNames owner;
    /**
     * Holds the controls and the cached values (axis specs, matrix type, filters, flags) that
     * refresh compares against the controls to decide whether a recompute is needed.
     */
    MatrixControls view;

    // pending refresh task:
    private RefreshTask task;

    /**
     * Stores both references as given; no control is read or written until a method is called.
     */
    public MatrixController(ElementNames owner, MatrixControls view) {
        this.owner = owner;
        this.view = view;
    }

    //+helpers:

    // return map with element id as key and element as value; if includeNested is true
    // also return all elements from all nested contexts including context name in the key;
    public static Map<String, MetaModelProxy> mapElements(ModelRepository repository, boolean includeNested) {
        // Keys depend on the context. An element of the unnamed top context is stored under its
        // plain id, and an element of a named context under both "#id" and "name#id". Example: id
        // "E1" in context "Sub" yields the keys "#E1" and "Sub#E1". When two contexts hold the
        // same id, the later one overwrites the "#id" entry, because the last put for any key
        // wins. findElement relies on these key shapes.
        Map map = new HashMap();
        // With includeNested false, a single entry with a null context name wraps the repository
        // itself, so only plain ids are produced.
        ContextEntry[] contexts = includeNested
                ? ElementNames.contextsOf(repository)
                : new ContextEntry[]{new ContextEntry(null, repository)};
        for (ContextEntry ctx : contexts) {
            Iterator it = ctx.repository.elementIterator();
            while (it.hasNext()) {
                // Each iterated item is cast to ModelElement2, so an item of any other type ends
                // the whole call with a ClassCastException.
                MetaModelProxy element = ((ModelElement2) it.next()).getMetaModelProxy();
                String id = element.getId();
                if (ctx.modelName != null) {
                    map.put('#' + id, element);
                    id = ctx.modelName + '#' + id;
                }
                map.put(id, element);
            }
        }

        return map;

    }

    //+loading of settings:

    // read current settings and apply to UI:
    void applySettingsToView() {
        // Works in stages. Basic control values are set with events suspended, then scroll and
        // header sizes, scope diagrams and elements, the tree reload and filter re-selection. Next
        // comes either a pending-refresh flag or a deferred restore of the saved axis elements.
        // Finally it sets the view's cached axis values and chooses between finishRefresh and
        // auto-refresh.
        ElementNames panel = owner;
        MatrixControls view = this.view;
        view.prepareView();
        MatrixDiagram settings = panel.getDiagram();
        ModelRepository repository = panel.getRepository();
        DiagramHolder holder = settings.getDiagramHolder();
        ModelScopeHelper scopeHelper = panel.getScopeHelper();

        final EditLock lock = panel.getEditLock();
        // The lock stays set for the whole method and is released in the outer finally, so it is
        // cleared even when a step throws.
        lock.setLocked(true);

        try {

            // suspend events:
            boolean suspended = view.isEventsSuspended();
            // The earlier suspension state is captured and restored in the inner finally rather
            // than forced back to false, so a caller that had already suspended events keeps them
            // suspended after this block.
            view.setEventsSuspended(true);
            // Becomes true only when the stored matrix type is not offered by the type combo.
            // Further down it then replaces the restore of saved axis elements with a
            // pending-refresh flag.
            boolean refresh = false;

            // read & apply basic settings to UI components:
            final ViewTabs tabs = view.getTabs();
            try {

                final JComboBox cboMatrixType = view.getMatrixTypeBox();
                final JComboBox cboPrimaryFilter = view.getPrimaryFilterBox();
                final ScopeButton btnTags = view.getTagButton();
                final JComboBox cboSecondaryFilter = view.getSecondaryFilterBox();
                final JCheckBox chkPrimaryHeader = view.getRowHeaderCheck();
                final JCheckBox chkSecondaryHeader = view.getColumnHeaderCheck();
                final JCheckBox chkTertiaryNumbers = view.getCountsCheck();
                final JCheckBox chkQuaternaryLegend = view.getLegendCheck();
                final JCheckBox chkQuinaryNotes = view.getNotesCheck();
                final JComboBox cboDirectoryView = view.getDirectoryBox();
                final JComboBox cboScopeView = view.getScopeBox();

                final JComboBox cboLayoutHint = view.getLayoutHintBox();
                final SearchBox primarySearch = view.getRowSearchBox();
                final SearchBox secondarySearch = view.getColumnSearchBox();

                // Stored element ids and type ids are zipped into TypeSpec pairs and loaded into
                // the row and column lists before any combo is touched.
                final TypeSpec[] rowSpecs = ModelScopeHelper.zipToTypes(settings.getRowElementIds(), settings.getRowTypeIds());
                final TypeSpec[] columnSpecs = ModelScopeHelper.zipToTypes(settings.getColumnElementIds(), settings.getColumnTypeIds());
                scopeHelper.fillList(rowSpecs, tabs.getRowList());
                scopeHelper.fillList(columnSpecs, tabs.getColumnList());

                try {
                    byte matrixType = (byte) settings.getMatrixType();
                    boolean found = false;
                    // Linear search over the combo items, each cast to Byte. Example: stored type
                    // 9 with items 0 to 7 finds no match, so the first item is selected and
                    // refresh is set. A non-Byte item or an empty combo throws here, and the catch
                    // only logs it, leaving the type combo and cached type unchanged.
                    for (int i = 0, count = cboMatrixType.getItemCount(); i < count; i++) {
                        if (((Byte) cboMatrixType.getItemAt(i)).byteValue() == matrixType) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        matrixType = ((Byte) cboMatrixType.getItemAt(0)).byteValue();
                        refresh = true;
                    }
                    cboMatrixType.setSelectedItem(new Byte(matrixType));
                    view.setMatrixTypeValue(matrixType);
                } catch (Exception err) {
                    Logger2.logException(err);
                }
                // A null stored filter leaves the combo and the cached filter value as they were.
                // Only non-null values are applied, here and for the tag and secondary filters.
                if (settings.getPrimaryFilter() != null) {
                    cboPrimaryFilter.setSelectedItem(settings.getPrimaryFilter());
                    view.setFilterValue(settings.getPrimaryFilter());
                }
                if (settings.getTagFilter() != null) {
                    btnTags.getSelection().setSelectedValues(settings.getTagFilter());
                    view.setTagValues(settings.getTagFilter());
                }
                if (settings.getSecondaryFilter() != null) {
                    cboSecondaryFilter.setSelectedItem(settings.getSecondaryFilter());
                    view.setSecondaryFilterValue(settings.getSecondaryFilter());
                }
                // Only the row-header case has an else branch, and it resets the cached row-header
                // flag while leaving the checkbox state unchanged.
                if (settings.isRowHeaderVisible()) {
                    chkPrimaryHeader.setSelected(true);
                    view.setPrimaryFlag(true);
                    view.setRowHeaderFlag(true);
                } else {
                    view.setRowHeaderFlag(false);
                }
                // For this option and the next three, only a true stored value is pushed. A false
                // value leaves both the checkbox and the cached flag as they are.
                if (settings.isColumnHeaderVisible()) {
                    chkSecondaryHeader.setSelected(true);
                    view.setSecondaryFlag(true);
                }
                if (settings.isShowCounts()) {
                    chkTertiaryNumbers.setSelected(true);
                    view.setTertiaryFlag(true);
                }
                if (settings.isShowLegend()) {
                    chkQuaternaryLegend.setSelected(true);
                    view.setQuaternaryFlag(true);
                }
                if (settings.isShowNotes()) {
                    chkQuinaryNotes.setSelected(true);
                    view.setQuinaryFlag(true);
                }
                // Unlike the checkboxes, both branches set the tree mode combo and the cached
                // flag, so a false stored value switches to the flat mode.
                if (settings.isDirectoryLayout()) {
                    cboDirectoryView.setSelectedItem(TreeMode.directory);
                    view.setDirectoryFlag(true);
                } else {
                    cboDirectoryView.setSelectedItem(TreeMode.flat);
                    view.setDirectoryFlag(false);
                }
                // Diagram scope is tested first, so a settings object with both scope flags set
                // shows the diagram scope. With neither flag set, the project scope is selected.
                if (settings.isPrimaryScope()) {
                    cboScopeView.setSelectedItem(panel.scopeDiagrams);
                } else if (settings.isSecondaryScope()) {
                    cboScopeView.setSelectedItem(panel.scopeModelPackages);
                } else {
                    cboScopeView.setSelectedItem(panel.scopeProject);
                }
                primarySearch.setSearchText(settings.getRowSearchText());
                secondarySearch.setSearchText(settings.getColumnSearchText());

                // The hint is boxed as an Integer so setSelectedItem can match it against the
                // combo's items by equals.
                int layoutHint = settings.getLayoutHint();
                cboLayoutHint.setSelectedItem(new Integer(layoutHint));
                view.setLayoutHintValue(layoutHint);
            } finally {
                view.setEventsSuspended(suspended);
            }

            // apply view settings (scroll positions, header sizes):
            UiScale scaler = UiScale.getInstance();
            // Scroll and header sizes are stored in screen units and converted back with unscale.
            // saveViewToSettings uses the reverse toScreen, so the two conversions must stay
            // paired.
            TableScrollPane scroller = view.getScrollPane();

            // Swing scroll bars keep values within their model range, so a stored offset larger
            // than the current content is reduced to the largest allowed value.
            scroller.getVerticalScrollBar().setValue(scaler.unscale(settings.getScrollY()));
            scroller.getHorizontalScrollBar().setValue(scaler.unscale(settings.getScrollX()));
            int headerWidth = scaler.unscale(settings.getRowHeaderWidth());
            // A zero or negative unscaled value, as left by settings that never stored a size,
            // keeps the header width the scroll pane already has. The height below follows the
            // same rule.
            if (headerWidth > 0) {
                scroller.setRowHeaderWidth(headerWidth);
            }
            int headerHeight = scaler.unscale(settings.getColumnHeaderHeight());
            if (headerHeight > 0) {
                scroller.setColumnHeaderHeight(headerHeight);
            }

            // read selected diagrams and model elements (related to current scope):
            Map<String, MetaModelProxy> cachedElements = null;

            // Stored diagram ids are resolved through the diagram holder. An id that no longer
            // resolves is skipped without notice, so the scope model may get fewer diagrams than
            // were saved.
            Collection diagramList = new ArrayList();
            String[] diagramNames = settings.getDiagramNames();
            if (diagramNames != null && diagramNames.length > 0) {
                for (String id : diagramNames) {
                    Diagram diagram = holder.findDiagram(id);
                    if (diagram != null) {
                        diagramList.add(diagram);
                    }
                }
            }
            Diagram[] diagrams = new Diagram[diagramList.size()];
            diagramList.toArray(diagrams);

            Collection elementList = new ArrayList();
            String[] elementNames = settings.getModelElementIds();
            if (elementNames != null && elementNames.length > 0) {
                // The id map is built lazily and at most once per call. Nested contexts are
                // included so that stored keys of the form "name#id" resolve, and the axis restore
                // below reuses the same map.
                if (cachedElements == null) {
                    cachedElements = mapElements(repository, true);
                }
                for (String id : elementNames) {

                    MetaModelProxy element = cachedElements.get(id);
                    if (element != null) {
                        elementList.add(element);
                    }

                }
            }
            MetaModelProxy[] elements = (MetaModelProxy[]) elementList.toArray(new MetaModelProxy[elementList.size()]);

            // fill scope model:
            ScopeModel scopeModel = panel.getScopeModel();
            // The scope is set before the diagrams and elements are handed over. The radio button
            // and the scope panel visibility are then derived from the scope read back from the
            // model.
            scopeModel.setScope(ScopeModel.scopeFromMatrix(settings));
            scopeModel.updateDiagrams(diagrams);
            scopeModel.updateElements(elements);

            // Diagram and package-like scopes hide the extra scope panel and the project scope
            // shows it. Any other value is logged and handled like the project scope.
            switch (scopeModel.getScope()) {
                case Diagrams:
                    tabs.getDiagramsRadio().setSelected(true);
                    tabs.getScopePanel().setVisible(false);
                    break;
                case ModelPackages:
                case EaProcessSteps:
                    tabs.getModelPackagesRadio().setSelected(true);
                    tabs.getScopePanel().setVisible(false);
                    break;
                case Project:
                    tabs.getProjectRadio().setSelected(true);
                    tabs.getScopePanel().setVisible(true);
                    break;
                default:
                    Logger2.logWarning("Non handled ScopeModel.Scope: " + scopeModel.getScope());
                    tabs.getProjectRadio().setSelected(true);
                    tabs.getScopePanel().setVisible(true);
                    break;
            }

            // update scope tree:
            tabs.getTreeView().reload();
            // The tree and the panel are reloaded only after the scope model is filled, so both
            // show the restored scope.
            panel.refreshView();

            // restore filter's values again after the tree update:
            if (settings.getPrimaryFilter() != null) {
                // These writes run after the suspended block has ended, with the event flag back
                // at its earlier value.
                view.getPrimaryFilterBox().setSelectedItem(settings.getPrimaryFilter());
                view.setFilterValue(settings.getPrimaryFilter());
            }
            if (settings.getSecondaryFilter() != null) {
                view.getSecondaryFilterBox().setSelectedItem(settings.getSecondaryFilter());
                view.setSecondaryFilterValue(settings.getSecondaryFilter());
            }

            //+load selected axis elements unless a refresh is pending:
            if (refresh) {
                // When the matrix type had to be replaced, the saved axis elements are not
                // restored; the panel is only marked as needing a refresh.
                panel.setRefreshPending(true);
            } else {
                // The restore runs only when at least one of the four stored name arrays is
                // non-null and non-empty. Otherwise nothing is scheduled and the axis filters are
                // left as they are.
                if ((settings.getColumnMetaTypes() != null && settings.getColumnMetaTypes().length > 0) ||
                        (settings.getColumnStereotypes() != null && settings.getColumnStereotypes().length > 0) ||
                        (settings.getRowMetaTypes() != null && settings.getRowMetaTypes().length > 0) ||
                        (settings.getRowStereotypes() != null && settings.getRowStereotypes().length > 0)) {

                    // there are stored selections in the settings => find the elements:
                    if (cachedElements == null) {
                        cachedElements = mapElements(repository, true);
                    }

                    MetaModelProxy[] rowElements = new MetaModelProxy[0];
                    MetaModelProxy[] columnElements = new MetaModelProxy[0];
                    // Runs two passes. Pass 0 reads the column stereotypes and falls back to the
                    // row stereotypes only when that array is null; an empty array is used as is.
                    // Its result becomes rowElements. Pass 1 does the same with the column and row
                    // meta types and fills columnElements.
                    for (int selection = 0; selection < 2; selection++) {

                        // get the stored names of the selected elements:
                        String[] names;
                        switch (selection) {
                            case 0: {
                                names = settings.getColumnStereotypes();
                                if (names == null) {
                                    names = settings.getRowStereotypes();
                                }
                            }
                            break;
                            default: {
                                names = settings.getColumnMetaTypes();
                                if (names == null) {
                                    names = settings.getRowMetaTypes();
                                }
                            }
                            break;
                        }
                        Collection found = new ArrayList();

                        if (names != null) {
                            for (String name : names) {
                                // Names that resolve to nothing are dropped, so the result arrays
                                // can be shorter than the stored name arrays.
                                MetaModelProxy element = MatrixController.findElement(name, cachedElements, repository);

                                if (element != null) {
                                    found.add(element);
                                }
                            }
                        }

                        MetaModelProxy[] addedElements = (MetaModelProxy[]) found.toArray(new MetaModelProxy[found.size()]);
                        switch (selection) {
                            case 0:
                                rowElements = addedElements;
                                break;
                            default:
                                columnElements = addedElements;
                                break;
                        }

                    }

                    // When neither pass resolved a single element, no restore task is queued and
                    // the view's axis filters are cleared instead.
                    if (rowElements.length > 0 || columnElements.length > 0) {

                        // show selection:
                        Collection rowIds = new HashSet();
                        Collection columnIds = new HashSet();
                        // Excluded ids go into sets, so duplicates in the settings collapse and
                        // membership tests use string equality.
                        String[] rows = settings.getRowExcluded();
                        if (rows != null) {
                            for (String id : rows) {
                                rowIds.add(id);
                            }
                        }
                        String[] columns = settings.getColumnExcluded();
                        if (columns != null) {
                            for (String id : columns) {
                                columnIds.add(id);
                            }
                        }
                        // The arrays are cloned so the in-place unscale loops below write to
                        // copies, not to the arrays the getters returned. A null array stays null
                        // and is passed on as null.
                        int[] rowSel = settings.getRowHeights() == null ? null : settings.getRowHeights().clone();
                        int[] columnSel = settings.getColumnWidths() == null ? null : settings.getColumnWidths().clone();
                        // The stored screen-unit sizes are converted back in place with unscale
                        // before they reach the restore task.
                        for (int i = 0; rowSel != null && i < rowSel.length; i++) {
                            rowSel[i] = scaler.unscale(rowSel[i]);
                        }
                        for (int i = 0; columnSel != null && i < columnSel.length; i++) {
                            columnSel[i] = scaler.unscale(columnSel[i]);
                        }
                        // The restore does not run here. startRefresh queues it for the event
                        // dispatch thread, behind the events already waiting there.
                        startRefresh(settings.isDirectoryLayout(),
                                rowElements, columnElements, rowSel, columnSel, rowIds, columnIds);
                    } else {

                        view.clearAxisFilters();

                    }
                }
            }

            // store the current settings to be comparable to user editing:
            final TypeSpec[] rowSpecs = ModelScopeHelper.zipToTypes(settings.getRowElementIds(), settings.getRowTypeIds());
            final TypeSpec[] columnSpecs = ModelScopeHelper.zipToTypes(settings.getColumnElementIds(), settings.getColumnTypeIds());
            // The expanded axis specs become the cached values that refresh later compares
            // against, so reopening the same settings does not by itself count as an axis change.
            view.setRowAxis(scopeHelper.expandTypes(rowSpecs));
            view.setColumnAxis(scopeHelper.expandTypes(columnSpecs));

            view.commitState();

            // update types list to reflect restored selections:
            scopeHelper.updateComboItems(
                    ModelScopeHelper.toNames(scopeHelper.getPrimaryTypes(tabs.getRowList(), true)),
                    ModelScopeHelper.toNames(scopeHelper.getPrimaryTypes(tabs.getColumnList(), true)),
                    view.getComboModel(), view.getComboPanel());

            view.getViewportSync().syncViewport(view.getRowAxis(), view.getColumnAxis());

            // check separately for row and column axis whether anything is selected:
            boolean emptyRowAxis = (settings.getRowElementIds() == null || settings.getRowElementIds().length <= 0) &&
                    (settings.getRowFilterText() == null || settings.getRowFilterText().length() <= 0);
            // An axis counts as empty only when it has neither stored element ids nor non-empty
            // filter text.
            boolean emptyColumnAxis = (settings.getColumnElementIds() == null || settings.getColumnElementIds().length <= 0) &&
                    (settings.getColumnFilterText() == null || settings.getColumnFilterText().length() <= 0);

            // finishRefresh runs when auto-refresh is off or when both axes have content. Only
            // when auto-refresh is on and at least one axis is empty is auto-refresh set again
            // instead. Example: auto-refresh on, rows filled and columns empty lead to
            // setAutoRefresh(true).
            if (!owner.isAutoRefresh() || (!emptyRowAxis && !emptyColumnAxis)) {
                owner.finishRefresh();
            } else {
                owner.setAutoRefresh(true);
            }


        } finally {
            // Released on every path, including exceptions from any step above.
            lock.setLocked(false);
        }
    }

    /**
     * Resolves a stored element name to its proxy, or returns null. A name in address notation is
     * looked up in the repository hierarchy. Any other name is normalized and looked up in a map
     * shaped like mapElements(repository, true), first as given and then, if it holds no '#', as
     * "#name" to reach elements of nested contexts. Example: "E7" missing from the top context
     * falls back to the key "#E7". cachedElements must be non-null for non-address names.
     */
    public static MetaModelProxy findElement(String name, Map<String, MetaModelProxy> cachedElements, ModelRepository repository) {
        MetaModelProxy element = null;
        if (!ElementId.isAddress(name)) {

            // name is not in address notation => try if the element can be found
            // directly or within contexts:
            name = NameUtil.normalize(name);
            element = cachedElements.get(name);

            if (element == null && name.indexOf('#') == -1) {
                element = cachedElements.get('#' + name);
            }

        } else {

            // address notation => search in repository hierarchy:
            ModelElement2 found = repository.findElement(name);
            element = found == null ? null : found.getMetaModelProxy();

        }
        return element;
    }

    /**
     * Parses the name into a descriptor and normalizes its name part. When the parser returns
     * null, the raw input is normalized instead.
     */
    public static String normalizeName(String name) {
        ElementNameParser parser = new ElementNameParser();
        ElementDescriptor des = parser.parse(name);
        return des == null ? NameUtil.normalize(name) : NameUtil.normalize(des.getName());
    }


    //+store settings to diagram:

    // get current settings from UI and store to settings:
    void saveViewToSettings() {
        // Copies the control values into the MatrixDiagram. It then compares the axis elements
        // and, in strict mode, the selected diagrams and model elements with what is stored. Only
        // a tag change or one of those differences leads to settings.modified().
        ElementNames panel = this.owner;
        final MatrixControls view = this.view;
        // Without a pending update nothing is written, not even the scroll positions or sizes, and
        // settings.modified() is not called.
        if (!view.hasPendingUpdate()) {
            return;
        }

        final ModelScopeHelper scopeHelper = panel.getScopeHelper();
        final ViewTabs tabs = view.getTabs();
        final JComboBox cboMatrixType = view.getMatrixTypeBox();
        final JComboBox cboPrimaryFilter = view.getPrimaryFilterBox();
        final ScopeButton btnTags = view.getTagButton();
        final JComboBox cboSecondaryFilter = view.getSecondaryFilterBox();
        final JCheckBox chkPrimaryHeader = view.getRowHeaderCheck();
        final JCheckBox chkSecondaryHeader = view.getColumnHeaderCheck();
        final JCheckBox chkTertiaryNumbers = view.getCountsCheck();
        final JCheckBox chkQuaternaryLegend = view.getLegendCheck();
        final JCheckBox chkQuinaryNotes = view.getNotesCheck();
        final JComboBox cboDirectoryView = view.getDirectoryBox();
        final JComboBox cboScopeView = view.getScopeBox();
        final SearchBox primarySearch = view.getRowSearchBox();
        final SearchBox secondarySearch = view.getColumnSearchBox();

        final TableScrollPane scroller = view.getScrollPane();
        final JComboBox cboLayoutHint = view.getLayoutHintBox();

        final JTable table = panel.getTable();
        final MatrixTableModel tableModel = panel.getTableModel();

        //## retrieve current settings from UI:

        boolean refresh = false;
        final ModelRepository repository = panel.getRepository();
        final MatrixDiagram settings = panel.getDiagram();

        // basic settings:
        final TypeSpec[] rowAxis = scopeHelper.getPrimaryTypes(tabs.getRowList(), true);
        final TypeSpec[] columnAxis = scopeHelper.getPrimaryTypes(tabs.getColumnList(), true);
        // These basic values are written unconditionally. Apart from the tag filter, they set none
        // of the flags tested at the end, so a changed checkbox alone is stored without a
        // modified() call.
        settings.setRowElementIds(ModelScopeHelper.toNames(rowAxis));
        settings.setRowTypeIds(ModelScopeHelper.toStereotypeNames(rowAxis));
        settings.setColumnElementIds(ModelScopeHelper.toNames(columnAxis));
        settings.setColumnTypeIds(ModelScopeHelper.toStereotypeNames(columnAxis));
        // The type combo's selection is unboxed, so it must hold a Byte.
        settings.setMatrixType(((Byte) cboMatrixType.getSelectedItem()).byteValue());
        settings.setPrimaryFilter((String) cboPrimaryFilter.getSelectedItem());
        // The tag selection is compared with the stored one through StringCompare.stringsEquals
        // and written only when they differ. It is the only basic value that marks the settings as
        // changed.
        if (!StringCompare.stringsEquals(btnTags.getSelection().getSelectedValues(), settings.getTagFilter())) {
            settings.setTagFilter(btnTags.getSelection().getSelectedValues());
            refresh = true;
        }
        settings.setSecondaryFilter((String) cboSecondaryFilter.getSelectedItem());
        settings.setRowHeaderVisible(chkPrimaryHeader.isSelected());
        settings.setColumnHeaderVisible(chkSecondaryHeader.isSelected());
        settings.setShowCounts(chkTertiaryNumbers.isSelected());
        settings.setShowLegend(chkQuaternaryLegend.isSelected());
        settings.setShowNotes(chkQuinaryNotes.isSelected());
        // Compared by identity against TreeMode.directory, so any other selection, including null,
        // stores the flat layout.
        settings.setDirectoryLayout(cboDirectoryView.getSelectedItem() == TreeMode.directory);
        // Each scope flag is derived separately from the same selected item, so selecting the
        // project scope stores both flags as false.
        settings.setPrimaryScope(panel.scopeDiagrams.equals(cboScopeView.getSelectedItem()));
        settings.setSecondaryScope(panel.scopeModelPackages.equals(cboScopeView.getSelectedItem()));
        settings.setRowSearchText(primarySearch.getSearchText());
        settings.setColumnSearchText(secondarySearch.getSearchText());

        // view settings:
        final UiScale scaler = UiScale.getInstance();
        // Screen-unit values are stored here so applySettingsToView can convert them back with
        // unscale.
        settings.setScrollY(scaler.toScreen(scroller.getVerticalScrollBar().getValue()));
        // Stored in screen units via toScreen, the inverse of the unscale used when the settings
        // are applied.
        settings.setScrollX(scaler.toScreen(scroller.getHorizontalScrollBar().getValue()));
        settings.setLayoutHint(ElementNames.comboValue(cboLayoutHint));
        settings.setRowHeaderWidth(scaler.toScreen(scroller.getRowHeaderWidth()));
        settings.setColumnHeaderHeight(scaler.toScreen(scroller.getColumnHeaderHeight()));
        // Stores one height per current table row and, below, one width per column in column-model
        // order. The stored arrays therefore match the table's current counts and line up with
        // rows and columns by index.
        int rows = table.getRowCount();
        int[] selection = new int[rows];
        for (int i = 0; i < rows; i++) {
            selection[i] = scaler.toScreen(table.getRowHeight(i));
        }
        settings.setRowHeights(selection);

        TableColumnModel columnModel = table.getColumnModel();
        int columns = table.getColumnCount();
        selection = new int[columns];
        for (int i = 0; i < columns; i++) {
            selection[i] = scaler.toScreen(columnModel.getColumn(i).getWidth());
        }
        settings.setColumnWidths(selection);

        // selections:
        Collection rowSelection = panel.getTableModel().getExpandableRowIds();
        Collection columnSelection = panel.getTableModel().getExpandableColumnIds();
        // Ids are sorted before storing so the saved order does not depend on the collection's
        // iteration order. An empty collection is stored as null rather than as an empty array.
        if (rowSelection.size() > 0) {
            String[] selectionArray = (String[]) rowSelection.toArray(new String[rowSelection.size()]);
            Arrays.sort(selectionArray);
            settings.setSelectedRowIds(selectionArray);
        } else {
            settings.setSelectedRowIds((String[]) null);
        }
        if (columnSelection.size() > 0) {
            String[] selectionArray = (String[]) columnSelection.toArray(new String[columnSelection.size()]);
            Arrays.sort(selectionArray);
            settings.setSelectedColumnIds(selectionArray);
        } else {
            settings.setSelectedColumnIds((String[]) null);
        }

        //## detect if elements selected for the table axis have really changed:

        boolean modified = false;
        // The two arrays are paired by index. Slot 0 compares the visible row elements with the
        // row stereotypes, slot 1 the column elements with the row meta types, slot 2 all row
        // elements with the column stereotypes, and slot 3 all column elements with the column
        // meta types. A difference in a slot writes that slot's names through the matching setter.
        MetaModelProxy[][] axisItems = new MetaModelProxy[][]{
                tableModel.getVisibleRowElements(), tableModel.getColumnElements(),
                tableModel.getRowElementsAll(), tableModel.getColumnElementsAll()};
        String[][] axisSettings = new String[][]{settings.getRowStereotypes(), settings.getRowMetaTypes(),
                settings.getColumnStereotypes(), settings.getColumnMetaTypes()};
        for (int slot = 0; slot < axisItems.length; slot++) {
            boolean stored = false;
            MetaModelProxy[] itemsAxis = axisItems[slot];
            // A null element array is treated like an empty one and yields an empty name array.
            String[] names = itemsAxis != null ? new String[itemsAxis.length] : new String[0];
            for (int i = 0; i < names.length; i++) {
                names[i] = ElementNameParser.nameOf(itemsAxis[i], repository);
            }
            String[] storedAxis = axisSettings[slot];
            // A null stored array counts as length zero. Example: stored ["A", "B"] and current
            // names ["A"] differ in length, so the slot is marked and the new one-name array is
            // written.
            if ((storedAxis == null ? 0 : storedAxis.length) != names.length) {
                stored = true;
            } else {
                for (int i = 0; i < names.length; i++) {
                    // Names are compared by position after both sides are normalized, so the same
                    // names in a different order count as a change.
                    String name = NameUtil.normalize(names[i]);
                    String storedName = NameUtil.normalize(storedAxis[i]);
                    if (!name.equals(storedName)) {
                        stored = true;
                        break;
                    }
                }
            }
            if (stored) {
                modified = true;
                switch (slot) {
                    case 0:
                        settings.setRowStereotypes(names);
                        break;
                    case 1:
                        settings.setRowMetaTypes(names);
                        break;
                    case 2:
                        settings.setColumnStereotypes(names);
                        break;
                    case 3:
                        settings.setColumnMetaTypes(names);
                        break;
                }
            }
        }

        //## in strict mode determine if selection of diagrams and model elements has changed:

        boolean diagramsModified = false;
        boolean elementsModified = false;
        ScopeModel scopeModel = panel.getScopeModel();
        // Outside strict mode, the stored scope, diagram ids and element ids are left untouched.
        if (scopeModel.getStrictMode()) {

            // set scope to be the current one:
            settings.setScope(ScopeModel.scopeToMatrixIndex(scopeModel.getScope()));

            // find selected diagrams:
            String[] diagramIds = null;
            Diagram[] diagrams = scopeModel.getDiagrams();
            // An empty diagram selection is stored as null, which matches the null-as-zero count
            // used in the comparison.
            int diagramCount = diagrams == null ? 0 : diagrams.length;
            if (diagramCount == 0) {
                diagramIds = null;
            } else {
                diagramIds = new String[diagramCount];
                for (int i = 0; i < diagramCount; i++) {
                    diagramIds[i] = diagrams[i].getId();
                }
            }
            String[] storedDiagramIds = settings.getDiagramNames();
            // Unlike the axis check, this comparison ignores order: equal counts plus each current
            // id found among the stored ids means unchanged. Example: stored [d1, d2] and current
            // [d2, d1] compare as equal. Repeated ids are not counted, so stored [d1, d2] and
            // current [d1, d1] also compare as equal.
            if ((storedDiagramIds == null ? 0 : storedDiagramIds.length) != diagramCount) {
                diagramsModified = true;
            } else {
                Collection diagramSet = new HashSet();
                for (int i = 0; i < diagramCount; i++) {
                    diagramSet.add(storedDiagramIds[i]);
                }
                int i = 0;
                // The loop stops at the first current id missing from the stored set.
                while (!diagramsModified && i < diagramCount) {
                    diagramsModified = !diagramSet.contains(diagramIds[i++]);
                }
            }
            if (diagramsModified) {
                settings.setDiagramNames(diagramIds);
            }

            // find selected model elements:
            String[] elementIds = null;
            MetaModelProxy[] elements = scopeModel.getElements();
            int elementCount = elements == null ? 0 : elements.length;
            if (elementCount == 0) {
                elementIds = null;
            } else {
                elementIds = new String[elementCount];
                for (int i = 0; i < elementCount; i++) {
                    elementIds[i] = elements[i].getId();
                }
            }
            String[] storedElementIds = settings.getModelElementIds();
            // Applies the same order-insensitive count-and-membership check as for diagrams, this
            // time to the model element ids.
            if ((storedElementIds == null ? 0 : storedElementIds.length) != elementCount) {
                elementsModified = true;
            } else {
                Collection elementSet = new HashSet();
                for (int i = 0; i < elementCount; i++) {
                    elementSet.add(storedElementIds[i]);
                }
                int i = 0;
                while (!elementsModified && i < elementCount) {
                    elementsModified = !elementSet.contains(elementIds[i++]);
                }
            }
            if (elementsModified) {
                settings.setModelElementIds(elementIds);
            }

        }

        // modified() is called at most once, and only when at least one of the four checks found a
        // difference.
        if (refresh || modified || diagramsModified || elementsModified) {
            settings.modified();
        }

    }

    //+refresh of table from view

    private void startRefresh(boolean directoryView,
                              MetaModelProxy[] primary, MetaModelProxy[] secondary,
                              int[] primarySize, int[] secondarySize,
                              Collection<String> primaryIds, Collection<String> secondaryIds) {

        // The task is recorded before it is queued, so cancelRefresh can flag it while it still
        // waits on the event dispatch thread. It replaces whatever task was recorded before.
        RestoreTask refresh = new RestoreTask(this, directoryView, primary, secondary,
                primarySize, secondarySize, primaryIds, secondaryIds);
        task = refresh;
        // invokeLater returns immediately and defers the restore until the events already queued
        // have been handled.
        SwingUtilities.invokeLater(new ScheduleRunnable(this, refresh));

    }

    /**
     * Only sets the cancel flag on the most recently recorded task, whether it is a restore or a
     * worker. With no task recorded, it does nothing.
     */
    void cancelRefresh() {
        if (task != null) {
            task.setCancelled(true);
        }
    }

    /**
     * Synchronized on the controller, which is the same monitor refreshInternal takes when it
     * stores the axis values, so the comparison below never sees half-written axis state. A
     * background recompute starts only when force is set or a control differs from the value
     * cached in the view.
     */
    synchronized void refresh(boolean force, RefreshOptions options) {

        //+reset progress bar and set the selection:
        ElementNames panel = this.owner;
        MatrixControls view = this.view;
        view.beginRefresh();

        final ModelScopeHelper scopeHelper = panel.getScopeHelper();
        final ViewTabs tabs = view.getTabs();
        final DefaultComboBoxModel comboModel = view.getComboModel();
        final JPanel comboPanel = view.getComboPanel();

        // The specs read with false are handed to the worker. The specs read with true drive the
        // change test and the combo update.
        final TypeSpec[] rowSpecs = scopeHelper.getPrimaryTypes(tabs.getRowList(), false);
        final TypeSpec[] columnSpecs = scopeHelper.getPrimaryTypes(tabs.getColumnList(), false);
        final TypeSpec[] rowAxis = scopeHelper.getPrimaryTypes(tabs.getRowList(), true);
        final TypeSpec[] columnAxis = scopeHelper.getPrimaryTypes(tabs.getColumnList(), true);

        int layoutMode = ElementNames.comboValue(view.getLayoutHintBox());
        final Byte matrixType = (Byte) view.getMatrixTypeBox().getSelectedItem();
        final String primaryFilter = (String) view.getPrimaryFilterBox().getSelectedItem();
        final String[] tagFilter = view.getTagButton().getSelection().getSelectedValues();
        final String secondaryFilter = (String) view.getSecondaryFilterBox().getSelectedItem();

        final boolean rowHeader = view.getRowHeaderCheck().isSelected();
        final boolean columnHeader = view.getColumnHeaderCheck().isSelected();
        final boolean counts = view.getCountsCheck().isSelected();
        final boolean legend = view.getLegendCheck().isSelected();
        final boolean notes = view.getNotesCheck().isSelected();
        // Identity comparison with TreeMode.directory, as in saveViewToSettings.
        final boolean directoryView = view.getDirectoryBox().getSelectedItem() == TreeMode.directory;

        //+check if selection from matrix fills the item types model:
        scopeHelper.updateComboItems(
                ModelScopeHelper.toNames(rowAxis), ModelScopeHelper.toNames(columnAxis), comboModel, comboPanel);

        //+recalculate matrix only if settings have been changed:
        if (rowAxis != null && columnAxis != null && (force || !sameAxisElements(rowAxis, view.getRowAxis()) ||
                !sameAxisElements(columnAxis, view.getColumnAxis()) ||
                (layoutMode != view.getLayoutHintValue() &&
                        (scopeHelper.hasSpecialTypes(rowAxis) || scopeHelper.hasSpecialTypes(columnAxis))) ||
                matrixType.byteValue() != view.getMatrixTypeValue() ||
                !sameText(primaryFilter, view.getPrimaryFilterValue()) ||
                !StringCompare.stringsEquals(tagFilter, view.getTagValues()) ||
                !sameText(secondaryFilter, view.getSecondaryFilterValue()) || rowHeader != view.isRowHeaderFlag() ||
                columnHeader != view.isColumnHeaderFlag() || counts != view.isCountsFlag() ||
                legend != view.isLegendFlag() || notes != view.isNotesFlag() ||
                directoryView != view.isDirectoryFlag())) {

            // Reached only when both axes are non-null and either force is set or something
            // changed. The checks cover the axis specs (order-insensitive), the layout hint when
            // either axis has special types, and the matrix type. They also cover either filter
            // (null and empty count as equal), the tags, and the header, count, legend, notes and
            // tree mode options. The previously recorded task is kept so the new worker receives
            // it.
            RefreshTask last = task;
            boolean userStorySearch = false;
            // A spec named "UserStory" on either axis triggers the event publish and model
            // synchronization below. They run once, on the calling thread, before the worker
            // starts.
            loop:
            for (TypeSpec[] specs : new TypeSpec[][]{rowAxis, columnAxis}) {
                for (TypeSpec spec : specs) {
                    if (spec.typeName.equals("UserStory")) {
                        userStorySearch = true;
                        break loop;
                    }
                }
            }
            if (userStorySearch) {

                // notify about the changed user story selection:
                RevisionServiceLocator.getInstance().getEventBus().publish(UiEvent.USER_STORY);
                ModelSynchronizer.getInstance().synchronize(owner.getProject());

            }

            // The expandable ids are read from the current table model now, before the worker
            // runs.
            Collection rowIds = panel.getTableModel().getExpandableRowIds();
            Collection columnIds = panel.getTableModel().getExpandableColumnIds();

            RefreshWorker worker = new RefreshWorker(this, last);

            // will cancel the last task if not finished:
            task = worker;
            // The worker is recorded in task and reset before its parameters are set and before
            // its thread starts.
            worker.reset();

            worker.setParameters(rowSpecs, columnSpecs,
                    rowAxis, columnAxis, directoryView,
                    rowIds, columnIds, layoutMode, options
                    );
            // Starts a new thread for each refresh; refresh returns right after starting it,
            // without waiting for a result.
            new Thread(worker).start();
            return;
        }
    }

    //+build matrix:

    final void applyResults(boolean centerFirst,
                            MetaModelProxy[] primaryItems, int[] primarySize, Collection<String> primaryIds,
                            MetaModelProxy[] secondaryItems, int[] columnSize, Collection<String> secondaryIds,
                            JProgressBar progressBar, RefreshTask worker) {

        // the sizes of the axis items are re-aligned to the elements returned in the result:

        MatrixResult result = buildMatrixFromView(primaryItems, secondaryItems, worker, progressBar, 100);
        // Recomputes the cells for the given items with a progress weight of 100, then realigns
        // the given sizes to the items the result actually contains.
        CellValue[][] cells = result.cells;

        MetaModelProxy[][] elements = new MetaModelProxy[][]{primaryItems, secondaryItems};
        int[][] sizes = new int[][]{primarySize, columnSize};
        MetaModelProxy[][] arrays = new MetaModelProxy[][]{result.primaryItems, result.secondaryItems};
        // Per axis, sizes are realigned only when there is one size per input item and the result
        // holds a different number of items. Example: items [A, B, C] with sizes [20, 30, 40] and
        // result items [A, C] give sizes [20, 40], kept in input order. If the filtered sizes
        // still do not match the result length, the original sizes are kept.
        for (int axis = 0; axis < elements.length; axis++) {
            MetaModelProxy[] selection = elements[axis];
            int[] current = sizes[axis];
            int selectionCount = selection == null ? 0 : selection.length;
            int currentCount = current == null ? 0 : current.length;
            if (selectionCount == currentCount) {
                MetaModelProxy[] array = arrays[axis];
                int length = array == null ? 0 : array.length;
                if (selectionCount != length) {
                    // keep only the sizes of the elements that are part of the result:
                    Collection elementSet = new HashSet();
                    MetaModelProxy[] elementsArray = array;
                    for (MetaModelProxy element : elementsArray) {
                        elementSet.add(element);
                    }
                    ArrayList correctedSizing = new ArrayList();
                    for (int i = 0; i < selectionCount; i++) {
                        if (elementSet.contains(selection[i])) {
                            correctedSizing.add(Integer.valueOf(current[i]));
                        }
                    }
                    if (correctedSizing.size() == length) {
                        int[] corrected = new int[length];
                        for (int i = 0; i < length; i++) {
                            corrected[i] = ((Integer) correctedSizing.get(i)).intValue();
                        }
                        sizes[axis] = corrected;
                    }
                }
            }
        }

        MetaModelProxy[] newPrimaryItems = arrays[0];
        int[] newPrimarySize = sizes[0];
        MetaModelProxy[] newSecondaryItems = arrays[1];
        int[] newColumnSize = sizes[1];

        //+fill table with content:
        if (worker.isCancelled()) {
            // A cancelled task pushes nothing to the table, and the computed cells are discarded.
            return;
        }

        Runnable refreshTable = new ApplyRunnable(this, cells, centerFirst,
                newPrimaryItems, newPrimarySize, primaryIds,
                newSecondaryItems, newColumnSize, secondaryIds);

        // insert the changes to EDT (apply):
        if (SwingUtilities.isEventDispatchThread()) {
            // Runs directly when already on the event dispatch thread and is queued there
            // otherwise, so the table is only touched from that thread.
            refreshTable.run();
        } else {
            SwingUtilities.invokeLater(refreshTable);
        }

    }

    /**
     * Collects, sorts and builds the matrix cells for the given axis specs while holding the
     * project's database context. After the context is released, it stores the axis values in the
     * view under the controller's monitor. It then hands a TableStateApplier to the event dispatch
     * thread. Cancellation is checked after sorting and after the cells are built, and an early
     * return still ends the context.
     */
    final void refreshInternal(JProgressBar progressBar,
                               TypeSpec[] row, TypeSpec[] column, TypeSpec[] rowAxis, TypeSpec[] columnAxis,
                               boolean centerFirst, Collection<String> primaryIds, Collection<String> secondaryIds,
                               int layoutMode, RefreshOptions options, RefreshWorker worker) {
        boolean perform = false;
        long t = System.currentTimeMillis();

        ElementNames panel = this.owner;
        ModelScopeHelper scopeHelper = panel.getScopeHelper();
        MatrixTableModel tableModel = panel.getTableModel();
        panel.getTable();

        // prevent any writing in meantime so that each element is read the same way during refresh:
        ModelContext ctx = owner.getProject().getDbProject();
        // The session is bound to the context before its monitor is taken and before begin is
        // called.
        SessionUtil.bind(ctx);
        CellValue[][] cells;
        MetaModelProxy[] resultRows;
        MetaModelProxy[] resultColumns;
        synchronized (ctx) {
            try {
                try {
                    // A failing begin is only logged, and the refresh carries on inside the
                    // synchronized block.
                    ctx.begin();
                } catch (Exception err) {
                    Logger2.logException(err);
                }

                ModelRepository model = panel.getRepository();
                ScopeModel scope = panel.getScopeModel();

                if (perform) {
                    Logger2.logInfo("> refreshInternal (1) - prepared components: " + (System.currentTimeMillis() - t) +
                            ", " + progressBar.getValue() + "/" + progressBar.getMaximum());
                    t = System.currentTimeMillis();
                }

                // find matrix elements:
                MetaModelProxy[] rowElements;
                MetaModelProxy[] columnElements;

                // When both axes have equal specs, the repository is queried once with the full
                // progress weight of 20. The result is copied so the column array can be sorted
                // against its own previous order without reordering the rows.
                if (sameAxisElements(rowAxis, columnAxis)) { // query repository only once
                    rowElements = scope.collectElements(model, rowAxis, progressBar, 20);
                    columnElements = new MetaModelProxy[rowElements.length];
                    System.arraycopy(rowElements, 0, columnElements, 0, rowElements.length);
                } else { // perform two queries in repository:
                    rowElements = scope.collectElements(model, rowAxis, progressBar, 10);
                    columnElements = scope.collectElements(model, columnAxis, progressBar, 10);
                }

                if (perform) {
                    Logger2.logInfo("> refreshInternal (2) - row/column found: " + (System.currentTimeMillis() - t) +
                            ", " + progressBar.getValue() + "/" + progressBar.getMaximum());
                    t = System.currentTimeMillis();
                }

                // sort table axis:
                if (rowElements.length > 1) {
                    // Sorting is skipped for zero or one element. The comparator depends on the
                    // axis type names and the layout mode.
                    Comparator rc = scopeHelper.createComparator(ModelScopeHelper.toNames(rowAxis), layoutMode);
                    // With resetSort, the previous order is ignored and the elements get a plain
                    // sort with the comparator.
                    MetaModelProxy[] oldRows = options.resetSort ? null : tableModel.getRowElementsAll();
                    if ((oldRows != null) && (oldRows.length > 1)) {
                        // With more than one previous row, StableSorter keeps the previous order,
                        // and the sort is skipped when the elements are already in that order.
                        if (!StableSorter.isAlreadySorted(rc, oldRows, rowElements)) {
                            // sort rows according to existing order
                            Arrays.sort(rowElements, new StableSorter(rc, oldRows));
                        }
                    } else {
                        // Arrays.sort on objects is stable, so elements the comparator ranks equal
                        // keep the order in which they were collected.
                        Arrays.sort(rowElements, rc);
                    }

                }

                if (perform) {
                    Logger2.logInfo("> refreshInternal (3) - column sorted: " + (System.currentTimeMillis() - t) +
                            ", " + progressBar.getValue() + "/" + progressBar.getMaximum());
                    t = System.currentTimeMillis();
                }


                if (columnElements.length > 1) {
                    Comparator cc = scopeHelper.createComparator(ModelScopeHelper.toNames(columnAxis), layoutMode);
                    MetaModelProxy[] oldColumns = options.resetSort ? null : tableModel.getColumnElementsAll();
                    if ((oldColumns != null) && (oldColumns.length > 1)) {
                        if (!StableSorter.isAlreadySorted(cc, oldColumns, columnElements)) {
                            // sort columns according to existing order
                            Arrays.sort(columnElements, new StableSorter(cc, oldColumns));
                        }
                    } else {
                        Arrays.sort(columnElements, cc);
                    }

                }

                if (perform) {
                    Logger2.logInfo("> refreshInternal (4) - row sorted: " + (System.currentTimeMillis() - t) +
                            ", " + progressBar.getValue() + "/" + progressBar.getMaximum());
                    System.currentTimeMillis();
                }

                // check if the task has not been cancelled:
                if (worker.isCancelled()) {
                    // Returning here skips the cell build, and the finally still ends the context.
                    return;
                }

                //## build matrix from elements:
                MatrixResult result = buildMatrixFromView(rowElements, columnElements, worker, progressBar, 80);

                cells = result.cells;
                resultRows = result.primaryItems;
                resultColumns = result.secondaryItems;

            } finally {
                try {
                    // end runs on each exit from the try, including the cancellation return, and
                    // its failures are only logged.
                    ctx.end();
                } catch (Exception err) {
                    Logger2.logException(err);
                }
            }
        }

        if (worker.isCancelled()) {
            return;
        }

        //## store view settings:
        MatrixControls view = this.view;
        // Uses the same monitor as refresh, so a concurrent refresh compares against either the
        // old or the new axis values, never a mix.
        synchronized (this) {
            view.setRowAxis(row);
            view.setColumnAxis(column);
            view.setLayoutHintValue(layoutMode);
        }

        //## fill table with content:
        Runnable applier = new TableStateApplier(this, row, column, cells, centerFirst,
                resultRows, primaryIds, resultColumns, secondaryIds, options);

        // insert the changes to EDT:
        if (SwingUtilities.isEventDispatchThread()) {
            applier.run();
        } else {
            SwingUtilities.invokeLater(applier);
        }
    }

    /**
     * Reads the matrix type and options from the controls and refreshes the view's cached values
     * for the options that type uses. It then calls buildMatrix with the other options cleared.
     * Type 2 uses both filters, the tags, headers and counts, and type 1 uses legend and notes.
     * Any other type passes all of them as null or false.
     */
    private MatrixResult buildMatrixFromView(MetaModelProxy[] row, MetaModelProxy[] column, RefreshTask worker,
                                             JProgressBar progressBar, int progressSteps) {

        MatrixControls view = this.view;
        byte matrixType = (Byte) view.getMatrixTypeBox().getSelectedItem();
        // The cached matrix type and tree mode flag are updated on every call, whatever the type.
        view.setMatrixTypeValue(matrixType);
        view.setDirectoryFlag(view.getDirectoryBox().getSelectedItem() == TreeMode.directory);

        String primaryFilter;
        String[] tagFilter;
        String secondaryFilter;
        boolean rowHeader;
        boolean columnHeader;
        boolean counts;
        boolean legend;
        boolean notes;

        if (2 == matrixType) {
            primaryFilter = (String) view.getPrimaryFilterBox().getSelectedItem();
            tagFilter = view.getTagButton().getSelection().getSelectedValues();
            secondaryFilter = (String) view.getSecondaryFilterBox().getSelectedItem();
            rowHeader = view.getRowHeaderCheck().isSelected();
            columnHeader = view.getColumnHeaderCheck().isSelected();
            counts = view.getCountsCheck().isSelected();
            view.setFilterValue(primaryFilter);
            view.setTagValues(tagFilter);
            view.setSecondaryFilterValue(secondaryFilter);
            view.setPrimaryFlag(rowHeader);
            view.setSecondaryFlag(columnHeader);
            view.setTertiaryFlag(counts);
            legend = false;
            notes = false;
        } else if (1 == matrixType) {
            primaryFilter = null;
            tagFilter = null;
            secondaryFilter = null;
            rowHeader = false;
            columnHeader = false;
            counts = false;
            legend = view.getLegendCheck().isSelected();
            notes = view.getNotesCheck().isSelected();
            view.setQuaternaryFlag(legend);
            view.setQuinaryFlag(notes);
        } else {
            primaryFilter = null;
            tagFilter = null;
            secondaryFilter = null;
            rowHeader = false;
            columnHeader = false;
            counts = false;
            legend = false;
            notes = false;
        }

        // The project comes from the diagram holder of the owner's diagram, not from the
        // repository.
        return buildMatrix(
                row, column,
                matrixType, primaryFilter, tagFilter, secondaryFilter,
                rowHeader, columnHeader, counts, legend, notes, owner.getDiagram().getDiagramHolder().getProject(),
                worker, progressBar, progressSteps);
    }

    /**
     * Resolves the stored row meta type and row stereotype names to model elements and saves
     * projects with unsaved changes. It returns the elements in header order, with the stereotype
     * names supplying the returned rows and the meta type names the returned columns. Names that
     * no repository resolves are dropped.
     */
    public static ElementArrayPair resolveSelection(MatrixDiagram settings, Project project) {
        ModelRepository[] repositories = ElementNames.repositoriesOf(project.getProjectModel());

        ArrayList rowElements = new ArrayList();
        ArrayList columnElements = new ArrayList();

        String[] items = settings.getRowMetaTypes();

        if (items != null) {
            for (String name : items) {
                ModelElement2 element = null;
                for (ModelRepository rep : repositories) {
                    // Repositories are tried in order and the first non-null match wins, so a name
                    // found in two repositories resolves to the first one listed.
                    element = rep.findElement(name);
                    if (element != null) break;
                }
                if (element != null) {
                    rowElements.add(element);
                }
            }
        }

        items = settings.getRowStereotypes();
        if (items != null) {

            for (String name : items) {
                ModelElement2 element = null;
                for (ModelRepository rep : repositories) {
                    element = rep.findElement(name);
                    if (element != null) break;
                }
                if (element != null) {
                    columnElements.add(element);
                }
            }
        }

        Collection projectSet = new HashSet();
        for (MetaModelProxy element : (ArrayList<MetaModelProxy>) columnElements) {
            ModelRepository repository = ModelLookup.repositoryOf(element);

            if (repository != null) {
                Project cmp = repository.getProject();
                if (!projectSet.contains(cmp)) {
                    projectSet.add(cmp);
                }
            }
        }

        for (MetaModelProxy element : (ArrayList<MetaModelProxy>) rowElements) {
            ModelRepository repository = ModelLookup.repositoryOf(element);

            if (repository != null) {
                Project cmp = repository.getProject();
                if (!projectSet.contains(cmp)) {
                    projectSet.add(cmp);
                }
            }
        }

        // save projects with unsaved changes:
        for (Project crm : (Collection<Project>) projectSet) {
            // The projects are collected in a set, so each one is saved at most once, and saving
            // happens before the ModelLookup is created.
            if (crm.hasUnsavedChanges())
                new DefaultSaveStrategy().saveWorkingCopy(crm, null, null, false);
        }

        ModelLookup lookup = new ModelLookup(project);

        // Building headers can drop mirrored items, so the returned arrays can be shorter than the
        // resolved lists.
        AxisItem[] headersRows = createHeaders((MetaModelProxy[]) columnElements.toArray(new ModelElement2[columnElements.size()]), lookup);
        AxisItem[] headersColumns = createHeaders((MetaModelProxy[]) rowElements.toArray(new ModelElement2[rowElements.size()]), lookup);


        int length = headersRows.length;
        ModelElement2[] rows = new ModelElement2[length];
        for (int i = 0; i < length; i++) {
            rows[i] = headersRows[i].element.getMetaModelElement();
        }

        int length1 = headersColumns.length;
        ModelElement2[] columns = new ModelElement2[length1];
        for (int i = 0; i < length1; i++) {
            columns[i] = headersColumns[i].element.getMetaModelElement();
        }

        return new ElementArrayPair(rows, columns);
    }

    /**
     * Builds the export data for a MatrixDiagram without the Swing table. It resolves the stored
     * axis names, pairs them with stored sizes and computes the cells with buildMatrix. It also
     * derives header icons and per-cell visual info. Sizes and header dimensions are used as
     * stored, without the UiScale conversion that applySettingsToView applies.
     */
    static MatrixData buildMatrixModel(MatrixDiagram settings) {
        Project project = settings.getProject();
        ModelRepository[] repositories = ElementNames.repositoriesOf(project.getProjectModel());

        ModelScopeHelper scopeHelper = new ModelScopeHelper(project);
        // The axis captions come from the expanded type specs, not from the resolved elements.
        String[] columnNames = ModelScopeHelper.toNames(scopeHelper.expandTypes(
                ModelScopeHelper.zipToTypes(settings.getColumnElementIds(), settings.getColumnTypeIds())));
        String[] rowNames = ModelScopeHelper.toNames(scopeHelper.expandTypes(
                ModelScopeHelper.zipToTypes(settings.getRowElementIds(), settings.getRowTypeIds())));

        int columnHeaderHeight = settings.getColumnHeaderHeight();
        int rowHeaderWidth = settings.getRowHeaderWidth();

        ArrayList metaTypeElements = new ArrayList();
        Map metaTypeSizes = new HashMap();
        ArrayList stereotypeElements = new ArrayList();
        Map stereotypeSizes = new HashMap();

        String[] items = settings.getRowMetaTypes();

        // Names and sizes are paired by their index in the name array, and a missing size defaults
        // to 24. Because unresolved names keep their index, their size is skipped. Example: names
        // [A, X, B] with widths [10, 20, 30], where X does not resolve, give A 10 and B 30.
        if (items != null) {
            int length = items.length;
            int[] pars = settings.getColumnWidths();
            int parsLength = pars == null ? 0 : pars.length;
            for (int i = 0; i < length; i++) {
                String name = items[i];
                ModelElement2 element = null;
                for (ModelRepository rep : repositories) {
                    element = rep.findElement(name);
                    if (element != null) break;
                }
                if (element != null) {
                    metaTypeElements.add(element);
                    int value;
                    if (pars != null && parsLength > i) {
                        value = pars[i];
                    } else {
                        value = 24;
                    }
                    // Sizes are keyed by element, so a name listed twice keeps the later size
                    // while its element appears twice in the list.
                    metaTypeSizes.put(element, new Integer(value));
                }
            }
        }

        // Uses the same resolution as above, this time pairing stereotype names with the stored
        // row heights.
        String[] stereotypes = settings.getRowStereotypes();
        if (stereotypes != null) {
            int length = stereotypes.length;
            int[] pars = settings.getRowHeights();
            int parsLength = pars == null ? 0 : pars.length;

            for (int i = 0; i < length; i++) {
                String name = stereotypes[i];
                ModelElement2 element = null;
                for (ModelRepository rep : repositories) {
                    element = rep.findElement(name);
                    if (element != null) break;
                }
                if (element != null) {
                    stereotypeElements.add(element);

                    int value;
                    if (pars != null && parsLength > i) {
                        value = pars[i];
                    } else {
                        value = 24;
                    }
                    stereotypeSizes.put(element, new Integer(value));
                }
            }
        }

        // The excluded ids are passed to ProxyTree.create as a set, so duplicates in the
        // settings collapse.
        Collection columnSelection = new HashSet();
        String[] columnExcluded = settings.getColumnExcluded();
        if (columnExcluded != null) {
            for (String name : columnExcluded) {
                columnSelection.add(name);
            }
        }

        Collection rowSelection = new HashSet();
        String[] rowExcluded = settings.getRowExcluded();
        if (rowExcluded != null) {
            for (String name : rowExcluded) {
                rowSelection.add(name);
            }
        }

        // Stereotype elements become the rows and meta type elements the columns, each passed
        // through a ProxyTree built with the excluded ids. No task or progress bar is passed, so
        // the build cannot be cancelled and the progress weight of 1 has no effect.
        MatrixResult result = MatrixController.buildMatrix(
                ProxyTree.create(settings.isDirectoryLayout(),
                        (MetaModelProxy[]) stereotypeElements.toArray(new ModelElement2[stereotypeElements.size()]), rowSelection, null, false).getProxies(),
                ProxyTree.create(settings.isDirectoryLayout(),
                        (MetaModelProxy[]) metaTypeElements.toArray(new ModelElement2[metaTypeElements.size()]), columnSelection, null, false).getProxies(),
                (byte) settings.getMatrixType(), settings.getPrimaryFilter(), settings.getTagFilter(), settings.getSecondaryFilter(),
                settings.isRowHeaderVisible(), settings.isColumnHeaderVisible(), settings.isShowCounts(),
                settings.isShowLegend(), settings.isShowNotes(), project,
                null, null, 1);
        CellValue[][] cells = result.cells;

        // The result items are wrapped in trees again, this time with true as the last argument,
        // to get the roots, depth and proxies used for the headers and cells.
        ProxyTree columnRepository = ProxyTree.create(settings.isDirectoryLayout(), result.secondaryItems, columnSelection, null, true);
        ProxyTree rowRepository = ProxyTree.create(settings.isDirectoryLayout(), result.primaryItems, rowSelection, null, true);

        final IconRegistry icons = IconRegistry.get();

        // columns:
        int columnCount = columnRepository == null ? 0 : columnRepository.getRootCount();
        // The arrays are sized by the tree's root count, and counter indexes them in the order the
        // roots are iterated.
        int[] sizes = new int[columnCount];
        ImageIcon[] headerIcons = new ImageIcon[columnCount];
        if (columnRepository != null) {
            int level = columnRepository.getDepth();
            int counter = -1;
            for (ProxyNode node : columnRepository.getRoots()) {
                counter++;
                MetaModelProxy proxy = node.getProxy();
                // The size is looked up in the map filled above, with the root's proxy as the key.
                sizes[counter] = (Integer) metaTypeSizes.get(proxy);

                ImageIcon icon;
                // Elements of model type "Attribute" get the fixed "SysMLProperty" icon from the
                // registry. Other elements get the icon the registry picks for them.
                if ("Attribute".equals(proxy.getModelType())) {
                    icon = (ImageIcon) icons.getIcon("SysMLProperty");
                } else {
                    icon = (ImageIcon) icons.getIconFor(proxy);
                }

                // The bracket icon combines the tree depth, the base icon, the node and the size,
                // and it is stored in the header array in place of the plain icon.
                StackedBracketIcon bracketIcon = new StackedBracketIcon(false);
                bracketIcon.configure(level, icon, node, sizes[counter], 0);
                headerIcons[counter] = bracketIcon;
            }
        }

        // rows:
        int rowCount = rowRepository == null ? 0 : rowRepository.getRootCount();
        int[] rowSizes = new int[rowCount];
        ImageIcon[] rowHeaderIcons = new ImageIcon[rowCount];
        if (rowRepository != null) {
            int level = rowRepository.getDepth();
            int counter = -1;
            for (ProxyNode node : rowRepository.getRoots()) {
                counter++;
                MetaModelProxy element = node.getProxy();
                rowSizes[counter] = (Integer) stereotypeSizes.get(element);

                ImageIcon icon;
                if ("Attribute".equals(element.getModelType())) {
                    icon = (ImageIcon) icons.getIcon("SysMLProperty");
                } else {
                    icon = (ImageIcon) icons.getIconFor(element);
                }

                StackedBracketIcon bracketIcon = new StackedBracketIcon(false);
                bracketIcon.configure(level, icon, node, rowSizes[counter], 0);
                rowHeaderIcons[counter] = bracketIcon;
            }
        }

        // The tree proxies, not the raw result items, become the row and column elements of each
        // exported cell.
        MetaModelProxy[] exactRows = rowRepository == null ? null : rowRepository.getProxies();
        MetaModelProxy[] exactColumns = columnRepository == null ? null : columnRepository.getProxies();

        final CellInfoProvider matrixModel = new CellInfoProvider(false);

        // build table with filled visual info:
        MatrixCell[][] visualInfo = new MatrixCell[columnCount][rowCount];
        // visualInfo is indexed [column][row], while cells is indexed [row][column]. When either
        // tree is missing, its count is zero, so the array is empty and the loop is skipped.
        if (rowRepository != null && columnRepository != null) {
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < columnCount; col++) {

                    CellValue value = cells[row][col];
                    CellInfo info = matrixModel.infoAt(value, col, row);

                    ImageIcon icon;
                    String localText;
                    String description;
                    String[] filterable;
                    if (info != null) {
                        icon = info.icon;
                        localText = info.label;
                        description = info.tooltip;
                        filterable = info.lines;
                    } else {
                        icon = null;
                        localText = null;
                        description = null;
                        filterable = null;
                    }

                    // A null cell is exported as not set, and a cell without info gets a null
                    // icon, text, tooltip and lines.
                    boolean found = value == null ? false : value.isSet();
                    visualInfo[col][row] = new MatrixCell(exactRows[row], exactColumns[col], found, description, filterable, icon, localText);
                }
            }
        }

        return new MatrixData(columnNames, rowNames, columnHeaderHeight, exactColumns, sizes, headerIcons,
                rowHeaderWidth, exactRows, rowSizes, rowHeaderIcons, visualInfo);
    }

    /**
     * Builds the cell grid in four steps. It collects the projects of the axis elements and saves
     * those with unsaved changes, then wraps the elements in headers and picks a strategy by
     * matrix type. Finally it links each row with each column and each column with each row,
     * attaching the strategy to each header.
     */
    private static MatrixResult buildMatrix(
            MetaModelProxy[] row, MetaModelProxy[] column,
            byte matrixType, String primaryFilter, String[] tagFilter, String secondaryFilter, boolean rowHeader, boolean columnHeader,
            boolean counts, boolean legend, boolean notes, Project project,
            RefreshTask worker, JProgressBar progressBar, int progressSteps) {

        // collect projects of the axis elements:
        Collection projectSet = new HashSet();
        if (row != null) {
            for (MetaModelProxy element : row) {
                ModelRepository repository = ModelLookup.repositoryOf(element);
                if (repository != null) {
                    Project cmp = repository.getProject();
                    if (!projectSet.contains(cmp)) {
                        projectSet.add(cmp);
                    }
                }
            }
        }
        if (column != null) {
            for (MetaModelProxy element : column) {
                ModelRepository repository = ModelLookup.repositoryOf(element);
                if (repository != null) {
                    Project cmp = repository.getProject();
                    if (!projectSet.contains(cmp)) {
                        projectSet.add(cmp);
                    }
                }
            }
        }

        // save projects with unsaved changes:
        for (Project crm : (Collection<Project>) projectSet) {
            // Each distinct project with unsaved changes is saved as a working copy before the
            // lookup is created.
            if (crm.hasUnsavedChanges())
                new DefaultSaveStrategy().saveWorkingCopy(crm, null, null, false);
        }

        ModelLookup lookup = new ModelLookup(project);

        // headers holds the rows and elements the columns. Both can be shorter than the inputs,
        // because createHeaders drops mirrored items that have a plain counterpart.
        AxisItem[] headers = createHeaders(row, lookup);
        AxisItem[] elements = createHeaders(column, lookup);

        MatrixStrategy strategy;
        // Types 0 to 7 each select a strategy. Only type 2 receives the filter, tag, header and
        // count options, and only type 1 the legend and notes. Types 2 and 5 also receive both
        // header arrays, and any other value uses DefaultStrategy.
        switch (matrixType) {
            case 0:
                strategy = new ListStrategy(lookup, project);
                break;
            case 1:
                strategy = new FlagStrategy(lookup, project, legend, notes);
                break;
            case 2:
                strategy = new FilteredStrategy(lookup, project,
                        primaryFilter, tagFilter, secondaryFilter, rowHeader, columnHeader, counts, headers, elements);
                break;
            case 3:
                strategy = new BaseStrategy(lookup);
                break;
            case 4:
                strategy = new RowStrategy(lookup);
                break;
            case 5:
                strategy = new PairStrategy(lookup, project, headers, elements);
                break;
            case 6:
                strategy = new SingleStrategy(lookup);
                break;
            case 7:
                strategy = new TypeStrategy(lookup, project);
                break;
            default:
                strategy = new DefaultStrategy();
                break;
        }

        final int rows = headers.length;
        final int columns = elements.length;

        // Sized from the header counts after the mirror removal, so indexes refer to headers
        // rather than to the input arrays.
        CellValue[][] cells = new CellValue[rows][columns];

        // The bar advances once every steps headers, about progressSteps times in total. Example:
        // 300 rows and 500 columns with a weight of 80 give steps 10, so 800 headers advance the
        // bar 80 times. With 30 rows and 50 columns steps is 1, and each header advances the bar.
        // Zero headers still give steps 1, which keeps the modulo below from dividing by zero.
        int steps = Math.max((int) ((float) (rows + columns) / progressSteps), 1);
        int counter = 0;

        for (int row1 = 0; row1 < rows; row1++) {
            // On cancellation both loops stop early and the partly filled grid is still returned;
            // callers check the flag themselves.
            if (worker != null && worker.isCancelled()) {
                break;
            }

            AxisItem header = headers[row1];

            // The row pass links each row header with each column in row orientation. It then
            // attaches the strategy to the header's element and, if present, to its mirror
            // element.
            CellLinker row2 = new CellLinker(header, cells, headers, elements, true);

            for (int column1 = 0; column1 < columns; column1++) {
                if (worker != null && worker.isCancelled()) {
                    break;
                }

                AxisItem column2 = elements[column1];
                row2.link(column2, row1, column1);

            }

            strategy.attach(header.element, row2);
            if (header.mirrorElement != null) {
                strategy.attach(header.mirrorElement, row2);
            }

            if (progressBar != null) {
                counter++;
                if (counter % steps == 0) {
                    progressBar.setValue(progressBar.getValue() + 1);
                }
            }

        }

        // The column pass repeats the linking in column orientation, so without cancellation each
        // cell is linked once from its row and once from its column.
        for (int column1 = 0; column1 < columns; column1++) {
            if (worker != null && worker.isCancelled()) {
                break;
            }

            AxisItem header = elements[column1];

            CellLinker column2 = new CellLinker(header, cells, headers, elements, false);

            for (int row1 = 0; row1 < rows; row1++) {
                if (worker != null && worker.isCancelled()) {
                    break;
                }

                AxisItem row2 = headers[row1];
                column2.link(row2, row1, column1);

            }

            strategy.attach(header.element, column2);
            if (header.mirrorElement != null) {
                strategy.attach(header.mirrorElement, column2);
            }

            if (progressBar != null) {
                counter++;
                if (counter % steps == 0) {
                    progressBar.setValue(progressBar.getValue() + 1);
                }
            }

        }
        // The header arrays built here are returned instead of the inputs, so callers see the
        // deduplicated items.
        return new MatrixResult(elements, headers, cells);
    }

    /**
     * Wraps each axis element in an AxisItem and records the mirror source and proxy key where one
     * exists. Items whose mirrorKey matches a plain item on the same axis are then removed, while
     * the remaining items keep their input order.
     */
    private static AxisItem[] createHeaders(MetaModelProxy[] axisElements, ModelLookup lookup) {
        // The list keeps the input order. proxyIds and realIds are only used to decide which proxy
        // items to drop after the loop.
        Collection result = new ArrayList();
        Collection proxyIds = new HashSet();
        Collection realIds = new HashSet();

        for (MetaModelProxy elem : axisElements) {
            ModelElement2 mirror = null;
            String proxyId = null;
            MetaModelProxy element;

            ModelElement2 me = elem.getMetaModelElement();
            // Elements with a model element take this path; elements without one read their mirror
            // source from their property set instead.
            if (me != null) {


                // When getAddToRepository() returns 1, the item's element is the target loaded by
                // ArrayUtil, while the original proxy is still passed as the second AxisItem
                // argument.
                if (me.getAddToRepository() == 1) {
                    element = ArrayUtil.loadTarget(me);
                } else {
                    element = elem;
                }

                // A mirror-mode element uses its mirror source's id as the proxy key. A failing
                // mirror check is only logged, and the item is kept.
                if (me.isMirrorModeElement() && me.getMirrorSource() != null) {
                    mirror = me.getMirrorSource();
                    proxyId = me.getMirrorSource().getId();
                    try {
                        ModelRepository repository = me.getModelRepository();
                        Project cmp = repository.getProject();
                        PropertySet parameters = lookup.getPropertySet(elem);
                        ArrayUtil.checkMirror(cmp, parameters);

                    } catch (Exception err) {
                        Logger2.logException(err);
                    }
                } else if (me.getAddToRepository() == 1 && ArrayUtil.hasSource(me)) {
                    ModelElement2 source = ArrayUtil.getSource(me);
                    if (source != null) {
                        mirror = source;
                        proxyId = ModelLookup.addressOf(new ElementId(source.getAddress()));
                    }
                }
            } else {

                // read properties to get the mirror source:
                PropertySet parameters = lookup.getPropertySet(elem);
                // Only the first element id of "_mirrorSource" is used. proxyId is set even when
                // the element's repository cannot be found; the item then gets a null mirror but
                // is still treated as a proxy.
                element = elem;

                if (parameters != null) {
                    PropertyValue property = parameters.getValue("_mirrorSource");
                    if (property != null && property.hasValue()) {
                        ElementId[] ids = property.getElementIds();
                        ElementId parent = ids == null || ids.length == 0 ? null : ids[0];
                        if (parent != null) {
                            ModelRepository resolved = ModelLookup.repositoryOf(elem);
                            if (resolved != null) {
                                mirror = resolved.findElement(parent.getAddress());

                                try {
                                    Project cmp = resolved.getProject();
                                    ArrayUtil.checkMirror(cmp, parameters);
                                } catch (Exception err) {
                                    Logger2.logException(err);
                                }

                            }
                            proxyId = parent.getId();
                        }
                    }
                }
            }

            // Plain items register their id and, when they have a model element, also their
            // address, so a proxy key in either form finds them.
            if (proxyId != null) {
                proxyIds.add(proxyId);
                result.add(new AxisItem(element, elem, mirror, proxyId));
            } else {
                realIds.add(elem.getId());
                if (me != null) {
                    realIds.add(ModelLookup.addressOf(new ElementId(me.getAddress())));
                }
                result.add(new AxisItem(element, elem));
            }
        }

        // remove all proxy elements that have a real replacement:
        if (proxyIds.size() > 0) {
            // The loop runs over an array copy because removing from the list while iterating it
            // directly would throw a ConcurrentModificationException. Example: a plain item E1
            // with address a1 and a proxy keyed "a1" leave only E1.
            AxisItem[] resolved = (AxisItem[]) result.toArray(new AxisItem[result.size()]);
            for (AxisItem header : resolved) {
                if (realIds.contains(header.mirrorKey)) {
                    result.remove(header);
                }
            }
        }

        return (AxisItem[]) result.toArray(new AxisItem[result.size()]);
    }

    /**
     * Treats null and empty as equal and otherwise compares with equals. Examples: (null, "")
     * gives true, ("a", "") gives false, and ("a", "a") gives true.
     */
    private boolean sameText(String cached, String current) {
        return (cached == null || cached.length() == 0) ? (current == null || current.length() == 0) :
                (current != null && current.length() > 0) && cached.equals(current);
    }

    /**
     * Compares two spec arrays while ignoring order, and treats null and empty arrays as equal.
     */
    private boolean sameAxisElements(TypeSpec[] cached, TypeSpec[] current) {

        if (cached == null || cached.length == 0) {
            return current == null || current.length == 0;
        }
        if (current == null || current.length == 0) {
            return false;
        }
        int len = cached.length;
        if (len != current.length) {
            return false;
        }
        // Sorted copies are used so the caller's arrays keep their order, which requires the specs
        // to be mutually comparable. Example: [B, A] and [A, B] sort to the same order and compare
        // equal. Single-element arrays skip the sort.
        if (len > 1) { // sort both arrays first:
            TypeSpec[] cachedSorted = new TypeSpec[len];
            TypeSpec[] currentSorted = new TypeSpec[len];
            System.arraycopy(cached, 0, cachedSorted, 0, len);
            System.arraycopy(current, 0, currentSorted, 0, len);
            cached = cachedSorted;
            current = currentSorted;
            Arrays.sort(cached);
            Arrays.sort(current);
        }
        // After sorting, the elements are compared pairwise with isSameSpec(), not equals().
        for (int i = 0; i < len; i++) {
            if (!cached[i].isSameSpec(current[i])) {
                return false;
            }
        }
        return true;
    }


}
