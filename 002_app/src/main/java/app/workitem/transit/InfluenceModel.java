package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** An influence relationship ("AlvoTorInfluence") between motivation elements, with its strength. */
public class InfluenceModel extends DescribedElement {

    public InfluenceModel(ModelContext context) {
        super(context);
    }

    /** How strongly the source influences the target ("++", "+", "-", "--", a number ...); null when unset. */
    public String getStrength() {
        return getModelPropertyAsString("strength");
    }

    public void setStrength(String strength) {
        setModelPropertyAsString("strength", strength);
    }
}
