package app.html;

import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;

/**
 * Where HTML text is written into a generated document: the generation, the writer at the tag,
 * whether the text starts bold or italic, the paragraph and character styles it is written in
 * (null: the tag's), and the text (or bookmark) the tag's paragraph begins with.
 */
public class HtmlContext {
    final DocxGenerator generator;
    final RenderBuilder builder;
    final boolean bold;
    final boolean italic;
    final String paragraphStyle;
    final String characterStyle;
    final String leadingText;

    public HtmlContext(DocxGenerator generator, RenderBuilder builder, boolean bold, boolean italic,
            String paragraphStyle, String characterStyle, String leadingText) {
        this.generator = generator;
        this.builder = builder;
        this.bold = bold;
        this.italic = italic;
        this.paragraphStyle = paragraphStyle;
        this.characterStyle = characterStyle;
        this.leadingText = leadingText;
    }
}
