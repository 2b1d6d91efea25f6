package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model of a migration roadmap diagram: its programmes ("programmes"), its transition
 * targets ("transitions"), check points, investment points, dependencies between deliverables,
 * its timeline and the names of its baseline and target architectures. Its other properties are those its descriptor declares, kept by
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

    /** The check points; null when there are none and create is false. */
    public CheckPointList getCheckPoints(boolean create) {
        return (CheckPointList) getModelPropertyAsMetaModelElementCollection("checkPoints", create);
    }

    /** The investment points; null when there are none and create is false. */
    public InvestmentPointList getInvestmentPoints(boolean create) {
        return (InvestmentPointList) getModelPropertyAsMetaModelElementCollection("investmentPoints", create);
    }

    /** The dependencies between deliverables; null when there are none and create is false. */
    public DeliverableDependencyList getDeliverableDependencies(boolean create) {
        return (DeliverableDependencyList) getModelPropertyAsMetaModelElementCollection("deliverableDependencies", create);
    }

    /** The roadmap's timeline, a part of it; null when it has none. */
    public TimelineModel getTimeline() {
        return (TimelineModel) getModelPropertyAsCompositeMetaModelElement("timeline");
    }

    public void setTimeline(TimelineModel timeline) {
        setModelPropertyAsCompositeMetaModelElement("timeline", timeline);
    }

    /** The name of the architecture the roadmap starts from. */
    public String getBaselineArchitectureName() {
        return getModelPropertyAsString("baselineArchitectureName");
    }

    public void setBaselineArchitectureName(String name) {
        setModelPropertyAsString("baselineArchitectureName", name);
    }

    /** The name of the architecture the roadmap leads to. */
    public String getTargetArchitectureName() {
        return getModelPropertyAsString("targetArchitectureName");
    }

    public void setTargetArchitectureName(String name) {
        setModelPropertyAsString("targetArchitectureName", name);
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
        if ("checkPoints".equals(name)) {
            return new CheckPointList(list);
        }
        if ("investmentPoints".equals(name)) {
            return new InvestmentPointList(list);
        }
        if ("deliverableDependencies".equals(name)) {
            return new DeliverableDependencyList(list);
        }
        return super.r_typedList(name, list);
    }
}
