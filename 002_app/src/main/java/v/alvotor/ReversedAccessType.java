/*
 * Reversed counterpart of the access connector type, registered under NAME. Its default decoration
 * pair holds an arrowhead sized 2 by 3 in the first slot and nothing in the second. It follows the
 * same placement rule as AccessType, and its views are ReversedAccessView instances styled as
 * AlvoTorAccess in the AlvoTorDiagram scheme.
 */
package v.alvotor;

import java.awt.event.MouseEvent;

import app.edit.ReversedConnectorType;
import app.graph.Arrow;
import app.view.Bounds;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.workitem.transit.AlvoTorAccessType;
import app.workitem.transit.ModelElement2;
import app.priromex.DecorationPair;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;

public class ReversedAccessType extends ReversedConnectorType {

  public static final String NAME = "ReversedAlvoTorAccess";

  public ReversedAccessType() {
    super(NAME, "AlvoTorAccess");

    Arrow arrowDecoration = new Arrow(2);
    arrowDecoration.setSize(2, 3);
    setDefaultDecorations(new DecorationPair(arrowDecoration, null));
  }

  @Override
  public boolean accepts(Bounds b) {
    return super.accepts(b) && allowsElement(b);
  }

  @Override
  public boolean accepts(Bounds owner, MouseEvent e) {
    return super.accepts(owner, e) && allowsElement(owner);
  }

  /**
   * Bounds that are not shapes, and shapes with no model element, are accepted; only an element
   * that is present is checked.
   */
  private boolean allowsElement(Bounds owner) {
    boolean result = true;
    if (owner instanceof SelectedShape) {
      ModelElement2 element = ((SelectedShape) owner).getElement();
      if (element != null) {
        result = AlvoTorAccessType.allowsAccess(element);
      }
    }
    return result;
  }

  @Override
  public EdgeFigure createView(Owner boundsOwner) {
    // The cast assumes the owner passed in is a DiagramEditor.
    return new ReversedAccessView(this, (DiagramEditor) boundsOwner, this,
        "AlvoTorAccess", "AlvoTorDiagram");
  }
}
