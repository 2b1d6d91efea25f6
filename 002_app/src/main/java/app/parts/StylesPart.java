package app.parts;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import app.xml.XmlElement;

/**
 * The styles of a Word document (word/styles.xml), kept from the template and written into the
 * generated document; paragraph styles that the generated content names and the template lacks
 * are added, plain, under their names.
 */
public class StylesPart extends XmlPart {

    /** The styles (id to name) the generated content uses beside the template's own. */
    public StylesPart(File file, Map<String, String> used) {
        super(file, "w:styles", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        XmlElement root = root();
        if (root == null || used == null) {
            return;
        }
        for (Map.Entry<String, String> style : used.entrySet()) {
            if (find(style.getKey()) == null) {
                XmlElement added = root.addChild("w:style");
                added.setAttribute("w:type", "paragraph");
                added.setAttribute("w:styleId", style.getKey());
                added.addChild("w:name").setAttribute("w:val", style.getValue());
            }
        }
    }

    private List<XmlElement> styles() {
        List<XmlElement> styles = new ArrayList<XmlElement>();
        XmlElement root = root();
        if (root != null) {
            Iterator<XmlElement> children = root.childrenNamed("w:style");
            while (children.hasNext()) {
                styles.add(children.next());
            }
        }
        return styles;
    }

    /** The style of the id, or null. */
    public XmlElement find(String styleId) {
        for (XmlElement style : styles()) {
            if (style.getAttribute("w:styleId", "").equals(styleId)) {
                return style;
            }
        }
        return null;
    }

    private String[] column(String child) {
        List<String> values = new ArrayList<String>();
        for (XmlElement style : styles()) {
            XmlElement element = child == null ? null : style.getChild(child, 0);
            values.add(child == null ? style.getAttribute("w:styleId", null)
                    : element == null ? null : element.getAttribute("w:val", null));
        }
        return values.toArray(new String[values.size()]);
    }

    public String[] getIds() {
        return column(null);
    }

    public String[] getNames() {
        return column("w:name");
    }

    /** The linked (character or paragraph) style of each style, or null. */
    public String[] getLinks() {
        return column("w:link");
    }

    public String[] getTypes() {
        List<String> values = new ArrayList<String>();
        for (XmlElement style : styles()) {
            values.add(style.getAttribute("w:type", null));
        }
        return values.toArray(new String[values.size()]);
    }

    /** The heading levels of the styles. */
    public StylesPart getOutline() {
        return this;
    }

    /**
     * The heading level (1 to 9) of the paragraph style: its outline level, or that of the style
     * it is based on, or the level of a style named "heading N"; 0 for a body style.
     */
    public int getLevel(String styleId) {
        for (int depth = 0; styleId != null && depth < 20; depth++) {
            XmlElement style = find(styleId);
            if (style == null) {
                return 0;
            }
            XmlElement properties = style.getChild("w:pPr", 0);
            XmlElement outline = properties == null ? null : properties.getChild("w:outlineLvl", 0);
            if (outline != null) {
                int level = outline.getIntAttribute("w:val", 9) + 1;
                return level <= 9 ? level : 0;
            }
            XmlElement name = style.getChild("w:name", 0);
            String value = name == null ? "" : name.getAttribute("w:val", "").toLowerCase();
            if (value.matches("heading [1-9]")) {
                return value.charAt(value.length() - 1) - '0';
            }
            XmlElement basedOn = style.getChild("w:basedOn", 0);
            styleId = basedOn == null ? null : basedOn.getAttribute("w:val", null);
        }
        return 0;
    }

    public void write(ZipOutputStream out, String name) throws IOException {
        writeEntry(out, name);
    }
}
