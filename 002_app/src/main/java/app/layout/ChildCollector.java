package app.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.priromex.SelectedShape;
import app.workitem.transit.ModelElement2;

/**
 * Collects and orders the children of nodes for tree layout.
 */
class ChildCollector {
  /**
   * Filters only children found through ports; a linked child is kept even if excluded.
   */
  private final ArrayList<LayoutNode> excludedNodes;
  final HashMap<LayoutNode, LayoutNode> parentOf;
  private final HashMap<LayoutNode, ArrayList<LayoutNode>> childrenOf;
  final HashMap<LayoutNode, LayoutNode> leftSiblingOf;
  /**
   * Computed once per parent, so exclusions and links must be made before that parent's first
   * childrenInOrder call.
   */
  private final HashMap<LayoutNode, LayoutNode[]> orderedChildrenCache;
  final TreeLayout owner;

  public ChildCollector(TreeLayout owner) {
    this.owner = owner;
    excludedNodes = new ArrayList<LayoutNode>();
    parentOf = new HashMap<LayoutNode, LayoutNode>();
    childrenOf = new HashMap<LayoutNode, ArrayList<LayoutNode>>();
    leftSiblingOf = new HashMap<LayoutNode, LayoutNode>();
    orderedChildrenCache = new HashMap<LayoutNode, LayoutNode[]>();
  }

  /**
   * Cause the collector to ignore the given node when collecting children from the ports of a
   * parent view.
   */
  public void excludeNode(LayoutNode node) {
    excludedNodes.add(node);
  }

  /**
   * Link a child to a parent and position it relative to a sibling in order to locate nodes that
   * are not already in the diagram aggregate.
   */
  public void linkChild(LayoutNode parent, LayoutNode child, LayoutNode previous) {
    parentOf.put(child, parent);
    ArrayList<LayoutNode> siblings = childrenOf.get(parent);
    if (null == siblings) {
      siblings = new ArrayList<LayoutNode>();
      childrenOf.put(parent, siblings);
    }
    // Linking the same child twice lists it twice here, and childrenInOrder drops the repeat.
    siblings.add(child);
    leftSiblingOf.put(child, previous);
  }

  /**
   * Return an ordered list of children for the given parent.
   * @param parent the node whose children lists is returned
   * @param nodeMap the association of nodes to views used in ordering the result
   * @return list of children in increasing order
   */
  public LayoutNode[] childrenInOrder(LayoutNode parent, NodeMap nodeMap) {
    // use cached order if available
    LayoutNode[] orderedChildren = orderedChildrenCache.get(parent);
    if (null == orderedChildren) {
      ArrayList<LayoutNode> children = new ArrayList<LayoutNode>();
      Element parentView = (Element) nodeMap.get(parent);
      // children reached through the ports of the parent view
      if (parentView instanceof PortView) {
        PortView connectors = ((PortView) parentView);
        for (PortView connector: connectors.getChildPorts()) {
          LayoutNode child = connector.getNode();
          // A port child already linked to another parent is left to that parent.
          if ((null == excludedNodes || !excludedNodes.contains(child))
              && (null == parentOf.get(child) || parentOf.get(child) == parent))
            children.add(child);
        }
      }
      // do the API-described children now
      ArrayList<LayoutNode> declared = childrenOf.get(parent);
      if (null != declared)
        for (LayoutNode child: declared)
          if (!children.contains(child))
            children.add(child);
      // sort the list in a factored-order and escape
      ModelElement2 subject = ((SelectedShape) parent).getModelElement();
      // Spacing equals the number of linked children, at least 1. With 3, model children get
      // indexes 4, 8 and 12, leaving 5 to 7 free for a chain linked after the first.
      int integerSpan = Math.max(1, (null != declared) ? declared.size() : 0);
      // Collections.sort is stable, so equal indexes keep port order followed by linked order.
      Collections.sort(children, new ChildOrderComparator(this, subject, integerSpan));
      orderedChildren = children.toArray(new LayoutNode[children.size()]);
      orderedChildrenCache.put(parent, orderedChildren);
    }
    return orderedChildren;
  }
}
