package app.dataview;

import app.parser.ParserContext;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;

/**
 * Writes a tag that shows nothing itself (a keyword tag, or a list tag whose rows the tags after
 * it fill): the tag's text is taken out, and a paragraph that held nothing else goes with it
 * (in a table cell it stays, empty).
 */
public class ElementTagBase implements Generator {

    @Override
    public RenderResult render(Element element, ListTagItem item, FieldCode code, int start, int end,
            DocxGenerator generator, ParserContext templates) throws Exception {
        String text = code.getText();
        boolean alone = text.substring(0, Math.min(start, text.length())).trim().isEmpty()
                && text.substring(Math.min(end, text.length())).trim().isEmpty();
        if (alone && !"w:tc".equals(code.getParagraph().getParent().getTagName())) {
            code.finishElement();
            return null;
        }
        return new RenderResult(code, code.replaceText("", start, end));
    }
}
