package app.workitem.transit;

/**
 * The relationship types of a chart relationship set, read as a list.
 */
public class ChartRelationshipList extends ModelElementList2 {

    public ChartRelationshipList(ElementCollection source) {
        super(source);
    }

    /** The relationship types; proxies whose element is gone are left out. */
    public ModelElement2[] toChartRelationshipArray() {
        return toMetaModelElementArray();
    }
}
