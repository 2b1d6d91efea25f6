/*
 * Composition connector type registered as NAME that extends SimpleConnectorType. It places an
 * Arrow(7) on the target end, and its views are ReversedCompositionView instances styled as
 * AlvoTorComposition in the AlvoTorDiagram scheme.
 */
package v.alvotor;

import app.edit.SimpleConnectorType;
import app.graph.Arrow;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.priromex.DiagramEditor;

public class ReversedCompositionType extends SimpleConnectorType {

  public static final String NAME = "ReversedAlvoTorComposition";
  
  public ReversedCompositionType() {
    super(NAME);
    
    Arrow sourceDecoration =
        new Arrow(7);
    getDecorations().setTargetDecoration(sourceDecoration);
  }
  
  @Override
  public EdgeFigure createView(
      Owner boundsOwner) {
    return new ReversedCompositionView(this,
        (DiagramEditor) boundsOwner, this, "AlvoTorComposition",
        "AlvoTorDiagram");
  }

}
