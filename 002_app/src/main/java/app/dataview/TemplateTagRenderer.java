/*
 * Renders a TemplateTag by passing its name, object key, parser context and model to the
 * generator's current RowContext. Outside a row context nothing is written and the result points
 * at ix1.
 */
package app.dataview;

import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import app.parser.ParserContext;

public class TemplateTagRenderer implements
Generator {

	@Override
	public RenderResult render(Element el, ListTagItem h,
			FieldCode writer, int ix0, int ix1,
			DocxGenerator docxGenerator, ParserContext modelContext)
			throws Exception {
		
		TemplateTag template = (TemplateTag)el;
		
		RowContext propRenderer = docxGenerator.getRowContext();
		if (propRenderer == null) {
			//
			// Not supported here
			//
			return new RenderResult(writer, ix1);
		} else {
			return propRenderer.renderTemplate(template.getName(), writer,
					ix0, ix1, el.getObjectKey(), modelContext,
					docxGenerator.getModel(), docxGenerator);
		}
	}
}
