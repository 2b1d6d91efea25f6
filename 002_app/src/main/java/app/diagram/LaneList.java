package app.diagram;

import java.util.ArrayList;
import java.util.List;

/** The lanes of a diagram (Diagram.getLanes), found by their ids. */
public class LaneList {
    private final List<Lane> lanes = new ArrayList<>();

    LaneList(Diagram diagram) {
        for (ChildElement shape : diagram.getChildElements()) {
            if (shape instanceof Lane) {
                lanes.add((Lane) shape);
            }
        }
    }

    /** The lane of the id; null where the diagram has none. */
    public Lane findLane(String laneId) {
        for (Lane lane : lanes) {
            if (lane.getLaneId().equals(laneId)) {
                return lane;
            }
        }
        return null;
    }
}
