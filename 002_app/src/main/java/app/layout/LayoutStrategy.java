/*
 * Declares the entry points a diagram layout strategy offers: a whole request, a set of roots, one
 * subtree, or top-level groups.
 */
package app.layout;

import app.priromex.DiagramEditor;

public interface LayoutStrategy {
  public void layoutDiagram(LayoutRequest request);

  void layoutRoots(DiagramEditor diagram, DocumentState state);

  void layoutSubtree(LayoutNode node, LayoutState state);

  void layoutTopLevel(DiagramEditor diagram, LayoutState state);
}
