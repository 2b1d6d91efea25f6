/*
 * List tag for a ${TEXT, ...} field that holds the parser's sample value, caption, rich-text flag
 * and template, plus a TextNode set later through setTextNode. Its items are TextContent objects.
 * When a form layout is active, TextGenerator fills the first item with the stored text and value.
 */
package app.dataview;

import app.generate.TextNode;
import v.query.Labeled;

public class TextElement extends ListTag implements Labeled {
    private String sampleValue;
    private TextNode textNode;
    private String caption;
    private boolean richText;
    private String template;

    public TextElement(String tag, String name, ElementContext context, String sampleValue, String caption, boolean richText, String template) {
        super(tag, Keywords.DvText, name, context);
        this.sampleValue = sampleValue;
        this.caption = caption;
        this.richText = richText;
        this.template = template;
    }

    public String getSampleValue() {
        return sampleValue;
    }

    public void setTextNode(TextNode textNode) {
        this.textNode = textNode;
    }

    public TextNode getTextNode() {
        return textNode;
    }

    /**
     * The caption serves as this element's Labeled label.
     */
    public String getLabel() {
        return caption;
    }

    public boolean isRichText() {
        return richText;
    }

    public String getTemplate() {
        return template;
    }

    @Override
    public String toString() {
        // Appends the superclass hash code after the keyword and the quoted name, e.g. [keyword]
        // "Title" | 12345.
        return "[" + getKeyword() + "] " + '"' + getName() + '"' + " | " + super.hashCode();
    }

    protected TextContent createHandler() {
        return new TextContent();
    }

    @Override
    protected ListTagItem createItem() {
        // Item creation goes through createHandler, so a subclass overriding it decides which
        // TextContent type is used.
        return createHandler();
    }
}
