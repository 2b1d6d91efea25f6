/*
 * Renders a text item. In draft mode its value is inserted as HTML through HtmlInserter into a
 * RenderBuilder. Otherwise its plain text replaces the tag range.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import docx.generate.FieldCode;
import app.parser.ParserContext;
import app.html.HtmlContext;
import app.html.HtmlInserter;

public class TextRenderer implements Generator {
	public RenderResult render(Element element, ListTagItem rendering,
			FieldCode doc, int removeBegin, int removeEnd, DocxGenerator gen,
			ParserContext ps) {
		TextContent tc = (TextContent) rendering;
		int finalTextPos;
		if (gen.isDraft()) {
			String value = tc.getValue();
			// An empty or null value replaces the tag range with nothing.
			if (value == null || value.length() == 0) {
				finalTextPos = doc.replaceText("", removeBegin, removeEnd); // empty
			} else {
				RenderBuilder docx = new RenderBuilder(doc, removeBegin,
						removeEnd, gen.getStylesPart());
				docx.begin();
				String currentText = docx.getText();
				HtmlInserter e = new HtmlInserter();
				HtmlContext ec = new HtmlContext(gen, docx, false, false,
						null, null, currentText);
				e.insert(value, ec);
				// The builder's result is returned directly, so finalTextPos is not used on this
				// path.
				return docx.toResult();
			}
		} else {
			String text = tc.getText();
			// A null text becomes empty, so the tag range is still removed.
			if (text == null) {
				text = "";
			}
			finalTextPos = doc.replaceText(text, removeBegin, removeEnd);
		}
		return new RenderResult(doc, finalTextPos);
	}
}
