package app.diagram;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.view.View2;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A grid diagram: a table of the model elements of its model types, with its row, column, scope
 * and sort addresses, its filter mode (the row count: 0 every element, 1 by scope value ...), its
 * sort mode and its preferred size, saved with the diagram. Its content (the elements in scope)
 * is worked out when asked for and again after invalidate.
 */
public abstract class AbstractGrid extends DiagramElement implements View2 {

    public static final String DIAGRAM_TYPE_NAME = "GridDiagram";

    private String[] modelTypes;
    private String[] rowsAddress;
    private String[] columnsAddress;
    private String[] scopeValues;
    private String[] sortColumnInfosAddress;
    private int rowCount;
    private int sortMode;
    private boolean showAll = true;
    /** The font size the grid's table is shown in, saved as "preferredWidth" (the name GridPanel reads it by). */
    private int preferredWidth = app.context.AppContext.getInstance().getPreferences().getGridFontSize();
    private int preferredHeight;
    private boolean active;
    private long timestamp;
    private String creatorTag;
    /** The elements in scope as last worked out; null when due again. */
    private ModelElement2[] scopeElements;
    private boolean includeReferenced;
    private int displayCode;

    protected AbstractGrid(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    // ---- what may be done with the grid (each kind of grid says)

    public abstract boolean allowsSubDiagrams();

    public abstract boolean isLocked();

    public abstract boolean canDelete();

    public abstract boolean canRename();

    public abstract boolean canMove();

    public abstract boolean canCopy();

    public abstract boolean isTransient();

    public abstract boolean isHidden();

    public abstract boolean isEditable();

    public abstract boolean isSelectable();

    public abstract boolean isResizable();

    // ---- what the grid shows

    /** Only a grid that supports every one of its model types is shown. */
    public abstract boolean supportsAllModelTypes();

    public String[] getModelTypes() {
        return modelTypes;
    }

    public void setModelTypes(String[] modelTypes) {
        this.modelTypes = modelTypes;
        modified();
    }

    public String[] getRowsAddress() {
        return rowsAddress;
    }

    public void setRowsAddress(String[] rowsAddress) {
        this.rowsAddress = rowsAddress;
        modified();
    }

    public String[] getColumnsAddress() {
        return columnsAddress;
    }

    public void setColumnsAddress(String[] columnsAddress) {
        this.columnsAddress = columnsAddress;
        modified();
    }

    public String[] getScopeValues() {
        return scopeValues;
    }

    public void setScopeValues(String[] scopeValues) {
        this.scopeValues = scopeValues;
        modified();
    }

    public String[] getSortColumnInfosAddress() {
        return sortColumnInfosAddress;
    }

    public void setSortColumnInfosAddress(String[] sortColumnInfosAddress) {
        this.sortColumnInfosAddress = sortColumnInfosAddress;
        modified();
    }

    /** How the grid picks its rows (0 every element, 1 by scope value, 5 by scope label ...). */
    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        invalidate();
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        invalidate();
    }

    /** Whether every element is shown, not only those of the grid's own project. */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        invalidate();
    }

    /** Whether the grid shows only the elements of its own project (not all). */
    public boolean isFiltered() {
        return !showAll;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
        modified();
    }

    public int getPreferredHeight() {
        return preferredHeight;
    }

    public void setPreferredHeight(int preferredHeight) {
        this.preferredHeight = preferredHeight;
        modified();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        modified();
    }

    /** When the grid was made (milliseconds). */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        modified();
    }

    /** The tag of what made the grid. */
    public void setCreatorTag(String creatorTag) {
        this.creatorTag = creatorTag;
        modified();
    }

    /** The grid's title: its name. */
    @Override
    public String getTitle() {
        return super.getName();
    }

    public void setTitle(String title) {
        super.setName(title);
    }

    /** The text filter the grid opens with: none, so a grid opens with all its rows (its title is its name, not a filter). */
    public String getCaption() {
        return null;
    }

    /** The model element the grid is rooted at (see getRootElement), or null. */
    public ModelElement2 getRootBnq() {
        return getRootElement(true);
    }

    public void addChangeListener(PropertyChangeListener listener) {
        addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        removePropertyChangeListener(listener);
    }

    // ---- content

    /** The model elements at the grid's scope addresses (those that are found), worked out once until invalidated. */
    public ModelElement2[] getScopeElements() {
        if (scopeElements == null) {
            reload();
        }
        return scopeElements.clone();
    }

    /** The content is due to be worked out again; the grid's listeners hear of it. */
    public void invalidate() {
        scopeElements = null;
        r_firePropertyChange("contents", null, null);
    }

    /** Works out the content now. */
    public void reload() {
        List<ModelElement2> found = new ArrayList<>();
        ModelRepository repository = getModelRepository();
        if (scopeValues != null && repository != null) {
            for (String address : scopeValues) {
                ModelElement2 element = repository.findByAddress(address);
                if (element != null && !found.contains(element)) {
                    found.add(element);
                }
            }
        }
        scopeElements = found.toArray(new ModelElement2[0]);
        r_firePropertyChange("contents", null, null);
    }

    /** A grid's content is kept in its properties: the addresses of its rows, columns and scope. */
    @Override
    public boolean hasPropertySets() {
        return true;
    }

    /** Whether the grid can be shown: it is in a repository and not deleted. */
    public boolean isValid() {
        return getModelRepository() != null && !isDeleted();
    }

    /** Tells the grid's editors of the event about the item (a grid made for it, the item to select ...). */
    public void sendEvent(String event, MetaModelProxy item) {
        r_firePropertyChange(event, null, item);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        r_firePropertyChange(propertyName, oldValue, newValue);
    }

    // ---- properties by name

    /** The grid's editable properties: its title ('s', a text); subclasses add theirs. */
    protected void collectProperties(Collection supportedProperties) {
        supportedProperties.add(new PropertyInfo(this, "title", 's'));
    }

    /** Sets a list-of-addresses property by name; the base grid has none of its own. */
    public void setAddressProperty(String name, String[] value) {
        throw new IllegalArgumentException("No address property " + name + " on " + getDiagramType());
    }

    public String[] getAddressProperty(String name) {
        throw new IllegalArgumentException("No address property " + name + " on " + getDiagramType());
    }

    protected static boolean stringsEquals(String[] a, String[] b) {
        return Arrays.equals(a, b);
    }

    /** Whether two address lists name the same addresses in the same order (null and empty alike). */
    protected static boolean addressesEquals(String[] a, String[] b) {
        return Arrays.equals(a == null ? new String[0] : a, b == null ? new String[0] : b);
    }

    protected static String[] copyArray(String[] values) {
        return values == null ? null : values.clone();
    }

    // ---- save and load

    @Override
    protected final PropertySet r_save(SaveContext context) throws IOException {
        return saveProperties(context);
    }

    @Override
    protected final void r_load(PropertySet set, LoadContext context) throws IOException, LoadException {
        loadProperties(set, context);
    }

    /** The saved form of the grid: the diagram's, with the grid's modes and size; subclasses add theirs. */
    protected PropertySet saveProperties(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        r_saveSetProperty(set, "rowCount", rowCount);
        r_saveSetProperty(set, "sortMode", sortMode);
        r_saveSetProperty(set, "showAll", showAll);
        r_saveSetProperty(set, "preferredWidth", preferredWidth);
        r_saveSetProperty(set, "preferredHeight", preferredHeight);
        r_saveSetProperty(set, "active", active);
        r_saveSetProperty(set, "timestamp", String.valueOf(timestamp));
        r_saveSetProperty(set, "creatorTag", creatorTag);
        return set;
    }

    protected void loadProperties(PropertySet set, LoadContext context) throws IOException, LoadException {
        super.r_load(set, context);
        rowCount = r_loadGetPropertyAsInt(set, "rowCount", rowCount);
        sortMode = r_loadGetPropertyAsInt(set, "sortMode", sortMode);
        showAll = r_loadGetPropertyAsBoolean(set, "showAll", showAll);
        preferredWidth = r_loadGetPropertyAsInt(set, "preferredWidth", preferredWidth);
        preferredHeight = r_loadGetPropertyAsInt(set, "preferredHeight", preferredHeight);
        active = r_loadGetPropertyAsBoolean(set, "active", active);
        timestamp = Long.parseLong(r_loadGetPropertyAsString(set, "timestamp", String.valueOf(timestamp)));
        creatorTag = r_loadGetPropertyAsString(set, "creatorTag", creatorTag);
    }

    /** Whether the rows also come from the projects this one references. */
    public boolean isIncludeReferenced() {
        return includeReferenced;
    }

    public void setIncludeReferenced(boolean includeReferenced) {
        this.includeReferenced = includeReferenced;
        invalidate();
    }

    /** The font size the grid's table is shown in: the size GridPanel's spinner shows. */
    public void setFontSize(int fontSize) {
        setPreferredWidth(fontSize);
    }

    /** Whether the grid's rows are sorted by columns of its own. */
    public boolean hasSortColumns() {
        return sortColumnInfosAddress != null && sortColumnInfosAddress.length > 0;
    }

    /** The grid's sort columns were taken away: its rows keep the order the user gives them. */
    public void updateSortColumns() {
        setSortMode(hasSortColumns() ? 1 : 0);
    }

    /** Sort mode 0 keeps the rows in the order the user gave them, which the grid then saves. */
    @Override
    public boolean hasFixedRowOrder() {
        return sortMode == 0;
    }

    /** A grid diagram offers the model element buttons of its filter form. */
    public boolean showsModelElementButtons() {
        return true;
    }

    /** A grid diagram publishes the element selected in it as the workbench's selection. */
    public boolean isSelectionSynced() {
        return true;
    }

    /** The settings just loaded into the view leave the diagram unchanged. */
    public void markClean() {
        setChanged(false);
    }

    public int getDisplayCode() {
        return displayCode;
    }

    public void setDisplayCode(int displayCode) {
        this.displayCode = displayCode;
        modified();
    }
}
