/*
 * Axis for the x direction, used by ReversedRequireView's alignment. Every operation reads or
 * writes x values. Note that extentOf returns the element's centre x, not a width, and anchorCoord
 * maps it through toViewX.
 */
package v.alvotor;

import java.awt.Component;
import java.awt.Point;

import app.graph.Element;

class XAxis implements Axis {

  final ReversedRequireView view;

  XAxis(ReversedRequireView view) {
    this.view = view;
  }

  public int coordOfComponent(Component insets) {
    return insets.getX();
  }

  public int coordOf(Point p) {
    return p.x;
  }

  public int extentOf(Element b) {
    return b.getCenterX();
  }

  public int anchorCoord(Element b, int newSize) {
    return b.toViewX(newSize);
  }
  
  public void setCoord(Point p, int newValue) {
    p.x = newValue;
  }

}
