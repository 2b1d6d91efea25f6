/*
 * Orders meta-model proxies so that an ancestor sorts before its descendants, and other proxies
 * sort by the branches where their parent chains split. Each proxy's chain of parents is built
 * into a ProxyPath, topmost first. The two chains are searched for the deepest shared ancestor.
 * The proxies just below it on each side are then compared by the optional id list, then nickname,
 * then model type, then id.
 */
package app.workitem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import app.text.TextCollator;
import app.workitem.transit.MetaModelProxy;

/**
 * Compares proxies.
 */
public class ProxyComparator
implements Comparator
{
	/**
	 * Ids listed here rank ahead of all others, by position; null means no custom ranking.
	 */
	private final ArrayList<String> order;

	/**
	 * Creates a comparator without custom ordering.
	 */
	public ProxyComparator()
	{	order = null;
	}

	/**
	 * Creates a comparator without custom ordering.
	 *
	 * @param order ignored
	 * @deprecated the ids are ignored; use {@link #ProxyComparator()} instead
	 */
	@Deprecated
	public ProxyComparator(HashMap<String, ArrayList<String>> order)
	{	this.order = null;
	}

	/**
	 * Creates a comparator with explicit custom ordering.
	 *
	 * @param order list of ids
	 */
	public ProxyComparator(ArrayList<String> order)
	{	this.order = order;
	}
	/**
	 * Builds the ancestor chain with the topmost parent at index 0. The proxy itself is not
	 * included, so a proxy without a parent gives an empty root path.
	 */
	private ProxyPath toProxyPath(MetaModelProxy proxy)
	{	ArrayList<MetaModelProxy> proxies = new ArrayList<MetaModelProxy>();
		ArrayList<String> ids = new ArrayList<String>();
		MetaModelProxy parent = proxy.getParentProxy();
		while (parent != null)
		{	proxies.add(0, parent);
			ids.add(0, parent.getId());
			parent = parent.getParentProxy();
		}
		return new ProxyPath(proxies.toArray(new MetaModelProxy[proxies.size()]), ids);
	}

	public int compareProxies(MetaModelProxy a, MetaModelProxy b)
	{	ProxyPath[] paths = new ProxyPath[] {toProxyPath(a), toProxyPath(b)};
		if (paths[0].isRoot() && paths[1].isRoot())
		{	return compareByNickname(a, b, null);
		}
		if (paths[0].isRoot())
		{	if (paths[1].ids.contains(a.getId()))
			{	return -1;
			}
			return compareByNickname(a, paths[1].getFirst(), null);
		}
		if (paths[1].isRoot())
		{	if (paths[0].ids.contains(b.getId()))
			{	return 1;
			}
			return compareByNickname(paths[0].getFirst(), b, null);
		}
		if (paths[1].ids.contains(a.getId()))
			return -1;
		if (paths[0].ids.contains(b.getId()))
			return 1;
		// find the deepest common ancestor
		String intersect = null;
		// Both id lists start at the top, so walking them in step until the first mismatch leaves
		// intersect at the deepest shared ancestor; chains r, x, y and r, x, z give x.
		Iterator iterator = paths[0].ids.iterator();
		while (iterator.hasNext())
		{	String id = (String)iterator.next();
			if (!paths[1].ids.contains(id))
				break;
			intersect = id;
		}
		if (intersect == null)
			return compareByNickname(paths[0].getFirst(), paths[1].getFirst(), null);
		return compareByNickname(paths[0].getNextAfter(intersect, a), paths[1].getNextAfter(intersect, b), intersect);
	}

	private int compareByNickname(MetaModelProxy a, MetaModelProxy b, String parentId)
	{	String aName = a.getNickname();
		String bName = b.getNickname();
		if (order != null)
		{	int o1 = order.indexOf(a.getId());
			int o2 = order.indexOf(b.getId());
			// Listed ids beat unlisted ones; with a at position 2 and b at position 5 the result
			// is -3.
			if (o1 != -1 && o2 != -1)
				return o1 - o2;
			if (o1 != -1)
				return -1;
			if (o2 != -1)
				return 1;
		}
		if (aName == null)
			aName = "";
		if (bName == null)
			bName = "";
		int result = TextCollator.compareString(aName, bName);

		if (result != 0)
			return result;

		result = a.getModelType().compareTo(b.getModelType());
		if (result != 0)
			return result;
		// As a last resort, the ids decide, so the swapped call agrees.
		return a.getId().compareTo(b.getId());
	}

	public int compare(Object a, Object b)
	{	return compareProxies((MetaModelProxy)a, (MetaModelProxy)b);
	}

}
