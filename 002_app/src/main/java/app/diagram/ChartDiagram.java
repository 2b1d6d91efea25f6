package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** A chart diagram; a form's chart keeps its sub charts and the chart it was copied to. */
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
}
