package app.cluster;

import app.workitem.transit.ModelElement2;

/** A model element grouped in a cluster, which storyboard nodes link to (app.storyboard.ClusterLink). */
public interface ClusterElement extends ModelElement2 {
}
