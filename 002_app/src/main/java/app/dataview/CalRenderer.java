/*
 * Renders a calculation tag by handing its expression to the active row context or, if there is
 * none, to the list context. Either context builds the RenderResult.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import app.parser.ParserContext;

public class CalRenderer implements Generator {
	public RenderResult render(Element element, ListTagItem rendering,
			FieldCode doc, int removeBegin, int removeEnd, DocxGenerator gen,
			ParserContext ps) throws Exception {
		String expression = ((CalTag) element).getArgument();
		RowContext property = gen.getRowContext();
		// The row context takes priority whenever it is set, even when a list context also exists.
		if (property != null) {
			return property.evaluate(expression, doc, removeBegin, removeEnd,
					gen.getModel(), gen);
		} else {
			ListContext table = gen.getListContext();
			if (table != null) {
				return table.findValue(expression, doc, removeBegin, removeEnd,
						gen.getModel(), gen);
			}
		}

		// With neither context active, the result points at removeEnd and no text is replaced
		// here.
		return new RenderResult(doc, removeEnd);
	}
}
