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
        ElementCollection programmes = getModelPropertyAsMetaModelElementCollection("programmes", create);
        return programmes == null ? null : new ProgrammeList(programmes);
    }

    /** The transition targets; null when there are none and create is false. */
    public TransitionTargetList getTransitions(boolean create) {
        ElementCollection transitions = getModelPropertyAsMetaModelElementCollection("transitions", create);
        return transitions == null ? null : new TransitionTargetList(transitions);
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
}
