/*
 * Holds a parsed PROJECT tag, which carries either a template name or a property name depending on
 * its kind, plus an optional settings object attached by the parser. checkChange compares the tag
 * with an earlier parse. It reports a different class, a different kind, or a change in the field
 * that the kind uses, and otherwise defers to the base comparison.
 */
package app.dataview;

import app.settings.VariableSettings;
import app.workitem.transit.ArrayUtil;

public class ProjectTag extends Element
{
	private final ProjectTagKind kind;
	private final String templateXml;
	private final String propertyName;
	/**
	 * Not final and not set by the constructor; it is attached after construction and is never
	 * compared in checkChange.
	 */
	private VariableSettings config;
	
	public ProjectTag(String tag, ProjectTagKind kind, String templateXml, String propertyName,
						ElementContext context)
	{
		super(tag, Keywords.PROJECT, "Project", context);
		
		this.kind = kind;
		
		this.templateXml = templateXml;
		
		this.propertyName=propertyName;
	}
	
	public ProjectTagKind getProjectKind()
	{
		return this.kind;
	}
	
	public String getTemplateXml()
	{
		return this.templateXml;
	}
	
	public String getPropertyName()
	{
		return this.propertyName;
	}

	@Override
	public ChangeResult checkChange(Element previousVersion)
	{
		if (previousVersion instanceof ProjectTag == false)
			return ChangeResult.TagChanged;
		
		ProjectTag justVersion=(ProjectTag)previousVersion;
		if(this.kind != justVersion.kind)
			return ChangeResult.TemplateKindChanged;
		
		// Only the field for the current kind is compared, so a changed propertyName on a
		// TemplateXml tag is not reported here.
		switch(this.kind)
		{
		case TemplateXml:
			if(!ArrayUtil.isEqual(this.templateXml, justVersion.templateXml))
				return ChangeResult.TemplateXmlChanged;

			break;
			
		case Property:
			if(!ArrayUtil.isEqual(this.propertyName, justVersion.propertyName))
				return ChangeResult.PropertyNameChanged;

			break;
		}
		
		return super.checkChange(previousVersion);
	}
	
	@Override
	public String toString()
	{
		String fullKind=kind.toString();
		String descr = "["+ getKeyword() +"] " + fullKind + " | " + super.hashCode();
		
		StringBuffer sb=new StringBuffer();
		sb.append(descr);
		
		return sb.toString();
	}
	
	public void setConfig(VariableSettings config){
		this.config = config;
	}
	public VariableSettings getConfig(){
		return this.config;
	}
}
