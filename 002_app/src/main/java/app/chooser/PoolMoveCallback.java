package app.chooser;

import java.util.Arrays;
import java.util.List;

import app.moving.MoveCallback;
import app.requests.MoveRequest;
import app.requests.MoveResult;
import app.workitem.transit.LaneElement;
import app.workitem.transit.ModelElement2;

/**
 * After a model tree move (PoolingBuilder): a pool made to carry a lane that was not moved after
 * all is taken away again, its lane back where it was; the model explorer shows the model anew.
 */
class PoolMoveCallback implements MoveCallback {

    private final ProjectContext controller;

    private final MoveRequest request;

    PoolMoveCallback(ProjectContext controller, MoveRequest request) {
        this.controller = controller;
        this.request = request;
    }

    public void moveDone(MoveResult result) {
        List<ModelElement2> moved = Arrays.asList(result.getMoved());
        for (ModelElement2 element : request.getElements()) {
            if (element instanceof LaneElement && !moved.contains(element) && element.getParent() != request.getTargetParent()) {
                ModelElement2 from = element.getParent();
                for (ModelElement2 lane : element.toChildrenArray()) {
                    if (from != null) {
                        from.addChild(lane);
                    } else {
                        element.removeChild(lane);
                    }
                }
                element.delete();
            }
        }
        controller.getMainWindow().getModelExplorer().refresh();
    }
}
