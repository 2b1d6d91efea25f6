package app.ui.status;

import java.util.Comparator;

import app.model.Node;
import app.model.NodeList;

/**
 * The <code>NodeListComparator</code> class orders {@link NodeList}
 * instances by the keys of their nodes, then by their length.
 */
public class NodeListComparator
		implements Comparator
{

	// ////////////////////
	// Comparator interface.

	public int compare(
			final Object nodeList,
			final Object nodeList2)
	{
		// Arguments that are not NodeList instances throw ClassCastException.
		final NodeList list = (NodeList) nodeList;
		final NodeList list2 = (NodeList) nodeList2;
		final int len = list.getLength();
		final int len2 = list2.getLength();
		int result = 0;

		for (int i = 0, j = Math.min(len, len2); i < j; i++)
		{
			final Node subnode = list.getNode(i);
			final Node subnode2 = list2.getNode(i);

			// Identical node references skip the key comparison.
			if (subnode != subnode2)
			{
				result = subnode.getKey().compareTo(subnode2.getKey());

				if (result != 0)
				{
					break;
				}
			}
		}

		// A list that is a prefix of the other sorts first, so [a,b] comes before [a,b,c].
		return (result != 0) ? result : len - len2;
	}
}
