/*
 * Orders report columns by the position of their group name in Labels.groupOrder. Within a group,
 * a column keyed name comes first.
 */
package app.docgen.columns;

import java.util.Comparator;

/**
 * Compare 2 report columns.
 */
public class ColumnComparator implements Comparator
{

	public int compareColumns(ReportColumn column1, ReportColumn column2)
	{
		// Example: General maps to 0 and Details to 1, so General columns sort first. An unlisted
		// group maps to 7, after every listed group.
		int pos1 = groupIndex(column1.getName());
		int pos2 = groupIndex(column2.getName());

		if (pos1 == pos2)
		{
			if ("name".equals(column1.getKey()))
			{
				return -1;
			}
			if ("name".equals(column2.getKey()))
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

	public int compare(Object column1, Object column2)
	{
		return compareColumns((ReportColumn) column1, (ReportColumn) column2);
	}
}
