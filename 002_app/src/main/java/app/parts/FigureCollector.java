package app.parts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.xml.XmlElement;
import docx.generate.DocxGenerator;

/**
 * What a generated document lists in one of its tables: the headings, for its table of contents,
 * or the figure captions, for its table of figures (a TOC field with a \c switch). The paragraph
 * holding the template's table of that kind is the anchor; once the document is written, the
 * table's field is marked for Word to update it with what was added.
 */
public class FigureCollector {
    private final boolean headings;
    private XmlElement anchor;
    private final List<String> entries = new ArrayList<String>();

    public FigureCollector(boolean headings) {
        this.headings = headings;
    }

    /** Takes the paragraph as the anchor where it holds the first table of this kind. */
    public void scan(XmlElement paragraph, DocxGenerator generator) {
        String instruction = instructionOf(paragraph);
        if (anchor == null && instruction != null && instruction.trim().startsWith("TOC")
                && instruction.contains("\\c") != headings) {
            anchor = paragraph;
        }
    }

    private static String instructionOf(XmlElement paragraph) {
        XmlElement simple = paragraph.getChild("w:fldSimple", 0);
        if (simple != null) {
            return simple.getAttribute("w:instr", null);
        }
        StringBuilder instruction = new StringBuilder();
        Iterator<XmlElement> runs = paragraph.childrenNamed("w:r");
        while (runs.hasNext()) {
            Iterator<XmlElement> texts = runs.next().childrenNamed("w:instrText");
            while (texts.hasNext()) {
                instruction.append(texts.next().getText());
            }
        }
        return instruction.length() == 0 ? null : instruction.toString();
    }

    /** Whether the template holds a table of this kind. */
    public boolean isActive() {
        return anchor != null;
    }

    public XmlElement getAnchor() {
        return anchor;
    }

    /** A heading of the level, in the paragraph, written or met in the template. */
    public void add(int level, XmlElement paragraph, String text, DocxGenerator generator) {
        entries.add(text);
    }

    /** A figure caption written into the document. */
    public void add(XmlElement paragraph, String text) {
        entries.add(text);
    }

    public String[] getEntries() {
        return entries.toArray(new String[entries.size()]);
    }

    public String[] getItems() {
        return getEntries();
    }

    /** Marks the table's field dirty, so Word fills it in anew when it opens the document. */
    public void complete(DocxGenerator generator) {
        if (anchor == null || entries.isEmpty()) {
            return;
        }
        XmlElement simple = anchor.getChild("w:fldSimple", 0);
        if (simple != null) {
            simple.setAttribute("w:dirty", "true");
            return;
        }
        Iterator<XmlElement> runs = anchor.childrenNamed("w:r");
        while (runs.hasNext()) {
            XmlElement begin = runs.next().getChild("w:fldChar", 0);
            if (begin != null && "begin".equals(begin.getAttribute("w:fldCharType", null))) {
                begin.setAttribute("w:dirty", "true");
                return;
            }
        }
    }
}
