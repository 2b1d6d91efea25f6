package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model of a migration roadmap diagram: its programmes ("programmes") and its transition
 * targets ("transitions"). Its other properties are those its descriptor declares, kept by
 * DescribedElement.
 */
public class RoadmapContainer extends DescribedElement {

    public RoadmapContainer(ModelContext context) {
        super(context);
    }

    /** The programmes; null when there are none and create is false. */
    public ProgrammeList getProgrammes(boolean create) {
        return (ProgrammeList) getModelPropertyAsMetaModelElementCollection("programmes", create);
    }

    /** The transition targets; null when there are none and create is false. */
    public TransitionTargetList getTransitions(boolean create) {
        return (TransitionTargetList) getModelPropertyAsMetaModelElementCollection("transitions", create);
    }

    public ProgrammeList getProgrammeList(boolean create) {
        return getProgrammes(create);
    }

    /** The transition targets (the project columns of the roadmap). */
    public TransitionTargetList getProjects(boolean create) {
        return getTransitions(create);
    }

    /** A new programme under the roadmap, added to its programmes. */
    public MigrationRoadmapProgrammeModel createProgramme() {
        MigrationRoadmapProgrammeModel programme = (MigrationRoadmapProgrammeModel) createChild("MigrationRoadmapProgramme");
        getProgrammes(true).add(programme);
        return programme;
    }

    /** The collection properties are kept in their typed lists, so that adding to a list adds to the property. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("programmes".equals(name)) {
            return new ProgrammeList(list);
        }
        if ("transitions".equals(name)) {
            return new TransitionTargetList(list);
        }
        return super.r_typedList(name, list);
    }
}
