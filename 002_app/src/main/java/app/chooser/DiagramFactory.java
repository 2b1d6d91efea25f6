/*
 * Supplies storyboard views and links to the storyboard code: views are StoryboardPanel instances
 * on the context's project, and links are ClusterLinkNode instances.
 */
package app.chooser;

import app.cluster.ClusterElement;
import app.ixrerix.ClusterLinkNode;
import app.ixrerix.StoryboardPanel;
import app.storyboard.ClusterLink;
import app.storyboard.StoryboardFactory;
import app.storyboard.StoryboardView;

/**
 * Diagram class to create structures.
 *
 */
class DiagramFactory implements StoryboardFactory {

    final ProjectContext context;

    DiagramFactory(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    /**
     * l1 and l2 are handed to the panel unchanged, together with the project the context holds at
     * call time.
     */
    public StoryboardView createStoryboard(String l1,
                                  String l2) {
        return (new StoryboardPanel(context.project, l1, l2));
    }

    /**
     * Only ClusterLinkNode links, the kind createLink returns, are attached. Any other
     * ClusterLink, or null, is ignored without notice.
     */
    public void linkElement(ClusterLink story_node,
                           ClusterElement cluster_element,
                           String color) {

        // validate class
        if (story_node instanceof ClusterLinkNode) {

            // link element
            ClusterLinkNode.attach((ClusterLinkNode) story_node,
                    cluster_element,
                    color);
        }
    }

    public ClusterLink createLink(ClusterElement element,
                                   String color) {
        return (ClusterLinkNode.create(element, color));
    }
}
