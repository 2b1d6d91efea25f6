/*
 * Recognises '${PROJECT,' tokens, finds their closing brace, and turns the single argument into a
 * ProjectTag of property or template kind. Wrong argument counts, empty property names and missing
 * templates are recorded on the returned tag rather than thrown, so parse returns a tag in every
 * branch.
 */
package app.dataview;

import app.parser.ParserContext;
import app.model.Template;
import app.settings.VariableSettings;
import app.types.TemplateType;

public class ProjectTagParser
	implements TagParser
{

	@Override public String getPrefix()
	{
		return "${"+Keywords.PROJECT+",";
	}
	
	@Override public int findEnd(String allText, int ixSearch0)
	{
		// The token ends at the first '}' at or after ixSearch0. The returned index is one past
		// it, so that brace is part of the token.
		int ixEnd = allText.indexOf("}", ixSearch0);
		if(ixEnd==-1)
			return -1;
		return ixEnd+1;
	}
	
	@Override public String extractArgument(String wholeTokenStr)
	{
		String prefix = getPrefix();
		// Cuts away the prefix and the final character (the closing brace), then trims. For
		// example, with prefix '${X,' the token '${X, Summary}' gives 'Summary'.
		int ix2 = wholeTokenStr.length()-1;
		String arg = wholeTokenStr.substring(prefix.length(), ix2).trim();
		
		return arg;
	}
	
	@Override public Element parse(String wholeTokenStr, String argStr,
							boolean wellFormed,
							ElementContext parent,
							ParserContext modelContext,
							VariableSettings config)
	{
		// No named keys are passed, so the arguments are read from argMap.args, and exactly one is
		// accepted below.
		ArgumentMap argMap = Element.parseArguments(argStr, new String[0]);
		String[] args = argMap.args;
		
		Element result =null;
		
		if(args.length==1)
		{
			int ax=0;
			String arg = args[ax++];
			ProjectTagKind kind;
			
			String templateXml=null;
			String propertyName=null;
			// Either key selects a property lookup. The value after the key is trimmed and
			// unquoted to give the property name.
			if(arg.startsWith("PROPERTY=") || arg.startsWith("PROP="))
			{
				kind=ProjectTagKind.Property;
				if(arg.startsWith("PROPERTY="))
				{
					arg=arg.substring("PROPERTY=".length()).trim();
				}
				else
				{
					arg=arg.substring("PROP=".length()).trim();
				}
				propertyName=Element.unquote(arg);
			}
			else
			{
				// The only argument is the template name.
				kind=ProjectTagKind.TemplateXml;
				templateXml=arg;
			}
			
			result=new ProjectTag(wholeTokenStr, kind, templateXml, propertyName, parent);
			
			// The template lookup here only marks the tag as missing its template; the renderer
			// looks the template up again at render time.
			if(kind==ProjectTagKind.TemplateXml)
			{
				Template template=modelContext.findTemplate(TemplateType.Project,
															"VPProject", templateXml);
				if(template==null)
				{
					result.markMissingTemplate(
								templateXml, TemplateType.Project,
													new String[] {"Project"});
				}
			}
			else
			{
				if(propertyName==null || propertyName.length()==0)
					result.setError("Empty property name is not allowed.");
			}
			// A copy of config is attached for the template render. With a null config the tag
			// keeps none.
			if(config != null){
				((ProjectTag)result).setConfig(VariableSettings.copy(config));
			}
		}
		else
		{
			String msg="Expected format: ${PROJECT, TEMPLATE["
							+"${templateXmlFileName}, PROPERTY=...";
			
			// A wrong argument count still yields a TemplateXml tag named "Unknown" that carries
			// the format message as its error.
			result=new ProjectTag(wholeTokenStr, ProjectTagKind.TemplateXml,
														"Unknown", null, parent);
			result.setError(msg);
		}
		
		return result;
	}
}
