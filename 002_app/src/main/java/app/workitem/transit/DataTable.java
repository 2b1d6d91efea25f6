/*
 * Holds a table element's persisted settings. These are integer kinds, strings, flags and widths,
 * four element collections (queries, columns, sort column infos and table cals) and two single
 * element references (scope element and row cal). Persistence runs in three steps: r_save writes
 * only values that differ from their initial ones, r_load reads them back using the current field
 * as the fallback, and r_postLoad then registers back-references for what was loaded. Name-keyed
 * getters and setters route each property key to typed accessors, whose setters mark the element
 * modified, fire a change event and update the ticket when a value changes. The collection and
 * single-reference setters keep each referenced element's referenced-by list in step with the
 * field.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;
import app.reference.CompositeReferenceFactory;
import app.reference.PropertyReferenceFactory;
import app.reference.RowCalReferenceFactory;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.undo.CompositeUndeleteInfo;
import java.io.IOException;
import java.util.Iterator;

/**
 * Each property is keyed by one of the string constants below. r_save, r_load, the descriptor
 * lookup and every name-keyed accessor use the same constant, so changing a key's value changes
 * the persisted format for all of them at once.
 */
public class DataTable extends ModelElement {
    public static final String KIND_KEY = "kind";
    /**
     * Values for the kind property. The field starts at 0 and r_save omits 0, so a table of kind 0
     * writes no kind entry at all.
     */
    public static final int KIND_VALUE_0 = 0;
    public static final int KIND_VALUE_1 = 1;
    public static final String QUERIES_KEY = "queries";
    public static final String SCOPE_KIND_KEY = "scopeKind";
    /**
     * Values for the scope kind property. As with kind, the initial value 0 is the one r_save
     * skips.
     */
    public static final int SCOPE_KIND_VALUE_0 = 0;
    public static final int SCOPE_KIND_VALUE_1 = 1;
    public static final int SCOPE_KIND_VALUE_2 = 2;
    public static final String SCOPE_ELEMENT_KEY = "scopeElement";
    public static final String SCOPE_DIAGRAM_ID_KEY = "scopeDiagramId";
    public static final String COLUMNS_KEY = "columns";
    public static final String SORT_COLUMN_INFOS_KEY = "sortColumnInfos";
    public static final String TABLE_STYLE_KEY = "tableStyle";
    public static final String UPDATE_ONLY_KEY = "updateOnly";
    public static final String ROW_CAL_ENABLED_KEY = "rowCalEnabled";
    public static final String ROW_CAL_GROUPING_KEY = "rowCalGrouping";
    public static final String ROW_CAL_CAPTION_KEY = "rowCalCaption";
    public static final String ROW_CAL_COLUMN_WIDTH_KEY = "rowCalColumnWidth";
    public static final String ROW_CAL_KEY = "rowCal";
    public static final String TABLE_CALS_KEY = "tableCals";
    public static final String CAPTION_COLUMN_WIDTH_KEY = "captionColumnWidth";
    public static final String MAX_ELEMENT_COUNT_KEY = "maxElementCount";
    public static final String IS_SPECIFY_COLUMN_GROUPING_KEY = "isSpecifyColumnGrouping";
    private int kind = 0;
    /**
     * Query collection, null until it is set, loaded or requested through
     * getOrCreateQueries(true). It is saved only when non-null.
     */
    private ElementRefList queries = null;
    /**
     * Back-reference list to which each query reference is added. It is created lazily and reset
     * to null when queries is set to null.
     */
    private ReferencedByList queriesReferencedBy;
    /**
     * Undo info supplied by setCompositeModelPropertyUndeleteInfo and handed to the Queries
     * descriptor. r_save does not write it, and it may be null.
     */
    private CompositeUndeleteInfo queriesUndeleteInfo;
    private int scopeKind = 0;
    /**
     * Declared as MetaModelReference so it can hold either the resolved element or its proxy.
     * getScopeElement and getScopeElementProxy each convert the field in place to the form they
     * return.
     */
    private MetaModelReference scopeElement = null;
    private ReferencedByList scopeElementReferencedBy;
    private String scopeDiagramId = null;
    private ColumnSet columns = null;
    private ReferencedByList columnsReferencedBy;
    private CompositeUndeleteInfo columnsUndeleteInfo;
    /**
     * Unlike the other collections, this one has no undelete info, uses
     * CollectionReferenceFactory, is saved and loaded with the flag false, and is skipped by the
     * composite accessors and the ticket check.
     */
    private SortColumnInfoCollection sortColumnInfos = null;
    private ReferencedByList sortColumnInfosReferencedBy;
    private String tableStyle = null;
    private boolean updateOnly = false;
    private boolean rowCalEnabled = false;
    private String rowCalGrouping = null;
    private String rowCalCaption = null;
    private int rowCalColumnWidth = 0;
    /**
     * Single row cal, held either as the DataTableCal itself or as another reference such as a
     * proxy until getRowCal resolves and caches it.
     */
    private MetaModelReference rowCal = null;
    private ReferencedByList rowCalReferencedBy;
    private CellSet tableCals = null;
    private ReferencedByList tableCalsReferencedBy;
    private CompositeUndeleteInfo tableCalsUndeleteInfo;
    private int captionColumnWidth = 0;
    /**
     * -1 is both the initial value and the value r_save treats as unset. The Max Element Count
     * descriptor also reports -1 as its default.
     */
    private int maxElementCount = -1;
    private boolean specifyColumnGrouping = false;

    /**
     * New tables get the default name Table before any property is set.
     */
    public DataTable(ModelContext modelContext) {
        super(modelContext);
        setDefaultName("Table");
    }

    /**
     * Adds this class's entries to the property set built by the superclass. Each entry is written
     * only when it differs from its field's initial value, so booleans appear only when true and a
     * fresh table adds nothing. r_load fills skipped keys from the current fields, so the round
     * trip holds as long as these checks agree with the initializers. Example: maxElementCount -1
     * is skipped and reads back as -1, while 0 is written out as 0.
     */
    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet propertySet = super.r_save(context);
        if (kind != 0) {
            r_saveSetProperty(propertySet, KIND_KEY, kind);
        }
        // The trailing true appears for queries, columns, rowCal and tableCals, the same four
        // properties the composite accessors handle. scopeElement and sortColumnInfos pass false.
        if (queries != null) {
            r_saveSetProperty(propertySet, context, QUERIES_KEY, queries, true);
        }
        if (scopeKind != 0) {
            r_saveSetProperty(propertySet, SCOPE_KIND_KEY, scopeKind);
        }
        // Written only when a scope element is set. The field may hold a proxy at this point
        // rather than the resolved element.
        if (!ObjectUtil.equal(scopeElement, null)) {
            r_saveSetProperty(propertySet, context, SCOPE_ELEMENT_KEY, scopeElement, false);
        }
        if (scopeDiagramId != null) {
            r_saveSetProperty(propertySet, SCOPE_DIAGRAM_ID_KEY, scopeDiagramId);
        }
        if (columns != null) {
            r_saveSetProperty(propertySet, context, COLUMNS_KEY, columns, true);
        }
        if (sortColumnInfos != null) {
            r_saveSetProperty(propertySet, context, SORT_COLUMN_INFOS_KEY, sortColumnInfos, false);
        }
        if (tableStyle != null) {
            r_saveSetProperty(propertySet, TABLE_STYLE_KEY, tableStyle);
        }
        if (updateOnly) {
            r_saveSetProperty(propertySet, UPDATE_ONLY_KEY, updateOnly);
        }
        if (rowCalEnabled) {
            r_saveSetProperty(propertySet, ROW_CAL_ENABLED_KEY, rowCalEnabled);
        }
        if (rowCalGrouping != null) {
            r_saveSetProperty(propertySet, ROW_CAL_GROUPING_KEY, rowCalGrouping);
        }
        if (rowCalCaption != null) {
            r_saveSetProperty(propertySet, ROW_CAL_CAPTION_KEY, rowCalCaption);
        }
        if (rowCalColumnWidth != 0) {
            r_saveSetProperty(propertySet, ROW_CAL_COLUMN_WIDTH_KEY, rowCalColumnWidth);
        }
        if (!ObjectUtil.equal(rowCal, null)) {
            r_saveSetProperty(propertySet, context, ROW_CAL_KEY, rowCal, true);
        }
        if (tableCals != null) {
            r_saveSetProperty(propertySet, context, TABLE_CALS_KEY, tableCals, true);
        }
        if (captionColumnWidth != 0) {
            r_saveSetProperty(propertySet, CAPTION_COLUMN_WIDTH_KEY, captionColumnWidth);
        }
        if (maxElementCount != -1) {
            r_saveSetProperty(propertySet, MAX_ELEMENT_COUNT_KEY, maxElementCount);
        }
        if (specifyColumnGrouping) {
            r_saveSetProperty(propertySet, IS_SPECIFY_COLUMN_GROUPING_KEY, specifyColumnGrouping);
        }
        return propertySet;
    }

    /**
     * Reads the keys written by r_save in the same order, passing the current field as the
     * fallback so a missing scalar key leaves the field unchanged. Collections behave differently:
     * a missing key yields null and sets the field to null, while a present one is wrapped in the
     * property's own collection type, bound to this element and key. Single references keep their
     * old value when nothing is read. Back-references are not registered here; that happens in
     * r_postLoad.
     */
    @Override
    protected void r_load(PropertySet propertySet, LoadContext loadContext) throws IOException, LoadException {
        super.r_load(propertySet, loadContext);
        kind = r_loadGetPropertyAsInt(propertySet, KIND_KEY, kind);
        // The null default makes an absent key detectable. The true flag matches the one r_save
        // passes for queries.
        MetaModelReference[] queryRefs = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, QUERIES_KEY, null, true);
        if (queryRefs == null) {
            queries = null;
        } else {
            queries = new ElementRefList(loadContext, queryRefs, this, QUERIES_KEY);
        }
        scopeKind = r_loadGetPropertyAsInt(propertySet, SCOPE_KIND_KEY, scopeKind);
        // The current scopeElement is the fallback, and the guard below keeps it when the read
        // yields null, so loading never clears an existing scope element.
        MetaModelReference scopeElementRef = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, SCOPE_ELEMENT_KEY, scopeElement, false);
        if (!ObjectUtil.equal(scopeElementRef, null)) {
            scopeElement = scopeElementRef;
        }
        scopeDiagramId = r_loadGetPropertyAsString(propertySet, SCOPE_DIAGRAM_ID_KEY, scopeDiagramId);
        MetaModelReference[] columnRefs = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, COLUMNS_KEY, null, true);
        if (columnRefs == null) {
            columns = null;
        } else {
            columns = new ColumnSet(loadContext, columnRefs, this, COLUMNS_KEY);
        }
        // Read with the flag false, matching r_save. The collection is built with an extra true
        // argument that the other collection types do not take.
        MetaModelReference[] sortRefs = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, SORT_COLUMN_INFOS_KEY, null, false);
        if (sortRefs == null) {
            sortColumnInfos = null;
        } else {
            sortColumnInfos = new SortColumnInfoCollection(loadContext, sortRefs, true, this, SORT_COLUMN_INFOS_KEY);
        }
        tableStyle = r_loadGetPropertyAsString(propertySet, TABLE_STYLE_KEY, tableStyle);
        updateOnly = r_loadGetPropertyAsBoolean(propertySet, UPDATE_ONLY_KEY, updateOnly);
        rowCalEnabled = r_loadGetPropertyAsBoolean(propertySet, ROW_CAL_ENABLED_KEY, rowCalEnabled);
        rowCalGrouping = r_loadGetPropertyAsString(propertySet, ROW_CAL_GROUPING_KEY, rowCalGrouping);
        rowCalCaption = r_loadGetPropertyAsString(propertySet, ROW_CAL_CAPTION_KEY, rowCalCaption);
        rowCalColumnWidth = r_loadGetPropertyAsInt(propertySet, ROW_CAL_COLUMN_WIDTH_KEY, rowCalColumnWidth);
        // Read with the flag true, like the composite collections, and kept unchanged when nothing
        // is read.
        MetaModelReference rowCalRef = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, ROW_CAL_KEY, rowCal, true);
        if (!ObjectUtil.equal(rowCalRef, null)) {
            rowCal = rowCalRef;
        }
        MetaModelReference[] tableCalRefs = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, TABLE_CALS_KEY, null, true);
        if (tableCalRefs == null) {
            tableCals = null;
        } else {
            tableCals = new CellSet(loadContext, tableCalRefs, this, TABLE_CALS_KEY);
        }
        captionColumnWidth = r_loadGetPropertyAsInt(propertySet, CAPTION_COLUMN_WIDTH_KEY, captionColumnWidth);
        maxElementCount = r_loadGetPropertyAsInt(propertySet, MAX_ELEMENT_COUNT_KEY, maxElementCount);
        specifyColumnGrouping = r_loadGetPropertyAsBoolean(propertySet, IS_SPECIFY_COLUMN_GROUPING_KEY, specifyColumnGrouping);
    }

    /**
     * Runs after r_load. Each loaded collection is told its data is loaded. The two single
     * references are added to back-reference lists obtained through
     * getOrCreatePropertyReferencedBy, which creates those lists on first use. Null fields are
     * skipped, so a table with nothing set registers nothing.
     */
    @Override
    protected void r_postLoad(LoadContext loadContext) {
        super.r_postLoad(loadContext);
        if (queries != null) {
            queries.r_dataLoaded();
        }
        if (scopeElement != null) {
            scopeElement.addReferencedBy(getOrCreatePropertyReferencedBy(SCOPE_ELEMENT_KEY));
        }
        if (columns != null) {
            columns.r_dataLoaded();
        }
        if (sortColumnInfos != null) {
            sortColumnInfos.r_dataLoaded();
        }
        if (rowCal != null) {
            rowCal.addReferencedBy(getOrCreatePropertyReferencedBy(ROW_CAL_KEY));
        }
        if (tableCals != null) {
            tableCals.r_dataLoaded();
        }
    }

    /**
     * Builds a new descriptor on every call, so two calls return distinct objects. Each descriptor
     * carries the display name, the allowed type names for element properties, and a default
     * matching the field initializer, for example -1 for Max Element Count and false for the
     * flags. The three composite collections also receive their current undelete info, which stays
     * null until setCompositeModelPropertyUndeleteInfo has run. Unknown names fall through to the
     * superclass.
     */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        if (KIND_KEY.equals(name)) {
            return new IntProperty(this, KIND_KEY, "Kind", false, 0);
        }
        if (QUERIES_KEY.equals(name)) {
            return new CollectionModelProperty(this, QUERIES_KEY, "Queries", true, new String[]{"DataTableQuery"}, queriesUndeleteInfo);
        }
        if (SCOPE_KIND_KEY.equals(name)) {
            return new IntProperty(this, SCOPE_KIND_KEY, "Scope Kind", false, 0);
        }
        if (SCOPE_ELEMENT_KEY.equals(name)) {
            // An empty type array is passed for the scope element, whereas the other element
            // properties each name their allowed type.
            return new ElementProperty(this, SCOPE_ELEMENT_KEY, "Scope Element", false, new String[0]);
        }
        if (SCOPE_DIAGRAM_ID_KEY.equals(name)) {
            return new StringProperty(this, SCOPE_DIAGRAM_ID_KEY, "Scope Diagram Id", true, null);
        }
        if (COLUMNS_KEY.equals(name)) {
            return new CollectionModelProperty(this, COLUMNS_KEY, "Columns", true, new String[]{"DataTableCol"}, columnsUndeleteInfo);
        }
        if (SORT_COLUMN_INFOS_KEY.equals(name)) {
            return new ElementCollectionProperty(this, SORT_COLUMN_INFOS_KEY, "Sort Column Infos", true, new String[]{"SortColumnInfo"});
        }
        if (TABLE_STYLE_KEY.equals(name)) {
            return new StringProperty(this, TABLE_STYLE_KEY, "Table Style", true, null);
        }
        if (UPDATE_ONLY_KEY.equals(name)) {
            return new BooleanProperty(this, UPDATE_ONLY_KEY, "Update Only", true, false);
        }
        if (ROW_CAL_ENABLED_KEY.equals(name)) {
            return new BooleanProperty(this, ROW_CAL_ENABLED_KEY, "Row Cal Enabled", true, false);
        }
        if (ROW_CAL_GROUPING_KEY.equals(name)) {
            return new StringProperty(this, ROW_CAL_GROUPING_KEY, "Row Cal Grouping", true, null);
        }
        if (ROW_CAL_CAPTION_KEY.equals(name)) {
            return new StringProperty(this, ROW_CAL_CAPTION_KEY, "Row Cal Caption", true, null);
        }
        if (ROW_CAL_COLUMN_WIDTH_KEY.equals(name)) {
            return new IntProperty(this, ROW_CAL_COLUMN_WIDTH_KEY, "Row Cal Column Width", false, 0);
        }
        if (ROW_CAL_KEY.equals(name)) {
            // Row Cal has its own descriptor type. Its key is also the only one handled by the
            // single composite element accessors further down.
            return new DataTableCalProperty(this, ROW_CAL_KEY, "Row Cal", false, new String[]{"DataTableCal"}, true);
        }
        if (TABLE_CALS_KEY.equals(name)) {
            return new CollectionModelProperty(this, TABLE_CALS_KEY, "Table Cals", false, new String[]{"DataTableCal"}, tableCalsUndeleteInfo);
        }
        if (CAPTION_COLUMN_WIDTH_KEY.equals(name)) {
            return new IntProperty(this, CAPTION_COLUMN_WIDTH_KEY, "Caption Column Width", false, 0);
        }
        if (MAX_ELEMENT_COUNT_KEY.equals(name)) {
            return new IntProperty(this, MAX_ELEMENT_COUNT_KEY, "Max Element Count", false, -1);
        }
        if (IS_SPECIFY_COLUMN_GROUPING_KEY.equals(name)) {
            return new BooleanProperty(this, IS_SPECIFY_COLUMN_GROUPING_KEY, "Is Specify Column Grouping", true, false);
        }
        return super.getModelPropertyByName(name);
    }

    /**
     * Creates each back-reference list on first request and caches it in its field. Later calls
     * and the setters then share one instance until a setter resets the field to null. The factory
     * differs by property: CompositeReferenceFactory for queries, columns and table cals,
     * PropertyReferenceFactory for the scope element, CollectionReferenceFactory for sort column
     * infos and RowCalReferenceFactory for row cal.
     */
    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        if (QUERIES_KEY.equals(name)) {
            if (queriesReferencedBy == null) {
                queriesReferencedBy = CompositeReferenceFactory.create(this, QUERIES_KEY);
            }
            return queriesReferencedBy;
        }
        if (SCOPE_ELEMENT_KEY.equals(name)) {
            if (scopeElementReferencedBy == null) {
                scopeElementReferencedBy = PropertyReferenceFactory.create(this, SCOPE_ELEMENT_KEY);
            }
            return scopeElementReferencedBy;
        }
        if (COLUMNS_KEY.equals(name)) {
            if (columnsReferencedBy == null) {
                columnsReferencedBy = CompositeReferenceFactory.create(this, COLUMNS_KEY);
            }
            return columnsReferencedBy;
        }
        if (SORT_COLUMN_INFOS_KEY.equals(name)) {
            if (sortColumnInfosReferencedBy == null) {
                sortColumnInfosReferencedBy = CollectionReferenceFactory.create(this, SORT_COLUMN_INFOS_KEY);
            }
            return sortColumnInfosReferencedBy;
        }
        if (ROW_CAL_KEY.equals(name)) {
            if (rowCalReferencedBy == null) {
                rowCalReferencedBy = RowCalReferenceFactory.create(this, ROW_CAL_KEY);
            }
            return rowCalReferencedBy;
        }
        if (TABLE_CALS_KEY.equals(name)) {
            if (tableCalsReferencedBy == null) {
                tableCalsReferencedBy = CompositeReferenceFactory.create(this, TABLE_CALS_KEY);
            }
            return tableCalsReferencedBy;
        }
        return super.getOrCreatePropertyReferencedBy(name);
    }

    /**
     * Returns true once the key is recognised here, even when the value equals the current one,
     * because the typed setter then simply does nothing. Unknown keys go to the superclass.
     */
    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (KIND_KEY.equals(name)) {
            setKind(value);
            return true;
        }
        if (SCOPE_KIND_KEY.equals(name)) {
            setScopeKind(value);
            return true;
        }
        if (ROW_CAL_COLUMN_WIDTH_KEY.equals(name)) {
            setRowCalColumnWidth(value);
            return true;
        }
        if (CAPTION_COLUMN_WIDTH_KEY.equals(name)) {
            setCaptionColumnWidth(value);
            return true;
        }
        if (MAX_ELEMENT_COUNT_KEY.equals(name)) {
            setMaxElementCount(value);
            return true;
        }
        return super.setModelPropertyAsInt(name, value);
    }

    /**
     * Covers the same five int keys that setModelPropertyAsInt accepts. Any other key is answered
     * by the superclass.
     */
    @Override
    public int getModelPropertyAsInt(String name) {
        if (KIND_KEY.equals(name)) {
            return getKind();
        }
        if (SCOPE_KIND_KEY.equals(name)) {
            return getScopeKind();
        }
        if (ROW_CAL_COLUMN_WIDTH_KEY.equals(name)) {
            return getRowCalColumnWidth();
        }
        if (CAPTION_COLUMN_WIDTH_KEY.equals(name)) {
            return getCaptionColumnWidth();
        }
        if (MAX_ELEMENT_COUNT_KEY.equals(name)) {
            return getMaxElementCount();
        }
        return super.getModelPropertyAsInt(name);
    }

    /**
     * Converts numeric and boolean properties with String.valueOf, so kind 1 gives "1" and
     * updateOnly gives "true" or "false". String properties return the raw field, which may be
     * null. Element and collection keys are passed to the superclass.
     */
    @Override
    public String getModelPropertyAsString(String name) {
        if (KIND_KEY.equals(name)) {
            return String.valueOf(getKind());
        }
        if (SCOPE_KIND_KEY.equals(name)) {
            return String.valueOf(getScopeKind());
        }
        if (SCOPE_DIAGRAM_ID_KEY.equals(name)) {
            return getScopeDiagramId();
        }
        if (TABLE_STYLE_KEY.equals(name)) {
            return getTableStyle();
        }
        if (UPDATE_ONLY_KEY.equals(name)) {
            return String.valueOf(isUpdateOnly());
        }
        if (ROW_CAL_ENABLED_KEY.equals(name)) {
            return String.valueOf(isRowCalEnabled());
        }
        if (ROW_CAL_GROUPING_KEY.equals(name)) {
            return getRowCalGrouping();
        }
        if (ROW_CAL_CAPTION_KEY.equals(name)) {
            return getRowCalCaption();
        }
        if (ROW_CAL_COLUMN_WIDTH_KEY.equals(name)) {
            return String.valueOf(getRowCalColumnWidth());
        }
        if (CAPTION_COLUMN_WIDTH_KEY.equals(name)) {
            return String.valueOf(getCaptionColumnWidth());
        }
        if (MAX_ELEMENT_COUNT_KEY.equals(name)) {
            return String.valueOf(getMaxElementCount());
        }
        if (IS_SPECIFY_COLUMN_GROUPING_KEY.equals(name)) {
            return String.valueOf(isSpecifyColumnGrouping());
        }
        return super.getModelPropertyAsString(name);
    }

    /**
     * Wraps the incoming generic collection in the property's own collection type before handing
     * it to the one-argument setter. The field therefore holds a new wrapper object rather than
     * the caller's collection. A null collection clears the property and drops its back-reference
     * list.
     */
    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection collection) {
        if (QUERIES_KEY.equals(name)) {
            setQueries(collection == null ? null : new ElementRefList(collection));
            return true;
        }
        if (COLUMNS_KEY.equals(name)) {
            setColumns(collection == null ? null : new ColumnSet(collection));
            return true;
        }
        if (SORT_COLUMN_INFOS_KEY.equals(name)) {
            setSortColumnInfos(collection == null ? null : new SortColumnInfoCollection(collection));
            return true;
        }
        if (TABLE_CALS_KEY.equals(name)) {
            setTableCals(collection == null ? null : new CellSet(collection));
            return true;
        }
        return super.setModelPropertyAsMetaModelElementCollection(name, collection);
    }

    /**
     * With create false, this returns null for an unset collection. With create true, an empty
     * collection is created silently, with no modified mark, event or ticket update.
     */
    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean create) {
        if (QUERIES_KEY.equals(name)) {
            return getOrCreateQueries(create);
        }
        if (COLUMNS_KEY.equals(name)) {
            return getOrCreateColumns(create);
        }
        if (SORT_COLUMN_INFOS_KEY.equals(name)) {
            return getOrCreateSortColumnInfos(create);
        }
        if (TABLE_CALS_KEY.equals(name)) {
            return getOrCreateTableCals(create);
        }
        return super.getModelPropertyAsMetaModelElementCollection(name, create);
    }

    /**
     * Same wrapping as the non-composite variant, but sort column infos is absent here, so that
     * key is passed to the superclass.
     */
    @Override
    public boolean setModelPropertyAsCompositeMetaModelElementCollection(String name, ElementCollection collection) {
        if (QUERIES_KEY.equals(name)) {
            setQueries(collection == null ? null : new ElementRefList(collection));
            return true;
        }
        if (COLUMNS_KEY.equals(name)) {
            setColumns(collection == null ? null : new ColumnSet(collection));
            return true;
        }
        if (TABLE_CALS_KEY.equals(name)) {
            setTableCals(collection == null ? null : new CellSet(collection));
            return true;
        }
        return super.setModelPropertyAsCompositeMetaModelElementCollection(name, collection);
    }

    /**
     * Returns the field's own collection, creating an empty one silently when create is true and
     * the field is null. Sort column infos is not served by this composite lookup.
     */
    @Override
    public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String name, boolean create) {
        if (QUERIES_KEY.equals(name)) {
            return getOrCreateQueries(create);
        }
        if (COLUMNS_KEY.equals(name)) {
            return getOrCreateColumns(create);
        }
        if (TABLE_CALS_KEY.equals(name)) {
            return getOrCreateTableCals(create);
        }
        return super.getModelPropertyAsCompositeMetaModelElementCollection(name, create);
    }

    /**
     * Stores undo info for the three composite collections only. That info is later passed to the
     * matching CollectionModelProperty descriptor. Any other name goes to the superclass.
     */
    @Override
    public void setCompositeModelPropertyUndeleteInfo(String name, CompositeUndeleteInfo undeleteInfo) {
        if (QUERIES_KEY.equals(name)) {
            queriesUndeleteInfo = undeleteInfo;
            return;
        }
        if (COLUMNS_KEY.equals(name)) {
            columnsUndeleteInfo = undeleteInfo;
            return;
        }
        if (TABLE_CALS_KEY.equals(name)) {
            tableCalsUndeleteInfo = undeleteInfo;
            return;
        }
        super.setCompositeModelPropertyUndeleteInfo(name, undeleteInfo);
    }

    /**
     * Returns true as soon as any owned element reports a changed ticket, checking table cals, row
     * cal, columns and queries in that order before deferring to the superclass. Sort column infos
     * and the scope element are not checked here. Each collection item is cast to TicketedElement,
     * so these collections must hold only such elements for the loops to succeed.
     */
    @Override
    protected boolean isCompositeModelPropertyTicketChanged() {
        if (tableCals != null) {
            Iterator iterator = tableCals.metaModelElementIterator();
            while (iterator.hasNext()) {
                if (((TicketedElement) iterator.next()).isTicketChanged()) {
                    return true;
                }
            }
        }
        // A row cal held as a ProxyElement is skipped, so getMetaModelElement is called here only
        // on a value that is not such a proxy.
        if (rowCal != null && !(rowCal instanceof ProxyElement) && rowCal.getMetaModelElement().isTicketChanged()) {
            return true;
        }
        if (columns != null) {
            Iterator iterator = columns.metaModelElementIterator();
            while (iterator.hasNext()) {
                if (((TicketedElement) iterator.next()).isTicketChanged()) {
                    return true;
                }
            }
        }
        if (queries != null) {
            Iterator iterator = queries.metaModelElementIterator();
            while (iterator.hasNext()) {
                if (((TicketedElement) iterator.next()).isTicketChanged()) {
                    return true;
                }
            }
        }
        return super.isCompositeModelPropertyTicketChanged();
    }

    /**
     * Row cal assignments cast the element to DataTableCal, so passing any other element type for
     * that key throws ClassCastException.
     */
    @Override
    public boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 element) {
        if (SCOPE_ELEMENT_KEY.equals(name)) {
            setScopeElement(element);
            return true;
        }
        if (ROW_CAL_KEY.equals(name)) {
            setRowCal((DataTableCal) element);
            return true;
        }
        return super.setModelPropertyAsMetaModelElement(name, element);
    }

    /**
     * Both branches go through getters that resolve a held proxy and store the resolved element
     * back into the field.
     */
    @Override
    public ModelElement2 getModelPropertyAsMetaModelElement(String name) {
        if (SCOPE_ELEMENT_KEY.equals(name)) {
            return getScopeElement();
        }
        if (ROW_CAL_KEY.equals(name)) {
            return getRowCal();
        }
        return super.getModelPropertyAsMetaModelElement(name);
    }

    /**
     * Only the scope element is handled here; row cal and other keys go to the superclass. No
     * modified mark, event or back-reference update is made. Because the swap requires the held
     * value and the new instance to compare equal, an unrelated element cannot replace the
     * reference this way.
     */
    @Override
    protected void r_replaceModelPropertyValueInstance(String name, ModelElement2 element) {
        if (SCOPE_ELEMENT_KEY.equals(name)) {
            // swap the held reference for the equal resolved instance
            if (ObjectUtil.equal(scopeElement, element)) {
                scopeElement = element;
            }
        } else {
            super.r_replaceModelPropertyValueInstance(name, element);
        }
    }

    /**
     * Only the four plain string properties are accepted here. Any other key is passed to the
     * superclass.
     */
    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (SCOPE_DIAGRAM_ID_KEY.equals(name)) {
            setScopeDiagramId(value);
            return true;
        }
        if (TABLE_STYLE_KEY.equals(name)) {
            setTableStyle(value);
            return true;
        }
        if (ROW_CAL_GROUPING_KEY.equals(name)) {
            setRowCalGrouping(value);
            return true;
        }
        if (ROW_CAL_CAPTION_KEY.equals(name)) {
            setRowCalCaption(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    /**
     * Accepts the same three boolean keys that getModelPropertyAsBoolean reads, routing each to
     * its change-checking setter.
     */
    @Override
    public boolean setModelPropertyAsBoolean(String name, boolean value) {
        if (UPDATE_ONLY_KEY.equals(name)) {
            setUpdateOnly(value);
            return true;
        }
        if (ROW_CAL_ENABLED_KEY.equals(name)) {
            setRowCalEnabled(value);
            return true;
        }
        if (IS_SPECIFY_COLUMN_GROUPING_KEY.equals(name)) {
            setSpecifyColumnGrouping(value);
            return true;
        }
        return super.setModelPropertyAsBoolean(name, value);
    }

    @Override
    public boolean getModelPropertyAsBoolean(String name) {
        if (UPDATE_ONLY_KEY.equals(name)) {
            return isUpdateOnly();
        }
        if (ROW_CAL_ENABLED_KEY.equals(name)) {
            return isRowCalEnabled();
        }
        if (IS_SPECIFY_COLUMN_GROUPING_KEY.equals(name)) {
            return isSpecifyColumnGrouping();
        }
        return super.getModelPropertyAsBoolean(name);
    }

    /**
     * Row cal is the only single composite element. The scope element is handled by the
     * non-composite element pair above.
     */
    @Override
    public boolean setModelPropertyAsCompositeMetaModelElement(String name, ModelElement2 element) {
        if (ROW_CAL_KEY.equals(name)) {
            setRowCal((DataTableCal) element);
            return true;
        }
        return super.setModelPropertyAsCompositeMetaModelElement(name, element);
    }

    @Override
    public ModelElement2 getModelPropertyAsCompositeMetaModelElement(String name) {
        if (ROW_CAL_KEY.equals(name)) {
            return getRowCal();
        }
        return super.getModelPropertyAsCompositeMetaModelElement(name);
    }

    /**
     * The simple setters all follow this pattern: ignore an unchanged value, store the new one,
     * mark modified, fire the change with old and new values, then update the ticket. Because
     * equal values are ignored, repeated assignments of the same value produce no events.
     */
    public void setKind(int newKind) {
        if (this.kind != newKind) {
            int previousKind = this.kind;
            this.kind = newKind;
            modified();
            r_firePropertyChange(KIND_KEY, previousKind, newKind);
            r_updateTicketFromProject();
        }
    }

    public int getKind() {
        return kind;
    }

    /**
     * Firing form used by ordinary callers. getOrCreateQueries uses the silent two-argument form
     * instead.
     */
    public void setQueries(ElementRefList newQueries) {
        setQueries(newQueries, true);
    }

    /**
     * Does not return null. An empty list is created silently on the first call and kept for later
     * calls.
     */
    public ElementRefList getQueries() {
        return getOrCreateQueries(true);
    }

    /**
     * Rebinds back-references when the list is replaced. The field is assigned first. Each
     * non-null reference in the old list is then removed from queriesReferencedBy and the old list
     * is unbound from this property. Next, each non-null reference in the new list is added and
     * the new list is bound to this element and key. Passing fireEvent false skips the modified
     * mark, the event and the ticket update.
     */
    public void setQueries(ElementRefList newQueries, boolean fireEvent) {
        ElementRefList previousQueries = this.queries;
        this.queries = newQueries;
        if (previousQueries != null) {
            if (queriesReferencedBy != null) {
                MetaModelReference[] refs = previousQueries.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(queriesReferencedBy);
                        }
                    }
                }
            }
            previousQueries.r_clearPropertyReference();
        }
        if (newQueries != null) {
            MetaModelReference[] refs = newQueries.toMetaModelIDArray();
            // A new back-reference list is created only when the incoming list has at least one
            // reference. For example, an empty ElementRefList from getOrCreateQueries leaves a
            // null field null, and the loop below then adds nothing.
            if (refs != null && refs.length > 0 && queriesReferencedBy == null) {
                queriesReferencedBy = getOrCreatePropertyReferencedBy(QUERIES_KEY);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    if (ref != null) {
                        ref.addReferencedBy(queriesReferencedBy);
                    }
                }
            }
            newQueries.r_setPropertyReference(this, QUERIES_KEY);
        } else {
            // Clearing the property also drops the back-reference list, so the next non-empty
            // assignment creates a fresh one through getOrCreatePropertyReferencedBy.
            queriesReferencedBy = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(QUERIES_KEY, previousQueries, newQueries);
            r_updateTicketFromProject();
        }
    }

    /**
     * Creation goes through setQueries with fireEvent false, so the empty list is bound to this
     * property without marking the element modified.
     */
    public ElementRefList getOrCreateQueries(boolean create) {
        if (create && this.queries == null) {
            setQueries(new ElementRefList(), false);
        }
        return this.queries;
    }

    public void setScopeKind(int newScopeKind) {
        if (scopeKind != newScopeKind) {
            int previousScopeKind = scopeKind;
            scopeKind = newScopeKind;
            modified();
            r_firePropertyChange(SCOPE_KIND_KEY, previousScopeKind, newScopeKind);
            r_updateTicketFromProject();
        }
    }

    public int getScopeKind() {
        return scopeKind;
    }

    /**
     * Compares with ObjectUtil.equal, so assigning an equal element does nothing. The change event
     * carries the previous value as returned by getMetaModelElement, together with the new element
     * as given. Back-references move only after the event: the old value is removed from
     * scopeElementReferencedBy, and the new element is added to a list created on demand. When the
     * new element is null, the list is dropped instead.
     */
    public void setScopeElement(ModelElement2 element) {
        if (!ObjectUtil.equal(scopeElement, element)) {
            MetaModelReference previousRef = scopeElement == null ? null : scopeElement.getMetaModelElement();
            scopeElement = element;
            modified();
            r_firePropertyChange(SCOPE_ELEMENT_KEY, previousRef, element);
            r_updateTicketFromProject();
            if (previousRef != null) {
                previousRef.removeReferencedBy(scopeElementReferencedBy);
            }
            if (element != null) {
                if (scopeElementReferencedBy == null) {
                    scopeElementReferencedBy = PropertyReferenceFactory.create(this, SCOPE_ELEMENT_KEY);
                }
                element.addReferencedBy(scopeElementReferencedBy);
            } else {
                scopeElementReferencedBy = null;
            }
        }
    }

    /**
     * Resolves a non-ModelElement2 value such as a proxy through getMetaModelElement and stores
     * the result, so later calls return it directly. The cast requires the resolved value to be a
     * ModelElement2.
     */
    public ModelElement2 getScopeElement() {
        if (scopeElement != null && !(scopeElement instanceof ModelElement2)) {
            scopeElement = scopeElement.getMetaModelElement();
        }
        return (ModelElement2) scopeElement;
    }

    /**
     * Works in the opposite direction from getScopeElement: it replaces a resolved value with its
     * proxy and registers a PropertyValueReplacer for this element and key on that proxy. If
     * getMetaModelProxy returns null, the field becomes null and null is returned. Alternating
     * calls to the two getters convert the field back and forth each time.
     */
    public MetaModelProxy getScopeElementProxy() {
        if (scopeElement != null && !(scopeElement instanceof MetaModelProxy)) {
            MetaModelProxy metaModelProxy = scopeElement.getMetaModelProxy();
            scopeElement = metaModelProxy;
            if (metaModelProxy != null) {
                metaModelProxy.addPropertyValueReplacer(new PropertyValueReplacer(this, SCOPE_ELEMENT_KEY));
            }
        }
        return (MetaModelProxy) scopeElement;
    }

    /**
     * The identity test covers both-null and same-instance cases; otherwise equals decides,
     * guarded against a null current value. Example: null to "d1" changes the field, "d1" to a
     * distinct but equal "d1" does not, and "d1" to null changes it.
     */
    public void setScopeDiagramId(String newScopeDiagramId) {
        if (scopeDiagramId != newScopeDiagramId && (scopeDiagramId == null || !scopeDiagramId.equals(newScopeDiagramId))) {
            String previousScopeDiagramId = scopeDiagramId;
            scopeDiagramId = newScopeDiagramId;
            modified();
            r_firePropertyChange(SCOPE_DIAGRAM_ID_KEY, previousScopeDiagramId, newScopeDiagramId);
            r_updateTicketFromProject();
        }
    }

    public String getScopeDiagramId() {
        return scopeDiagramId;
    }

    public void setColumns(ColumnSet newColumns) {
        setColumns(newColumns, true);
    }

    public ColumnSet getColumns() {
        return getOrCreateColumns(true);
    }

    /**
     * Follows the same rebinding steps as setQueries, using columnsReferencedBy and binding the
     * new ColumnSet to the columns key. Passing fireEvent false keeps lazy creation silent.
     */
    public void setColumns(ColumnSet newColumns, boolean fireEvent) {
        ColumnSet previousColumns = columns;
        columns = newColumns;
        if (previousColumns != null) {
            if (columnsReferencedBy != null) {
                MetaModelReference[] refs = previousColumns.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(columnsReferencedBy);
                        }
                    }
                }
            }
            previousColumns.r_clearPropertyReference();
        }
        if (newColumns != null) {
            MetaModelReference[] refs = newColumns.toMetaModelIDArray();
            // Created only for a non-empty incoming set, so an empty ColumnSet leaves a null
            // columnsReferencedBy unchanged.
            if (refs != null && refs.length > 0 && columnsReferencedBy == null) {
                columnsReferencedBy = getOrCreatePropertyReferencedBy(COLUMNS_KEY);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    if (ref != null) {
                        ref.addReferencedBy(columnsReferencedBy);
                    }
                }
            }
            newColumns.r_setPropertyReference(this, COLUMNS_KEY);
        } else {
            columnsReferencedBy = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(COLUMNS_KEY, previousColumns, newColumns);
            r_updateTicketFromProject();
        }
    }

    /**
     * Creation through the silent setter binds the empty set to this property without a modified
     * mark or change event.
     */
    public ColumnSet getOrCreateColumns(boolean create) {
        if (create && columns == null) {
            setColumns(new ColumnSet(), false);
        }
        return columns;
    }

    public void setSortColumnInfos(SortColumnInfoCollection newSortColumnInfos) {
        setSortColumnInfos(newSortColumnInfos, true);
    }

    public SortColumnInfoCollection getSortColumnInfos() {
        return getOrCreateSortColumnInfos(true);
    }

    /**
     * Same rebinding steps as setQueries, but the back-reference list comes from
     * CollectionReferenceFactory through getOrCreatePropertyReferencedBy.
     */
    public void setSortColumnInfos(SortColumnInfoCollection newSortColumnInfos, boolean fireEvent) {
        SortColumnInfoCollection previousSortColumnInfos = sortColumnInfos;
        sortColumnInfos = newSortColumnInfos;
        if (previousSortColumnInfos != null) {
            if (sortColumnInfosReferencedBy != null) {
                MetaModelReference[] refs = previousSortColumnInfos.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(sortColumnInfosReferencedBy);
                        }
                    }
                }
            }
            previousSortColumnInfos.r_clearPropertyReference();
        }
        if (newSortColumnInfos != null) {
            MetaModelReference[] refs = newSortColumnInfos.toMetaModelIDArray();
            if (refs != null && refs.length > 0 && sortColumnInfosReferencedBy == null) {
                sortColumnInfosReferencedBy = getOrCreatePropertyReferencedBy(SORT_COLUMN_INFOS_KEY);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    if (ref != null) {
                        ref.addReferencedBy(sortColumnInfosReferencedBy);
                    }
                }
            }
            newSortColumnInfos.r_setPropertyReference(this, SORT_COLUMN_INFOS_KEY);
        } else {
            sortColumnInfosReferencedBy = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(SORT_COLUMN_INFOS_KEY, previousSortColumnInfos, newSortColumnInfos);
            r_updateTicketFromProject();
        }
    }

    /**
     * As with the other collections, a null field is filled with an empty collection only when
     * create is true.
     */
    public SortColumnInfoCollection getOrCreateSortColumnInfos(boolean create) {
        if (create && sortColumnInfos == null) {
            setSortColumnInfos(new SortColumnInfoCollection(), false);
        }
        return sortColumnInfos;
    }

    /**
     * Uses the same null-safe comparison as setScopeDiagramId, so two equal strings in different
     * instances count as unchanged.
     */
    public void setTableStyle(String newTableStyle) {
        if (tableStyle != newTableStyle && (tableStyle == null || !tableStyle.equals(newTableStyle))) {
            String previousTableStyle = tableStyle;
            tableStyle = newTableStyle;
            modified();
            r_firePropertyChange(TABLE_STYLE_KEY, previousTableStyle, newTableStyle);
            r_updateTicketFromProject();
        }
    }

    public String getTableStyle() {
        return tableStyle;
    }

    public void setUpdateOnly(boolean newUpdateOnly) {
        if (updateOnly != newUpdateOnly) {
            boolean previousUpdateOnly = updateOnly;
            updateOnly = newUpdateOnly;
            modified();
            r_firePropertyChange(UPDATE_ONLY_KEY, previousUpdateOnly, newUpdateOnly);
            r_updateTicketFromProject();
        }
    }

    public boolean isUpdateOnly() {
        return updateOnly;
    }

    public void setRowCalEnabled(boolean newRowCalEnabled) {
        if (rowCalEnabled != newRowCalEnabled) {
            boolean previousRowCalEnabled = rowCalEnabled;
            rowCalEnabled = newRowCalEnabled;
            modified();
            r_firePropertyChange(ROW_CAL_ENABLED_KEY, previousRowCalEnabled, newRowCalEnabled);
            r_updateTicketFromProject();
        }
    }

    public boolean isRowCalEnabled() {
        return rowCalEnabled;
    }

    /**
     * Uses the same null-safe comparison as the other string setters before storing and firing.
     */
    public void setRowCalGrouping(String newRowCalGrouping) {
        if (rowCalGrouping != newRowCalGrouping && (rowCalGrouping == null || !rowCalGrouping.equals(newRowCalGrouping))) {
            String previousRowCalGrouping = rowCalGrouping;
            rowCalGrouping = newRowCalGrouping;
            modified();
            r_firePropertyChange(ROW_CAL_GROUPING_KEY, previousRowCalGrouping, newRowCalGrouping);
            r_updateTicketFromProject();
        }
    }

    public String getRowCalGrouping() {
        return rowCalGrouping;
    }

    public void setRowCalCaption(String newRowCalCaption) {
        if (rowCalCaption != newRowCalCaption && (rowCalCaption == null || !rowCalCaption.equals(newRowCalCaption))) {
            String previousRowCalCaption = rowCalCaption;
            rowCalCaption = newRowCalCaption;
            modified();
            r_firePropertyChange(ROW_CAL_CAPTION_KEY, previousRowCalCaption, newRowCalCaption);
            r_updateTicketFromProject();
        }
    }

    public String getRowCalCaption() {
        return rowCalCaption;
    }

    /**
     * Any int is stored as given, with no range check. r_save omits only 0.
     */
    public void setRowCalColumnWidth(int newRowCalColumnWidth) {
        if (rowCalColumnWidth != newRowCalColumnWidth) {
            int previousRowCalColumnWidth = rowCalColumnWidth;
            rowCalColumnWidth = newRowCalColumnWidth;
            modified();
            r_firePropertyChange(ROW_CAL_COLUMN_WIDTH_KEY, previousRowCalColumnWidth, newRowCalColumnWidth);
            r_updateTicketFromProject();
        }
    }

    public int getRowCalColumnWidth() {
        return rowCalColumnWidth;
    }

    /**
     * Works like setScopeElement but is typed to DataTableCal and uses rowCalReferencedBy. That
     * list is created through RowCalReferenceFactory when first needed and dropped when row cal is
     * cleared.
     */
    public void setRowCal(DataTableCal newRowCal) {
        if (!ObjectUtil.equal(rowCal, newRowCal)) {
            MetaModelReference previousRef = rowCal == null ? null : rowCal.getMetaModelElement();
            rowCal = newRowCal;
            modified();
            r_firePropertyChange(ROW_CAL_KEY, previousRef, newRowCal);
            r_updateTicketFromProject();
            if (previousRef != null) {
                previousRef.removeReferencedBy(rowCalReferencedBy);
            }
            if (newRowCal != null) {
                if (rowCalReferencedBy == null) {
                    rowCalReferencedBy = RowCalReferenceFactory.create(this, ROW_CAL_KEY);
                }
                newRowCal.addReferencedBy(rowCalReferencedBy);
            } else {
                rowCalReferencedBy = null;
            }
        }
    }

    /**
     * Resolves and stores a value that is not yet a DataTableCal, such as a proxy, through
     * getMetaModelElement. The result must be a DataTableCal for the cast to hold.
     */
    public DataTableCal getRowCal() {
        if (rowCal != null && !(rowCal instanceof DataTableCal)) {
            rowCal = rowCal.getMetaModelElement();
        }
        return (DataTableCal) rowCal;
    }

    /**
     * Returns the field cast as it stands, without converting it. The cast succeeds only while the
     * field holds a MetaModelProxy or null.
     */
    public MetaModelProxy getRowCalProxy() {
        return (MetaModelProxy) rowCal;
    }

    public void setTableCals(CellSet newTableCals) {
        setTableCals(newTableCals, true);
    }

    public CellSet getTableCals() {
        return getOrCreateTableCals(true);
    }

    /**
     * Same rebinding steps as setQueries, using tableCalsReferencedBy and binding the new CellSet
     * to the table cals key.
     */
    public void setTableCals(CellSet newTableCals, boolean fireEvent) {
        CellSet previousTableCals = tableCals;
        tableCals = newTableCals;
        if (previousTableCals != null) {
            if (tableCalsReferencedBy != null) {
                MetaModelReference[] refs = previousTableCals.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(tableCalsReferencedBy);
                        }
                    }
                }
            }
            previousTableCals.r_clearPropertyReference();
        }
        if (newTableCals != null) {
            MetaModelReference[] refs = newTableCals.toMetaModelIDArray();
            if (refs != null && refs.length > 0 && tableCalsReferencedBy == null) {
                tableCalsReferencedBy = getOrCreatePropertyReferencedBy(TABLE_CALS_KEY);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    if (ref != null) {
                        ref.addReferencedBy(tableCalsReferencedBy);
                    }
                }
            }
            newTableCals.r_setPropertyReference(this, TABLE_CALS_KEY);
        } else {
            tableCalsReferencedBy = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(TABLE_CALS_KEY, previousTableCals, newTableCals);
            r_updateTicketFromProject();
        }
    }

    /**
     * Used by getTableCals with create true, so that getter does not return null.
     */
    public CellSet getOrCreateTableCals(boolean create) {
        if (create && tableCals == null) {
            setTableCals(new CellSet(), false);
        }
        return tableCals;
    }

    /**
     * Any int is stored as given. The value 0 is the one r_save leaves out.
     */
    public void setCaptionColumnWidth(int newCaptionColumnWidth) {
        if (captionColumnWidth != newCaptionColumnWidth) {
            int previousCaptionColumnWidth = captionColumnWidth;
            captionColumnWidth = newCaptionColumnWidth;
            modified();
            r_firePropertyChange(CAPTION_COLUMN_WIDTH_KEY, previousCaptionColumnWidth, newCaptionColumnWidth);
            r_updateTicketFromProject();
        }
    }

    public int getCaptionColumnWidth() {
        return captionColumnWidth;
    }

    /**
     * Accepts any int, with no range check. -1 is the initial value that r_save omits and that the
     * descriptor reports as its default.
     */
    public void setMaxElementCount(int newMaxElementCount) {
        if (maxElementCount != newMaxElementCount) {
            int previousMaxElementCount = maxElementCount;
            maxElementCount = newMaxElementCount;
            modified();
            r_firePropertyChange(MAX_ELEMENT_COUNT_KEY, previousMaxElementCount, newMaxElementCount);
            r_updateTicketFromProject();
        }
    }

    public int getMaxElementCount() {
        return maxElementCount;
    }

    /**
     * Persisted and addressed under the isSpecifyColumnGrouping key, whose spelling differs from
     * the field name. r_save writes it only when true.
     */
    public void setSpecifyColumnGrouping(boolean newSpecifyColumnGrouping) {
        if (specifyColumnGrouping != newSpecifyColumnGrouping) {
            boolean previousSpecifyColumnGrouping = specifyColumnGrouping;
            specifyColumnGrouping = newSpecifyColumnGrouping;
            modified();
            r_firePropertyChange(IS_SPECIFY_COLUMN_GROUPING_KEY, previousSpecifyColumnGrouping, newSpecifyColumnGrouping);
            r_updateTicketFromProject();
        }
    }

    public boolean isSpecifyColumnGrouping() {
        return specifyColumnGrouping;
    }
}
