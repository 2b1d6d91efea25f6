/*
 * Plain node figure for stakeholders that only sets layout hint 46 on its label.
 */
package app.figure.stakeholder;

import app.node.BaseNodeFigure;
import app.priromex.DiagramEditor;
import app.priromex.NodeDescriptor;

public class StakeholderFigure extends BaseNodeFigure {
   public StakeholderFigure(DiagramEditor editor, NodeDescriptor flyweight) {
      super(editor, flyweight);
      this.getLabel().setLayoutHint(46);
   }
}
