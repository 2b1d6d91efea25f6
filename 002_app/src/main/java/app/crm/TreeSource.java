/*
 * Contract for a list of ProxyNode rows: selected indices, lookup by index or id, swapping,
 * refresh, rebuild with index-id maps and collapsing.
 */
package app.crm;

import java.util.Map;

interface TreeSource
{
	public int[] getSelectedIndices();

	public ProxyNode getNode(int i);

	public ProxyNode findNode(String id);

	public int getRootCount();

	public void swapNodes(int fromIndex, int toIndex);

	public void refresh();

	public void rebuild(boolean persist, boolean sort,
			Map<Integer, String> index2Id, Map<String, Integer> id2Index);

	public void collapseAll();
}
