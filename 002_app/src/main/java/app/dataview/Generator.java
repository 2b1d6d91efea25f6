package app.dataview;

import app.parser.ParserContext;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;

/**
 * Writes the output of one kind of template tag in place of the tag: the tag stands at
 * [start, end) of the paragraph text that the code holds. DocxGenerator keeps one generator per
 * tag parser, in the parsers' order.
 */
public interface Generator {

    /**
     * The code to go on reading tags from and the position to read from; null when nothing more
     * of the paragraph is to be read (the tag's paragraph is gone).
     */
    RenderResult render(Element element, ListTagItem item, FieldCode code, int start, int end,
            DocxGenerator generator, ParserContext templates) throws Exception;
}
