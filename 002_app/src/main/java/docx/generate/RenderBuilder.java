package docx.generate;

import java.util.Iterator;

import app.dataview.RenderResult;
import app.parts.FigureCollector;
import app.parts.StylesPart;
import app.xml.XmlElement;

/**
 * Writes a tag's output in place of the tag: the tag's text [begin, end) of the code's paragraph
 * is taken out, and runs, fields and paragraphs are written where it stood, in the formatting of
 * the run the tag stood in. A standalone builder writes in paragraphs of its own after the
 * tag's paragraph. The result points after the output, in the paragraph that holds the text that
 * followed the tag.
 */
public class RenderBuilder {
    private final FieldCode code;
    private final int begin;
    private final int end;
    private final StylesPart styles;
    private boolean standalone;
    private boolean begun;
    /** The paragraph written into, and the run the output goes before (null: the paragraph's end). */
    private XmlElement paragraph;
    private XmlElement next;
    /** The paragraph text before the tag. */
    private String before = "";
    private String after = "";
    private XmlElement runProperties;
    private XmlElement lastParagraph;

    public RenderBuilder(FieldCode code, int begin, int end, StylesPart styles) {
        this.code = code;
        this.begin = begin;
        this.end = end;
        this.styles = styles;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    /** Takes the tag's text out of its paragraph and places the writer where it stood. */
    public void begin() {
        if (begun) {
            return;
        }
        begun = true;
        String text = code.getText();
        before = text.substring(0, Math.min(begin, text.length()));
        after = text.substring(Math.min(end, text.length()));
        paragraph = code.getParagraph();
        code.replaceText("", begin, end);
        next = code.splitAt(begin);
        if (standalone) {
            newParagraphAfter(paragraph, true);
            return;
        }
        XmlElement formatting = next != null ? next : lastRun(paragraph);
        runProperties = formatting == null ? null : formatting.getChild("w:rPr", 0);
    }

    private static XmlElement lastRun(XmlElement paragraph) {
        XmlElement last = null;
        Iterator<XmlElement> runs = paragraph.childrenNamed("w:r");
        while (runs.hasNext()) {
            last = runs.next();
        }
        return last;
    }

    /** The paragraph text before the tag. */
    public String getText() {
        begin();
        return before;
    }

    /** The name of the bookmark the tag's paragraph holds, or null. */
    public String getBookmark() {
        XmlElement bookmark = code.getParagraph().getChild("w:bookmarkStart", 0);
        return bookmark == null ? null : bookmark.getAttribute("w:name", null);
    }

    /** Whether the tag is all its paragraph holds. */
    public boolean isComplete() {
        begin();
        return before.trim().isEmpty() && after.trim().isEmpty();
    }

    /** Whether the element is a paragraph (w:p). */
    public static boolean isParagraph(XmlElement element) {
        return element != null && "w:p".equals(element.getTagName());
    }

    public XmlElement getParagraph() {
        begin();
        return paragraph;
    }

    private XmlElement newRun() {
        XmlElement run = paragraph.addChild("w:r");
        if (next != null) {
            paragraph.insertBefore(run, next);
        }
        if (runProperties != null) {
            FieldCode.copyInto(runProperties, run.addChild("w:rPr"));
        }
        return run;
    }

    /**
     * Writes the text as a run (or runs and line breaks, one per line where lines is set), with
     * the character style of that id where one is given; answers the (last) run.
     */
    public XmlElement appendText(String text, String styleId, boolean lines) {
        begin();
        XmlElement run = newRun();
        if (styleId != null) {
            XmlElement properties = run.getChild("w:rPr", 0);
            if (properties == null) {
                properties = run.addChild("w:rPr");
                run.insertFirst(properties);
            }
            XmlElement style = properties.getChild("w:rStyle", 0);
            if (style == null) {
                style = properties.addChild("w:rStyle");
                properties.insertFirst(style);
            }
            style.setAttribute("w:val", styleId);
        }
        String[] parts = lines ? text.split("\r\n|\r|\n", -1) : new String[] { text };
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                run.addChild("w:br");
            }
            FieldCode.setValue(run.addChild("w:t"), parts[i]);
        }
        return run;
    }

    /** Writes the content as text, its lines in paragraphs of their own where paragraphs is set. */
    public void appendContent(String content, String styleId, boolean paragraphs) {
        if (content == null) {
            return;
        }
        String[] lines = content.split("\r\n|\r|\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0 && paragraphs) {
                startParagraph();
            }
            appendText(lines[i], styleId, false);
            if (i < lines.length - 1 && !paragraphs) {
                newRun().addChild("w:br");
            }
        }
    }

    public XmlElement writeField(String text, String styleId, boolean lines) {
        return appendText(text, styleId, lines);
    }

    /** Writes a simple field (w:fldSimple) of the instruction, showing the result until Word updates it. */
    public XmlElement writeField(String instruction, String result) {
        begin();
        XmlElement field = paragraph.addChild("w:fldSimple");
        if (next != null) {
            paragraph.insertBefore(field, next);
        }
        field.setAttribute("w:instr", " " + instruction + " ");
        XmlElement run = field.addChild("w:r");
        FieldCode.setValue(run.addChild("w:t"), result == null ? "" : result);
        return field;
    }

    public XmlElement insertText(String text, String styleId, boolean lines) {
        return appendText(text, styleId, lines);
    }

    public void insertBreak() {
        startParagraph();
    }

    /**
     * Writes a complex field (w:fldChar) of the instruction; its shown result, until Word updates
     * the field, lists the figure captions collected (those below a heading left out of the
     * document are not among them).
     */
    public void insertField(String instruction, DocxGenerator generator, String[] headings, FigureCollector figures) {
        begin();
        fieldChar("begin");
        XmlElement instr = newRun().addChild("w:instrText");
        FieldCode.setValue(instr, " " + instruction + " ");
        fieldChar("separate");
        String[] items = figures.getItems();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                startParagraph();
            }
            appendText(items[i], null, false);
        }
        fieldChar("end");
    }

    private void fieldChar(String type) {
        newRun().addChild("w:fldChar").setAttribute("w:fldCharType", type);
    }

    /**
     * Ends the paragraph written into: what follows the writer's place moves into a new
     * paragraph of the same paragraph properties, and the writer goes on at its start.
     */
    public void startParagraph() {
        begin();
        newParagraphAfter(paragraph, true);
    }

    private void newParagraphAfter(XmlElement current, boolean moveRest) {
        XmlElement parent = current.getParent();
        XmlElement created = parent.addChild("w:p");
        XmlElement following = parent.getChildAt(parent.indexOf(null, current) + 1);
        if (following != null && !following.equals(created)) {
            parent.insertBefore(created, following);
        }
        if (moveRest && next != null) {
            java.util.List<XmlElement> rest = new java.util.ArrayList<XmlElement>();
            boolean found = false;
            Iterator<XmlElement> children = current.children();
            while (children.hasNext()) {
                XmlElement child = children.next();
                found = found || child.equals(next);
                if (found) {
                    rest.add(child);
                }
            }
            for (int i = rest.size() - 1; i >= 0; i--) {
                created.insertFirst(rest.get(i));
            }
        }
        XmlElement properties = current.getChild("w:pPr", 0);
        if (properties != null) {
            XmlElement copy = created.addChild("w:pPr");
            created.insertFirst(copy);
            FieldCode.copyInto(properties, copy);
        }
        paragraph = created;
    }

    /** The paragraph the tag stands in. */
    public XmlElement getNode() {
        return code.getParagraph();
    }

    /** Whether the paragraph is a placeholder: the content of a content control (w:sdtContent). */
    public static boolean isPlaceholder(XmlElement paragraph) {
        return paragraph != null && paragraph.getParent() != null
                && "w:sdtContent".equals(paragraph.getParent().getTagName());
    }

    /** Writes the text as a heading: a paragraph of its own, in the style where one is given (a semi-baseline heading is bold). */
    public XmlElement writeHeading(String text, String styleId, boolean semiBaseline) {
        startParagraph();
        XmlElement run = appendText(text, null, false);
        if (semiBaseline) {
            XmlElement properties = run.getChild("w:rPr", 0);
            if (properties == null) {
                properties = run.addChild("w:rPr");
                run.insertFirst(properties);
            }
            properties.addChild("w:b");
        }
        if (styleId != null) {
            new app.wordxml.ElementPropertyReader(paragraph, "w:pPr").setStyle(styleId, styles);
        }
        XmlElement heading = paragraph;
        startParagraph();
        lastParagraph = heading;
        return heading;
    }

    /** The last paragraph a heading was written in. */
    public XmlElement lastParagraph() {
        return lastParagraph;
    }

    /** An empty paragraph between two items. */
    public void addGap() {
        startParagraph();
        startParagraph();
    }

    /**
     * Embeds the file package (a workbook or document part) as an object shown by its icon
     * picture, opened by Word with the program of its kind.
     */
    public void embedFile(boolean workbook, app.media.ReferRef icon, app.media.ReferRef file, DocxGenerator generator) {
        begin();
        int id = generator.nextDocPrId();
        XmlElement object = newRun().addChild("w:object");
        XmlElement shape = object.addChild("v:shape");
        shape.setAttribute("id", "_x0000_i" + id);
        shape.setAttribute("style", "width:" + Math.max(icon.width, 32) + "pt;height:" + Math.max(icon.height, 32) + "pt");
        shape.setAttribute("o:ole", "");
        XmlElement image = shape.addChild("v:imagedata");
        image.setAttribute("r:id", icon.id);
        image.setAttribute("o:title", "");
        XmlElement ole = object.addChild("o:OLEObject");
        ole.setAttribute("Type", "Embed");
        ole.setAttribute("ProgID", workbook ? "Excel.Sheet.12" : "Word.Document.12");
        ole.setAttribute("ShapeID", "_x0000_i" + id);
        ole.setAttribute("DrawAspect", "Icon");
        ole.setAttribute("ObjectID", "_" + id);
        ole.setAttribute("r:id", file.id);
    }

    /** Writes an inline picture (DrawingML) of the image relationship, in EMUs. */
    public void appendPicture(String relationshipId, int id, long width, long height) {
        begin();
        XmlElement inline = newRun().addChild("w:drawing").addChild("wp:inline");
        inline.setAttribute("xmlns:wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        XmlElement extent = inline.addChild("wp:extent");
        extent.setAttribute("cx", String.valueOf(width));
        extent.setAttribute("cy", String.valueOf(height));
        XmlElement docPr = inline.addChild("wp:docPr");
        docPr.setAttribute("id", String.valueOf(id + 1));
        docPr.setAttribute("name", "Picture " + (id + 1));
        XmlElement graphic = inline.addChild("a:graphic");
        graphic.setAttribute("xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        XmlElement data = graphic.addChild("a:graphicData");
        data.setAttribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/picture");
        XmlElement pic = data.addChild("pic:pic");
        pic.setAttribute("xmlns:pic", "http://schemas.openxmlformats.org/drawingml/2006/picture");
        XmlElement nv = pic.addChild("pic:nvPicPr");
        XmlElement cNvPr = nv.addChild("pic:cNvPr");
        cNvPr.setAttribute("id", String.valueOf(id + 1));
        cNvPr.setAttribute("name", "picture.png");
        nv.addChild("pic:cNvPicPr");
        XmlElement fill = pic.addChild("pic:blipFill");
        XmlElement blip = fill.addChild("a:blip");
        blip.setAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        blip.setAttribute("r:embed", relationshipId);
        fill.addChild("a:stretch").addChild("a:fillRect");
        XmlElement shape = pic.addChild("pic:spPr");
        XmlElement xfrm = shape.addChild("a:xfrm");
        XmlElement off = xfrm.addChild("a:off");
        off.setAttribute("x", "0");
        off.setAttribute("y", "0");
        XmlElement ext = xfrm.addChild("a:ext");
        ext.setAttribute("cx", String.valueOf(width));
        ext.setAttribute("cy", String.valueOf(height));
        shape.addChild("a:prstGeom").setAttribute("prst", "rect");
    }

    /** The writer's place, to come back to. */
    public SavedPosition saveState() {
        begin();
        return new SavedPosition(paragraph, next);
    }

    public void restoreState(SavedPosition position) {
        paragraph = position.paragraph;
        next = position.next;
    }

    /** Where the generation reads on: right after the output, in the paragraph holding the rest. */
    public RenderResult finish() {
        begin();
        FieldCode rest = FieldCode.parse(paragraph, styles);
        if (next == null) {
            return new RenderResult(rest, rest.getText().length());
        }
        int position = 0;
        for (XmlElement run : rest.runs()) {
            if (run.equals(next)) {
                break;
            }
            Iterator<XmlElement> texts = run.childrenNamed("w:t");
            while (texts.hasNext()) {
                position += FieldCode.valueOf(texts.next()).length();
            }
        }
        return new RenderResult(rest, position);
    }

    public RenderResult toResult() {
        return finish();
    }
}
