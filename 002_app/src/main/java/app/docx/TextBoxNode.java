package app.docx;

import app.xml.XmlElement;

/** The text box of a shape (v:textbox): its insets and its paragraphs (w:txbxContent). */
public class TextBoxNode {

    private String inset;
    private Paragraph[] content = new Paragraph[0];

    public void setInset(String inset) {
        this.inset = inset;
    }

    public void setContent(Paragraph[] content) {
        this.content = content == null ? new Paragraph[0] : content;
    }

    void writeTo(XmlElement shape) {
        XmlElement box = shape.addChild("v:textbox");
        if (inset != null) {
            box.setAttribute("inset", inset);
        }
        XmlElement text = box.addChild("w:txbxContent");
        for (Paragraph paragraph : content) {
            paragraph.appendTo(text);
        }
        if (content.length == 0) {
            // a text box holds at least one paragraph
            text.addChild("w:p");
        }
    }
}
