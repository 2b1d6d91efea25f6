/*
 * A case-insensitive prefix filter on a String or a TypeSpec's type name. Any other object counts
 * as empty text, so it matches only an empty filter.
 */
package app.chart;

import app.crm.TypeSpec;
import app.matrix.ItemFilter;

class PrefixMatchFilter implements ItemFilter
{
	final DiagramConfigPanel owner;



	PrefixMatchFilter(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public boolean matches(Object object, String filter)
	{
		String representation = "";
		if ((object instanceof String)) {
			representation = (String) object;
		} else if ((object instanceof app.crm.TypeSpec)) {
			representation = ((TypeSpec) object).typeName;
		}
		return representation.toLowerCase().startsWith(filter.toLowerCase());
	}
}
