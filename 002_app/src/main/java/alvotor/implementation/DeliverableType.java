package alvotor.implementation;

import app.shapes.ShapeType;

/**
 * Shape type for the AlvoTorDeliverable name, drawn entirely by the inherited ShapeType code.
 */
public class DeliverableType extends ShapeType {
  public DeliverableType() {
    super("AlvoTorDeliverable");
  }
}
