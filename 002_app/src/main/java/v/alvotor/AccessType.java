/*
 * Connector type for access links. Its figures are AccessFigure, and each view it creates is an
 * AccessView whose decorations start empty. Both accepts overloads run the superclass check first
 * and then acceptsTarget. acceptsTarget refuses only a SelectedShape whose model element fails
 * AlvoTorAccessType.allowsAccess.
 */
package v.alvotor;

import java.awt.event.MouseEvent;

import app.connector.ConnectorType;
import app.connector.ConnectorView;
import app.view.Bounds;
import app.graph.Element;
import app.graph.EdgeFigure;
import app.view.Owner;
import app.workitem.transit.AlvoTorAccessType;
import app.workitem.transit.ModelElement2;
import app.priromex.DecorationPair;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;

public class AccessType extends ConnectorType {

  public AccessType() {
    this("AlvoTorAccess");
  }

  public AccessType(String name) {
    super(name);
    setFigureClassName(AccessFigure.class.getName());
  }

  @Override
  public EdgeFigure createView(
      Owner boundsOwner) {
    ConnectorView result = new AccessView(this,
        (DiagramEditor) boundsOwner, this);
    result.setDecorations(new DecorationPair(null, null));
    return result;
  }

  @Override
  public boolean accepts(Bounds b) {
    // The && runs the cast to Element only after the superclass accepts, so every bounds that
    // passes must also be an Element.
    return super.accepts(b) && acceptsTarget((Element) b);
  }

  @Override
  public boolean accepts(Bounds owner, MouseEvent e) {
    return super.accepts(owner, e) && acceptsTarget((Element) owner);
  }

  /**
   * Subclasses may override this; anything that is not a shape, or a shape with no element,
   * passes.
   */
  protected boolean acceptsTarget(Element p) {
    boolean result = true;
    if (p instanceof SelectedShape) {
      ModelElement2 element = ((SelectedShape) p).getElement();
      if (element != null) {
        result = AlvoTorAccessType.allowsAccess(element);
      }
    }
    return result;
  }
}
