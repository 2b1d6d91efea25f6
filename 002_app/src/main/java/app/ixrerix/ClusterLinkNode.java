package app.ixrerix;

import app.cluster.ClusterElement;
import app.storyboard.ClusterLink;

/** A storyboard node's link to a cluster element, in a colour; attach points it at another. */
public class ClusterLinkNode implements ClusterLink {
    private ClusterElement element;
    private String color;

    private ClusterLinkNode(ClusterElement element, String color) {
        this.element = element;
        this.color = color;
    }

    public static ClusterLinkNode create(ClusterElement element, String color) {
        return new ClusterLinkNode(element, color);
    }

    public static void attach(ClusterLinkNode node, ClusterElement element, String color) {
        node.element = element;
        node.color = color;
    }

    public ClusterElement getElement() {
        return element;
    }

    public String getColor() {
        return color;
    }
}
