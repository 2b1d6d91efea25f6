package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A project of a migration roadmap programme ("MigrationRoadmapProject"). Its properties are those
 * its descriptor declares, kept by DescribedElement.
 */
public class MigrationRoadmapProjectModel extends DescribedElement {

    public MigrationRoadmapProjectModel(ModelContext context) {
        super(context);
    }

    /** The project's bars; null when there are none and create is false. */
    public MigrationRoadmapProjectBarList getBars(boolean create) {
        return (MigrationRoadmapProjectBarList) getModelPropertyAsMetaModelElementCollection("bars", create);
    }

    /** The baggage properties a transformation gave the project; null when there are none and create is false. */
    public ElementCollection getProperties(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("properties", create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return "bars".equals(name) ? new MigrationRoadmapProjectBarList(list) : super.r_typedList(name, list);
    }
}
