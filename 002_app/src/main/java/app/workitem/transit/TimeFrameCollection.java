package app.workitem.transit;

/**
 * The time frames of an architecture roadmap ("ArchitectureRoadmapTimeFrame" elements).
 */
public class TimeFrameCollection extends ModelElementList2 {

    public TimeFrameCollection(ElementCollection source) {
        super(source);
    }
}
