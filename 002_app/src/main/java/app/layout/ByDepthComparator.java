package app.layout;

import java.util.Comparator;

/** Orders layout nodes by their depth in their tree, the top first. */
class ByDepthComparator implements Comparator<LayoutNode> {
    final GraphLayouter owner;

    ByDepthComparator(GraphLayouter owner) {
        this.owner = owner;
    }

    public int compare(LayoutNode a, LayoutNode b) {
        return Integer.compare(DepthUtil.depthOf(a), DepthUtil.depthOf(b));
    }
}
