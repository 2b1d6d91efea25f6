package app.docgen.columns;

import java.util.Comparator;

/**
 * Compare 2 report columns.
 */
public class ColumnComparator implements Comparator
{

	/**
	 * Orders columns by group position in Labels.groupOrder. Within one group, the "name" column
	 * comes first.
	 */
	public int compareColumns(ReportColumn arg0, ReportColumn arg1)
	{
		int pos1 = groupIndex(arg0.getName());
		int pos2 = groupIndex(arg1.getName());

		if (pos1 == pos2)
		{
			if ("name".equals(arg0.getKey()))
			{
				return -1;
			}
			if ("name".equals(arg1.getKey()))
			{
				return 1;
			}
		}

		return (pos1 - pos2);
	}

	/**
	 * Return the index to the group with the specified name.
	 */
	private int groupIndex(String group)
	{
		// Starts at -1 so the first match returns 0. Unknown groups return groupOrder.length and
		// sort after all known groups.
		int i = -1;
		for (String name : Labels.groupOrder)
		{
			i++;
			if (name.equals(group))
			{
				return i;
			}
		}

		// Not found.
		return i + 1;
	}

	public int compare(Object arg0, Object arg1)
	{
		return compareColumns((ReportColumn) arg0, (ReportColumn) arg1);
	}
}
