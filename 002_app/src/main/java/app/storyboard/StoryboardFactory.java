package app.storyboard;

import app.cluster.ClusterElement;

/** Makes the storyboards of the open project and the links of their nodes to cluster elements. */
public interface StoryboardFactory {

    StoryboardView createStoryboard(String title, String type);

    void linkElement(ClusterLink node, ClusterElement element, String color);

    ClusterLink createLink(ClusterElement element, String color);
}
