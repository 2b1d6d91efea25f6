/*
 * Handles move requests in two stages. First, each process element that sits outside a lane or a
 * process is wrapped in a newly created pool. Then the adjusted elements are moved with
 * ElementMover and a pool-aware callback that holds the request.
 */
package app.chooser;

import app.moving.ElementMover;
import app.requests.MoveHandler;
import app.requests.MoveRequest;
import app.requests.MoveResult;
import app.workitem.transit.LaneElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ParentElement;
import app.workitem.transit.ProcessElement;

class PoolingBuilder
    implements MoveHandler {
  final ProjectContext controller;

  PoolingBuilder(ProjectContext controller) {
    this.controller = controller;
  }

  public MoveResult move(MoveRequest rbp) {
    ModelElement2[] movedItems = rbp.getElements();
    int size = movedItems.length;
    for (int i = 0; i < size; i++) {
      if (movedItems[i] instanceof ProcessElement) {
        ParentElement oldp = movedItems[i]
            .getParent();
        if (oldp instanceof LaneElement
            || oldp instanceof ProcessElement) {
          continue;
        }
        // wrap
        ModelElement2 head = movedItems[i]
            .getModelRepository()
            .createElement("BPPool",
            true);
        head.addChild(movedItems[i]);
        if (oldp != null) {
          oldp.addChild(head);
        }
        movedItems[i] = head;
      }
    }
    MoveResult result = ElementMover
        .move(controller.getDialogOwner(),
        movedItems,
        rbp.getTarget(),
        rbp.getTargetParent(),
        rbp.getSource(),
        rbp.getAction(),
        rbp.getDiagram(),
        new PoolMoveCallback(controller, rbp),
        rbp.isCopy(),
        rbp.isLink(),
        rbp.getOwner(),
        rbp.getListener());
    return result;
  }

}
