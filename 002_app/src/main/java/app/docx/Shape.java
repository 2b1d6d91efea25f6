package app.docx;

import app.xml.XmlElement;

/** A VML shape (v:shape) of a shape type, placed by its CSS style, holding a text box. */
public class Shape {

    private final String id;
    private final String typeId;
    private String style;
    private TextBoxNode textBox;

    public Shape(String id, String typeId) {
        this.id = id;
        this.typeId = typeId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTextBox(TextBoxNode textBox) {
        this.textBox = textBox;
    }

    void writeTo(XmlElement pict) {
        XmlElement shape = pict.addChild("v:shape");
        shape.setAttribute("id", id);
        shape.setAttribute("type", "#" + typeId);
        if (style != null) {
            shape.setAttribute("style", style);
        }
        if (textBox != null) {
            textBox.writeTo(shape);
        }
    }
}
