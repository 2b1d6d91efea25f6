/*
 * Holds the result of parsing a PROPERTY or PROP tag: the property name plus display options such
 * as sample text, rich text, selection lists, date or time kind and format, an element reference
 * and a read-only flag. Renderers read these through the getters. The getters return the stored
 * arrays themselves rather than copies.
 */
package app.dataview;

public class PropertyTag extends Element
{
	private final String sample;
	private final boolean richText;
	private final String[] selections;
	private final String[] freeSelections;
	private final DateKind dateKind;
	private final String dateFormat;
	private final ElementRef elementRef;
	/**
	 * The parser has already combined this with the environment flag, so true here means read-only
	 * is in force.
	 */
	private final boolean readOnly;
	
	public PropertyTag(String tag, String nameInsideTag,
			ElementContext context,
			String sampleText,
			boolean richText,
			String[] selections,
			String[] freeSelections,
			DateKind dateKind,
			String dateFormat,
			ElementRef elementRef,
			boolean readOnly)
	{
		super(tag, Keywords.PROPERTY, nameInsideTag, context);
		this.sample=sampleText;
		this.richText=richText;
		this.selections=selections;
		this.freeSelections=freeSelections;
		this.dateKind=dateKind;
		this.dateFormat=dateFormat;
		this.elementRef=elementRef;
		this.readOnly=readOnly;
	}
	
	public final String getName()
	{
		return super.getNameInsideTag();
	}
	
	public String getSample()
	{
		return this.sample;
	}
	
	public boolean isRichText()
	{
		return this.richText;
	}
	
	public String[] getSelections()
	{
		return this.selections;
	}
	
	public String[] getFreeSelections()
	{
		return this.freeSelections;
	}
	
	public DateKind getDateKind()
	{
		return this.dateKind;
	}
	
	public String getDateFormat()
	{
		return this.dateFormat;
	}
	
	public ElementRef getElementRef()
	{
		return this.elementRef;
	}
	
	public boolean isReadOnly()
	{
		return this.readOnly;
	}
	
	@Override
	public String toString()
	{
		// The identity hash is appended so that two tags with the same name print differently.
		String descr = "["+ getKeyword() +"] \"" + getNameInsideTag() + "\""
						+ " | " + super.hashCode();
		return descr;
	}
}
