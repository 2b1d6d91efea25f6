package app.layout;

import java.util.Comparator;
import java.util.HashMap;

import app.priromex.SelectedShape;
import app.workitem.transit.ModelElement2;

/**
 * Utility for sorting a set of nodes in model order.
 */
class ChildOrderComparator implements Comparator {
  private HashMap<LayoutNode, Integer> indexCache;
  final ModelElement2 container;
  final int spacing;
  final ChildCollector owner;

  ChildOrderComparator(ChildCollector owner, ModelElement2 container, int creationsPerLevel) {
    this.owner = owner;
    this.container = container;
    // Slots left free between consecutive model children for linked nodes.
    this.spacing = creationsPerLevel;
    indexCache = new HashMap<LayoutNode, Integer>();
  }

  /**
   * Compare two nodes for order.
   * @param o1 left argument
   * @param o2 right argument
   * @return negative if left precedes right, positive if right precedes left, else 0
   */
  public int compareNodes(LayoutNode o1, LayoutNode o2) {
    LayoutNode small = o1;
    LayoutNode large = o2;
    // Both indexes are non-negative, so the difference cannot overflow.
    return orderIndex(small) - orderIndex(large);
  }

  /**
   * Cached per comparator, so per sort. A leftSiblingOf chain must end in null or an unlinked
   * node, or this recursion never ends.
   */
  private int orderIndex(LayoutNode node) {
    Integer result = indexCache.get(node);
    if (null == result) {
      // linked nodes come right after their left sibling
      if (owner.parentOf.containsKey(node)) {
        LayoutNode predecessor = owner.leftSiblingOf.get(node);
        // A chain head gets 0, ahead of every model child, whose index is at least 2.
        result = (null != predecessor) ? orderIndex(predecessor) + 1 : 0;
      }
      // other nodes by their index among the container's model children
      else {
        ModelElement2 child = ((SelectedShape) node).getModelElement();
        int index = container.indexOfChild(child);
        // Nodes not among the container's children also get 0, tying with chain heads.
        result = index >= 0 ? (index + 1) * (spacing + 1) : 0;
      }
      indexCache.put(node, result);
    }
    return result.intValue();
  }

  /**
   * Compare two nodes for order.
   * @param o1 left argument
   * @param o2 right argument
   * @return negative if left precedes right, positive if right precedes left, else 0
   */
  public int compare(Object o1, Object o2) {
    return compareNodes((LayoutNode) o1, (LayoutNode) o2);
  }
}
