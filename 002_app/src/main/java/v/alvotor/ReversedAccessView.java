/*
 * Connector view for reversed access links that adds a model-level check when a candidate end is
 * offered. Once the superclass agrees, and if both the current source and the candidate are shapes
 * with model elements, AlvoTorAccessType.isCompatible makes the decision. In any other case the
 * superclass's answer stands.
 */
package v.alvotor;

import app.view.Bounds;
import app.graph.Element;
import app.workitem.transit.AlvoTorAccessType;
import app.workitem.transit.ModelElement2;
import app.priromex.DiagramEditor;
import app.priromex.LinkType;
import app.priromex.SelectedShape;
import app.styled.StyledConnectorView;

class ReversedAccessView extends StyledConnectorView {

  final ReversedAccessType accessType;

  ReversedAccessView(ReversedAccessType accessType,
      DiagramEditor diagramEditor, LinkType diagramRoot,
      String shapeTypeName, String colorSchemeName) {
    super(diagramEditor, diagramRoot, shapeTypeName, colorSchemeName);
    this.accessType = accessType;
  }

  @Override
  public boolean canConnectTo(Element p) {
    boolean result = super.canConnectTo(p);
    // A refusal from the superclass is final; the model check can only narrow a yes.
    if (result) {
      // check model level compatibility
      Bounds source = getSourceNode();
      if ((source instanceof SelectedShape)
          && (p instanceof SelectedShape)) {
        ModelElement2 sourceElement =
            ((SelectedShape) source).getElement();
        ModelElement2 targetElement =
            ((SelectedShape) p).getElement();
        if ((sourceElement != null) && (targetElement != null)) {
          // The candidate's element is passed before the source's element, the reverse of this
          // view's own source-to-candidate direction.
          result = AlvoTorAccessType.isCompatible(1,
              targetElement, sourceElement, false);
        }
      }
    }
    return result;
  }

}
