package app.wordxml;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.xml.XmlElement;

/**
 * The lists of a Word document (word/numbering.xml): each numbering instance (w:num) points at an
 * abstract numbering whose levels (w:lvl) give their number format (w:numFmt), such as "decimal"
 * or "bullet".
 */
public class Numberings {
    private final Map<String, String> abstractIds = new HashMap<>();
    private final Map<String, XmlElement> abstracts = new HashMap<>();

    /** The numbering part copied to the file; null for a document without lists. */
    public Numberings(File numberingFile) {
        XmlElement root = XmlParts.rootOf(numberingFile);
        if (root == null) {
            return;
        }
        for (XmlElement abstractNum : root.getChildren("w:abstractNum")) {
            abstracts.put(abstractNum.getAttribute("w:abstractNumId"), abstractNum);
        }
        for (XmlElement num : root.getChildren("w:num")) {
            XmlElement abstractId = num.getChild("w:abstractNumId", 0);
            if (abstractId != null) {
                abstractIds.put(num.getAttribute("w:numId"), abstractId.getAttribute("w:val"));
            }
        }
    }

    /**
     * Whether the list level counts (its format is neither "bullet" nor "none"); a list the
     * document does not define counts as not numbered.
     */
    public boolean isNumbered(ParagraphProps props) {
        XmlElement abstractNum = abstracts.get(abstractIds.get(props.numId));
        if (abstractNum == null) {
            return false;
        }
        for (XmlElement level : abstractNum.getChildren("w:lvl")) {
            if (level.getIntAttribute("w:ilvl", -1) == props.level) {
                XmlElement format = level.getChild("w:numFmt", 0);
                String kind = format == null ? "decimal" : format.getAttribute("w:val", "decimal");
                return !"bullet".equals(kind) && !"none".equals(kind);
            }
        }
        return false;
    }
}
