package app.dataview;

import app.diagram.template.NodeStyle;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import docx.generate.RenderBuilder;

/** Writes plain values into a generated document: a property of elements, or a styled text. */
public final class ContentRenderer {
    private ContentRenderer() {
    }

    /**
     * Writes the property of each element in place of the tag [start, end): as HTML where html
     * is set, each element's value in a paragraph of its own where separate is set (else joined
     * by ", "); elements without the property write nothing.
     */
    public static RenderResult render(ModelElement2[] elements, String property, boolean html, String paragraphStyle,
            String characterStyle, boolean separate, Viewpoint viewpoint, String leadingText, FieldCode code,
            int start, int end, DocxGenerator generator) {
        RenderBuilder builder = new RenderBuilder(code, start, end, generator.getStylesPart());
        builder.begin();
        boolean first = true;
        for (int i = 0; elements != null && i < elements.length; i++) {
            if (elements[i] == null) {
                continue;
            }
            String value = html ? elements[i].getModelPropertyAsHTMLString(property, false)
                    : elements[i].getModelPropertyAsString(property);
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (!first) {
                if (separate) {
                    builder.startParagraph();
                } else {
                    builder.appendText(", ", characterStyle, false);
                }
            }
            if (html) {
                new app.html.HtmlInserter().insert(value, new app.html.HtmlContext(generator, builder, false, false,
                        paragraphStyle, characterStyle, leadingText));
            } else {
                builder.appendText(value, characterStyle, true);
            }
            first = false;
        }
        return builder.finish();
    }

    /** Writes the text of the style, bold or italic as it says. */
    public static void render(NodeStyle style, RenderBuilder builder, DocxGenerator generator) {
        app.xml.XmlElement run = builder.appendText(style.text, null, true);
        if (style.bold || style.italic) {
            app.xml.XmlElement properties = run.getChild("w:rPr", 0);
            if (properties == null) {
                properties = run.addChild("w:rPr");
                run.insertFirst(properties);
            }
            if (style.bold) {
                properties.addChild("w:b");
            }
            if (style.italic) {
                properties.addChild("w:i");
            }
        }
    }
}
