/*
 * Decides whether a PROJECT tag renders a template or a property.
 */
package app.dataview;

public enum ProjectTagKind
{
	TemplateXml,
	Property;
}
