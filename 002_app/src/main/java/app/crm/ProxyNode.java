package app.crm;

import java.util.ArrayList;
import java.util.Collection;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.MetaModelProxy;

/**
 * One node of a ProxyTree wrapping one proxy; the parent link is set only by the parent's
 * setChildren.
 */
public class ProxyNode
{
	private MetaModelProxy proxy;
	private ProxyNode parent;
	private ProxyNode[] children;
	private boolean hidden = false;

	public final ProxyTree tree;

	public ProxyNode(ProxyTree tree, MetaModelProxy proxy)
	{
		this.proxy = proxy;
		this.tree = tree;
	}

	public void setProxy(ModelElement2 proxy)
	{
		this.proxy = proxy.getMetaModelProxy();
	}

	public MetaModelProxy getProxy()
	{
		return proxy;
	}

	public ProxyNode getParent()
	{
		return parent;
	}

	public boolean hasParent()
	{
		return parent != null;
	}

	/**
	 * Also makes this node the parent of every child; null clears the array but leaves existing
	 * parent links untouched.
	 */
	public void setChildren(ProxyNode[] children)
	{
		this.children = children;
		if (children != null)
		{
			for (ProxyNode child : children)
				child.parent = this;
		}
	}

	public ProxyNode[] getChildren()
	{
		return children;
	}

	public boolean hasChildren()
	{
		return children != null && children.length > 0;
	}

	/**
	 * Return the children and their descendants.
	 * 
	 * @return the children and their descendants
	 */
	public ProxyNode[] getDescendants()
	{
		Collection<ProxyNode> result = new ArrayList<ProxyNode>();
		collectDescendants(this, result, true);
		return result.toArray(new ProxyNode[result.size()]);
	}

	/**
	 * Return the children and their descendants, without descending below
	 * hidden nodes.
	 * 
	 * @return the children and their descendants below visible nodes
	 */
	public ProxyNode[] getVisibleDescendants()
	{
		Collection<ProxyNode> result = new ArrayList<ProxyNode>();
		collectDescendants(this, result, false);
		return result.toArray(new ProxyNode[result.size()]);
	}

	/**
	 * Pre-order: each child is added before its own descendants. With contain false, a hidden node
	 * is still added but its children are skipped.
	 */
	private static void collectDescendants(ProxyNode parent,
			Collection<ProxyNode> result, boolean contain)
	{
		if (!parent.hasChildren() || (!contain && parent.isHidden()))
			return;

		for (ProxyNode child : parent.getChildren())
		{
			result.add(child);
			collectDescendants(child, result, contain);
		}
	}

	/**
	 * Returns whether is not the last child element for his parent.
	 * 
	 * @return whether is not the last child element for his parent
	 */
	public boolean hasNextSibling()
	{
		// An only child has neither a next nor a previous sibling; the check compares by identity,
		// not equality.
		if (parent == null || parent.children.length <= 1)
			return false;
		return parent.children[parent.children.length - 1] != this;
	}

	/**
	 * Returns whether is not the first child element for his parent.
	 * 
	 * @return whether is not the first child element for his parent.
	 */
	public boolean hasPreviousSibling()
	{
		if (parent == null || parent.children.length <= 1)
			return false;
		return parent.children[0] != this;
	}

	/**
	 * Marks node as hiding.
	 * 
	 * @param hidden
	 *            marker
	 */
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	/**
	 * Returns whether marks node as hiding.
	 * 
	 * @return whether marks node as hiding
	 */
	public boolean isHidden()
	{
		return hidden;
	}
}
