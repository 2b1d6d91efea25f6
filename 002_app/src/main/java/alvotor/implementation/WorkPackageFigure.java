/*
 * Plain node figure for work packages that adds nothing to NodeFigure beyond its constructor.
 */
package alvotor.implementation;

import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.node.NodeFigure;

public class WorkPackageFigure extends NodeFigure {
  public WorkPackageFigure(final DiagramEditor owner, final NodePrototype node) {
    super(owner, node);
  }
}
