package v.alvotor;

import app.edit.ReversedConnectorType;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.styled.StyledConnectorView;

/**
 * Sets no decorations of its own. The view uses the AlvoTorProvide shape type and the
 * AlvoTorDiagram colour scheme.
 */
public class ReversedProvideType extends ReversedConnectorType {

  public static final String NAME = "ReversedAlvoTorProvide";
  
  public ReversedProvideType() {
    super(NAME, "AlvoTorProvide");
  }
  
  @Override
  public EdgeFigure createView(
      Owner boundsOwner) {
    return new StyledConnectorView((DiagramEditor) boundsOwner,
        this, "AlvoTorProvide", "AlvoTorDiagram");
  }

}
