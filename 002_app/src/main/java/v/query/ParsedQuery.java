/*
 * Holds a parsed query: the table names from FROM and the WHERE conditions, empty when there is no
 * WHERE.
 */
package v.query;

import app.filter.PropertyMap;

public class ParsedQuery {
	public final String[] tables;
	public final PropertyMap conditions;

	public ParsedQuery(String[] tables, PropertyMap conditions) {
		this.tables = tables;
		this.conditions = conditions;
	}
}
