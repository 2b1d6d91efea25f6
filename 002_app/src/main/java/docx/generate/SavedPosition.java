package docx.generate;

import app.xml.XmlElement;

/** A place of a RenderBuilder: the paragraph it writes into and the run its output goes before. */
public class SavedPosition {
    final XmlElement paragraph;
    final XmlElement next;

    SavedPosition(XmlElement paragraph, XmlElement next) {
        this.paragraph = paragraph;
        this.next = next;
    }
}
