package docx.generate;

import java.util.Iterator;

import app.xml.XmlElement;
import app.xml.XmlText;

/** Measures and texts of WordprocessingML: twips (a twentieth of a point) and the runs' texts. */
final class DocxUtil {

    private DocxUtil() {
    }

    /** Points to whole twips. */
    static Long pointsToTwips(double points) {
        return Long.valueOf(Math.round(points * 20.0));
    }

    /** A twips value as an attribute writes it ("1440") to points; 0 for none. */
    static double twipsToPoints(String twips) {
        if (twips == null || twips.trim().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(twips.trim()) / 20.0;
    }

    /** The text of the w:t elements below the element, in document order, a paragraph's ending in a line break. */
    static String textOf(XmlElement element) {
        StringBuilder text = new StringBuilder();
        appendText(element, text);
        return text.toString();
    }

    private static void appendText(XmlElement element, StringBuilder text) {
        if ("w:t".equals(element.getTagName())) {
            XmlText node = element.getTextNode(0);
            if (node != null && node.getValue() != null) {
                text.append(node.getValue());
            }
            return;
        }
        for (Iterator<XmlElement> children = element.getChildren(); children.hasNext();) {
            appendText(children.next(), text);
        }
        if ("w:p".equals(element.getTagName())) {
            text.append('\n');
        }
    }
}
