/*
 * Axis for the y direction, used by ReversedRequireView's alignment. Every operation reads or
 * writes y values. Note that extentOf returns the element's centre y, not a height, and
 * anchorCoord maps it through toViewY.
 */
package v.alvotor;

import java.awt.Component;
import java.awt.Point;

import app.graph.Element;

class YAxis implements Axis {

  final ReversedRequireView view;

  YAxis(ReversedRequireView view) {
    this.view = view;
  }

  public int coordOfComponent(Component insets) {
    return insets.getY();
  }

  public int coordOf(Point p) {
    return p.y;
  }

  public int extentOf(Element b) {
    return b.getCenterY();
  }

  public int anchorCoord(Element b, int newSize) {
    return b.toViewY(newSize);
  }
  
  public void setCoord(Point p, int newValue) {
    p.y = newValue;
  }

}
