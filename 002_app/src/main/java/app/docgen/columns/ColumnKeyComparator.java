/*
 * Orders column keys by the ArrayUtil.joinName string of class name and attribute name, compared
 * case-sensitively. Both arguments must be ColumnKey instances.
 */
package app.docgen.columns;

import java.util.Comparator;

import app.workitem.transit.ArrayUtil;

public class ColumnKeyComparator implements Comparator
{

	public int compareKeys(ColumnKey key1, ColumnKey key2)
	{
		String cname1 = ArrayUtil.joinName(key1.className, key1.property.getName());
		String cname2 = ArrayUtil.joinName(key2.className, key2.property.getName());

		return cname1.compareTo(cname2);
	}

	public int compare(Object key1, Object key2)
	{
		return compareKeys((ColumnKey) key1, (ColumnKey) key2);
	}
}
