package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A folder of default tagged values ("DefaultTaggedValueContainer") for one category of elements ("category"). */
public class DefaultTaggedValueContainer extends DescribedElement {

    public DefaultTaggedValueContainer(ModelContext context) {
        super(context);
    }

    public String getCategory() {
        return getModelPropertyAsString("category");
    }
}
