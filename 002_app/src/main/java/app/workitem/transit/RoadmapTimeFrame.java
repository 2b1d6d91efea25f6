package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A time frame of an architecture roadmap ("ArchitectureRoadmapTimeFrame"): a named column of
 * the plan. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class RoadmapTimeFrame extends DescribedElement {

    public RoadmapTimeFrame(ModelContext context) {
        super(context);
    }
}
