/*
 * Reversed realization connector type whose default decoration pair holds an Arrow(4) in the first
 * slot and nothing in the second. Each view is a styled connector with the AlvoTorRealization
 * shape and AlvoTorDiagram colours, and its background comes from FolderCallback.getColor(), read
 * when the view is created.
 */
package v.alvotor;

import app.edit.ReversedConnectorType;
import app.graph.Arrow;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DecorationPair;
import app.priromex.DiagramEditor;
import app.styled.StyledConnectorView;
import app.ui.FolderCallback;

public class ReversedRealizationType extends ReversedConnectorType {

  public static final String NAME = "ReversedAlvoTorRealization";

  public ReversedRealizationType() {
    super(NAME, "AlvoTorRealization");

    Arrow arrowDecoration =
        new Arrow(4);
    setDefaultDecorations(new DecorationPair(arrowDecoration, null));
  }

  @Override
  public EdgeFigure createView(Owner boundsOwner) {
    StyledConnectorView result =
        new StyledConnectorView(
            (DiagramEditor) boundsOwner, this, "AlvoTorRealization",
            "AlvoTorDiagram");
    result.setBackground(FolderCallback.getColor());
    return result;
  }

}
