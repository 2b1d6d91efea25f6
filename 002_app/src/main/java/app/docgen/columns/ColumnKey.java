/*
 * Pairs a model class name with one of its attribute definitions; both fields are fixed at
 * construction.
 */
package app.docgen.columns;

import alvotor.metamodel.AttributeDefinition;

class ColumnKey
{

	public final String            className;
	public final AttributeDefinition property;

	public ColumnKey(String className, AttributeDefinition property)
	{
		super();
		this.className = className;
		this.property = property;
	}
}
