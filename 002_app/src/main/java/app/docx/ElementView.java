/*
 * Writes a paragraph's alignment as a w:jc element whose w:val is the given string; a null
 * alignment writes nothing at all.
 */
package app.docx;

import app.xml.XmlElement;

/** A paragraph's alignment (w:jc): "left", "center", "right" or "both". */
public class ElementView implements BrowserState {

    private final String alignment;

    public ElementView(String alignment) {
        this.alignment = alignment;
    }

    @Override
    public void writeTo(XmlElement paragraphProperties) {
        if (alignment != null) {
            paragraphProperties.addChild("w:jc").setAttribute("w:val", alignment);
        }
    }
}
