/*
 * Builds and holds a forest of ProxyNode objects over model element proxies. create either wraps
 * each proxy in a flat node list of depth 0 or, when nested, has buildTree do the work. buildTree
 * orders the proxies by their ancestry, drops proxies covered by a container, and links parents
 * and children through attachChildren. In nested mode the roots array holds every node in
 * depth-first order, and depth is one more than the largest ancestor count. computeDepths can
 * later rebuild that array from the top-level nodes, leaving out descendants of hidden nodes.
 */
package app.crm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.workitem.ProxyComparator;
import app.workitem.transit.MetaModelProxy;

public class ProxyTree
{
	private int depth = 0;
	/**
	 * In nested mode every node is stored here, children included, so getNode, getRootCount and
	 * findNode see all nodes.
	 */
	private ProxyNode[] roots;

	private ProxyTree()
	{
	}

	private void setNodes(int depth, ProxyNode[] roots)
	{
		this.depth = depth;
		this.roots = roots;
	}

	public int getDepth()
	{
		return depth;
	}

	public ProxyNode[] getRoots()
	{
		return roots;
	}

	/**
	 * Return the root node with specified index.
	 * 
	 * @param i
	 *            index
	 * @return root node
	 */
	public ProxyNode getNode(int i)
	{
		return roots[i];
	}

	/**
	 * Finds root node with specified id.
	 * 
	 * @param id
	 *            id to node
	 * @return node
	 */
	public ProxyNode findNode(String id)
	{
		for (ProxyNode root : roots)
		{
			// id must not be null; the first node whose proxy id matches is returned.
			if (id.equals(root.getProxy().getId()))
				return root;
		}
		return null;
	}

	/**
	 * Returns count of roots.
	 * 
	 * @return count of roots
	 */
	public int getRootCount()
	{
		return roots == null ? 0 : roots.length;
	}

	/**
	 * Returns the proxies in tree.
	 * 
	 * @return array of proxies
	 */
	public MetaModelProxy[] getProxies()
	{
		ProxyNode[] roots = getRoots();
		if (roots != null)
		{
			int count = roots.length;
			MetaModelProxy[] proxies = new MetaModelProxy[count];
			for (int i = 0; i < count; i++)
			{
				proxies[i] = roots[i].getProxy();
			}
			return proxies;
		}
		return null;
	}

	/**
	 * Re-calculates the depth for each node.
	 */
	public void computeDepths()
	{
		Collection<ProxyNode> nodes = new ArrayList<ProxyNode>();
		for (ProxyNode root : roots)
		{
			// Only top-level nodes start a walk; their descendants are reached through
			// collectVisible, so no node is added twice.
			if (root.hasParent())
				continue;

			collectVisible(root, nodes);
		}

		int maxDegree = 0;
		ProxyNode node;
		Map<ProxyNode, Integer> node2Degree = new HashMap<ProxyNode, Integer>();
		for (Iterator<ProxyNode> iterator = nodes.iterator(); iterator
				.hasNext();)
		{
			node = iterator.next();
			int degree = 0;
			ProxyNode parentNode = node.getParent();
			while (parentNode != null)
			{
				degree++;
				parentNode = parentNode.getParent();
			}
			node2Degree.put(node, degree);
			if (degree > maxDegree)
				maxDegree = degree;
		}
		// Depth is one more than the deepest ancestor chain among the kept nodes, so a grandchild
		// gives 3; the collected nodes replace the stored array.
		setNodes(maxDegree + 1, nodes.toArray(new ProxyNode[nodes.size()]));
	}

	private static void collectVisible(ProxyNode parent,
			Collection<ProxyNode> result)
	{
		// A hidden node is itself kept, but none of its descendants are.
		result.add(parent);

		if (!parent.isHidden() && parent.hasChildren())
		{
			for (ProxyNode child : parent.getChildren())
			{
				collectVisible(child, result);
			}
		}
	}

	/**
	 * Creates a tree or list with the specified proxies.if the given array of
	 * proxies is null that will return null.
	 * 
	 * @param nested
	 *            whether creates tree or list.
	 * @param proxies
	 *            proxies for creates nodes
	 * @param except
	 *            proxy identifiers
	 * @param with
	 *            proxy identifiers that their children are contained
	 * @return the tree or list with the specified proxies.if the given array
	 *         of proxies is null that will return null.
	 */
	public static ProxyTree create(boolean nested, MetaModelProxy[] proxies,
			Collection<String> except, Collection<String> with,
			boolean autoFreshDepth)
	{
		if (proxies == null)
		{
			return null;
		}

		if (nested)
		{
			return buildTree(proxies, except, with, autoFreshDepth);
		}
		else
		{
			ProxyTree tree = new ProxyTree();
			Collection<ProxyNode> nodes = new ArrayList<ProxyNode>();
			for (MetaModelProxy proxy : proxies)
			{
				nodes.add(new ProxyNode(tree, proxy));
			}
			tree.setNodes(0, nodes.toArray(new ProxyNode[nodes.size()]));
			return tree;
		}
	}

	private static ProxyTree buildTree(MetaModelProxy[] proxies,
			Collection<String> except, Collection<String> with,
			boolean autoFreshDepth)
	{
		// A null with becomes an empty set. A non-null one is extended in place by isIncluded, so
		// the caller's collection gains the ids of dropped proxies.
		if (with == null)
			with = new HashSet<String>();

		ProxyTree tree = new ProxyTree();

		MetaModelProxy proxy;
		Collection<String> processed = new HashSet<String>();
		int size = proxies.length;
		MetaModelProxy[] temp = new MetaModelProxy[size];
		System.arraycopy(proxies, 0, temp, 0, size);
		ProxyComparator comparator;
		if (size > 1)
		{
			int position;
			MetaModelProxy parentProxy;
			ArrayList<String> order = new ArrayList<String>();
			for (int i = 0; i < size; i++)
			{
				proxy = temp[i];
				// Missing ancestors are inserted at the proxy's own slot, nearest first, so each
				// insert pushes the previous one right. For C with parent B and grandparent A, the
				// list becomes A, B, C. The walk stops at the first ancestor already listed.
				position = order.size();
				parentProxy = proxy.getParentProxy();
				while (parentProxy != null)
				{
					if (order.contains(parentProxy.getId()))
						break;

					order.add(position, parentProxy.getId());
					parentProxy = parentProxy.getParentProxy();
				}
				order.add(proxy.getId());
			}
			comparator = new ProxyComparator(order);
			Arrays.sort(temp, comparator);
		}

		Collection<MetaModelProxy> elements = new ArrayList<MetaModelProxy>();
		for (int i = 0; i < size; i++)
		{
			proxy = temp[i];
			// The id is marked processed before the check, so the top-level isIncluded call never
			// ends at its third branch.
			processed.add(proxy.getId());
			if (!isIncluded(proxy, with, processed))
			{
				elements.add(proxy);
			}
		}

		proxies = new MetaModelProxy[elements.size()];
		elements.toArray(proxies);

		size = proxies.length;
		int position = 0;
		int maxDegree = 0;
		int degree;
		ProxyNode parentNode, node;
		Collection<ProxyNode> nodes = new ArrayList<ProxyNode>();
		while (position < size)
		{
			proxy = proxies[position];
			node = new ProxyNode(tree, proxy);
			// except must not be null here; nodes whose id it holds are marked hidden but still
			// kept.
			if (except.contains(proxy.getId()))
				node.setHidden(true);
			nodes.add(node);
			// attachChildren returns the index of the last proxy it consumed, so the increment
			// moves to the next unclaimed top-level proxy.
			position = attachChildren(node, position, proxies, except,
					nodes, tree);
			position++;
		}

		for (Iterator<ProxyNode> iterator = nodes.iterator(); iterator
				.hasNext();)
		{
			node = iterator.next();
			degree = 0;
			parentNode = node.getParent();
			while (parentNode != null)
			{
				degree++;
				parentNode = parentNode.getParent();
			}
			if (degree > maxDegree)
				maxDegree = degree;
		}

		tree.setNodes(maxDegree + 1, nodes.toArray(new ProxyNode[nodes.size()]));

		if (autoFreshDepth)
		{
			tree.computeDepths();
		}

		return tree;
	}

	private static int attachChildren(ProxyNode parentNode, int position,
			MetaModelProxy[] proxies, Collection<String> except,
			Collection<ProxyNode> nodes, ProxyTree tree)
	{
		MetaModelProxy child;
		ProxyNode node;
		int size = proxies.length;
		if (position == size - 1)
			return position;

		Collection<ProxyNode> children = new ArrayList<ProxyNode>();
		child = proxies[position + 1];
		// Only proxies directly following, whose parent proxy equals this node's proxy, become
		// children, and recursion first claims each child's own subtree. For [A, B under A, C
		// under B, D under A], A gets children B and D, and B gets C.
		while (Objects.equals(parentNode.getProxy(), child.getParentProxy()))
		{
			position++;
			node = new ProxyNode(tree, child);
			if (except.contains(child.getId()))
				node.setHidden(true);
			nodes.add(node);
			children.add(node);

			position = attachChildren(node, position, proxies, except, nodes,
					tree);
			if (position == size - 1)
				break;

			child = proxies[position + 1];
		}

		if (children.size() > 0)
		{
			parentNode.setChildren(children
					.toArray(new ProxyNode[children.size()]));
		}
		return position;
	}

	// Returns whether the proxy is covered by an ancestor that is a container;
	// the walk ends at an ancestor already processed; proxies below a
	// container are added to the containers.
	private static boolean isIncluded(MetaModelProxy proxy,
			Collection<String> containers, Collection<String> processedIds)
	{
		MetaModelProxy parent = proxy.getParentProxy();

		if (parent == null)
		{
			return false;
		}
		else if (containers.contains(parent.getId()))
		{
			containers.add(proxy.getId());
			return true;
		}
		else if (!processedIds.contains(proxy.getId())
				&& processedIds.contains(parent.getId()))
		{
			return false;
		}

		// With containers {A} and C under B under A, B is not a container, so the walk recurses on
		// B, whose parent A is one. B and then C are added to the containers, and C is reported as
		// included.
		if (isIncluded(parent, containers, processedIds))
		{
			containers.add(proxy.getId());
			return true;
		}

		return false;
	}

	private static void recordChildren(ProxyNode parent,
			Map<String, ArrayList<String>> parent2Children)
	{
		// Maps each node with two or more children to its children's ids; a single-child chain is
		// passed through without an entry of its own.
		if (parent.hasChildren())
		{
			ProxyNode[] children = parent.getChildren();
			if (children.length == 1)
			{
				recordChildren(children[0], parent2Children);
			}
			else
			{
				ArrayList<String> ids = new ArrayList<String>();
				for (ProxyNode child : children)
				{
					ids.add(child.getProxy().getId());
					recordChildren(child, parent2Children);
				}
				parent2Children.put(parent.getProxy().getId(), ids);
			}
		}
	}
}
