package app.layout;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

import app.view.Bounds;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElementList;

/**
 * Locate a subtree defined by its list of children in order.
 */
class NodePlacer {
  /**
   * Offsets of each child relative to its parent's view location, written by measureSubtree and
   * read by placeDescendants.
   */
  private final HashMap<LayoutNode, Point> positions;
  /**
   * Extent of each measured subtree, including its root node.
   */
  private final HashMap<LayoutNode, Dimension> sizes;
  final TreeLayout owner;

  public NodePlacer(TreeLayout owner) {
    this.owner = owner;
    positions = new HashMap<LayoutNode, Point>();
    sizes = new HashMap<LayoutNode, Dimension>();
  }

  /**
   * Measure the subtree rooted by the given node and store the size for that node and the
   * corresponding position of child subtrees.
   * @param node the root node of the subtree to be measured
   * @param topLevel the highest depth in the tree
   * @param collector the provider of child order and connectivity
   */
  public void measureSubtree(LayoutNode node, int topLevel, ChildCollector collector, double scale,
      NodeMap nodeMap) {
    SelectedShape subject = (SelectedShape) node;
    // Gaps scale with the diagram and are truncated: scale 0.5 gives 10 and 20, and scale 1.25
    // gives 25 and 50.
    final int horizontalGap = (int) (TreeLayout.horizontalGap * scale);
    final int verticalGap = (int) (TreeLayout.verticalGap * scale);
    // do a recursive descent into the diagram to accumulate some size information
    Dimension size;
    // Children come from the collector's cache, so placeSubtree later sees this same order.
    LayoutNode[] children = collector.childrenInOrder(node, nodeMap);
    // placing subject above horizontally centered and children horizontally
    // aggregated below
    if (0 == topLevel) {
      // measure all heights and sizes
      int width = horizontalGap * Math.max(0, children.length - 1);
      int height = 0;
      for (LayoutNode child: children) {
        measureSubtree(child, topLevel + 1, collector, scale, nodeMap);
        Dimension childSize = sizes.get(child);
        width += childSize.width;
        height = Math.max(height, childSize.height);
      }
      // place the children
      int x = (subject.getWidth() - width) / 2;
      int y = subject.getHeight() + verticalGap;
      for (LayoutNode child: children) {
        Dimension childSize = sizes.get(child);
        positions.put(child, new Point(x, y));
        x += childSize.width + horizontalGap;
      }
      // give the size for this node
      width = Math.max(width, subject.getWidth());
      height += subject.getHeight();
      // The gap below the subject counts only when there are children.
      if (children.length > 0)
        height += verticalGap;
      size = new Dimension(width, height);
    }
    // placing subject at the top left and children stacked vertically,
    // indented to the right
    else {
      // the smaller gap separates the stacked children, the larger one indents them
      // measure all heights and sizes
      int width = 0;
      // Stacked children are separated by horizontalGap and indented by verticalGap. Heights 30
      // and 40 give 70 + 20 = 90 before the subject and one more gap are added.
      int height = horizontalGap * Math.max(0, children.length - 1);
      for (LayoutNode child: children) {
        measureSubtree(child, topLevel + 1, collector, scale, nodeMap);
        Dimension childSize = sizes.get(child);
        width = Math.max(width, childSize.width);
        height += childSize.height;
      }
      // place the children
      int x = verticalGap;
      int y = subject.getHeight() + horizontalGap;
      for (LayoutNode child: children) {
        Dimension childSize = sizes.get(child);
        positions.put(child, new Point(x, y));
        // aggregate
        y += childSize.height + horizontalGap;
      }
      // give the size for this node
      if (children.length > 0)
        width += verticalGap;
      width = Math.max(width, subject.getWidth());
      height += subject.getHeight();
      if (children.length > 0)
        height += horizontalGap;
      size = new Dimension(width, height);
    }
    // save results for later measurement of node positions
    sizes.put(node, size);
  }

  /**
   * Last step in computing layout, placing all of the subtrees by applying their respective
   * offsets to the subtree origins.
   * @param topLevel the root node level
   * @param node the root node of the subtree to be shifted
   * @param place true if the new elements are placed in the model
   * @param collector the provider of child order and connectivity
   * @param nodeMap the object providing a Map discipline record results
   * @param laidOut output of laid out elements in drawing order
   * @param connectors in and out list of connectors styled after creation
   * @param edgeDepths list of connector indexes to their corresponding root nodes
   */
  public void placeSubtree(int topLevel, LayoutNode node, boolean place, ChildCollector collector,
      NodeMap nodeMap, ArrayList<Element> laidOut, ArrayList<Connector> connectors,
      EdgeDepthMap edgeDepths) {
    // locate the subject at its current position
    SelectedShape subject = (SelectedShape) node;
    Element aView = (Element) nodeMap.get(subject);
    Rectangle bounds = aView.getBounds();
    // The subtree root stays at the model's current location and is never added to laidOut.
    bounds.setLocation(subject.getX(), subject.getY());
    // locate all of the decendants starting with the children
    placeDescendants(null, topLevel - 1, node, place, collector, nodeMap, laidOut, connectors,
        edgeDepths);
  }

  /**
   * Place descendants of a given subject node.
   * @param parent the parent of the given node, or null for the subtree root
   * @param topLevel the root node level
   * @param node the root node of the subtree to be shifted
   * @param place true if the new elements are placed in the model
   * @param collector the provider of child order and connectivity
   * @param nodeMap the object providing a Map discipline record results
   * @param laidOut output of laid out elements in drawing order
   * @param connectors in and out list of connectors styled after creation
   * @param edgeDepths list of connector indexes to their corresponding root nodes
   */
  private void placeDescendants(LayoutNode parent, int topLevel, LayoutNode node, boolean place,
      ChildCollector collector, NodeMap nodeMap, ArrayList<Element> laidOut,
      ArrayList<Connector> connectors, EdgeDepthMap edgeDepths) {
    // start with the first child at first available position for its level
    Point origin = null, offset = null;
    if (null != parent) {
      Element parentView = (Element) nodeMap.get(parent);
      Rectangle bounds = parentView.getBounds();
      origin = bounds.getLocation();
      offset = positions.get(node);
    }
    // Nothing moves for the root, which has no parent, or for a node this placer never measured.
    if (null != origin && null != offset) {
      // place the child relative to its parent
      Element aView = (Element) nodeMap.get(node);
      Rectangle bounds = aView.getBounds();
      // Parents are placed before their children are visited, so origin is already final.
      bounds.setLocation(origin.x + offset.x, origin.y + offset.y);
      laidOut.add(aView);

      // if adding to a diagram structure, make a connector else reuse the existing one
      if (place) {
        // Place mode creates or reuses a connector from parent to node. Otherwise only an existing
        // connector is styled.
        Connector connector = DiagramLayout.getOrCreateConnector(node, parent);
        Port edge = (Port) connector;
        connectors.add(connector);
        edge.setSource((Bounds) parent);
        edge.setTarget((Bounds) node);
        edgeDepths.put(edge, Integer.valueOf(topLevel));
      } else {
        Connector connector = DepthUtil.connectorOf(node);
        if (null != connector) {
          Port edge = (Port) connector;
          connectors.add(connector);
          edgeDepths.put(edge, Integer.valueOf(topLevel));
        }
      }
    }
    // recurse in now that we have the child positioned correctly
    LayoutNode[] children = collector.childrenInOrder(node, nodeMap);
    for (LayoutNode child: children)
      placeDescendants(node, topLevel + 1, child, place, collector, nodeMap, laidOut, connectors,
          edgeDepths);

    // reorder the model children to the layout order
    if (place) {
      // Runs after the recursion; for a leaf the order list is empty.
      ElementCollection childOrder = new ModelElementList();
      SelectedShape subject = (SelectedShape) node;
      for (LayoutNode child: children)
        childOrder.addMetaModelElement(((SelectedShape) child).getModelElement());
      subject.getModelElement().reorderChildren(childOrder);
    }
  }

  /**
   * Respond to layout completion by shifting the laid out elements out of negative coordinates
   * when requested and refreshing them.
   * @param place true if the results are shifted to non-negative coordinates
   * @param visitor the diagram whose contents are shifted
   * @param nodeMap the Map used to record results
   * @param laidOut list of laid out elements
   */
  public void finishPlacement(boolean place, DiagramEditor visitor, NodeMap nodeMap,
      ArrayList<Element> laidOut) {
    // shift the results of layout to the right and below the origin
    if (place) {
      // Starting at 0 means only negative minima cause a shift. A minimum x of -60 and y of 10
      // shift by 60 and 0.
      int horizontal = 0, vertical = 0;
      for (Element element: laidOut) {
        Rectangle bounds = element.getBounds();
        horizontal = Math.min(horizontal, bounds.x);
        vertical = Math.min(vertical, bounds.y);
      }
      if (horizontal < 0 || vertical < 0) {
        int dhorizontal = horizontal < 0 ? Math.abs(horizontal) : 0;
        int dvertical = vertical < 0 ? Math.abs(vertical) : 0;
        owner.shiftBy(visitor, dhorizontal, dvertical);
        for (Element element: laidOut) {
          element.getBounds().x += dhorizontal;
          element.getBounds().y += dvertical;
        }
      }
    }
    // refresh all of the new elements
    for (Element element: laidOut)
      element.refresh();
  }
}
