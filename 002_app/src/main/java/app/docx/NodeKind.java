package app.docx;

import app.xml.XmlElement;

/** A page break: a paragraph holding only a run holding only a page break (w:p, w:r, w:br type page). */
public class NodeKind {

    public XmlElement appendTo(XmlElement body) {
        XmlElement paragraph = body.addChild("w:p");
        paragraph.addChild("w:r").addChild("w:br").setAttribute("w:type", "page");
        return paragraph;
    }
}
