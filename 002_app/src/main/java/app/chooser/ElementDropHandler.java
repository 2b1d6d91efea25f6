package app.chooser;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.dropping.DropInfo;
import app.dropping.DropInfoParser;
import app.modeltree.ModelTree;
import app.navigation.DropTargetHandler;
import app.workitem.transit.ModelElement2;

/**
 * Handles a drop onto the model tree: unless the drop is to be skipped, the dragged data is parsed
 * against the target and passed to the controller either as one diagram or as arrays of diagram
 * and model elements.
 */
class ElementDropHandler
    extends DropTargetHandler {
  final ProjectContext controller;

  ElementDropHandler(ProjectContext controller) {
    this.controller = controller;
  }

  public void handleDrop(ModelTree _at,
                Object targetUserObject, boolean skipDrop) {
    if (!skipDrop) {
      //step 1:parse dropped info
      DropInfo amData = DropInfoParser.parse(_at,
          targetUserObject);
      //step 2:drop the diagram, or else the elements
      Diagram _wd = amData.diagram;
      DiagramElement2[] _lde = amData.diagramElements;
      ModelElement2[] _lme = amData.modelElements;

      // A parsed diagram wins, and the element arrays are used only when no diagram was dropped.
      if (_wd != null) {
        controller.dropDiagram(_at, _wd);
      }
      else {
        controller.dropElements( _at, _lde, _lme);
      }
    }
  }

}
