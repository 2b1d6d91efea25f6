package app.docx;

import app.xml.XmlElement;

/** A run of text (w:r with its w:t, spaces kept). */
public class TextRun {

    private final String text;

    public TextRun(String text) {
        this.text = text;
    }

    void writeTo(XmlElement paragraph) {
        XmlElement run = paragraph.addChild("w:r");
        XmlElement t = run.addChild("w:t");
        t.setAttribute("xml:space", "preserve");
        t.setText(text == null ? "" : text);
    }
}
