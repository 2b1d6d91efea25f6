/*
 * Turns a '${PROPERTY,' token into a PropertyTag. It splits the argument text into one positional
 * name and optional keyed options, derives those options, and checks that the tag sits in a
 * SectionScope that accepts properties. Errors are set on the returned tag instead of thrown.
 * Every parsed tag, valid or not, is counted on an enclosing SectionScope through addProperty.
 * PropertyMarkerTag reuses all of this under another prefix, and the instanceof checks pick the
 * wording of the errors.
 */
package app.dataview;

import app.archive.EnvironmentFlags;
import app.parser.ParserContext;
import app.settings.VariableSettings;

public class PropertyTagParser implements TagParser
{

	@Override 
	public String getPrefix()
	{	
		return "${" + Keywords.PROPERTY + ",";
	}
	
	@Override 
	public int findEnd(String allText, int ixSearch0)
	{
		// Same end rule as the project parser: the first '}' at or after ixSearch0, returned as
		// one past it, or -1 if there is none.
		int ixEnd = allText.indexOf("}", ixSearch0);
		if(ixEnd==-1)
			return -1;
		
		return ixEnd+1;
	}
	
	@Override 
	public String extractArgument(String wholeTokenStr)
	{
		String prefix = getPrefix();
		int ix2 = wholeTokenStr.length()-1;
		return wholeTokenStr.substring(prefix.length(), ix2).trim();
	}
	
	@Override 
	public Element parse(String wholeTokenStr, String argStr,
							boolean wellFormed,
							ElementContext parent,
							ParserContext modelContext,
							VariableSettings config)
	{
		ArgumentMap argMap = Element.parseArguments(argStr,
												ArgumentKeys.SAMPLE_TAG, 
												ArgumentKeys.SAMPLE_LOWER_TAG,
												ArgumentKeys.RICH_TEXT_FLAG,
												ArgumentKeys.SELECTIONS_TAG, 
												ArgumentKeys.FREE_SELECTIONS_TAG,
												ArgumentKeys.DATE_FLAG,
												ArgumentKeys.TIME_FLAG,
												ArgumentKeys.DATE_FORMAT_TAG,
												ArgumentKeys.ELEMENT_REF_TAG,
												ArgumentKeys.ELEMENT_REFS_TAG,
												ArgumentKeys.WHERE_TAG,
												ArgumentKeys.READ_ONLY_FLAG);
		
		// The upper-case key is tried together with the mixed-case spelling, so either form
		// supplies the sample text.
		String sampleText=argMap.get(ArgumentKeys.SAMPLE_TAG,
														ArgumentKeys.SAMPLE_LOWER_TAG);
		// Flags carry no value, so the mere presence of the key turns them on.
		boolean richText=(argMap.get(ArgumentKeys.RICH_TEXT_FLAG)!=null);
		
		String[] selections=null;
		String[] freeSelections=null;
		
		String strSelections=argMap.get(ArgumentKeys.SELECTIONS_TAG);
		if(strSelections!=null)
		{
			// The value is split on '|', and each part is trimmed and unquoted in place, so ' A |
			// B ' gives 'A' and 'B'. A value made only of separators, such as '||', splits to an
			// empty array and leaves selections null.
			selections=strSelections.split("\\|");
			if(selections!=null && selections.length>0)
			{
				for(int ix=0; ix<selections.length; ix++)
				{
					String sv=selections[ix].trim();
					sv=Element.unquote(sv);
					selections[ix]=sv;
				}
			}
			else
				selections=null;
		}
		
		String strFreeSelections=argMap.get(ArgumentKeys.FREE_SELECTIONS_TAG);
		if(strFreeSelections!=null)
		{
			// Split and cleaned exactly like SELECTIONS above.
			freeSelections=strFreeSelections.split("\\|");
			if(freeSelections!=null && freeSelections.length>0)
			{
				for(int ix=0; ix<freeSelections.length; ix++)
				{
					String sv=freeSelections[ix].trim();
					sv=Element.unquote(sv);
					freeSelections[ix]=sv;
				}
			}
			else
				freeSelections=null;
		}
		
		DateKind dateKind;
		String dateFormat=argMap.get(ArgumentKeys.DATE_FORMAT_TAG);
		// DATE wins when both DATE and TIME are present. DATE_FORMAT is read on its own, whichever
		// flag is set.
		if(argMap.get(ArgumentKeys.DATE_FLAG)!=null)
		{
			dateKind=DateKind.date;
		}
		else if(argMap.get(ArgumentKeys.TIME_FLAG)!=null)
		{
			dateKind=DateKind.time;
		}
		else 
		{
			dateKind=DateKind.no;
		}
		
		String whereClause=argMap.get(ArgumentKeys.WHERE_TAG);
		// The key is put back in front so the clause reads 'WHERE ...', and an empty clause is
		// treated as no clause.
		if(whereClause!=null && whereClause.length()>0)
			whereClause=ArgumentKeys.WHERE_TAG + whereClause;
		else
			whereClause=null;
		
		ElementRef elementRef=null;
		
		// ELEMENT_REFS takes precedence over ELEMENT_REF, and the boolean passed to ElementRef is
		// true only for the plural key. Both forms receive the same WHERE clause.
		if(argMap.get(ArgumentKeys.ELEMENT_REFS_TAG)!=null && argMap.get(ArgumentKeys.ELEMENT_REFS_TAG).length()>0)
			elementRef=new ElementRef(argMap.get(ArgumentKeys.ELEMENT_REFS_TAG), true, whereClause);
		else if(argMap.get(ArgumentKeys.ELEMENT_REF_TAG)!=null && argMap.get(ArgumentKeys.ELEMENT_REF_TAG).length()>0)
			elementRef=new ElementRef(argMap.get(ArgumentKeys.ELEMENT_REF_TAG), false, whereClause);

		
	
		// READ_ONLY has no effect whenever the environment flag is enabled.
		boolean readOnly=(argMap.get(ArgumentKeys.READ_ONLY_FLAG)!=null) && !EnvironmentFlags.getInstance().isEnabled();
		
		String[] args = argMap.args;
		PropertyTag result = null;
		
		if(args.length==1)
		{
			int ax=0;
			String nameInsideTag = args[ax++];
			result=new PropertyTag(wholeTokenStr,
											nameInsideTag, parent, 
											sampleText, richText, 
											selections, freeSelections,
											dateKind, dateFormat, elementRef, readOnly);
			
			// A misplaced tag is still built; only an error is attached, worded according to which
			// parser class is running.
			if(!(parent instanceof SectionScope) || !((SectionScope)parent).acceptsProperty())
			{
				if(this instanceof PropertyMarkerTag) {
					result.setError("${PROP, ...} must be inside a ${ELEMENT_SUMMARY} or ${ELEMENT_DETAILS}");
				}
				else {
					result.setError(
							"${PROPERTY, ...} must be inside a table, and after a ${ELEMENT, ...} or ${DIAGRAM, ...} in the same row");
				}
			}
			
			// The count is taken whether or not the placement error was set.
			if(parent instanceof SectionScope)
			{
				SectionScope secCtx = (SectionScope)parent;
				secCtx.addProperty();
			}
		}
		else 
		{
			String msg;
			String nameInsideTag = null;
			// When the count is wrong, the tag's name is the first of several arguments, or the
			// whole argument text when there were none.
			if(args.length>1)
				nameInsideTag = args[0];
			else
				nameInsideTag = argStr;
			
			result=new PropertyTag(wholeTokenStr,
					nameInsideTag, parent, 
					sampleText, richText, 
					selections, freeSelections,
					dateKind, dateFormat, elementRef, readOnly);
			if(this instanceof PropertyMarkerTag) {
				msg="Invalid ${PROP, ...}. Expected format: ${PROP, NAME}; Additional: SAMPLE=..., RICH_TEXT, SELECTIONS=.../FREE_SELECTION=..., DATE|TIME|DATETIME, DATE_FORMAT=..., ELEMENT_REF=..., ELEMENT_REFS=..., READ_ONLY";
			}
			else {
				msg="Invalid ${PROPERTY, ...}. Expected format: ${PROPERTY, NAME}";
			}
			
			result.setError(msg);
			
			// Invalid tags are counted as well, so both valid and invalid tags raise the scope's
			// property count.
			if(parent instanceof SectionScope)
			{
				SectionScope secCtx=(SectionScope)parent;
				secCtx.addProperty();
			}
		}
		return result;
	}
}
