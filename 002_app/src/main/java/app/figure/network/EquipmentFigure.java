package app.figure.network;

import app.priromex.DiagramEditor;
import app.priromex.NodeDescriptor;

/**
 * Takes AlvotorBaseFigure's extra top margin and width padding unchanged.
 */
public class EquipmentFigure extends AlvotorBaseFigure {
   public EquipmentFigure(DiagramEditor editor, NodeDescriptor flyweight) {
      super(editor, flyweight);
   }
}
