package app.transform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

import app.util.UiScale;

/**
 * Layout the baggage items and their connectors. The layouter
 * places the items in a left and a right column and the connector
 * lines between them.
 * @see ConnectorLine
 */
public class BaggageLayout implements LayoutManager2 {
  /**
   * Put a component on the left side.
   */
  public static final Object LEFT = new Object();

  /**
   * Put a component on the left side, using the full column width.
   */
  public static final Object LEFT_SHARED = new Object();

  /**
   * Put a component on the right side.
   */
  public static final Object RIGHT = new Object();

  /**
   * Put a component on the right side, using the full column width.
   */
  public static final Object RIGHT_SHARED = new Object();

  /**
   * Add nothing.
   */
  public static final Object NONE = new Object();

  /**
   * Horizontal space kept between the two columns; it is always part of the preferred width.
   */
  private final int centerGap = UiScale.getInstance().scale(50);


  private Vector<Component> leftComponents = new Vector<Component>();

  private Vector<Component> rightComponents = new Vector<Component>();

  private Vector<ConnectorLine> connectors = new Vector<ConnectorLine>();

  /**
   * A component in this set takes the widest preferred width of its own column instead of its own
   * width.
   */
  private Collection<Component> sharedComponents = new HashSet<Component>();

  private final int verticalGap = UiScale.getInstance().scale(10);

  /**
   * Stored already scaled. The preferred height never drops below it.
   */
  private int minHeight = 0;

  /**
   * Update the minimal height.
   * @param newHeight the minimal height.
   * @return this for fluent API.
   */
  public BaggageLayout withMinHeight(final int newHeight) {
    // The argument is unscaled and is scaled here, so passing an already scaled value scales it
    // twice.
    minHeight = UiScale.getInstance().scale(newHeight);
    return this;
  }

  /**
   * Add one component to the left or the right part.
   * @param comp The new component.
   * @param constraints One of LEFT, LEFT_SHARED, RIGHT, RIGHT_SHARED or NONE
   * (ignored for connector lines).
   * @exception IllegalArgumentException If the constraints are none of
   * these.
   */
  @Override
  public void addLayoutComponent(final Component comp, final Object constraints) {
    // Connector lines are sorted by type alone, so their constraints are never checked, not even
    // NONE.
    if (comp instanceof ConnectorLine) {
      connectors.add((ConnectorLine) comp);
    } else {
      if (constraints == LEFT) {
        leftComponents.add(comp);
        // Re-adding a component as LEFT or RIGHT clears an earlier shared marking. A second add
        // appends it to the list again.
        sharedComponents.remove(comp);
      } else if (constraints == LEFT_SHARED) {
        leftComponents.add(comp);
        sharedComponents.add(comp);
      } else if (constraints == RIGHT) {
        rightComponents.add(comp);
        sharedComponents.remove(comp);
      } else if (constraints == RIGHT_SHARED) {
        rightComponents.add(comp);
        sharedComponents.add(comp);
      } else if (constraints == NONE) {
        // A component added with NONE stays in the container, but this layout never sizes or
        // places it.
        return; // Just do nothing.
      } else {
        throw new IllegalArgumentException("Unexpected Constraints: " + constraints);
      }
    }
  }

  @Override
  public void addLayoutComponent(final String name, final Component comp) {
    // Do nothing. The constraints Object classify the different types.
  }

  @Override
  public void removeLayoutComponent(final Component comp) {
    // Removing from all three lists is harmless where the component is absent.
    leftComponents.remove(comp);
    rightComponents.remove(comp);
    connectors.remove(comp);
  }

  @Override
  public float getLayoutAlignmentX(final Container target) {
    return 0.0f;
  }

  @Override
  public float getLayoutAlignmentY(final Container target) {
    return 0.0f;
  }

  /**
   * check whether the node is in the left.
   * @param node the node to check.
   * @return true, in left
   */
  public boolean isLeft(final Component node) {
    return leftComponents.contains(node);
  }

  /**
   * Get the array of left component.
   * @return all left components.
   */
  public Component[] getLeftComponents() {
    return leftComponents.toArray(new Component[leftComponents.size()]);
  }

  /**
   * check whether the node is in the right.
   * @param node the node to check
   * @return true, in right.
   */
  public boolean isRight(final Component node) {
    return rightComponents.contains(node);
  }

  /**
   * Length of the right panels.
   * @return the length of the right panel.
   */
  public int rightCount() {
    return rightComponents.size();
  }

  /**
   * Get the index of the component in the right side.
   * @param node the item to lookup.
   * @return its position or -1 if the node is not in the right.
   */
  public int rightIndex(final Component node) {
    return rightComponents.indexOf(node);
  }

  /**
   * Get the array of node in the right hand side.
   * @return the array of nodes in the right hand side.
   */
  public Component[] getRightComponents() {
    return rightComponents.toArray(new Component[rightComponents.size()]);
  }

  /**
   * Move the node up in the order.
   * @param node the node to be moved up.
   */
  public void moveRightUp(final Component node) {
    int nodePos = rightComponents.indexOf(node);
    // An absent node gives -1, and the first node gives 0, so both leave the order unchanged.
    if (nodePos > 0) {
      rightComponents.remove(nodePos);
      rightComponents.add(nodePos - 1, node);
    }
  }

  /**
   * Move the node down.
   * @param node the node to move down.
   */
  public void moveRightDown(final Component node) {
    int nodePos = rightComponents.indexOf(node);
    // The last node stays where it is.
    if (nodePos < rightComponents.size() - 1) {
      rightComponents.remove(nodePos);
      rightComponents.add(nodePos + 1, node);
    }
  }

  /**
   * Get an array of all connector lines.
   * @return an array of all connector lines.
   */
  public ConnectorLine[] getConnectors() {
    return connectors.toArray(new ConnectorLine[connectors.size()]);
  }

  /**
   * Find connector from the from node to the to node.
   * @param from the starting node.
   * @param to the ending node.
   * @return the first connector from from to to, or null if not found.
   */
  public ConnectorLine findConnector(final Component from, final Component to) {
    for (ConnectorLine conn : connectors) {
      if (conn.getFrom() == from && conn.getTo() == to) {
        return conn;
      }
    }
    return null;
  }

  /**
   * Find array of connectors with this node as the starting node.
   * @param from starting node.
   * @return all connector lines start from this node.
   */
  public ConnectorLine[] connectorsFrom(final Component from) {
    Collection<ConnectorLine> result = new ArrayList<ConnectorLine>();
    for (ConnectorLine conn : connectors) {
      if (conn.getFrom() == from) {
        result.add(conn);
      }
    }
    return result.toArray(new ConnectorLine[result.size()]);
  }

  /**
   * Find a array of connectors with this node as the ending node.
   * @param to ending node.
   * @return all connector lines ending at this node.
   */
  public ConnectorLine[] connectorsTo(final Component to) {
    Collection<ConnectorLine> result = new ArrayList<ConnectorLine>();
    for (ConnectorLine conn : connectors) {
      if (conn.getTo() == to) {
        result.add(conn);
      }
    }
    return result.toArray(new ConnectorLine[result.size()]);
  }


  /**
   * Sums preferred heights with one gap between neighbours, and takes the widest preferred width.
   * Components with a null preferred size are skipped. For example, heights 40 and 60 with gap 10
   * give 110, and an empty list gives 0 x 0.
   */
  private static Dimension stackedSize(final Collection<Component> nodes,
      final int vgap) {
    int width = 0, height = 0;
    for (Component node : nodes) {
      final Dimension nodeSize = node.getPreferredSize();
      if (nodeSize != null) {
        height += nodeSize.height + vgap;
        width = Math.max(width, nodeSize.width);
      }
    }
    if (height > 0) {
      height -= vgap;
    }
    return new Dimension(width, height);
  }

  /**
   * x is the left edge for the left column and the right edge for the right column. Right-column
   * nodes are right-aligned, so their bounds start at x minus their width. Nodes are stacked from
   * top in list order.
   */
  private static void stackColumn(final int x, final int top,
      final Collection<Component> nodes,
      final Collection<Component> sharedNodes,
      final int vgap, final boolean isRight) {
    int nextY = top;
    int maxWidth = 0;
    // Calculate the maximal width that can be used by shared nodes.
    for (Component node : nodes) {
      final Dimension nodeSize = node.getPreferredSize();
      if (nodeSize != null) {
        maxWidth = Math.max(maxWidth, nodeSize.width);
      }
    }

    // Layout the nodes.
    for (Component node : nodes) {
      final Dimension nodeSize = node.getPreferredSize();
      final int width, height;
      width = sharedNodes.contains(node) ? maxWidth: nodeSize.width;
      height = nodeSize.height;

      node.setBounds(isRight ? x - width : x, nextY, width, height);
      nextY += height + vgap;
    }
  }

  /**
   * Reads the bounds of both end components, so it must run after the columns are placed. When to
   * is null the line is dangling, and a small rectangle at the anchor stands in for the end.
   * Bounds run horizontally from the right edge of from to the left edge of to. Vertically they
   * cover both mid points, with margin above. For example, mid points 50 and 120 with margin 10
   * give top 40 and height 90.
   */
  private static void layoutConnectors(final Collection<ConnectorLine> connectors) {
    for (ConnectorLine conn : connectors) {
      final Component from = conn.getFrom();
      final Component to = conn.getTo();
      final Rectangle fromRect = from.getBounds();
      final Rectangle toRect;
      if (to == null) {
        final Point anchor = conn.getAnchor();
        toRect = new Rectangle(anchor.x, anchor.y - conn.getMargin(),
          + 10, conn.getMargin() + conn.getBottomInset());
      } else {
        toRect = to.getBounds();
      }

      final int left = (fromRect.x + fromRect.width);
      final int fromMidY = (fromRect.y + fromRect.height / 2);
      final int right = toRect.x;
      final int toMidY = (toRect.y + toRect.height / 2);

      // The paint code compares these two values to pick the slope of the line.
      conn.setEnds(fromMidY, toMidY);

      if (fromMidY == toMidY) {
        conn.setBounds(left, fromMidY - conn.getMargin(), right - left,
            conn.getMargin() + conn.getBottomInset());
      } else if (fromMidY < toMidY) {
        final int top = fromMidY - conn.getMargin();
        conn.setBounds(left, top, right - left, toMidY + conn.getMargin()
          - top);
      } else {
        final int top = toMidY - conn.getMargin();
        conn.setBounds(left, top, right - left, fromMidY + conn.getMargin()
          - top);
      }
    }
  }

  @Override
  public Dimension preferredLayoutSize(final Container parent) {
    // Preferred size is left width + gap + right width by the taller column, raised to minHeight,
    // plus the insets. For example, columns of 230 and 230 with a gap of 50 give a width of 510
    // before insets.
    Dimension leftRegion = stackedSize(leftComponents, verticalGap);
    Dimension rightRegion = stackedSize(rightComponents, verticalGap);
    Insets insets = parent.getInsets();
    int width = leftRegion.width + centerGap + rightRegion.width;
    int height = Math.max(leftRegion.height, rightRegion.height);

    height = Math.max(height, minHeight);

    return new Dimension(width + insets.left + insets.right,
        height + insets.top + insets.bottom);
  }

  @Override
  public Dimension minimumLayoutSize(final Container parent) {
    // Minimum equals preferred, so the container's layout never asks for less than the full
    // content.
    return preferredLayoutSize(parent);
  }

  @Override
  public Dimension maximumLayoutSize(final Container target) {
    return null;
  }

  @Override
  public void invalidateLayout(final Container target) {
  }

  @Override
  public void layoutContainer(final Container parent) {
    final Insets insets = parent.getInsets();
    final int left = insets.left;
    final int right = parent.getWidth() - insets.right;
    final int top = insets.top;

    // Columns first, connectors last, because connector bounds come from the placed columns.
    stackColumn(left, top, leftComponents, sharedComponents, verticalGap, false);
    stackColumn(right, top, rightComponents, sharedComponents, verticalGap, true);
    layoutConnectors(connectors);
  }
}
