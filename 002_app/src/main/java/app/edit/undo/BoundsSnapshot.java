package app.edit.undo;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Iterator;

import app.graph.BoundedItem;
import app.graph.PointList;

/**
 * Contains the state to restore
 */
class BoundsSnapshot
{
  /**
   * Bounds and points are kept in model units. restoreState scales the bounds by the item's
   * current zoom.
   */
  private BoundedItem target;
  private float boundsX;
  private float boundsY;
  private float boundsWidth;
  private float boundsHeight;
  private Point[] points;
  final MultiBoundsCommand owner;
  

  /**
   * Captures the current state of the specified item
   */
  BoundsSnapshot(MultiBoundsCommand owner, BoundedItem target)
  {
    this.owner = owner;
    setTarget(target);
    captureState();
  }


  /**
   * @param target The target to set.
   */
  public void setTarget(BoundedItem target)
  {
    this.target = target;
  }


  /**
   * @return Returns the target.
   */
  public BoundedItem getTarget()
  {
    return target;
  }


  /**
   * Records the item's current bounds and points
   */
  private void captureState()
  {
    BoundedItem item = getTarget();
    boundsX = item.getModelX();
    boundsY = item.getModelY();
    boundsWidth = item.getModelWidth();
    boundsHeight = item.getModelHeight();
    
    PointList pl = item.getPointList();
    // The array is sized from pl.size() before iterating. Point holds ints, so each coordinate is
    // rounded, for example 2.5 becomes 3.
    points = new Point[pl.size()];
    int i = 0;
    for (Iterator iter = pl.iterator(); iter.hasNext(); i++)
    {
      Point2D pt2 = (Point2D)iter.next();
      Point p = new Point();
      p.setLocation(pt2);
      points[i] = p;
    }
  }


  /**
   * Applies the recorded state to the item and
   * records the state it replaces
   */
  final void restoreState()
  {
    // Copy the recorded values before
    // they are replaced
    float bX = boundsX;
    float bY = boundsY;
    
    float bW = boundsWidth;
    float bH = boundsHeight;
    
    // The recorded values are copied before captureState replaces the fields with the item's
    // current state.
    Point[] pts = points;
    int count = pts.length;
    Point[] ptsCopy = new Point[count];
    
    for (int p = 0; p < count; p++)
    {
      ptsCopy[p] = new Point(pts[p]);
    }

    // Record the current state, then apply the copied one
    captureState();
    BoundedItem item = getTarget();
    
    double scale = item.getZoom().getScale();

    // Model values are scaled to view units and truncated. A width of 50 at scale 0.75 gives 37.5,
    // which becomes 37.
    item.setBounds((int) (bX * scale), (int) (bY * scale), (int) (bW * scale), (int) (bH * scale));
    
    PointList pl = item.getPointList();
    // The list is emptied and refilled, so the item ends up with exactly the recorded points.
    pl.clear();
    
    for (int p = 0; p < count; p++)
    {
      Point pt = ptsCopy[p];
      pl.add(new Point(pt));
    }
    
    // Both the item and its view are refreshed after the change.
    item.refresh();
    item.getView().refresh();
  }
  
}
