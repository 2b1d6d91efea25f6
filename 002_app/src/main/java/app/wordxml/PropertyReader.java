package app.wordxml;

import app.xml.XmlElement;

/**
 * The properties element of a Word paragraph, run or cell (w:pPr, w:rPr, w:tcPr) held by its
 * owner element.
 */
public class PropertyReader {
    protected final XmlElement owner;
    protected final String propertiesName;

    public PropertyReader(XmlElement owner, String propertiesName) {
        this.owner = owner;
        this.propertiesName = propertiesName;
    }

    /** The paragraph style id the properties name (w:pStyle); null for none. */
    public static String styleIdOf(XmlElement properties) {
        XmlElement style = properties == null ? null : properties.getChild("w:pStyle", 0);
        return style == null ? null : style.getAttribute("w:val");
    }
}
