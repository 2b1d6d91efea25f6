/*
 * Holds a proxy's ancestors, topmost first, with matching ids so shared ancestors can be found by
 * id.
 */
package app.workitem;

import java.util.ArrayList;

import app.workitem.transit.MetaModelProxy;

/**
 * Full parent tree of proxies.
 */
class ProxyPath
{	public final MetaModelProxy[] proxies;
	public final ArrayList<String> ids;
	
	public ProxyPath(MetaModelProxy[] proxies, ArrayList<String> ids)
	{	this.proxies = proxies;
		this.ids = ids;
	}
	
	public boolean isRoot()
	{	return this.proxies.length == 0;
	}
	
	public MetaModelProxy getFirst()
	{	return this.proxies[0];
	}
	
	public MetaModelProxy getNextAfter(String id, MetaModelProxy fallback)
	{	int index = this.ids.indexOf(id);
		// If id is the deepest ancestor, the next step down is the proxy itself, given as
		// fallback.
		if (index == this.proxies.length - 1)
		{	return fallback;
		}
		return this.proxies[index + 1];
	}
}
