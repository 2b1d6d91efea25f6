package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A programme of a migration roadmap ("MigrationRoadmapProgramme"): the projects it runs
 * ("projects"). Its other properties are those its descriptor declares, kept by DescribedElement.
 */
public class MigrationRoadmapProgrammeModel extends DescribedElement {

    public MigrationRoadmapProgrammeModel(ModelContext context) {
        super(context);
    }

    /** The projects; null when there are none and create is false. */
    public MigrationRoadmapProjectList getProjects(boolean create) {
        ElementCollection projects = getModelPropertyAsMetaModelElementCollection("projects", create);
        return projects == null ? null : new MigrationRoadmapProjectList(projects);
    }
}
