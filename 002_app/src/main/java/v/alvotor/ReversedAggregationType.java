/*
 * Reversed aggregation connector type. Its constructor puts a new Arrow(5) on the target end of
 * the decorations, and each view is a styled connector using the AlvoTorAggregation shape and the
 * AlvoTorDiagram colours.
 */
package v.alvotor;

import app.edit.ReversedConnectorType;
import app.graph.Arrow;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.styled.StyledConnectorView;

public class ReversedAggregationType extends ReversedConnectorType {

  public static final String NAME = "ReversedAlvoTorAggregation";

  public ReversedAggregationType() {
    super(NAME, "AlvoTorAggregation");

    Arrow sourceDecoration = new Arrow(5);
    getDecorations().setTargetDecoration(sourceDecoration);
  }

  @Override
  public EdgeFigure createView(
      Owner boundsOwner) {
    return new StyledConnectorView((DiagramEditor) boundsOwner,
        this, "AlvoTorAggregation", "AlvoTorDiagram");
  }

}
