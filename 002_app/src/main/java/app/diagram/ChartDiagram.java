package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A chart diagram; a form's chart keeps its sub charts and the chart it was copied to. The chart
 * panel's settings (the axes' items, the visible and collapsed ones, the header configurations,
 * header and cell sizes, row colours, filters, the scope, the sort mode, the relationship set and
 * the tree mode) are kept as the diagram's links, saved with it; a list is one text, its entries
 * separated by a unit separator.
 */
public class ChartDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "ChartDiagram";

    public ChartDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The diagram type, as the holder creates it by. */
    public String getDiagramTypeName() {
        return getDiagramType();
    }

    /** The template the chart was made from, by id. */
    public String getTemplateId() {
        return getLink("templateId");
    }

    /** A chart made for a form of this one: kept by id in the sub charts list. */
    public void addSubChart(ChartDiagram subChart) {
        String subCharts = getLink("subCharts");
        setLink("subCharts", subCharts == null ? subChart.getId() : subCharts + "," + subChart.getId());
    }

    /** The chart made as this one's copy, by id. */
    public void setChartCopy(ChartDiagram copy) {
        setLink("chartCopy", copy == null ? null : copy.getId());
    }

    /** The transition whose form the chart is, by id. */
    public void setTransitionId(String transitionId) {
        setLink("transitionId", transitionId);
    }

    /** The chart's type (the chart type element's id, as setChartTypeId recorded it), or null. */
    public String getType() {
        return getLink("chartTypeId");
    }

    public void setChartTypeId(String chartTypeId) {
        setLink("chartTypeId", chartTypeId);
    }

    /** The chart code of the chart's project with the code (the letter a relationship cell shows), or null. */
    public MetaModelAttribute findAttribute(String code) {
        ModelRepository repository = getModelRepository();
        if (repository == null || code == null) {
            return null;
        }
        for (ModelElement2 element : repository.getElementsByType(MetaModelAttribute.MODEL_TYPE)) {
            if (code.equals(((MetaModelAttribute) element).getCode())) {
                return (MetaModelAttribute) element;
            }
        }
        return null;
    }

    /** The element a binding link names, found in the chart's repository; null for none. */
    private ModelElement2 getBinding(String link) {
        ModelRepository repository = getModelRepository();
        String id = getLink(link);
        return id == null || repository == null ? null : repository.findElement(id);
    }

    private void setBinding(String link, ModelElement2 binding) {
        setLink(link, binding == null ? null : binding.getId());
    }

    /** The element the chart's nodes are bound to (saved by id), or null. */
    public ModelElement2 getNodeBindings() {
        return getBinding("nodeBindings");
    }

    public void setNodeBindings(ModelElement2 binding) {
        setBinding("nodeBindings", binding);
    }

    /** The element the chart's links are bound to (saved by id), or null. */
    public ModelElement2 getLinkBindings() {
        return getBinding("linkBindings");
    }

    public void setLinkBindings(ModelElement2 binding) {
        setBinding("linkBindings", binding);
    }

    /** The element the chart's forms are bound to (saved by id), or null. */
    public ModelElement2 getFormBindings() {
        return getBinding("formBindings");
    }

    public void setFormBindings(ModelElement2 binding) {
        setBinding("formBindings", binding);
    }

    /** The element the chart's texts are bound to (saved by id), or null. */
    public ModelElement2 getTextBindings() {
        return getBinding("textBindings");
    }

    public void setTextBindings(ModelElement2 binding) {
        setBinding("textBindings", binding);
    }

    /** The element the chart's shapes are bound to (saved by id), or null. */
    public ModelElement2 getShapeBindings() {
        return getBinding("shapeBindings");
    }

    public void setShapeBindings(ModelElement2 binding) {
        setBinding("shapeBindings", binding);
    }

    /** The element the chart's labels are bound to (saved by id), or null. */
    public ModelElement2 getLabelBindings() {
        return getBinding("labelBindings");
    }

    public void setLabelBindings(ModelElement2 binding) {
        setBinding("labelBindings", binding);
    }

    /** The element the chart's styles are bound to (saved by id), or null. */
    public ModelElement2 getStyleBindings() {
        return getBinding("styleBindings");
    }

    public void setStyleBindings(ModelElement2 binding) {
        setBinding("styleBindings", binding);
    }

    /** The element the chart's refs are bound to (saved by id), or null. */
    public ModelElement2 getRefBindings() {
        return getBinding("refBindings");
    }

    public void setRefBindings(ModelElement2 binding) {
        setBinding("refBindings", binding);
    }

    /** The addresses of the chart's row headers, or null. */
    public String[] getRowsAddress() {
        return getAddresses("rowsAddress");
    }

    public void setRowsAddress(String[] addresses) {
        setAddresses("rowsAddress", addresses);
    }

    /** The addresses of the chart's column headers, or null. */
    public String[] getColumnsAddress() {
        return getAddresses("columnsAddress");
    }

    public void setColumnsAddress(String[] addresses) {
        setAddresses("columnsAddress", addresses);
    }

    /** A list of addresses kept in one link, a line each. */
    private String[] getAddresses(String link) {
        String joined = getLink(link);
        return joined == null ? null : joined.split("\n");
    }

    private void setAddresses(String link, String[] addresses) {
        setLink(link, addresses == null || addresses.length == 0 ? null : String.join("\n", addresses));
    }

    private void setNumber(String name, int value) {
        setLink(name, String.valueOf(value));
    }

    // ---- the axes: the items shown as rows and columns, those visible, those collapsed

    /** The element whose data the chart shows (its data source), by id; or null. */
    public String getDataSourceId() {
        return getLink("dataSourceId");
    }

    public void setDataSourceId(String dataSourceId) {
        setLink("dataSourceId", dataSourceId);
    }

    public String[] getRowItemIds() {
        return getTexts("rowItemIds");
    }

    public void setRowItemIds(String[] ids) {
        setTexts("rowItemIds", ids);
    }

    public String[] getColumnItemIds() {
        return getTexts("columnItemIds");
    }

    public void setColumnItemIds(String[] ids) {
        setTexts("columnItemIds", ids);
    }

    public String[] getVisibleRowIds() {
        return getTexts("visibleRowIds");
    }

    public void setVisibleRowIds(String[] ids) {
        setTexts("visibleRowIds", ids);
    }

    public String[] getVisibleColumnIds() {
        return getTexts("visibleColumnIds");
    }

    public void setVisibleColumnIds(String[] ids) {
        setTexts("visibleColumnIds", ids);
    }

    public String[] getCollapsedRowIds() {
        return getTexts("collapsedRowIds");
    }

    public void setCollapsedRowIds(String[] ids) {
        setTexts("collapsedRowIds", ids);
    }

    public String[] getCollapsedColumnIds() {
        return getTexts("collapsedColumnIds");
    }

    public void setCollapsedColumnIds(String[] ids) {
        setTexts("collapsedColumnIds", ids);
    }

    /** The row header's configuration: the ids of the model types or elements the rows come from. */
    public String[] getRowHeaderConfig() {
        return getTexts("rowHeaderConfig");
    }

    public void setRowHeaderConfig(String[] ids) {
        setTexts("rowHeaderConfig", ids);
    }

    public String[] getColumnHeaderConfig() {
        return getTexts("columnHeaderConfig");
    }

    public void setColumnHeaderConfig(String[] ids) {
        setTexts("columnHeaderConfig", ids);
    }

    // ---- sizes and colours (unscaled)

    public int getRowHeaderWidth() {
        return getNumber("rowHeaderWidth");
    }

    public void setRowHeaderWidth(int width) {
        setNumber("rowHeaderWidth", width);
    }

    public int getColumnHeaderHeight() {
        return getNumber("columnHeaderHeight");
    }

    public void setColumnHeaderHeight(int height) {
        setNumber("columnHeaderHeight", height);
    }

    public int[] getColumnWidths() {
        return getNumbers("columnWidths");
    }

    public void setColumnWidths(int[] widths) {
        setNumbers("columnWidths", widths);
    }

    public int[] getRowHeights() {
        return getNumbers("rowHeights");
    }

    public void setRowHeights(int[] heights) {
        setNumbers("rowHeights", heights);
    }

    /** The rows' colours as RGB values, in row order. */
    public int[] getRowColors() {
        return getNumbers("rowColors");
    }

    public void setRowColors(int[] colors) {
        setNumbers("rowColors", colors);
    }

    // ---- filters, scope, sorting, tree mode

    public String getRowFilter() {
        return getLink("rowFilter");
    }

    public void setRowFilter(String filter) {
        setLink("rowFilter", filter);
    }

    public String getColumnFilter() {
        return getLink("columnFilter");
    }

    public void setColumnFilter(String filter) {
        setLink("columnFilter", filter);
    }

    /** The cell codes shown (the chart codes' letters the code filter leaves on). */
    public String getCodeFilter() {
        return getLink("codeFilter");
    }

    public void setCodeFilter(String codes) {
        setLink("codeFilter", codes);
    }

    /** The scope the rows and columns are taken from: 0 the project, 1 chosen diagrams, 2 chosen model packages. */
    public int getScopeKind() {
        return getNumber("scopeKind");
    }

    public void setScopeKind(int kind) {
        setNumber("scopeKind", kind);
    }

    public String[] getScopePackageIds() {
        return getTexts("scopePackageIds");
    }

    public void setScopePackageIds(String[] ids) {
        setTexts("scopePackageIds", ids);
    }

    public String[] getScopeDiagramIds() {
        return getTexts("scopeDiagramIds");
    }

    public void setScopeDiagramIds(String[] ids) {
        setTexts("scopeDiagramIds", ids);
    }

    /** Each column header's stereotype filter, parallel to the column header configuration. */
    public void setColumnHeaderOptions(String[] options) {
        setTexts("columnHeaderOptions", withoutNulls(options));
    }

    /** Each row header's stereotype filter, parallel to the row header configuration. */
    public void setRowHeaderOptions(String[] options) {
        setTexts("rowHeaderOptions", withoutNulls(options));
    }

    /** A header without a filter is kept as an empty text. */
    private static String[] withoutNulls(String[] options) {
        return options == null ? null : java.util.Arrays.stream(options).map(o -> o == null ? "" : o).toArray(String[]::new);
    }

    /** Whether the chart fills its axes with the scope's elements of the header types as it opens. */
    public void setAutoPopulate(boolean autoPopulate) {
        setLink("autoPopulate", String.valueOf(autoPopulate));
    }

    /** How the headers are sorted: the chart sort combo's choice, 0, 1 or 2. */
    public int getSortMode() {
        return getNumber("sortMode");
    }

    public void setSortMode(int mode) {
        setNumber("sortMode", mode);
    }

    /** The id of the relationship set (chart type) whose relationships the cells show. */
    public String getRelationshipSetId() {
        return getLink("relationshipSetId");
    }

    public void setRelationshipSetId(String id) {
        setLink("relationshipSetId", id);
    }

    /** Whether the headers show as a tree (directory) rather than a flat list. */
    public boolean isDirectoryMode() {
        return Boolean.parseBoolean(getLink("directoryMode"));
    }

    public void setDirectoryMode(boolean directory) {
        setLink("directoryMode", String.valueOf(directory));
    }
    public String[] getColumnHeaderOptions() {
        return getTexts("columnHeaderOptions");
    }

    public String[] getRowHeaderOptions() {
        return getTexts("rowHeaderOptions");
    }

    /** The element that owns the chart (a RACI chart's work item, form or link), or null. */
    public ModelElement2 getOwner() {
        return getOwnerAsMetaModelElement();
    }

    /** Whether the chart can be edited (not locked, the project not read-only). */
    public boolean isEditable() {
        return app.validation.DiagramValidator.isEditable(this);
    }

    /** The work item artifact the chart shows (its chart setting gives the chart's scope and headers), or null. */
    public ModelElement2 getSourceElement(boolean resolve, boolean create) {
        return getModelElement(resolve);
    }

    /** The artifact element the chart was made for (a work item's chart link), or null. */
    public ModelElement2 getLinkedElement(boolean resolve) {
        return getModelElement(resolve);
    }

    /** Whether the user made the chart himself, not a process template (it has no template). */
    public boolean isCustom() {
        return getTemplateId() == null;
    }

    /**
     * The model element the chart's new elements are made in: the first model package of its
     * scope where it is scoped to packages; null otherwise.
     */
    public ModelElement2 getChildContainer() {
        String[] packages = getScopePackageIds();
        ModelRepository repository = getModelRepository();
        if (getScopeKind() != 2 || packages == null || packages.length == 0 || repository == null) {
            return null;
        }
        return repository.findElement(packages[0]);
    }

    /** Whether the chart shows the RACI chart type. */
    public boolean isRaci() {
        ModelRepository repository = getModelRepository();
        ModelElement2 raci = repository == null ? null : app.chart.ChartRelationships.getRaciSet(repository, false);
        return raci != null && raci.getId().equals(getRelationshipSetId());
    }

    /** What the header configurations' addresses are resolved in: the chart's repository. */
    public ModelRepository getElementResolver() {
        return getModelRepository();
    }

    /** Called once the panel has read the chart: what reading it set is not a change to save. */
    public void markLoaded() {
        setChanged(false);
    }

    /** Whether the chart holds changes not yet saved by its panel. */
    public boolean needsSave() {
        return isChanged();
    }

    public void setModifiedTime(long time) {
        setLink("modifiedTime", String.valueOf(time));
    }

    /** Marks the chart changed, so the project saves it and its listeners hear of it. */
    public void notifyChanged() {
        modified();
    }
}
