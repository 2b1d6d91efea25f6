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
        return (MigrationRoadmapProjectList) getModelPropertyAsMetaModelElementCollection("projects", create);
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

    /** The colour the programme is drawn in, as an RGB value. */
    public int getColor() {
        return getModelPropertyAsInt("color");
    }

    public void setColor(int color) {
        setModelPropertyAsInt("color", color);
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

    /** The collection properties are kept in their typed lists, so that adding to a list adds to the property. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("projects".equals(name)) {
            return new MigrationRoadmapProjectList(list);
        }
        return super.r_typedList(name, list);
    }
}
