/*
 * Reversed assignment connector type that copies the source and target decorations from tableModel
 * into its own decorations. Each view is a styled connector with the AlvoTorAssignment shape and
 * AlvoTorDiagram colours.
 */
package v.alvotor;

import app.edit.ReversedConnectorType;
import app.graph.Decorations;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.styled.StyledConnectorView;
import app.ui.EnterKeyAction;

public class ReversedAssignmentType extends ReversedConnectorType {

  public static final String NAME = "ReversedAlvoTorAssignment";

  public ReversedAssignmentType() {
    super(NAME, "AlvoTorAssignment");
    Decorations decorations = getDecorations();
    decorations.setSourceDecoration(tableModel.sourceDecoration);
    decorations.setTargetDecoration(tableModel.targetDecoration);
  }

  @Override
  public EdgeFigure createView(
      Owner boundsOwner) {
    StyledConnectorView result =
        new StyledConnectorView(
            (DiagramEditor) boundsOwner, this, "AlvoTorAssignment",
            "AlvoTorDiagram");
    // The background comes from EnterKeyAction.getColor() and is read fresh each time a view is
    // created.
    result.setBackground(EnterKeyAction.getColor());
    return result;
  }

}
