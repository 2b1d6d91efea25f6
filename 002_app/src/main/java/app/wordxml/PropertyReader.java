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

    /**
     * Gives the paragraph (w:pStyle) or run (w:rStyle) the style of that id, where the document's
     * styles hold it; an unknown style leaves the formatting as it is.
     */
    public void setStyle(String styleId, app.parts.StylesPart styles) {
        if (styleId == null || (styles != null && styles.find(styleId) == null)) {
            return;
        }
        String name = "w:rPr".equals(propertiesName) ? "w:rStyle" : "w:pStyle";
        XmlElement properties = properties(true);
        XmlElement style = properties.getChild(name, 0);
        if (style == null) {
            style = properties.addChild(name);
            properties.insertFirst(style);
        }
        style.setAttribute("w:val", styleId);
    }

    /** Ends the writing: properties left empty are taken out. */
    public void close() {
        XmlElement properties = properties(false);
        if (properties != null && properties.childCount() == 0) {
            owner.removeChild(properties);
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
