package docx.generate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.parts.StylesPart;
import app.xml.XmlElement;
import app.xml.XmlText;

/**
 * One paragraph of the template as the tag parsers read it: the text of its runs (w:r, also those
 * inside hyperlinks and fields) in order, where a tag may span several runs, and the edits that
 * put a tag's output in place of its text.
 */
public class FieldCode {
    private final XmlElement paragraph;
    private final StylesPart styles;

    private FieldCode(XmlElement paragraph, StylesPart styles) {
        this.paragraph = paragraph;
        this.styles = styles;
    }

    public static FieldCode parse(XmlElement paragraph, StylesPart styles) {
        return new FieldCode(paragraph, styles);
    }

    public XmlElement getParagraph() {
        return paragraph;
    }

    /** The paragraph (the node the code reads). */
    public XmlElement getNode() {
        return paragraph;
    }

    /** The text nodes (w:t) of the paragraph's runs, in document order. */
    List<XmlElement> texts() {
        List<XmlElement> texts = new ArrayList<XmlElement>();
        for (XmlElement run : runs()) {
            Iterator<XmlElement> t = run.childrenNamed("w:t");
            while (t.hasNext()) {
                texts.add(t.next());
            }
        }
        return texts;
    }

    /** The runs of the paragraph, direct ones and those one level down (hyperlinks, smart tags). */
    List<XmlElement> runs() {
        List<XmlElement> runs = new ArrayList<XmlElement>();
        Iterator<XmlElement> children = paragraph.children();
        while (children.hasNext()) {
            XmlElement child = children.next();
            if ("w:r".equals(child.getTagName())) {
                runs.add(child);
            } else {
                Iterator<XmlElement> inner = child.childrenNamed("w:r");
                while (inner.hasNext()) {
                    runs.add(inner.next());
                }
            }
        }
        return runs;
    }

    static String valueOf(XmlElement text) {
        XmlText node = text.getTextNode(0);
        String value = node == null ? null : node.getValue();
        return value == null ? "" : value;
    }

    static void setValue(XmlElement text, String value) {
        text.setText(value);
        text.setAttribute("xml:space", "preserve");
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (XmlElement t : texts()) {
            text.append(valueOf(t));
        }
        return text.toString();
    }

    /** The number of page breaks the paragraph holds (explicit or as Word last laid it out). */
    public int getPage() {
        int breaks = 0;
        for (XmlElement run : runs()) {
            Iterator<XmlElement> children = run.children();
            while (children.hasNext()) {
                XmlElement child = children.next();
                if ("w:lastRenderedPageBreak".equals(child.getTagName())
                        || ("w:br".equals(child.getTagName()) && "page".equals(child.getAttribute("w:type", null)))) {
                    breaks++;
                }
            }
        }
        return breaks;
    }

    /**
     * Puts the text in place of the characters [begin, end) of the paragraph text: in the run
     * where begin falls, so the text takes that run's formatting; the rest of the range is cut
     * from the runs it spans. Answers the position right after the text.
     */
    public int replaceText(String text, int begin, int end) {
        int position = 0;
        boolean placed = false;
        List<XmlElement> texts = texts();
        for (XmlElement t : texts) {
            String value = valueOf(t);
            int start = position;
            position += value.length();
            boolean holdsBegin = !placed && begin >= start && (begin < position || (begin == position && begin == end) || t == texts.get(texts.size() - 1));
            if (!holdsBegin && (!placed || end <= start)) {
                continue;
            }
            int from = Math.max(0, Math.min(begin - start, value.length()));
            int to = Math.max(from, Math.min(end - start, value.length()));
            setValue(t, value.substring(0, from) + (placed ? "" : text) + value.substring(to));
            placed = true;
            if (end <= position) {
                break;
            }
        }
        if (!placed && text.length() > 0) {
            XmlElement run = paragraph.addChild("w:r");
            setValue(run.addChild("w:t"), text);
        }
        return begin + text.length();
    }

    /**
     * Splits the run holding the position so that a run begins there, and answers that run (null
     * where the position is at the paragraph's end).
     */
    XmlElement splitAt(int offset) {
        int position = 0;
        for (XmlElement run : runs()) {
            List<XmlElement> runTexts = new ArrayList<XmlElement>();
            Iterator<XmlElement> t = run.childrenNamed("w:t");
            while (t.hasNext()) {
                runTexts.add(t.next());
            }
            int length = 0;
            for (XmlElement text : runTexts) {
                length += valueOf(text).length();
            }
            if (offset <= position && length > 0) {
                return run;
            }
            if (offset < position + length) {
                String value = "";
                for (XmlElement text : runTexts) {
                    value += valueOf(text);
                    run.removeChild(text);
                }
                int cut = offset - position;
                setValue(run.addChild("w:t"), value.substring(0, cut));
                XmlElement rest = copyRun(run);
                setValue(rest.addChild("w:t"), value.substring(cut));
                return rest;
            }
            position += length;
        }
        return null;
    }

    /** A new empty run with the formatting of the run, right after it. */
    static XmlElement copyRun(XmlElement run) {
        XmlElement parent = run.getParent();
        XmlElement copy = parent.addChild("w:r");
        int index = parent.indexOf(null, run);
        XmlElement next = parent.getChildAt(index + 1);
        if (next != null && next != copy && !next.equals(copy)) {
            parent.insertBefore(copy, next);
        }
        XmlElement properties = run.getChild("w:rPr", 0);
        if (properties != null) {
            copyInto(properties, copy.addChild("w:rPr"));
        }
        return copy;
    }

    /** The attributes run and paragraph properties carry (values, fonts, colours, shading). */
    private static final String[] PROPERTY_ATTRIBUTES = { "w:val", "w:ascii", "w:hAnsi", "w:eastAsia", "w:cs",
            "w:color", "w:fill", "w:left", "w:right", "w:hanging", "w:firstLine", "w:before", "w:after", "w:line" };

    /** Copies the property elements of the source, with their attributes, into the target. */
    static void copyInto(XmlElement source, XmlElement target) {
        for (String name : PROPERTY_ATTRIBUTES) {
            if (source.hasAttribute(name)) {
                target.setAttribute(name, source.getAttribute(name));
            }
        }
        Iterator<XmlElement> children = source.children();
        while (children.hasNext()) {
            XmlElement child = children.next();
            copyInto(child, target.addChild(child.getTagName()));
        }
    }

    /** Removes the paragraph of a tag that writes nothing where it stands (a marker tag). */
    public void finishElement() {
        if (paragraph.getParent() != null) {
            paragraph.getParent().removeChild(paragraph);
        }
    }
}
