/*
 * isNested is true only when both end nodes are set, are different nodes, and one encloses the
 * other. paintComponent, isHidden and contains all use it, so such a connection is not painted, is
 * reported hidden and never takes a hit.
 */
package v.alvotor;

import java.awt.Graphics;

import app.connector.ConnectorView;
import app.view.Bounds;
import app.graph.NestingAware;
import app.priromex.DiagramEditor;
import app.priromex.LinkType;

/**
 * Connection view that is neither painted nor hit when one of its end nodes
 * encloses the other.
 */
public class NestedConnectionView extends ConnectorView implements
    NestingAware {

  public NestedConnectionView(DiagramEditor diagramEditor, LinkType diagramRoot) {
    super(diagramEditor, diagramRoot);
  }

  @Override
  protected final void paintComponent(Graphics g) {
    if (!isNested()) {
      super.paintComponent(g);
    }
  }

  public boolean isNested() {
    boolean result = false;
    Bounds source = getSourceNode();
    Bounds target = getTargetNode();
    // A missing end, or a self-loop with the same node at both ends, never counts as nested.
    if ((source != null) && (target != null) && (source != target)) {
      if ((source.encloses(target)) || (target.encloses(source))) {
        result = true;
      }
    }
    return result;
  }

  @Override
  public boolean isHidden() {
    // A connection that is already hidden stays hidden; nesting can only add to that.
    return super.isHidden() || isNested();
  }

  @Override
  public boolean contains(int x, int y) {
    if (!isNested()) {
      return super.contains(x, y);
    }
    return false;
  }

}
