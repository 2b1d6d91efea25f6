/*
 * Holds what collectColumns needs from buildColumnSet: the name mapper, both tagged value maps and
 * the level header column.
 */
package app.docgen.columns;

import java.util.Map;

class ColumnSet
{

	final NameMapper nameMapper;
	final Map<String, TaggedValueEntry> requirementTags, otherTags;
	final ReportColumn generalColumn;

	public ColumnSet(NameMapper nameMapper, Map<String, TaggedValueEntry> requirementTags, Map<String, TaggedValueEntry> otherTags, ReportColumn generalColumn)
	{
		super();
		this.nameMapper = nameMapper;
		this.requirementTags = requirementTags;
		this.otherTags = otherTags;
		this.generalColumn = generalColumn;
	}
}
