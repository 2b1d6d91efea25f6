package app.bpmn;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.FlowProcess;
import app.workitem.transit.ModelElement2;

/**
 * The parts of a business process: its lanes ("BPLane" children, lanes within lanes after their
 * lane), and its flow elements (every other element below it, lanes and pools gone through, in
 * their order).
 */
public class FlowElementCollector {

    private static final String LANE = "BPLane";
    private static final String POOL = "BPPool";

    public static ModelElement2[] getLanes(FlowProcess process) {
        List<ModelElement2> lanes = new ArrayList<ModelElement2>();
        collectLanes(process, lanes);
        return lanes.toArray(new ModelElement2[lanes.size()]);
    }

    private static void collectLanes(ModelElement2 parent, List<ModelElement2> lanes) {
        for (ModelElement2 child : parent.toChildrenArray()) {
            if (LANE.equals(child.getModelType())) {
                lanes.add(child);
                collectLanes(child, lanes);
            } else if (POOL.equals(child.getModelType())) {
                collectLanes(child, lanes);
            }
        }
    }

    public ModelElement2[] collectFlowElements(FlowProcess process) {
        List<ModelElement2> elements = new ArrayList<ModelElement2>();
        collect(process, elements);
        return elements.toArray(new ModelElement2[elements.size()]);
    }

    private void collect(ModelElement2 parent, List<ModelElement2> elements) {
        for (ModelElement2 child : parent.toChildrenArray()) {
            if (!LANE.equals(child.getModelType()) && !POOL.equals(child.getModelType())) {
                elements.add(child);
            }
            collect(child, elements);
        }
    }
}
