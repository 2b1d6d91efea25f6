/*
 * Reads and writes a single coordinate, x or y, so one alignment routine can serve both axes.
 */
package v.alvotor;

import java.awt.Component;
import java.awt.Point;

import app.graph.Element;

interface Axis {

  int coordOf(Point p);

  int coordOfComponent(Component insets);

  int extentOf(Element b);

  int anchorCoord(Element b, int newSize);

  void setCoord(Point p, int newValue);
  
}
