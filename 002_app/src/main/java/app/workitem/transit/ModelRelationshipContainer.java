package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A folder of the relationships of a model ("ModelRelationshipContainer"): the project's
 * "relationships" folder holds one per relationship type, which holds the relationships.
 */
public class ModelRelationshipContainer extends DescribedElement {

    public ModelRelationshipContainer(ModelContext context) {
        super(context);
    }
}
