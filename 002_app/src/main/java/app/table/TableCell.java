package app.table;

import app.dataview.DateKind;
import app.dataview.ElementRef;
import app.notes.Placemark;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.Viewpoint;

/**
 * A cell of a form table (TableSpec): what a form field shows and edits. The key names the
 * property, text artifact or calculation of the cell (none for fixed text); the span is the number
 * of columns it takes; the label is the field's caption (none for no caption).
 */
public class TableCell {

    public final String key;
    public final CellType mode;
    public final String label;
    private int span;

    private String text;
    private String detail;
    private String value;
    private boolean editable;
    private boolean readonly;
    private boolean checkbox;
    private String placeholder;
    private String defaultValue;
    private String defaultRichValue;
    private DateKind dateKind = DateKind.no;
    private String dateFormat;
    private String[] selections;
    private boolean multiSelect;
    private ElementRef elementRef;

    private HtmlTextArtifact artifact;
    private DiagramNodeLink diagramLink;
    private String diagramName;
    private String defaultName;
    private String diagramType;
    private Viewpoint viewpoint;
    private String sourcePath;
    private TableSpec table;
    private Placemark placemark;

    public TableCell(String key, CellType mode, int span, String label) {
        this.key = key;
        this.mode = mode;
        this.span = span;
        this.label = label;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    /**
     * 1 centres the text (a caption), 2 right-aligns it (a number); 0 shows it as editable text.
     */
    public int getAlignmentMode() {
        if (mode == CellType.NoEdit) {
            return 1;
        }
        if (mode == CellType.Cal) {
            return 2;
        }
        return 0;
    }

    public void setText(String text) {
        setText(text, null);
    }

    /** The text shown and its longer form (a tooltip), none for no detail. */
    public void setText(String text, String detail) {
        this.text = text;
        this.detail = detail;
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    /** Whether a text artifact cell may be edited (a read-only cell never). */
    public boolean isEditable() {
        return editable && !readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /** The value a new element gets, as plain text and as rich (HTML) text. */
    public void setDefaultValue(String defaultValue, String defaultRichValue) {
        this.defaultValue = defaultValue;
        this.defaultRichValue = defaultRichValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }


    /** A date or time cell, with its format (none for the default format). */
    public void setDate(DateKind kind, String format) {
        this.dateKind = kind;
        this.dateFormat = format;
    }

    public DateKind getDateKind() {
        return dateKind;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    /** The values offered, one of them or several (multiSelect). */
    public void setSelections(String[] selections, boolean multiSelect) {
        this.selections = selections;
        this.multiSelect = multiSelect;
    }

    public String[] getSelections() {
        return selections;
    }


    public void setElementRef(ElementRef elementRef) {
        this.elementRef = elementRef;
    }

    public ElementRef getElementRef() {
        return elementRef;
    }

    /** The text artifact a Text cell edits. */
    public void bindArtifact(HtmlTextArtifact artifact) {
        this.artifact = artifact;
    }

    public HtmlTextArtifact getArtifact() {
        return artifact;
    }

    /** The diagram link of the work item that a Diagram cell shows. */
    public void bindDiagramLink(DiagramNodeLink diagramLink) {
        this.diagramLink = diagramLink;
    }

    public DiagramNodeLink getDiagramLink() {
        return diagramLink;
    }

    /**
     * The diagram a Diagram cell shows: its name, the default name of its kind, its diagram type,
     * its viewpoint and the path of the element it belongs to.
     */
    public void setDiagram(String name, String defaultName, String type, Viewpoint viewpoint, String sourcePath) {
        this.diagramName = name;
        this.defaultName = defaultName;
        this.diagramType = type;
        this.viewpoint = viewpoint;
        this.sourcePath = sourcePath;
    }

    public String getDiagramName() {
        return diagramName;
    }

    public String getName() {
        return diagramName;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public String getType() {
        return diagramType;
    }

    public Viewpoint getViewpoint() {
        return viewpoint;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /** The table a NoEdit cell shows in place (a diagram part's data table). */
    public void setTable(TableSpec table) {
        this.table = table;
    }


    /** The notes attached to the cell (its instructions), none for none. */
    public void setPlacemark(Placemark placemark) {
        this.placemark = placemark;
    }

    public Placemark getPlacemark() {
        return placemark;
    }
}
