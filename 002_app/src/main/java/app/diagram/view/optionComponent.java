package app.diagram.view;

import javax.swing.JTree;

/**
 * The tree a NodeTreeModel belongs to: the model keeps it as its owner and tells it of the nodes
 * inserted, removed and changed (the model's fireNode... methods).
 */
class optionComponent extends JTree {
}
