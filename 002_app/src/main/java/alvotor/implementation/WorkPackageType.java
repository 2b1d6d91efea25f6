/*
 * Registers AlvoTorWorkPackage as a container node with auto-size off, default size 80 by 40 and
 * minimum 20 by 20, painted by WorkPackagePainter and shown as WorkPackageFigure.
 */
package alvotor.implementation;

import java.awt.Dimension;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.notation.PaintedNodeType;

public class WorkPackageType extends PaintedNodeType {
  /**
   * WorkPackagePainter reads this as both the width and the height of the corner arcs.
   */
  static final float cornerRadius = 22;

  public WorkPackageType() {
    super("AlvoTorWorkPackage");
    setAutoSize(false);

    setDefaultSize(new Dimension(80, 40));
    setMinimumSize(new Dimension(20, 20));
    setContainer(true);

    setPainter(new WorkPackagePainter(this));
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new WorkPackageFigure((DiagramEditor) owner, this);
  }
}
