/*
 * Writes the current row context's content in place of the tag through a RenderBuilder. Without a
 * row context, the result points at removeEnd and nothing is inserted.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import docx.generate.FieldCode;
import app.util.Logger2;
import app.parser.ParserContext;

public class FormArtifactRenderer implements Generator {
	public RenderResult render(Element element, ListTagItem rendering,
			FieldCode doc, int removeBegin, int removeEnd, DocxGenerator gen,
			ParserContext ps) throws Exception {
		// A missing layout is only logged; rendering still goes on to the row context check.
		if (gen.getLayout() == null) {
			Logger2.error("Form Artifact not found from Doc Base: "
					+ element.getName());
		}
		RowContext propRenderer = gen.getRowContext();
		if (propRenderer == null) {
			return new RenderResult(doc, removeEnd);
		}
		RenderBuilder docx = new RenderBuilder(doc, removeBegin, removeEnd,
				gen.getStylesPart());
		docx.begin();
		docx.appendContent(propRenderer.getContent(), null, false);
		return docx.toResult();
	}
}
