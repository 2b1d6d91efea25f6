/*
 * Registers AlvoTorConstraint as a parallelogram node with auto-size off, default size 80 by 40
 * and minimum 20 by 20, whose figures are ConstraintFigure built for a DiagramEditor owner.
 */
package app.figure.stakeholder;

import java.awt.Dimension;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.node.ParallelogramType;

/**
 * This type represents the AlvoTor 'Constraint' element.
 * 
 */
public class ConstraintType extends ParallelogramType {
  public ConstraintType() {
    super("AlvoTorConstraint");

    setDefaultSize(new Dimension(80, 40));
    setMinimumSize(new Dimension(20, 20));

    setAutoSize(false);
  }

  @Override
  public Bounds createFigure(Owner owner) {
    return new ConstraintFigure((DiagramEditor) owner, this);
  }
}
