/*
 * Holds a parsed TEMPLATE tag, recording only the template name from inside the tag; the renderer
 * passes that name on to the row context.
 */
package app.dataview;

public class TemplateTag extends Element
{
	public TemplateTag(String tag, String nameInsideTag,
			ElementContext context)
	{
		super(tag, Keywords.TEMPLATE,
					nameInsideTag, context);
	}
	
	public final String getName()
	{
		return super.getNameInsideTag();
	}
	
	@Override
	public String toString()
	{
		super.toString();
		String descr = "["+ getKeyword() +"] \"" + getNameInsideTag() + "\""
						+ " | " + super.hashCode();
		return descr;
	}
}
