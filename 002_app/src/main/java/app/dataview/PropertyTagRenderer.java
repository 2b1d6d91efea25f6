/*
 * Delegates property rendering to the generator's current RowContext, passing the tag, its span
 * and the model. Without a row context nothing is written and the result points at ix1.
 */
package app.dataview;

import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import app.parser.ParserContext;

public class PropertyTagRenderer
	implements Generator
{
	@Override
	public RenderResult render(Element el, ListTagItem h, FieldCode writer, int ix0, int ix1,
								DocxGenerator docxGenerator,
								ParserContext modelContext) throws Exception
	{
		PropertyTag prop = (PropertyTag)el;
		
		RowContext propRenderer=
							docxGenerator.getRowContext();
		if(propRenderer==null)
		{
			//
			// Not supported here
			//
			return new RenderResult(writer, ix1);
		}
		else
		{
			return propRenderer.renderProperty(prop,
					writer, ix0, ix1,
					docxGenerator.getModel(),
					docxGenerator);
		}
	}
}
