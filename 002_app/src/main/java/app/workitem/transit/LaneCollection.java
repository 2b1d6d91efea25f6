package app.workitem.transit;

/**
 * The lanes of an architecture roadmap ("ArchitectureRoadmapLane" elements).
 */
public class LaneCollection extends ModelElementList2 {

    public LaneCollection(ElementCollection source) {
        super(source);
    }
}
