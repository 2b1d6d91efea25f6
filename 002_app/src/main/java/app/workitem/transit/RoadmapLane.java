package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A lane of an architecture roadmap ("ArchitectureRoadmapLane"): a named row of the plan. Its
 * properties are those its descriptor declares, kept by DescribedElement.
 */
public class RoadmapLane extends DescribedElement {

    public RoadmapLane(ModelContext context) {
        super(context);
    }
}
