/*
 * Styled view for reversed require links. After the normal layout, it shifts the final segment of
 * an orthogonally routed connection so it lines up with the target node's centre. It tries the x
 * axis first and turns to the y axis only when that segment is not vertical. Both attempts go
 * through the Axis strategies, so one routine handles either direction.
 */
package v.alvotor;

import java.awt.Component;
import java.awt.Point;

import app.graph.EdgeFigure;
import app.graph.OrthogonalRouting;
import app.graph.PointList;
import app.priromex.DiagramEditor;
import app.priromex.LinkType;
import app.styled.StyledConnectorView;

class ReversedRequireView extends StyledConnectorView {

  final ReversedRequireType requireType;

  ReversedRequireView(ReversedRequireType requireType,
      DiagramEditor diagramEditor, LinkType diagramRoot,
      String shapeTypeName, String colorSchemeName) {
    super(diagramEditor, diagramRoot, shapeTypeName, colorSchemeName);
    this.requireType = requireType;
  }

  @Override
  protected void layoutConnection(EdgeFigure insets) {
    super.layoutConnection(insets);
    if (insets.getRouting() instanceof OrthogonalRouting) {
      PointList points = insets.getPoints();
      int pointCount = points.size();
      // The route must hold at least two points; the last two form the final segment, and both are
      // moved together.
      Point lastPoint = points.get(pointCount - 2);
      Point lastAdjustmentPoint = points.get(pointCount - 1);
      Axis xAxis = new XAxis(this);
      if (!alignEndpoint(xAxis, insets, lastPoint, lastAdjustmentPoint)) {
        Axis yAxis = new YAxis(this);
        alignEndpoint(yAxis, insets, lastPoint, lastAdjustmentPoint);
      }
    }
  }

  private boolean alignEndpoint(Axis axis, EdgeFigure insets, Point lastPoint,
      Point lastAdjustmentPoint) {
    boolean aligned = false;
    int last1 = axis.coordOf(lastAdjustmentPoint);
    // A segment is aligned along an axis only when both of its points share that coordinate;
    // otherwise false tells the caller to try the other axis.
    if (axis.coordOf(lastPoint) == last1) {
      aligned = true;

      int targetOrigin1 = axis.coordOfComponent((Component) insets) + last1;
      int targetSize1 = axis.extentOf(insets.getTargetNode());

      // Example: with a component origin of 100 and a point at 40, targetOrigin1 is 140. If
      // anchorCoord yields 150, diff is 10 and both points move 10 along the axis.
      int diff = axis.anchorCoord(insets, targetSize1) - targetOrigin1;
      if (diff != 0) {
        axis.setCoord(lastPoint, axis.coordOf(lastPoint) + diff);
        axis.setCoord(lastAdjustmentPoint,
            axis.coordOf(lastAdjustmentPoint) + diff);
        // pointsChanged is called only when the points actually moved.
        insets.pointsChanged();
      }
    }
    return aligned;
  }

}
