package app.docx;

import app.xml.XmlElement;

/** The VML shape type of text boxes (v:shapetype, o:spt 202) under an id the shapes refer to. */
public class ShapeTypeRef {

    private final String id;

    public ShapeTypeRef(String id) {
        this.id = id;
    }

    void writeTo(XmlElement pict) {
        XmlElement type = pict.addChild("v:shapetype");
        type.setAttribute("id", id);
        type.setAttribute("coordsize", "21600,21600");
        type.setAttribute("o:spt", "202");
        type.setAttribute("path", "m,l,21600r21600,l21600,xe");
        type.addChild("v:stroke").setAttribute("joinstyle", "miter");
        XmlElement path = type.addChild("v:path");
        path.setAttribute("gradientshapeok", "t");
        path.setAttribute("o:connecttype", "rect");
    }
}
