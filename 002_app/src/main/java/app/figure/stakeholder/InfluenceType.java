/*
 * Edge type named AlvoTorInfluence that puts a small arrow on one end, leaves the other end
 * undecorated, and names InfluenceStrengthHandler as its model-change handler, which copies the
 * model's strength into the figure caption.
 */
package app.figure.stakeholder;

import app.graph.Arrow;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.priromex.EndDecoration;
import app.notation.EdgeType;
import app.palette.Palette;

/**
 * This type represents the AlvoTor 'Influence' relationship element.
 * 
 */
public class InfluenceType extends EdgeType {
  public InfluenceType() {
    super("AlvoTorInfluence");

    final Arrow arrowShape = new Arrow(2);
    arrowShape.setSize(2.0, 3.0);
    setDecoration(new EndDecoration(null, arrowShape));

    setHandlerClass(InfluenceStrengthHandler.class.getName());
  }

  @Override
  public EdgeFigure createConnector(final Owner owner) {
    // New connectors get the palette's connector background before being returned.
    final EdgeFigure figure = new InfluenceFigure((DiagramEditor) owner, this);
    figure.setBackground(Palette.getConnectorBackground());
    return figure;
  }
}
