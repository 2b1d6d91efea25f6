/*
 * Leaf tree node, children disallowed, that wraps a ModelItem and shows its name as text.
 */
package app.diagram.view;

import javax.swing.tree.DefaultMutableTreeNode;

import app.workitem.transit.ModelItem;

class ElementTreeNode extends DefaultMutableTreeNode
{
	public ElementTreeNode(ModelItem element)
	{
		super(element, false);
	}

	public ModelItem getElement()
	{
		return (ModelItem)getUserObject();
	}

	public String toString()
	{
		return getElement().getName();
	}
}
