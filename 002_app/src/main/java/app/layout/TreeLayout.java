package app.layout;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import app.context.ApplicationContext;
import app.event.ChangeEvent2;
import app.view.Bounds;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;

/**
 * Layout strategy that arranges nodes as a tree.
 */
public class TreeLayout implements LayoutStrategy {

  /** Gap between sibling subtrees. */
  public static final int horizontalGap = 20;

  /** Gap between a parent and its children. */
  public static final int verticalGap = 40;

  public static final int margin = 20;

  /**
   * Layout the model node of the request, first without the request's nodes and then with them
   * linked in as its children.
   * @param request the model node, the nodes to add beneath it and the outputs of the layout
   */
  public void layoutDiagram(LayoutRequest request) {
    // The edge depths are a fresh output for every request. Both passes write into this map, so
    // for the same edge the second pass's depth replaces the first.
    request.edgeDepths = new EdgeDepthMap();
    // One node map serves both passes, so the second pass starts from the view locations the first
    // pass left.
    NodeMap nodeMap = new NodeMap();

    // layout the tree rooted by the new element
    final int topLevel = DepthUtil.depthOf(request.model);
    NodePlacer placer = new NodePlacer(this);
    ChildCollector collector = new ChildCollector(this);
    // the request's nodes are kept out of this first pass
    for (LayoutNode subject: request.roots)
      collector.excludeNode(subject);
    ArrayList<Element> laidOut = new ArrayList<Element>();
    // Measuring must come first. placeSubtree moves a child only to the offset that measureSubtree
    // stored in this same placer.
    placer.measureSubtree(request.model, topLevel, collector, request.scale, nodeMap);
    placer.placeSubtree(topLevel, request.model, true, collector, nodeMap, laidOut,
        request.connectors, request.edgeDepths);
    applyPresentation(((SelectedShape) request.model).getEditor(), nodeMap);
    // Passing false skips the shift out of negative coordinates, so only the laid out elements are
    // refreshed.
    placer.finishPlacement(false, ((SelectedShape) request.model).getEditor(), nodeMap, laidOut);

    // layout the subject as a subtree
    placer = new NodePlacer(this);
    collector = new ChildCollector(this);
    // link the subject children as children and positioned to the right of the new element
    LayoutNode previous = pickPreviousSibling(request.model, request.roots, nodeMap);
    // Chaining each node to the one before gives them consecutive order indexes right after
    // previous, in request order.
    for (LayoutNode subject: request.roots) {
      collector.linkChild(request.model, subject, previous);
      previous = subject;
    }
    // style all of the created connectors on this pass
    laidOut = new ArrayList<Element>();
    placer.measureSubtree(request.model, topLevel, collector, request.scale, nodeMap);
    placer.placeSubtree(topLevel, request.model, true, collector, nodeMap, laidOut,
        request.connectors, request.edgeDepths);
    applyPresentation(((SelectedShape) request.model).getEditor(), nodeMap);
    placer.finishPlacement(false, ((SelectedShape) request.model).getEditor(), nodeMap, laidOut);
  }

  /**
   * Layout a set of roots, linking each to the state's root node when there is one, and lay out
   * the tree under the top ancestor of each root.
   * @param diagram the context diagram
   * @param state record of the elements to be laid out mapped to graphic elements
   */
  public void layoutRoots(DiagramEditor diagram, DocumentState state) {
    // announce every connector that is not yet connected
    ApplicationContext context = ApplicationContext.getInstance();
    // Events go out only while a context exists, is ready and is not closing. Every object in the
    // state is cast to Port, so the iterator must yield only ports.
    if (null != context && context.isReady() && !context.isBusy()) {
      for (Iterator objects = state.objectIterator(); objects.hasNext();) {
        Port edge = (Port) objects.next();
        if (!edge.isConnected())
          context.publish(new ChangeEvent2(edge, true));
      }
    }
    // collect the top-level ancestor of each root once
    ArrayList<LayoutNode> doneGroups = new ArrayList<LayoutNode>();
    LayoutNode root = state.getRoot();
    LayoutNode[] roots = state.getRoots();
    if (null != roots) {
      for (LayoutNode subject: roots) {
        // link the root to the common root node if there is one
        if (null != root) {
          // The connector is directed from the common root to each root.
          Port connector = (Port) DiagramLayout.getOrCreateConnector(subject, root);
          connector.setSource((Bounds) root);
          connector.setTarget((Bounds) subject);
        }
        // find the top ancestor of the root
        LayoutNode ancestor = subject;
        // Climb until parentOf returns null, so ancestor ends as the top of the tree holding
        // subject.
        for (LayoutNode ascent = DepthUtil.parentOf(ancestor); null != ascent; ascent =
            DepthUtil.parentOf(ancestor))
          ancestor = ascent;
        // Roots that share a top ancestor have that tree laid out once.
        if (!doneGroups.contains(ancestor))
          doneGroups.add(ancestor);
      }
    }
    // layout each top-level node found
    for (LayoutNode ancestor: doneGroups) {
      // layout a subtree rooted at this top-level
      ArrayList<Element> laidOut = new ArrayList<Element>();
      ArrayList<Connector> connectors = new ArrayList<Connector>();
      EdgeDepthMap edgeDepths = new EdgeDepthMap();
      int topLevel = DepthUtil.depthOf(ancestor);
      NodePlacer placer = new NodePlacer(this);
      ChildCollector collector = new ChildCollector(this);
      // The collector is new for each group, so the roots are linked under the common root again
      // every time.
      if (null != root && null != roots) {
        LayoutNode previous = pickPreviousSibling(root, roots, state.getMapping());
        for (LayoutNode node: roots) {
          collector.linkChild(root, node, previous);
          previous = node;
        }
      }
      // style all of the created connectors on this pass
      placer.measureSubtree(ancestor, topLevel, collector, diagram.getScale(), state
          .getMapping());
      placer.placeSubtree(topLevel, ancestor, true, collector, state.getMapping(), laidOut,
          connectors, edgeDepths);
      applyPresentation(diagram, state.getMapping());
      // True shifts the group out of negative coordinates before the refresh.
      placer.finishPlacement(true, diagram, state.getMapping(), laidOut);
      // Connectors are styled only after the whole group is placed, using the depths recorded
      // during placement.
      for (Connector connector: connectors)
        connector.apply(edgeDepths);
    }
  }

  /**
   * Layout the neighborhood of the given node state.
   * @param node the node to be laid out along with its connectors and children subtrees
   * @param state record of the elements to be laid out mapped to graphic elements
   */
  public void layoutSubtree(LayoutNode node, LayoutState state) {
    final int topLevel = DepthUtil.depthOf(node);
    // Depth 0 views go to GraphLayouter. Deeper nodes are laid out here with place false, which
    // reuses existing connectors and leaves the model's child order alone.
    if (0 == topLevel)
      // handle layout of a root view
      (new GraphLayouter()).layoutSubtree(node, state);
    else {
      // layout the neighborhood as a subtree
      SelectedShape subject = (SelectedShape) node;
      ArrayList<Element> laidOut = new ArrayList<Element>();
      ArrayList<Connector> connectors = new ArrayList<Connector>();
      EdgeDepthMap edgeDepths = new EdgeDepthMap();
      NodePlacer placer = new NodePlacer(this);
      ChildCollector collector = new ChildCollector(this);
      placer.measureSubtree(node, topLevel, collector, subject.getScale(), state.getMapping());
      placer.placeSubtree(topLevel, node, false, collector, state.getMapping(), laidOut,
          connectors, edgeDepths);
      applyPresentation(subject.getEditor(), state.getMapping());
      placer.finishPlacement(true, subject.getEditor(), state.getMapping(), laidOut);
      for (Connector connector: connectors)
        connector.apply(edgeDepths);
    }
  }

  /**
   * Layout each top-level neighborhood in the given diagram.
   * @param state record of the elements to be laid out mapped to graphic elements
   */
  public void layoutTopLevel(DiagramEditor diagram, LayoutState state) {
    // layout in groups by the top-level atom of the roots of each element
    ArrayList<LayoutNode> doneGroups = new ArrayList<LayoutNode>();
    LayoutNode[] roots = state.getRoots();
    if (null != roots) {
      // start from the parent of each root, or the root itself if it has none
      ArrayList<LayoutNode> tops = new ArrayList<LayoutNode>();
      for (LayoutNode subject: roots) {
        LayoutNode ancestor = DepthUtil.parentOf(subject);
        // A root without a parent stands for itself.
        tops.add((null != ancestor) ? ancestor : subject);
      }

      // organize the nodes in the top-levels to be laid out
      for (LayoutNode subject: tops) {
        boolean first = true;
        // A top is skipped if any of its ancestors is also a top, since that ancestor's tree
        // already contains it.
        for (LayoutNode ascent = DepthUtil.parentOf(subject); null != ascent; ascent =
            DepthUtil.parentOf(ascent))
          if (tops.contains(ascent)) {
            first = false;
            break;
          }
        // Duplicates arise when several roots share a parent.
        if (first && !doneGroups.contains(subject))
          doneGroups.add(subject);
      }

      // layout each top-level node found
      for (Iterator list = doneGroups.iterator(); list.hasNext();) {
        LayoutNode subject = (LayoutNode) list.next();
        // layout a subtree rooted at this top-level
        ArrayList<Element> laidOut = new ArrayList<Element>();
        ArrayList<Connector> connectors = new ArrayList<Connector>();
        EdgeDepthMap edgeDepths = new EdgeDepthMap();
        int topLevel = DepthUtil.depthOf(subject);
        NodePlacer placer = new NodePlacer(this);
        ChildCollector collector = new ChildCollector(this);
        placer.measureSubtree(subject, topLevel, collector, diagram.getScale(), state.getMapping());
        placer.placeSubtree(topLevel, subject, false, collector, state.getMapping(), laidOut,
            connectors, edgeDepths);
        applyPresentation(diagram, state.getMapping());
        placer.finishPlacement(true, diagram, state.getMapping(), laidOut);
        for (Connector connector: connectors)
          connector.apply(edgeDepths);
      }
    }
  }

  /**
   * Layout the neighborhood of the given model atom at the top level.
   * @param node the atom at the tree top
   */
  public void layoutNode(LayoutNode node) {
    // layout the neighborhood as a subtree
    final DiagramEditor diagram = ((SelectedShape) node).getEditor();
    NodeMap nodeMap = new NodeMap();
    nodeMap.get(diagram);
    ArrayList<Element> laidOut = new ArrayList<Element>();
    ArrayList<Connector> connectors = new ArrayList<Connector>();
    EdgeDepthMap edgeDepths = new EdgeDepthMap();
    final int topLevel = DepthUtil.depthOf(node);
    NodePlacer placer = new NodePlacer(this);
    ChildCollector collector = new ChildCollector(this);
    placer.measureSubtree(node, topLevel, collector, diagram.getScale(), nodeMap);
    placer.placeSubtree(topLevel, node, false, collector, nodeMap, laidOut, connectors, edgeDepths);
    applyPresentation(diagram, nodeMap);
    placer.finishPlacement(true, diagram, nodeMap, laidOut);
    for (Connector connector: connectors)
      connector.apply(edgeDepths);
  }

  /**
   * Return the node that we would lay the given node next to.
   * @param subject the node to be located
   * @return node that should be the standoff for positioning {@code subject}
   */
  public LayoutNode findPreviousSibling(LayoutNode subject) {
    NodeMap nodeMap = new NodeMap();
    // An empty array excludes no children.
    return pickPreviousSibling(subject, new LayoutNode[0], nodeMap);
  }

  /**
   * Return the node that we would lay the given node next to.
   * @param subject the node to be located
   * @param subjects context of the subject for integer ordering
   * @param nodeMap mapping used to determine if two objects are connected
   */
  private LayoutNode pickPreviousSibling(LayoutNode subject, LayoutNode[] subjects, NodeMap nodeMap) {
    // if a depth-0 element, select last child in the ordered collection
    final int topLevel = DepthUtil.depthOf(subject);
    // Only depth 0 nodes get a predecessor; every other subject yields null.
    if (0 == topLevel) {
      // excluded the children that are in the context list
      ChildCollector collector = new ChildCollector(this);
      for (LayoutNode sub: subjects)
        collector.excludeNode(sub);
      // new previous sibling should be the node with next lower tag order
      LayoutNode[] ordered = collector.childrenInOrder(subject, nodeMap);
      if (ordered.length > 0) {
        // Pick the child with the largest z-order strictly below the subject's own. For example,
        // subject 5 with children at 2, 4 and 7 gives the child at 4, and children all at 5 or
        // more give null. On equal z-orders the later child wins, and a negative z-order is never
        // chosen.
        int index = ((SelectedShape) subject).getZOrder();
        int predecessorIndex = -1;
        LayoutNode predecessor = null;
        for (LayoutNode current: ordered) {
          int currentOrder = ((SelectedShape) current).getZOrder();
          // if this is the highest predecessor, keep track of it
          if ((currentOrder >= predecessorIndex) && (currentOrder < index)) {
            predecessorIndex = currentOrder;
            predecessor = current;
          }
        }
        return predecessor;
      }
    }
    return null;
  }

  /**
   * Provide the in-order list of children for the given node.
   * @param subject the node whose children are ordered/collected
   * @return list of child nodes in order
   */
  public LayoutNode[] getChildrenOrdered(LayoutNode subject) {
    NodeMap nodeMap = new NodeMap();
    // A fresh collector is used, so no exclusions or linked children apply.
    ChildCollector collector = new ChildCollector(this);
    return collector.childrenInOrder(subject, nodeMap);
  }

  /**
   * Apply the edge views and elements of the model mapped to the given diagram.
   */
  private GraphModel applyPresentation(DiagramEditor diagram, NodeMap nodeMap) {
    // The map must hold a GraphModel for the diagram, or the cast fails.
    GraphModel graphModel = (GraphModel) nodeMap.get(diagram);
    Element[] elements = graphModel.getElements();
    EdgeView[] connectors = graphModel.getEdges();
    ApplicationContext context = ApplicationContext.getInstance();
    // apply the connectors, then the elements, then the connectors again
    for (EdgeView connector: connectors)
      connector.apply(context);
    for (Element element: elements)
      element.apply(context);
    for (EdgeView connector: connectors)
      connector.apply(context);
    return graphModel;
  }

  /**
   * Shift the results laid out in the given diagram by a further given amount.
   * @param diagram the diagram whose elements and edges are shifted
   */
  void shiftBy(DiagramEditor diagram, int horizontal, int vertical) {
    // A fresh node map is used. The shift covers every element and edge view of the diagram's
    // graph model, not just the laid out ones.
    NodeMap nodeMap = new NodeMap();
    GraphModel graphModel = (GraphModel) nodeMap.get(diagram);
    Element[] elements = graphModel.getElements();
    EdgeView[] connectors = graphModel.getEdges();
    for (Element element: elements) {
      Rectangle bounds = element.getBounds();
      bounds.x += horizontal;
      bounds.y += vertical;
    }
    for (EdgeView connector: connectors) {
      Point position = connector.getPosition();
      position.x += horizontal;
      position.y += vertical;
    }
    // Refresh only after every element and edge has moved, and refresh the graph model last. Each
    // move is recorded in the history, so that undoing the layout puts the shifted shapes back.
    ApplicationContext context = ApplicationContext.getInstance();
    for (Element element: elements) {
      element.apply(context);
      element.refresh();
    }
    for (EdgeView connector: connectors) {
      connector.apply(context);
      connector.refresh();
    }
    graphModel.refresh();
  }
}
