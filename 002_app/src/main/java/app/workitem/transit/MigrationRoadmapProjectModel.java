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
}
