/*
 * Reversed require connector type that puts an ArcDecoration on the source end, so that end is
 * drawn as a half-circle arc. It creates ReversedRequireView views styled as AlvoTorRequire.
 */
package v.alvotor;

import app.edit.ReversedConnectorType;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;

public class ReversedRequireType extends ReversedConnectorType {

  public static final String NAME = "ReversedAlvoTorRequire";
  
  public ReversedRequireType() {
    super(NAME, "AlvoTorRequire");
    getDecorations().setSourceDecoration(new ArcDecoration());
  }

  @Override
  public EdgeFigure createView(
      Owner boundsOwner) {
    return new ReversedRequireView(this,
        (DiagramEditor) boundsOwner, this, "AlvoTorRequire", "AlvoTorDiagram");
  }

}
