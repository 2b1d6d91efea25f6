package app.wordxml;

import app.xml.XmlElement;

/** Reads the values of a paragraph's, run's or cell's properties element. */
public class ElementPropertyReader extends PropertyReader {

    public ElementPropertyReader(XmlElement owner, String propertiesName) {
        super(owner, propertiesName);
    }

    /** The columns a cell spans (w:gridSpan); null where it does not say. */
    public Integer gridSpanOf(XmlElement cellProperties) {
        String span = valueOf(cellProperties, "w:gridSpan");
        if (span == null) {
            return null;
        }
        try {
            return Integer.valueOf(span);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The list of a paragraph (w:numPr); null for a paragraph in none (or numbering 0, none). */
    public ParagraphProps paragraphPropsOf(XmlElement paragraphProperties) {
        XmlElement numbering = paragraphProperties == null ? null : paragraphProperties.getChild("w:numPr", 0);
        String numId = valueOf(numbering, "w:numId");
        if (numId == null || "0".equals(numId)) {
            return null;
        }
        XmlElement level = numbering.getChild("w:ilvl", 0);
        return new ParagraphProps(numId, level == null ? 0 : level.getIntAttribute("w:val", 0));
    }

    /** A run's colour (w:color): hex digits or "auto"; null where unset. */
    public String colorOf(XmlElement runProperties) {
        return valueOf(runProperties, "w:color");
    }

    public boolean boldOf(XmlElement runProperties) {
        return isOn(runProperties, "w:b");
    }

    public boolean italicOf(XmlElement runProperties) {
        return isOn(runProperties, "w:i");
    }

    /** A run's underline kind (w:u, such as "single"); null where it is not underlined. */
    public String underlineOf(XmlElement runProperties) {
        XmlElement underline = runProperties == null ? null : runProperties.getChild("w:u", 0);
        if (underline == null) {
            return null;
        }
        String kind = underline.getAttribute("w:val", "single");
        return "none".equals(kind) ? null : kind;
    }

    private static String valueOf(XmlElement properties, String name) {
        XmlElement element = properties == null ? null : properties.getChild(name, 0);
        return element == null ? null : element.getAttribute("w:val");
    }

    /** A toggle property: on when present, unless its w:val is "0", "false" or "off". */
    private static boolean isOn(XmlElement properties, String name) {
        XmlElement element = properties == null ? null : properties.getChild(name, 0);
        if (element == null) {
            return false;
        }
        String value = element.getAttribute("w:val");
        return !("0".equals(value) || "false".equals(value) || "off".equals(value));
    }
}
