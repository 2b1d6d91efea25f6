package app.docx;

import app.xml.XmlElement;

/** Keeps a paragraph standing as a block (a picture of its own) on the page of the paragraph after it (w:keepNext). */
public class BlockProperty implements BrowserState {

    @Override
    public void writeTo(XmlElement paragraphProperties) {
        paragraphProperties.addChild("w:keepNext");
    }
}
