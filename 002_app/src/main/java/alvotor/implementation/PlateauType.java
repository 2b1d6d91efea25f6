/*
 * Registers AlvoTorPlateau as a container node with auto-size off, default size 80 by 40 and
 * minimum 20 by 20, painted by PlateauPainter and shown as PlateauFigure.
 */
package alvotor.implementation;

import java.awt.Dimension;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.notation.PaintedNodeType;

public class PlateauType extends PaintedNodeType {
  public PlateauType() {
    super("AlvoTorPlateau");
    setAutoSize(false);
    setContainer(true);

    setDefaultSize(new Dimension(80, 40));
    setMinimumSize(new Dimension(20, 20));

    setPainter(new PlateauPainter(this));
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new PlateauFigure((DiagramEditor) owner, this);
  }
}
