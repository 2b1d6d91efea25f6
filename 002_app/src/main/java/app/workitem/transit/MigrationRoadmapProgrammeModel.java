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

    /** The type a new programme is given. */
    public static String defaultType() {
        return "Programme";
    }

    public String getType() {
        return getModelPropertyAsString("type");
    }

    public void setType(String type) {
        setModelPropertyAsString("type", type);
    }

    /** A new project under the programme, added to its projects. */
    public MigrationRoadmapProjectModel createProject() {
        MigrationRoadmapProjectModel project = (MigrationRoadmapProjectModel) createChild("MigrationRoadmapProject");
        getProjects(true).add(project);
        return project;
    }

    /** Puts the project in the row of the roadmap (its "row"). */
    public static void placeProject(int row, MigrationRoadmapProjectModel project) {
        project.setModelPropertyAsInt("row", row);
    }
}
