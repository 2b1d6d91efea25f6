package app.tree;

import java.awt.Container;

import javax.swing.JComponent;

/** A node of a tree drawn as a component of its own, placed on its host when that is a container. */
public class TreeNodeComponent extends JComponent {

    public TreeNodeComponent(TreeHost host) {
        if (host instanceof Container) {
            ((Container) host).add(this);
        }
    }
}
