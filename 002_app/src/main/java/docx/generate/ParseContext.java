package docx.generate;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

import app.dataview.ActivityElement;
import app.dataview.Element;
import app.dataview.StepElement;
import app.dataview.ViewGroup;
import app.depth.DepthLimit;
import app.sample.BlockTarget;
import app.sample.MediaFile;
import app.sample.Part;
import app.style.ParagraphStyle;

/**
 * Where the reader of a Word document stands while it walks the body: the process (a level-1
 * heading or an $Activity tag) and step ($Step) read last, the blocks opened by their start tags
 * and not yet closed ({Instructions}, {Sample}, {Default}, {Output}, {Generic Description}, and in
 * them content rows and cells), and the tables being read. What it finds goes into the reader's
 * collections: the processes, the files named by FILE tags, the blocks once closed, the tables;
 * a step's DIAGRAM tags go into the step, as the artifacts it asks for.
 */
public class ParseContext {

    private final Collection<Part> parts;
    private final Collection<MediaFile> media;
    private final Collection<ContentItem> contents;
    private final Collection<TableLayout> tables;

    private final Deque<TableLayout> openTables = new ArrayDeque<TableLayout>();
    private final Deque<ContentItem> openItems = new ArrayDeque<ContentItem>();
    private Part part;
    private BlockTarget step;
    private ListGroup row;
    private ListItem cell;
    private boolean heading;
    private boolean headingPending;
    /** The FORM tag whose tables are being read (up to its FORM_END), or null. */
    private ViewGroup form;

    public ParseContext(Collection<Part> parts, Collection<MediaFile> media, Collection<ContentItem> contents,
            Collection<TableLayout> tables) {
        this.parts = parts;
        this.media = media;
        this.contents = contents;
        this.tables = tables;
    }

    /** The innermost table being read; else the open content cell or block; else null. */
    public Object current() {
        if (!openTables.isEmpty()) {
            return openTables.peek();
        }
        return currentItem();
    }

    private ContentItem currentItem() {
        return cell != null ? cell : openItems.peek();
    }

    /** A level-1 heading: a new process, named by the heading's text; its paragraph is a heading. */
    public void addItem(String headingText) {
        startPart(headingText.trim());
        heading = true;
        headingPending = true;
    }

    private void startPart(String path) {
        part = new Part(path);
        parts.add(part);
        step = null;
    }

    /**
     * A tag read in a paragraph of the given style: a process, a step, the start or end of a block,
     * row or cell, a note, or a file, each put where it belongs (a note into the given item, or
     * where none is given into the open cell or block).
     */
    public void addItem(Element element, ParagraphStyle style, ContentItem into) {
        ContentItem target = into != null ? into : currentItem();
        switch (element.kind()) {
            case DvActivity:
                startPart(((ActivityElement) element).activityName);
                break;
            case DvStep: {
                StepElement stepElement = (StepElement) element;
                if (part == null) {
                    startPart("");
                }
                step = new BlockTarget(stepElement.stepName, stepElement.stepDescription);
                part.addEntry(step);
                break;
            }
            case DvInstructionStart:
                open(new InstructionItem(keyOf(element), step));
                break;
            case DvSampleStart:
                open(new SampleItem(keyOf(element), step));
                break;
            case DvDefaultStart:
                open(new FallbackItem(keyOf(element), null, step));
                break;
            case DvOutputStart:
            case DvGenericDescriptionStart:
                open(new FallbackItem(keyOf(element), step, null));
                break;
            case DvInstructionEnd:
            case DvSampleEnd:
            case DvDefaultEnd:
            case DvOutputEnd:
            case DvGenericDescriptionEnd:
                close();
                break;
            case DvContentRowStart:
                if (!openItems.isEmpty()) {
                    cell = null;
                    row = new ListGroup();
                    openItems.peek().parts().add(row);
                }
                break;
            case DvContentRowEnd:
                row = null;
                cell = null;
                break;
            case DvContentCellStart:
                if (row != null) {
                    cell = new ListItem();
                    row.add(cell);
                }
                break;
            case DvContentCellEnd:
                cell = null;
                break;
            case DvToolNote:
            case DvPerformAction:
                if (target != null) {
                    target.parts().add(new NoteItem(element.getName()));
                }
                break;
            case DvFile:
                media.add(new MediaFile(element.getName()));
                break;
            case DvForm:
                form = (ViewGroup) element;
                break;
            case DvFormEnd:
                form = null;
                break;
            case DvDiagram:
                // a diagram artifact the step asks for, ${DIAGRAM, NAME, DIAGRAM_TYPE=...} (a form's
                // own diagrams are not the step's)
                if (step != null && form == null) {
                    app.dataview.ArgumentMap diagram = Element.parseArguments(element.getName(), "DIAGRAM_TYPE=");
                    step.addArtifact(new app.artifact.DiagramEvent(diagram.values.length == 0 ? "" : diagram.values[0],
                            diagram.get("DIAGRAM_TYPE=")));
                }
                break;
            default:
                break;
        }
    }

    private static String keyOf(Element element) {
        return element.getName().isEmpty() ? null : element.getName();
    }

    private void open(ContentItem item) {
        openItems.push(item);
        row = null;
        cell = null;
    }

    /** Ends the innermost open block (and any row or cell in it); it is read then. */
    private void close() {
        if (!openItems.isEmpty()) {
            contents.add(openItems.pop());
        }
        row = null;
        cell = null;
    }

    /** A paragraph that is no list item begins (or a node that is no paragraph). */
    public void startPlain() {
        nextParagraph();
    }

    /** A list item's paragraph begins: numbered or bulleted, in the style of the given id. */
    public void beginParagraph(boolean bulleted, String styleId) {
        nextParagraph();
    }

    private void nextParagraph() {
        if (headingPending) {
            headingPending = false;
        } else {
            heading = false;
        }
    }

    /** Whether the paragraph being read is a level-1 heading. */
    public boolean inHeading() {
        return heading;
    }

    /** Whether the paragraph being read stands in the first (heading) row of a table. */
    public boolean inCaption() {
        return !openTables.isEmpty() && openTables.peek().rowCount() == 1;
    }

    /** Whether the paragraph being read goes into an open block or cell. */
    public boolean isAssignable() {
        return currentItem() != null;
    }

    /**
     * A table begins, nested in the one being read if any; tables nested deeper than the installed
     * DepthLimit are refused.
     */
    public void beginTable(TableLayout layout) throws DocxException {
        DepthLimit limit = DepthLimit.current();
        if (limit != null && !limit.allows(openTables.size() + 1)) {
            throw new DocxException(ErrorCode.invalidDocument, "Tables nested deeper than " + limit.getMax());
        }
        if (openTables.isEmpty()) {
            layout.setForm(form);
        }
        openTables.push(layout);
        tables.add(layout);
    }

    public void endTable() {
        openTables.pop();
    }
}
