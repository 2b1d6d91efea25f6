package app.docgen.columns;

import java.util.Comparator;

import app.workitem.transit.ArrayUtil;

public class ColumnKeyComparator implements Comparator
{

	/**
	 * Compares class and property names as one joined string.
	 */
	public int compareKeys(ColumnKey arg0, ColumnKey arg1)
	{
		String cname1 = ArrayUtil.joinName(arg0.className, arg0.property.getName());
		String cname2 = ArrayUtil.joinName(arg1.className, arg1.property.getName());

		return cname1.compareTo(cname2);
	}

	public int compare(Object arg0, Object arg1)
	{
		return compareKeys((ColumnKey) arg0, (ColumnKey) arg1);
	}
}
