/*
 * Opens word/styles.xml in a Word archive, parses it and collects its w:style elements, which both
 * public readers walk: one maps lower-cased style names to style ids, the other gathers heading
 * font sizes. Each call parses the part again; a null archive or absent part yields no styles, and
 * an IOException is logged rather than thrown.
 */
package app.docx;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.util.Logger2;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/** Reads the styles of a Word document (word/styles.xml of its archive). */
public class StylesReader {

    /** The ids of the document's styles by their names, lower-cased ("heading 1" to "Heading1"). */
    public Map<String, String> readStyleNames(ZipFile archive) {
        Map<String, String> names = new HashMap<String, String>();
        for (XmlElement style : styles(archive)) {
            String name = valueOf(style.getChild("w:name", 0));
            String id = style.getAttribute("w:styleId");
            if (name != null && id != null) {
                // Keys are lower-cased with Locale.ROOT so lookups do not depend on the default
                // locale; a later style whose lower-cased name matches replaces the earlier id.
                names.put(name.toLowerCase(Locale.ROOT), id);
            }
        }
        return names;
    }

    /** Puts the font size (half-points, w:sz) of each heading style ("heading 1" ... "heading 9") into the map. */
    public void readHeadingSizes(ZipFile archive, Map<String, Integer> sizes) {
        for (XmlElement style : styles(archive)) {
            String name = valueOf(style.getChild("w:name", 0));
            XmlElement runProperties = style.getChild("w:rPr", 0);
            String size = runProperties == null ? null : valueOf(runProperties.getChild("w:sz", 0));
            // Only names that read heading 1 to heading 9 once lower-cased count; for example
            // "Heading 2" with a w:sz of 28 puts "heading 2" to 28, which is 14 points.
            if (name != null && size != null && name.toLowerCase(Locale.ROOT).matches("heading [1-9]")) {
                try {
                    sizes.put(name.toLowerCase(Locale.ROOT), Integer.valueOf(size));
                } catch (NumberFormatException e) {
                    Logger2.warn("Heading size not a number: " + name + " " + size);
                }
            }
        }
    }

    private static String valueOf(XmlElement element) {
        return element == null ? null : element.getAttribute("w:val");
    }

    private static Iterable<XmlElement> styles(ZipFile archive) {
        java.util.List<XmlElement> styles = new java.util.ArrayList<XmlElement>();
        ZipEntry entry = archive == null ? null : archive.getEntry("word/styles.xml");
        if (entry != null) {
            try (InputStream in = archive.getInputStream(entry)) {
                XmlElement root = new XmlDocument().parse(in).getRoot();
                for (Iterator<XmlElement> it = root.getChildrenByName("w:style"); it.hasNext();) {
                    styles.add(it.next());
                }
            } catch (IOException e) {
                Logger2.error(e);
            }
        }
        return styles;
    }
}
