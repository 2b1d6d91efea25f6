package app.storyboard;

import app.cluster.ClusterElement;

/** A storyboard node's link to an element of a cluster, drawn in the link's colour. */
public interface ClusterLink {

    ClusterElement getElement();

    String getColor();
}
