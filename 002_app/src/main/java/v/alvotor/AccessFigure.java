package v.alvotor;

import java.beans.PropertyChangeEvent;

import app.graph.Arrow;
import app.graph.Decorations;
import app.workitem.transit.AlvoTorAccessType;
import app.workitem.transit.ModelElement2;
import app.priromex.LinkFigure;
import app.priromex.Port;

/**
 * Access figure that can be undirected or can have arrowheads on one or two
 * ends in correspondence with the properties of the semantic links that it
 * displays.
 */
public class AccessFigure extends LinkFigure {

  /**
   * Creates a new access figure.
   * 
   * @param owner the Port owning this figure.
   */
  public AccessFigure(Port owner) {
    super(owner);
  }

  @Override
  protected void setElement(ModelElement2 e) {
    // Decorations are refreshed only once an element is set; a null element leaves them as they
    // were.
    super.setElement(e);
    if (e != null) {
      refreshDecorations();
    }
  }

  @Override
  protected void propertyChanged(PropertyChangeEvent changeEvent) {
    String propertyName = changeEvent.getPropertyName();
    // Only these two properties change the arrowheads; any other change goes to super.
    if (("undirected".equals(propertyName))
        || ("readWrite".equals(propertyName))) {
      refreshDecorations();
    } else {
      super.propertyChanged(changeEvent);
    }
  }

  private void refreshDecorations() {
    Port owner = getOwner();
    // The owner's element must be an AlvoTorAccessType, or the cast fails.
    AlvoTorAccessType alvoTorAccessType =
        (AlvoTorAccessType) owner.getElement();
    
    Arrow sourceArcArrowHead, targetArcArrowHead;
    // Undirected gives no arrowheads and takes precedence over readWrite. Directed gives a target
    // arrowhead, and readWrite adds one at the source.
    if (alvoTorAccessType.isUndirected()) {
      sourceArcArrowHead = null;
      targetArcArrowHead = null;
    } else {
      sourceArcArrowHead = null;
      targetArcArrowHead = createArrowhead();
      if (alvoTorAccessType.isReadWrite()) {
        sourceArcArrowHead = createArrowhead();
      }
    }

    Decorations decorations = owner.getFigureDecorations();
    decorations.setSourceDecoration(sourceArcArrowHead);
    decorations.setTargetDecoration(targetArcArrowHead);
    // Repaints once, after both ends are set.
    owner.repaint();
  }

  private Arrow createArrowhead() {
    Arrow result = new Arrow(2);
    
    result.setSize(2, 3);
    
    return result;
  }

}
