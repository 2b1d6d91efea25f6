package v.alvotor;

import app.edit.ReversedConnectorType;
import app.graph.Insets2;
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
  public Insets2 createView(
      Owner boundsOwner) {
    return new StyledConnectorView((DiagramEditor) boundsOwner,
        this, "AlvoTorProvide", "AlvoTorDiagram");
  }

}
