package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

import alvotor.metamodel.ModelContext;

/**
 * A relationship drawn on a chart ("ChartRelationship"): its source ("from"), its target ("to") and
 * its relationship type ("type", one of the types its chart relationship set lists). The ends keep
 * their back links, so an element finds the relationships that start or end at it.
 */
public class ChartRelationship extends DescribedElement {

    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String TYPE = "type";

    public ChartRelationship(ModelContext context) {
        super(context);
    }

    public ModelElement2 getSource() {
        return getModelPropertyAsMetaModelElement(FROM);
    }

    public void setSource(ModelElement2 source) {
        setModelPropertyAsMetaModelElement(FROM, source);
    }

    public ModelElement2 getTarget() {
        return getModelPropertyAsMetaModelElement(TO);
    }

    public void setTarget(ModelElement2 target) {
        setModelPropertyAsMetaModelElement(TO, target);
    }

    public ModelElement2 getRelationshipType() {
        return getModelPropertyAsMetaModelElement(TYPE);
    }

    public void setRelationshipType(ModelElement2 type) {
        setModelPropertyAsMetaModelElement(TYPE, type);
    }

    /** The relationships whose end named by the property (FROM or TO) is the element. */
    static ChartRelationship[] referencing(ModelElement2 element, String end) {
        List<ChartRelationship> result = new ArrayList<>();
        for (ReferencedByList referencedBy : element.toReferencedByArray()) {
            if (end.equals(referencedBy.getPropertyName()) && referencedBy.getOwner() instanceof ChartRelationship
                    && !referencedBy.getOwner().isDeleted()) {
                result.add((ChartRelationship) referencedBy.getOwner());
            }
        }
        return result.toArray(new ChartRelationship[0]);
    }

    /** The chart type of the relationship (its "type"); null when it has none. */
    public ChartRelationshipSet getChartType() {
        ModelElement2 type = getRelationshipType();
        return type instanceof ChartRelationshipSet ? (ChartRelationshipSet) type : null;
    }

    public ModelElement2 getFromElement() {
        return getSource();
    }

    public ModelElement2 getToElement() {
        return getTarget();
    }
}
