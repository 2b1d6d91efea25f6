package app.docx;

import app.xml.XmlElement;

/** A property of a paragraph, written into its properties (w:pPr). */
public interface BrowserState {

    void writeTo(XmlElement paragraphProperties);
}
