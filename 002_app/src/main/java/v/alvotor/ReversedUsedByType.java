/*
 * Reversed used-by connector type that reuses UsedByType's arrowhead factory but puts the
 * arrowhead on the source end rather than the target. Views are styled connectors with the
 * AlvoTorUsedBy shape and AlvoTorDiagram colours.
 */
package v.alvotor;

import app.edit.ReversedConnectorType;
import app.graph.Decorations;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.styled.StyledConnectorView;

public class ReversedUsedByType extends ReversedConnectorType {

  public static final String NAME = "ReversedAlvoTorUsedBy";

  public ReversedUsedByType() {
    super(NAME, "AlvoTorUsedBy");
    Decorations decorations = getDecorations();
    decorations.setSourceDecoration(UsedByType.createUsedByArrowhead());
  }

  @Override
  public EdgeFigure createView(
      Owner boundsOwner) {
    return new StyledConnectorView((DiagramEditor) boundsOwner,
        this, "AlvoTorUsedBy", "AlvoTorDiagram");
  }

}
