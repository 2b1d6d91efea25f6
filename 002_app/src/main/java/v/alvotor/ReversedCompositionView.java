/*
 * Styled connector view for compositions that replaces the superclass's connection rule. Any
 * non-null element that reports itself as a node may be an end, while null elements and non-nodes
 * such as links are refused.
 */
package v.alvotor;

import app.graph.Element;
import app.priromex.DiagramEditor;
import app.priromex.LinkType;
import app.styled.StyledConnectorView;

class ReversedCompositionView extends StyledConnectorView {

  final ReversedCompositionType compositionType;

  ReversedCompositionView(ReversedCompositionType compositionType,
      DiagramEditor diagramEditor, LinkType diagramRoot,
      String shapeTypeName, String colorSchemeName) {
    super(diagramEditor, diagramRoot, shapeTypeName, colorSchemeName);
    this.compositionType = compositionType;
  }

  @Override
  public boolean canConnectTo(Element p) {
    // do not allow to draw a composition from a link
    return (p != null) && (p.isNode());
  }
  
}
