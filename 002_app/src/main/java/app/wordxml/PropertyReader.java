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

    /**
     * The owner's properties element; where it has none, a new one put first (Word wants the
     * properties before the content) when create is set, else null.
     */
    protected XmlElement properties(boolean create) {
        XmlElement properties = owner.getChild(propertiesName, 0);
        if (properties == null && create) {
            properties = owner.addChild(propertiesName);
            owner.insertFirst(properties);
        }
        return properties;
    }

    /**
     * Sets the paragraph's indentation (w:ind) in twips: left, right and hanging, a value of -1
     * leaving that side as it is; create adds the properties where the paragraph has none.
     */
    public void setIndent(long left, long right, long hanging, boolean create) {
        XmlElement properties = properties(create);
        if (properties == null) {
            return;
        }
        XmlElement indentation = properties.getChild("w:ind", 0);
        if (indentation == null) {
            indentation = properties.addChild("w:ind");
        }
        set(indentation, "w:left", left);
        set(indentation, "w:right", right);
        set(indentation, "w:hanging", hanging);
    }

    private static void set(XmlElement element, String name, long value) {
        if (value > -1) {
            element.setAttribute(name, String.valueOf(value));
        }
    }

    /** Removes all the owner's properties (its formatting falls back to its style). */
    public void clear() {
        XmlElement properties = properties(false);
        if (properties != null) {
            owner.removeChild(properties);
        }
    }

    /** The paragraph style id the properties name (w:pStyle); null for none. */
    public static String styleIdOf(XmlElement properties) {
        XmlElement style = properties == null ? null : properties.getChild("w:pStyle", 0);
        return style == null ? null : style.getAttribute("w:val");
    }
}
