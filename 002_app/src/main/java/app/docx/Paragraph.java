package app.docx;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.xml.XmlElement;

/**
 * A paragraph of a document being written (w:p): its style, its properties in the order added,
 * then its runs (text, pictures, drawings) in the order added.
 */
public class Paragraph {

    private String styleClass;
    private final List<BrowserState> properties = new ArrayList<BrowserState>();
    private final List<Consumer<XmlElement>> content = new ArrayList<Consumer<XmlElement>>();

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public void addProperty(BrowserState property) {
        properties.add(property);
    }

    public void add(TextRun run) {
        content.add(run::writeTo);
    }

    public void add(ImageNode image) {
        content.add(image::writeTo);
    }

    public void add(Drawing drawing) {
        content.add(drawing::writeTo);
    }

    /** Writes the paragraph as the last child of the element (a body, a cell, a text box). */
    public XmlElement appendTo(XmlElement parent) {
        XmlElement paragraph = parent.addChild("w:p");
        if (styleClass != null || !properties.isEmpty()) {
            XmlElement pPr = paragraph.addChild("w:pPr");
            if (styleClass != null) {
                pPr.addChild("w:pStyle").setAttribute("w:val", styleClass);
            }
            for (BrowserState property : properties) {
                property.writeTo(pPr);
            }
        }
        for (Consumer<XmlElement> run : content) {
            run.accept(paragraph);
        }
        return paragraph;
    }

    /** Writes the paragraph right before the element, among its parent's children. */
    public XmlElement insertBefore(XmlElement reference) {
        XmlElement parent = reference.getParent();
        XmlElement paragraph = appendTo(parent);
        parent.insertBefore(paragraph, reference);
        return paragraph;
    }
}
