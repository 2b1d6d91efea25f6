/*
 * Turns a grid diagram into a rendered table. render asks TableBuilder for the grid's columns and
 * rows and builds a TableElement whose first row holds the headings and whose later rows hold one
 * cell per column. It fills each cell with labels or a marker icon, then renders that table into
 * the painter node. The setters hold optional overrides that must be set before render reads them:
 * table and column widths, header and row colours, and header and content font settings. Header
 * labels take the header fields directly, content labels take the content fields through
 * applyCellFormat, and the grid's display code chooses how model elements are named.
 */
package app.diagram.template;


import app.util.UiScale;
import java.awt.Color;

import javax.swing.ImageIcon;

import app.diagram.Diagram;
import app.diagram.ModelGrid;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;
import app.workitem.transit.ModelItem;
import report.table.Row;
import report.table.TableBuilder;
import report.table.AttributeColumn;
import app.modelref.ReferenceResolver;
import app.project.Project;
import app.icons.IconLoader;
import app.util.Logger2;
import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.diagram.expression.Expression;
import app.settings.VariableSettings;

public class TableDrawer extends BaseRenderer {
    /**
     * Loaded on the first marked cell and then shared by every TableDrawer, since the field is
     * static.
     */
    private static ImageIcon dependIcon;
    /**
     * Besides being passed to the table as its style, this decides two things in render. When it
     * is null every cell gets four borders, and when its evaluated text is non-empty the default
     * grey header fill is dropped.
     */
    private Expression textSource;

    /**
     * -1 means unset; only a positive value reaches the table, after scaling in render.
     */
    private int tableWidth = -1;

    /**
     * Used only when its length equals the column count; otherwise each column's attribute width
     * applies.
     */
    private int[] colWidths = null;

    /**
     * Handed to the table unchanged, null included; a non-null list also suppresses the default
     * grey header fill.
     */
    private int[] rowBackgroundColors = null;

    /**
     * An RGB value; when set it takes precedence over the grey default.
     */
    private Integer headerBackground = null;

    /**
     * These override headings from the left; a null entry keeps its column's own heading. If the
     * list is shorter than the column count, the remaining columns use their own headings. If it is
     * longer, the extra entries are ignored.
     */
    private String[] columnHeaders = null;

    /**
     * Each null header field leaves that property as render first sets it: 12 point and bold for
     * size and weight, the LabelNode default for the rest.
     */
    private Boolean headerIsBold = null;
    private Boolean headerIsItalic = null;
    private Boolean headerIsUnderline = null;
    private String headerFontFamily = null;
    private Integer headerFontSize = null;
    private Integer headerForeColor = null;
    private String headerAlignment = null;
    private Expression headerTextSource = null;

    /**
     * Applied to every formatted content label by applyCellFormat; a null field leaves the value
     * the label was constructed with, since content labels get no fixed size or weight first.
     */
    private Boolean contentIsBold = null;
    private Boolean contentIsItalic = null;
    private Boolean contentIsUnderline = null;
    private String contentFontFamily = null;
    private Integer contentFontSize = null;
    private Integer contentForeColor = null;
    private String contentAlignment = null;
    private Expression contentTextSource = null;

        
    void setTextSource(Expression textSource) {
	this.textSource = textSource;
    }
   
    
    public void setTableWidth(int value) {
        this.tableWidth = value;
    }
    
    public int getTableWidth() {
        return this.tableWidth;
    }
    
    /**
     * The array is stored as given, not copied, so the caller's later changes to it show at render
     * time.
     */
    public void setColWidths(int[] widths) {
        this.colWidths = widths;
    }

    public void setRowBackgroundColors(int[] colors) {
        this.rowBackgroundColors = colors;
    }

    public void setHeaderBackground(Integer color) {
        this.headerBackground = color;
    }

    public void setColumnHeaders(String[] headers) {
        this.columnHeaders = headers;
    }
    
    void setHeaderIsBold(Boolean headerIsBold) {
        this.headerIsBold = headerIsBold;
    }
    
    void setHeaderIsItalic(Boolean headerIsItalic) {
        this.headerIsItalic = headerIsItalic;
    }

    void setHeaderIsUnderline(Boolean headerIsUnderline) {
        this.headerIsUnderline = headerIsUnderline;
    }

    void setHeaderFontFamily(String headerFontFamily) {
        this.headerFontFamily = headerFontFamily;
    }

    void setHeaderFontSize(Integer headerFontSize) {
        this.headerFontSize = headerFontSize;
    }

    void setHeaderForeColor(Integer headerForeColor) {
        this.headerForeColor = headerForeColor;
    }
    
    void setHeaderAlignment(String headerAlignment) {
        this.headerAlignment = headerAlignment;
    }

    void setHeaderTextSource(Expression headerTextSource) {
        this.headerTextSource = headerTextSource;
    }
    
    void setContentIsBold(Boolean contentIsBold) {
        this.contentIsBold = contentIsBold;
    }
    
    void setContentIsItalic(Boolean contentIsItalic) {
        this.contentIsItalic = contentIsItalic;
    }

    void setContentIsUnderline(Boolean contentIsUnderline) {
        this.contentIsUnderline = contentIsUnderline;
    }

    void setContentFontFamily(String contentFontFamily) {
        this.contentFontFamily = contentFontFamily;
    }

    void setContentFontSize(Integer contentFontSize) {
        this.contentFontSize = contentFontSize;
    }

    void setContentForeColor(Integer contentForeColor) {
        this.contentForeColor = contentForeColor;
    }
    
    void setContentAlignment(String contentAlignment) {
        this.contentAlignment = contentAlignment;
    }

    void setContentTextSource(Expression contentTextSource) {
        this.contentTextSource = contentTextSource;
    }
    
    /**
     * Nothing is drawn unless node.diagram is a ModelGrid and the builder yields a non-null column
     * array. With zero columns, an empty table is still rendered.
     */
    @Override
    protected void render(Node painter, DiagramTarget2 node, VariableSettings settings, Context context, RenderOptions options) {
        ModelGrid grid;
        AttributeColumn[] columns;
        Row[] rows;
        Object[] items;
        int tableWidth;
        String cellText = null;
        String text = null;
        TableBuilder builder;
        int nsub = 0;
        // Any other diagram kind produces no output at all.
        if (node.diagram instanceof ModelGrid) {
            // For example, with tableWidth 400 and a UI scale that returns 400, the table gets
            // (int)(400 * 0.65) = 260, set below as "260px". A zero or negative setting leaves the
            // width unset.
            if(this.tableWidth > 0) {
                tableWidth = (int) (UiScale.getInstance().scale(this.tableWidth) * 0.65);
            } else {
                tableWidth = 0;
            }
            
            grid = (ModelGrid) node.diagram;
            // The display code picks how model elements in cells are named. 1 shows the userID as
            // a link, 2 shows "userID : name" or just the name when the userID is empty, and
            // anything else shows the name.
            int mode = grid.getDisplayCode();
            // The builder is made anew on each render from the grid and its project, so rows and
            // columns reflect the grid as it is at render time.
            builder = TableBuilder.build(grid, grid.getProject());
            rows = builder.getRows();
            columns = builder.getColumns();
            if (columns != null) {
                // Evaluated once per render and read only for the header fill decision.
                text = this.textSource == null ? null : this.textSource.evaluate(settings);
                TableElement tb = new TableElement();
                // The style is passed as the unevaluated expression; the evaluated text above
                // serves only the header fill.
                tb.setTableStyle(this.textSource);
                if (tableWidth > 0) {
                    tb.setTableWidth(tableWidth + "px");
                }
                // nsub is the column count used for the rest of render; every body row gets
                // exactly nsub cells.
                if ((nsub = columns.length) > 0) {
                    // A mismatched list, such as three widths for four columns, is ignored
                    // entirely rather than applied in part.
                    if (this.colWidths != null && this.colWidths.length == nsub) {
                        tb.setColumnWidths(this.colWidths);
                    } else {
                        // Each column's own width. If any column has no attribute, the exception
                        // is logged and no widths are set on the table.
                        try {
                            int[] widths = new int[nsub];
                            for (int i = 0; i < nsub; ++i) {
                                widths[i] = columns[i].getAttribute().getWidth();
                            }
                            tb.setColumnWidths(widths);
                        } catch (Exception ex) {
                            Logger2.logException(ex);
                        }
                               
                    }
                    tb.setRowBackgroundColors(this.rowBackgroundColors);
                    TableRow headerRow = new TableRow();
                    // new Color(int) treats the value as opaque RGB, so 0x336699 becomes
                    // 0xFF336699 with the alpha byte filled in.
                    if(this.headerBackground != null) {
                        headerRow.setBackgroundColor(new Color(this.headerBackground).getRGB());
                    } else {
                        // The grey fill is the fallback only when neither row colours nor
                        // non-empty style text is present; with either, the header row gets no
                        // background of its own.
                        if(this.rowBackgroundColors == null && (text == null || text.length() <= 0)) {
                            headerRow.setBackgroundColor(new Color(230, 230, 230).getRGB());
                        } 
                    }
                    tb.addRow(headerRow);
                    int ncol = columns.length;
                    String[] headings = new String[ncol];
                    // Example: overrides {"Id", null} over four columns give "Id", then the own
                    // headings of columns 1, 2 and 3.
                    if(this.columnHeaders != null) {
                        // Counting down from the smaller of the two lengths keeps the index inside
                        // both arrays, so overrides past the last column are never read.
                        for(int i = Math.min(this.columnHeaders.length, ncol) - 1; i >= 0 ; i--) {
                            headings[i] = this.columnHeaders[i] != null ? this.columnHeaders[i] : columns[i].getHeading();
                        }
                        // Starting at the override list's length, this fills only the columns
                        // beyond it; when the list is as long as the columns or longer, it runs
                        // zero times.
                        for(int i = this.columnHeaders.length; i < ncol; i++) {
                            headings[i] = columns[i].getHeading();
                        }
                    } else {
                        for (int i = 0; i < ncol; ++i) {
                            headings[i] = columns[i].getHeading();
                        }
                    }
                    
                    // One header cell per column, in column order, each holding a single heading
                    // label.
                    for (int j = 0; j < ncol; ++j) {
                        String cell = headings[j];
                        TableCell tableCell = new TableCell();
                        // Borders are set only when no table style is given; with a style
                        // expression, header and body cells get no explicit borders.
                        if (this.textSource == null) {
                            tableCell.setTopBorderEnable(Boolean.TRUE);
                            tableCell.setBottomBorderEnable(Boolean.TRUE);
                            tableCell.setLeftBorderEnable(Boolean.TRUE);
                            tableCell.setRightBorderEnable(Boolean.TRUE);
                        }
                        headerRow.addCell(tableCell);
                        LabelNode header = new LabelNode();
                        // Size 12 and bold are set first so that only non-null header fields
                        // replace them.
                        header.setFontSize(12);
                        header.setText(cell);
                        header.setBold(Boolean.TRUE);
                        if(this.headerIsBold != null) {
                            header.setBold(this.headerIsBold);
                        }
                        
                        if(this.headerIsItalic != null) {
                            header.setItalic(this.headerIsItalic);
                        }
                        
                        if(this.headerIsUnderline != null) {
                            header.setUnderline(this.headerIsUnderline);
                        }
                        
                        if(this.headerFontFamily != null) {
                            header.setFontFamily(this.headerFontFamily);
                        }
                        
                        if(this.headerFontSize != null) {
                            header.setFontSize(this.headerFontSize);
                        }
                        
                        if(this.headerForeColor != null) {
                            header.setForeground(this.headerForeColor);
                        }
                        
                        if(this.headerAlignment != null) {
                            header.setAlign(this.headerAlignment);
                        }
                        
                        if(this.headerTextSource != null) {
                            header.setTextSource(this.headerTextSource);
                        }
                        
                        tableCell.add(header);
                    }
                    
                    // A null row array leaves the table with only its header row.
                    if (rows != null) {
                        String cellText2;
                        for (Row line : rows) {
                            TableRow aline = new TableRow();
                            tb.addRow(aline);
                            for (int m = 0; m < nsub; ++m) {
                                TableCell tableCell2 = new TableCell();
                                // Same border rule as the header cells.
                                if (this.textSource == null) {
                                    tableCell2.setTopBorderEnable(Boolean.TRUE);
                                    tableCell2.setBottomBorderEnable(Boolean.TRUE);
                                    tableCell2.setLeftBorderEnable(Boolean.TRUE);
                                    tableCell2.setRightBorderEnable(Boolean.TRUE);
                                }
                                aline.addCell(tableCell2);
                                // isAtPosition marks a cell with the depend icon, added before
                                // whatever value label the cell gets.
                                if (line.isAtPosition(m)) {
                                    if (dependIcon == null) {
                                        dependIcon = IconLoader.load("icons/VPUML/diagram/DependIcon.png");
                                    }
                                    tableCell2.add(new IconDrawer(this, dependIcon));
                                }
                                int subgrid;
                                Object item = line.getValue(m);
                                // A single element whose proxy resolves is named by display mode.
                                // A proxy with no element falls through to the plain text paths
                                // below.
                                if (item instanceof MetaModelProxy && ((MetaModelProxy) item).getMetaModelElement() != null) {
                                    ModelElement2 item2 = ((MetaModelProxy) item).getMetaModelElement();
                                    NodeStyle e = null;
                                    // Example for mode 2: userID "R1" and name "Login" give "R1 :
                                    // Login"; an empty userID leaves just "Login". Only mode 1
                                    // adds a link through withLink.
                                    switch (mode) {
                                        case 1:
                                            e = FormatUtil.formatName(item2, "userID", null, false, null, null).withLink(ElementRef.fromRef(item2));
                                            break;
                                        case 2:
                                            String ident = FormatUtil.formatName(item2, "userID", null, false, null, null).text;
                                            e = FormatUtil.formatName(item2, "name", null, false, null, null);
                                            if (ident != null && ident.length() > 0) {
                                                e = e.withText(ident + " : " + e.text);
                                            }
                                            break;
                                        default:
                                            e = FormatUtil.formatName(item2, "name", null, false, null, null);
                                    }
                                    LabelNode label = new LabelNode(e);
                                    this.applyCellFormat(label);
                                    tableCell2.add(label);
                                    continue;
                                }
                                // subgrid picks how a list value is shown: 1 lists each element, 2
                                // uses renderValue and 3 uses formatValue, both as wrapped text.
                                // Only top-level attributes (depth 0) with the names checked below
                                // move away from 1.
                                if (item instanceof MetaModelProxy[]) {
                                    subgrid = 1;
                                    // Glossary labels, UserStory tags and InstanceSpecification
                                    // slots map to 2; UserStory references map to 3.
                                    if ("Glossary".equals(line.getElement().getModelType())) {
                                        AttributeDefinition gcol = columns[m].getAttribute();
                                        if (gcol.getDepth() == 0 && "labels".equals(gcol.getName())) {
                                            subgrid = 2;
                                        }
                                    } else if ("UserStory".equals(line.getElement().getModelType())) {
                                        AttributeDefinition gcol = columns[m].getAttribute();
                                        if (gcol.getDepth() == 0 && "tags".equals(gcol.getName())) {
                                            subgrid = 2;
                                        } else if (gcol.getDepth() == 0 && "references".equals(gcol.getName())) {
                                            subgrid = 3;
                                        }
                                    } else if ("InstanceSpecification".equals(line.getElement().getModelType())) {
                                        AttributeDefinition gcol = columns[m].getAttribute();
                                        if (gcol.getDepth() == 0 && "slots".equals(gcol.getName())) {
                                            subgrid = 2;
                                        }
                                    }
                                    // Each element becomes its own label, and the labels are
                                    // joined by ", " labels; an empty list leaves the cell holding
                                    // only its icon, if any.
                                    if (subgrid == 1) {
                                        MetaModelProxy[] elements = (MetaModelProxy[]) item;
                                        items = elements;
                                        if (items != null && items.length > 0) {
                                            int nchild = items.length;
                                            for (int c = 0; c < nchild; ++c) {
                                                // The separator comes before every element except
                                                // the first, so three elements give A, B, C. It is
                                                // added before the element is examined, so it stays
                                                // even when that element ends up logged as unknown.
                                                if (c > 0) {
                                                    LabelNode label = new LabelNode();
                                                    label.setText(", ");
                                                    this.applyCellFormat(label);
                                                    tableCell2.add(label);
                                                }
                                                
                                                // A null entry in the list matches no branch below
                                                // and is logged as unknown.
                                                item = items[c];
                                                boolean isContinue = false;
                                                NodeStyle e;
                                                // A Reference item (an attached reference) is replaced by what it
                                                // points at: a shape (kind 4) or a diagram (kind 2) by its page, a
                                                // model element (kind 5) by the element. If the target is not found,
                                                // the item stays the reference proxy and is labelled in the element
                                                // branch below.
                                                if (item instanceof MetaModelProxy && "Reference".equals(((MetaModelProxy)item).getModelType())) {
                                                    // The Reference proxy's element is read as a
                                                    // ModelItem, and its target id is looked up in the
                                                    // project of that item's repository.
                                                    ModelItem ref = (ModelItem)((MetaModelProxy)item).getMetaModelElement();
                                                    Project project = ref.getModelRepository().getProject();
                                                    // Kinds outside 0 to 5 match no case, so the item
                                                    // stays the proxy and is named in the element
                                                    // branch.
                                                    switch (ref.getKind()) {
                                                        case 4:
                                                        case 2: {
                                                            Page page = ReferenceResolver.findPage(project, ref.getTargetId());
                                                            if (page == null) break;
                                                            item = page;
                                                            break;
                                                        }
                                                        case 5: {
                                                            ModelElement2 target = ReferenceResolver.findElement(project, ref.getTargetId());
                                                            if (target == null) break;
                                                            item = target.getMetaModelProxy();
                                                            break;
                                                        }
                                                        // For a file, URL or folder, the reference's display name is
                                                        // shown as plain text and the item's remaining handling is
                                                        // skipped.
                                                        case 0: 
                                                        case 1: 
                                                        case 3: {
                                                            isContinue = true;
                                                            cellText2 = ref.getDisplayName();
                                                            e = new NodeStyle(cellText2, false, false, null);
                                                            tableCell2.add(new LabelNode(e));
                                                            break;
                                                        }
                                                    }
                                                }
                                                // isContinue is set only by the plain-text reference
                                                // cases above, whose label is already in the cell.
                                                if (isContinue) continue;
                                                // Reached by ordinary elements and by references
                                                // left as proxies; naming follows the same display
                                                // modes as single elements.
                                                if (item instanceof MetaModelProxy) {
                                                    ModelElement2 item2 = ((MetaModelProxy)item).getMetaModelElement();
                                                    switch (mode) {
                                                        case 1: {
                                                            e = FormatUtil.formatName(item2, "userID", null, false, null, null).withLink(ElementRef.fromRef(item2));
                                                            break;
                                                        }
                                                        case 2: {
                                                            String name = FormatUtil.formatName(item2, "userID", null, false, null, null).text;
                                                            e = FormatUtil.formatName(item2, "name", null, false, null, null);
                                                            if (name != null && name.length() > 0) {
                                                                e = e.withText(name + " : " + e.text);
                                                            }
                                                            break;
                                                        }
                                                        default: {
                                                            e = FormatUtil.formatName(item2, "name", null, false, null, null);
                                                        }
                                                    }
                                                    LabelNode label = new LabelNode(e);
                                                    this.applyCellFormat(label);
                                                    tableCell2.add(label);
                                                    continue;
                                                }
                                                // List items start as proxies, so a Page here can
                                                // only come from a resolved shape or diagram
                                                // reference.
                                                if (item instanceof Page) {
                                                    LabelNode label = null;
                                                    Page pg = (Page)item;
                                                    // A Page is named after its shape's element when it
                                                    // has one, and after its diagram otherwise.
                                                    if (pg.getElement() != null && pg.getElement().getModelElement() != null) {
                                                        e = FormatUtil.formatName(pg.getElement().getModelElement(), "name", null, false, null, null);
                                                        label = new LabelNode(e);
                                                    } else {
                                                        // With no diagram either, the label text is empty.
                                                        e = new NodeStyle(pg.getDiagram() == null ? "" : pg.getDiagram().getName(), false, false, ElementRef.fromDiagram(pg.getDiagram()));
                                                        label = new LabelNode(e);
                                                    }
                                                    // Page, diagram and plain reference labels are added
                                                    // without applyCellFormat, so content style settings
                                                    // reach only element names, separators and text
                                                    // values.
                                                    tableCell2.add(label);
                                                    continue;
                                                }
                                                if (item instanceof Diagram) {
                                                    LabelNode label = null;
                                                    // Named after the diagram and linked to it, like the
                                                    // diagram case for pages.
                                                    e = new NodeStyle(((Diagram)item).getName(), false, false, ElementRef.fromDiagram((Diagram)item));
                                                    label = new LabelNode(e);
                                                    tableCell2.add(label);
                                                    continue;
                                                }
                                                // Any other unrecognised value is logged and adds no
                                                // label.
                                                Logger2.log("Unknown object generated from Grid Cell: " + item);
                                            }
                                        }
                                        // The list has already filled the cell, so the text paths
                                        // below are skipped for subgrid 1.
                                        continue;
                                    }
                                    // References lists (subgrid 3) use formatValue; the other
                                    // special lists (subgrid 2) use renderValue below; both wrap.
                                    if (subgrid == 3) {
                                        cellText2 = line.formatValue(m);
                                        LabelNode label = new LabelNode();
                                        label.setText(cellText2);
                                        label.setWrap(true);
                                        this.applyCellFormat(label);
                                        tableCell2.add(label);
                                        continue;
                                    }
                                    cellText2 = line.renderValue(m);
                                    LabelNode label = new LabelNode();
                                    label.setText(cellText2);
                                    label.setWrap(true);
                                    this.applyCellFormat(label);
                                    tableCell2.add(label);
                                    continue;
                                }
                                // Values the row flags as HTML go through renderValue and wrap,
                                // like the subgrid 2 lists.
                                if (line.isHtmlValue(m)) {
                                    cellText = line.renderValue(m);
                                    LabelNode label = new LabelNode();
                                    label.setText(cellText);
                                    label.setWrap(true);
                                    this.applyCellFormat(label);
                                    tableCell2.add(label);
                                    continue;
                                }
                                // Everything else is formatted text that, unlike the other text
                                // paths, does not wrap.
                                cellText = line.formatValue(m);
                                LabelNode label = new LabelNode();
                                label.setText(cellText);
                                label.setWrap(false);
                                this.applyCellFormat(label);
                                tableCell2.add(label);
                            }
                        }
                    }
                }
                // The finished table renders itself into painter with the same target, settings
                // and context this drawer received.
                tb.render(painter, (ModelElement) node, settings, context, options);
            }
        }
    }
    
    /**
     * Copies each non-null content field onto the label and leaves the rest as the label was
     * built.
     */
    private void applyCellFormat(LabelNode label) {
        if(this.contentIsBold != null) {
            label.setBold(this.contentIsBold);
        }

        if(this.contentIsItalic != null) {
            label.setItalic(this.contentIsItalic);
        }

        if(this.contentIsUnderline != null) {
            label.setUnderline(this.contentIsUnderline);
        }

        if(this.contentFontFamily != null) {
            label.setFontFamily(this.contentFontFamily);
        }

        if(this.contentFontSize != null) {
            label.setFontSize(this.contentFontSize);
        }

        if(this.contentForeColor != null) {
            label.setForeground(this.contentForeColor);
        }
        
        if(this.contentAlignment != null) {
            label.setAlign(this.contentAlignment);
        }

        if(this.contentTextSource != null) {
            label.setTextSource(this.contentTextSource);
        }
    }
}
