/*
 * Event shape type named AlvoTorImplementationEvent whose figures are ImplementationEventFigure
 * instances; createFigure casts the owner, so it must be a DiagramEditor.
 */
package alvotor.implementation;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.shapes.EventShapeType;

public class ImplementationEventType extends EventShapeType {
  public ImplementationEventType() {
    super("AlvoTorImplementationEvent");
  }

  @Override
  public Bounds createFigure(final Owner owner) {
    return new ImplementationEventFigure((DiagramEditor) owner, this);
  }
}
