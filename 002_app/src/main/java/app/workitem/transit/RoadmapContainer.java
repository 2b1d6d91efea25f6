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
}
