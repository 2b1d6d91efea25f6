/*
 * Builds a scrollable view of a data table. Populate clears the panel and rebuilds it from a
 * diagram part: it turns the table's ColumnLayout into a TableSpec with buildTable, then adds
 * FormSections inside one ElementPanel, one per attribute in Details mode or a single one in
 * Summary mode. Every section gets an EntryList kept in rows, and isOutdated compares those
 * entries with what the layout yields from the current model. Refresh pushes cell edits through
 * the ContextHolder kept from the last populate, so it does nothing until populate has run.
 */
package app.datatable.ui;

import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.text.TextUtils;
import app.license.LicenseCheck;
import app.style.TableStyleCatalog;
import app.widgets.CardContainer;
import app.table.CellType;
import app.table.TableCell;
import app.table.TableKind;
import app.table.TableSpec;
import app.table.TableRow;
import app.layout.ConstraintsBuilder;
import app.filter.PropertyMap;
import app.filter.PropertyStore;
import chart.transform.ChildElementBuilder;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;
import app.workitem.transit.AttributeProperties;
import app.workitem.transit.ElementRefProperties;
import app.workitem.transit.ElementRefList;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ArrayUtil;
import app.diagram.DiagramPart;
import app.dataview.DateKind;
import app.dataview.ElementRef;
import app.anim.ArtifactContext;
import app.anim.ContextHolder;
import app.anim.ElementBinding;
import app.anim.ElementPanel;
import app.anim.ElementSpec;
import app.anim.ExpandableListController;
import app.anim.FormSection;
import app.anim.EntryList;
import app.anim.ItemCollection;
import app.form.StyleCache;
import app.util.Logger2;
import datatable.model.ColumnLayout;
import datatable.model.CellGrid;

public class DataTablePanel {

    private final JScrollPane scrollPane;
    private final JPanel panel;
    /**
     * Replaced on each populate; it is null before the first one, which makes refresh do nothing.
     */
    private ContextHolder controller;
    /** The diagram of the last populate, and its rows' entries, each section's. */
    private DiagramPart item;
    private final java.util.List<EntryList> rows = new java.util.ArrayList<>();

    public DataTablePanel() {
        // The same panel is both the scroll pane's view and the container that populate empties
        // and refills.
        JPanel p = CardContainer.create(new GridBagLayout());
        this.scrollPane = new JScrollPane(p);
        this.panel = p;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public void populate(DiagramPart item) {
        // Clearing the panel, the remembered item and the entry lists first makes a repeated
        // populate replace the view rather than add to it.
        this.panel.removeAll();
        this.item = item;
        this.rows.clear();

        DataTable model = item.findPart(true, item.getModelRepository());
        ColumnLayout cl = new ColumnLayout(model, false);
        TableSpec tm = buildTable(cl);
        TableStyleCatalog styleCatalog = LicenseCheck.getStyleCatalog(cl.getRepository());

        // The expandable list controller, the new ContextHolder and the style catalog from the
        // layout's repository all go into one ArtifactContext that every section of this populate
        // shares; the holder is also kept for refresh.
        ExpandableListController eu = new ExpandableListController(this.scrollPane, cl.getRepository());

        ContextHolder controller = new ContextHolder();
        this.controller = controller;
        ModelElement2 me = item.getRootElement();
        ArtifactContext context;
        context = ArtifactContext.fromDiagramPart(item, styleCatalog, this.panel, controller, eu);

        // Only the first query reference supplies the model type, the parsed conditions and their
        // display name, while modelNamesSize counts all references; with no references these stay
        // null and zero.
        String modelType = null;
        PropertyMap properties = null;
        String displayName = null;
        int modelNamesSize = 0;
        ElementRefList refs = model.getOrCreateQueries(false);
        if (refs != null && refs.metaModelElementCount() > 0) {
            ElementRefProperties el = refs.getElementAt(0);
            modelType = el.getElementModelType();
            properties = PropertyStore.parse(el.getConditions());
            displayName = properties.getDisplayName();
            modelNamesSize = refs.metaModelElementCount();
        }
        // For example, a table that is not update-only with one reference gives valid and single
        // both true; with two references only valid is true; an update-only table gives both
        // false.
        boolean validReferences = !model.isUpdateOnly();
        boolean singleReference = !model.isUpdateOnly() && modelNamesSize == 1;
        int maxElementCount;
        // Summary mode passes -1 as the maximum element count; every other mode passes the model's
        // own limit.
        switch (cl.getMode()) {
        case Summary:
            maxElementCount = -1;
            break;
        default:
            maxElementCount = model.getMaxElementCount();
            break;
        }
        ElementSpec elementSpec = new ElementSpec(me, modelType, displayName, properties, singleReference, validReferences, maxElementCount);

        ItemCollection parent = new ItemCollection();
        ElementPanel ep = new ElementPanel(null, parent, null, null);

        // The ElementPanel spans the full width and ends its row; the sections built below go into
        // it, not into the scrolled panel.
        ConstraintsBuilder cb = new ConstraintsBuilder();
        cb.setWeightX(1.0);
        cb.setFillBoth();
        cb.setEndOfRow();
        this.panel.add(ep, cb.build());

        // One style cache is shared by all the sections built in this call.
        StyleCache sc = new StyleCache();
        // The elements the table's queries find under its root decide how many details sections
        // are built.
        ModelElement2[] attributes = cl.getCellsFor(new ChildElementBuilder(me, null));
        // Only Details and Summary build sections; any other mode leaves the ElementPanel empty.
        switch (cl.getMode()) {
        case Details:
            if (attributes.length == 0) {
                // No attributes: still build one empty section
                FormSection section = new FormSection(tm, ep, null, elementSpec, entries(), context, sc);
                cb = new ConstraintsBuilder();
                cb.setWeightX(1.0);
                cb.setFillBoth();
                cb.setEndOfRow();
                ep.add(section, cb.build());
            } else {
                // i counts the sections so that only those after the first get a top inset of 20;
                // with three attributes, the second and third sections get it.
                int i = -1;
                // One section per attribute in details mode.
                for (ModelElement2 attribute : attributes) {
                    i++;
                    FormSection section = new FormSection(tm, ep, new ModelElement2[] { attribute }, elementSpec, entries(), context, sc);
                    cb = new ConstraintsBuilder();
                    cb.setWeightX(1.0);
                    cb.setFillBoth();
                    cb.setEndOfRow();
                    if (i > 0)
                        cb.insets.setTop(20);
                    ep.add(section, cb.build());
                }
            }
            break;
        case Summary:
            // Summary puts all attributes in one section.
            FormSection section = new FormSection(tm, ep, attributes, elementSpec, entries(), context, sc);
            cb = new ConstraintsBuilder();
            cb.setWeightX(1.0);
            cb.setFillBoth();
            cb.setEndOfRow();
            ep.add(section, cb.build());
            break;
        }

        // Glue with vertical weight 1 below the ElementPanel takes the spare height, keeping the
        // sections at the top of the view.
        cb = new ConstraintsBuilder();
        cb.setWeightY(1.0);
        this.panel.add(Box.createGlue(), cb.build());

        // Needed after removeAll and add so the layout is recomputed, and the place of a row no
        // longer there is painted again.
        this.panel.revalidate();
        this.panel.repaint();
    }

    /** A new list of a section's rows' entries, kept to compare with the table's rows. */
    private EntryList entries() {
        EntryList entries = new EntryList();
        // Registered before the section receives it, so isOutdated reads every list handed out
        // since the last clear.
        rows.add(entries);
        return entries;
    }

    /**
     * Whether the table has a row the view does not show (made elsewhere: by an element field's
     * Create New or Configure..., a grid's Duplicate) or the view shows a row since deleted.
     */
    public boolean isOutdated() {
        // Returns true at the first shown element marked deleted. Otherwise every shown element,
        // null included, goes into a set, and the table is outdated when the layout rebuilt from
        // the current model yields an element outside that set. Shown {A, B} against [A, B, C]
        // gives true, and against [A] gives false. Before any populate, or when findPart returns
        // null, the result is false.
        java.util.Set<ModelElement2> shown = new java.util.HashSet<>();
        for (EntryList list : rows) {
            for (app.anim.ModelElementEntry entry : list.getEntries()) {
                if (entry.getElement() != null && entry.getElement().isDeleted()) {
                    return true;
                }
                shown.add(entry.getElement());
            }
        }
        DataTable model = item == null ? null : item.findPart(false, item.getModelRepository());
        return model != null && !shown.containsAll(java.util.Arrays.asList(
                new ColumnLayout(model, false).getCellsFor(new ChildElementBuilder(item.getRootElement(), null))));
    }

    /**
     * Partial redraw of this data table
     */
    public void refresh() {
        // Does nothing before populate or when no binding is set; the edit is applied only when
        // the context's model is writable.
        if (this.controller != null) {
            ElementBinding binding = this.controller.getModel();
            if (binding != null && this.controller.getContext().model.isWritable()) {
                FormSection.applyCellEdit(binding, this.controller.getContext());
            }
        }
    }
    
    
    //
    // Build the data collected by this panel, using a ColumnLayout object
    // 
    public static TableSpec buildTable(ColumnLayout layout) {
        // In Summary mode the rows are, in order: a grouping row when transposed, the
        // column-header row, the value-header row, then grid.columnCount value rows, and every
        // column adds one cell to each of them. Other modes build one caption-and-value row per
        // column.
        TableSpec table;
        switch (layout.getMode()) {
            case Summary:
                table = new TableSpec(TableKind.Summary);
                CellGrid grid = layout.getCellGrid(false);

                // If the table is transposed, insert a "grouping" row heading
                TableRow groupingRow = layout.isTransposed() ? new TableRow() : null;
                if (groupingRow != null)
                    table.addRow(groupingRow);
                    
                TableRow colRow = new TableRow();
                table.addRow(colRow);
                
                TableRow valueRow = new TableRow();
                table.addRow(valueRow);
                TableRow[] rows = new TableRow[grid.columnCount];
                int i = 0;
                for (; i < grid.columnCount; i++) {
                    TableRow row = new TableRow();
                    rows[i] = row;
                    table.addRow(row);
                }

                String previousGrouping = null;
                TableCell groupingCell = null;
                for (DataTableColumn col : layout.getColumns()) {

                    if (groupingRow != null) {
                        // A column whose grouping equals the previous one raises the last grouping
                        // cell's span by one instead of adding a cell. Groupings X, X, Y therefore
                        // give one widened X cell followed by a Y cell.
                        if (groupingCell != null && ArrayUtil.equals(previousGrouping, col.getGrouping(), true)) {
                            groupingCell.setSpan(groupingCell.getSpan() + 1);
                        } else {
                            groupingCell = buildTextColumn(col.getGrouping());
                            groupingRow.addCell(groupingCell);
                            previousGrouping = col.getGrouping();
                        }
                    }

                    TableCell colHeader, valueHeader;
                    switch (col.getKind()) {
                        case 0: // attribute column
                            AttributeProperties ap = col.getProperty();
                            colHeader = buildTextColumn(col.getCaption());
                            if (ap == null) {
                                valueHeader = buildTextColumn("");
                            } else {
                                valueHeader = buildColumn(ap);
                            }
                            break;
                        
                        case 1: // calculated column
                            DataTableCal cc = col.getCal();
                            colHeader = buildTextColumn(col.getCaption());
                            if (cc == null) {
                                valueHeader = buildTextColumn("");
                            } else {
                                valueHeader = buildCalcColumn(cc);
                            }
                            break;
                            
                        case 2: // element reference column
                            ElementRefProperties ecp = col.getElementColumns();
                            AttributeProperties ccp = col.getProperty();
                            if (ecp == null) {
                                colHeader = buildTextColumn("");
                                valueHeader = buildTextColumn("");
                            } else {
                                // The same name serves as the header's text and as the group name
                                // the ColumnBinding selects elements by.
                                String modelTypeName = ColumnLayout.toSqlFromTable(ecp);
                                colHeader = new TableCell(null, CellType.NoEdit, 1, null);

                                // The header cell is bound to a selector for the referenced elements
                                colHeader.setText(modelTypeName, null);
                                table.addCell(colRow, colHeader, new ColumnBinding(modelTypeName));

                                if (ccp == null) {
                                    valueHeader = buildTextColumn("");
                                } else {
                                    valueHeader = buildColumn(ccp);
                                }
                            }
                            break;
                        
                        // Unknown kinds are logged but still add a caption cell and an empty value
                        // cell, keeping one cell per column in each header row.
                        default:
                            Logger2.error("Unhandled DataTableCol.kind: " + col.getKind());
                            colHeader = buildTextColumn(col.getCaption());
                            valueHeader = buildTextColumn("");
                            break;
                    }
                    colRow.addCell(colHeader);
                    valueRow.addCell(valueHeader);

                    // j walks the column's cells in step with rows, so grid.getCells(col) must
                    // give no more than grid.columnCount entries, or rows[j] throws
                    // ArrayIndexOutOfBoundsException.
                    int j = -1;
                    for (DataTableCal valueCell : grid.getCells(col)) {
                        j++;
                        TableRow row = rows[j];
                        // A missing cell gets an empty text cell, an expression gets a Cal cell,
                        // and any other cell becomes a text cell showing its name with its
                        // expression as the value.
                        if (valueCell == null) {
                            TableCell vc = buildTextColumn("");
                            row.addCell(vc);
                        } else if (valueCell.isExpression()) {
                            TableCell vc = buildCalcColumn(valueCell);
                            row.addCell(vc);
                        } else {
                            boolean useNicknames = false;
                            if (useNicknames) {
                                TableCell vc = new TableCell(null, CellType.NoEdit, 1, null);
                                vc.setText(valueCell.getName(), TextUtils.detailFor(valueCell.getName()));
                                vc.setValue(valueCell.getExpression());
                                row.addCell(vc);
                            } else {
                                TableCell vc = buildTextColumn(valueCell.getName());
                                vc.setValue(valueCell.getExpression());
                                row.addCell(vc);
                            }
                        }
                    }
                }

                // An expandable layout gets one more column. It is titled by the layout's title,
                // grouped under its label with the same merging rule, and filled from grid.cells,
                // where plain cells show their nickname.
                if (layout.isExpandable()) {
                    if (groupingRow != null) {
                        if (groupingCell != null && ArrayUtil.equals(previousGrouping, layout.getLabel(), true)) {
                            groupingCell.setSpan(groupingCell.getSpan() + 1);
                        } else {
                            groupingCell = buildTextColumn(layout.getLabel());
                            groupingRow.addCell(groupingCell);
                            previousGrouping = layout.getLabel();
                        }
                    }
                    
                    TableCell colHeader = buildTextColumn(layout.getTitle());
                    TableCell valueHeader;
                    // The value header is a Cal cell only when both the layout's expression and
                    // its expression string exist; otherwise it is empty text.
                    if (layout.getExpression() != null && layout.getExpression().getExpression() != null) {
                        valueHeader = buildCalcColumn(layout.getExpression()); // the expression computed for each row
                    } else {
                        valueHeader = buildTextColumn("");
                    }

                    colRow.addCell(colHeader);
                    valueRow.addCell(valueHeader);

                    int j = -1;
                    for (DataTableCal valueCell : grid.cells) {
                        j++;
                        TableRow row = rows[j];
                        if (valueCell == null) {
                            TableCell vc = buildTextColumn("");
                            row.addCell(vc);
                        } else if (valueCell.isExpression()) {
                            TableCell vc = buildCalcColumn(valueCell);
                            row.addCell(vc);
                        } else {
                            TableCell vc = buildTextColumn(valueCell.getNickname());
                            row.addCell(vc);
                        }
                    }
                }
                break;

            default:
                table = new TableSpec(TableKind.Details);

                // One row per column: caption cell followed by value cell
                for (DataTableColumn col : layout.getColumns()) {
                    // Each column becomes its own row, caption then value; kinds other than 0 are
                    // logged and get an empty value cell.
                    TableRow row = new TableRow();
                    table.addRow(row);

                    TableCell colHeader, valueHeader;
                    switch (col.getKind()) {
                        case 0: // attribute column
                            AttributeProperties ap = col.getProperty();
                            colHeader = buildTextColumn(col.getCaption());
                            if (ap == null) {
                                valueHeader = buildTextColumn("");
                            } else {
                                valueHeader = buildColumn(ap);
                            }
                            break;
                            
                        default:
                            Logger2.error("Unhandled DataTableCol.kind: " + col.getKind());
                            colHeader = buildTextColumn(col.getCaption());
                            valueHeader = buildTextColumn("");
                            break;
                    }
                    
                    row.addCell(colHeader);
                    row.addCell(valueHeader);
                }
                
                break;
                
        }
        
        // Both modes finish by taking the style from the layout's name and the column weights from
        // its distribution.
        table.setStyle(layout.getName(), false);
        table.setColumnWeights(layout.getDistribution());
        return table;
    }

    /**
     * Makes a Prop cell keyed by the attribute's name. A placeholder is set only when non-empty,
     * while the default value, rich default and read-only flag are always set. Data types 1 to 6
     * add a checkbox, a date or a time with the attribute's format, a selection list (4 and 5
     * differ only in the flag passed), or an element reference; any other type leaves a plain Prop
     * cell.
     */
    private static TableCell buildColumn(AttributeProperties cap) {
        TableCell vc = new TableCell(cap.getName(), CellType.Prop, 1, null);
        if (cap.getPlaceholder() != null && cap.getPlaceholder().length() > 0) {
            vc.setPlaceholder(cap.getPlaceholder());
        }
        vc.setDefaultValue(cap.getDefaultValue(), cap.getDefaultValueInRich());
        vc.setReadonly(cap.getReadonly());
        switch (cap.getDataType()) {
            case 1:
                vc.setCheckbox(true);
                break;
            case 2:
                vc.setDate(DateKind.date, cap.getDateFormat());
                break;
            case 3:
                vc.setDate(DateKind.time, cap.getDateFormat());
                break;
            case 4:
                vc.setSelections(cap.getSelections(), false);
                break;
            case 5:
                vc.setSelections(cap.getSelections(), true);
                break;
            case 6:
                String modelName = cap.getElementRefModelType();
                boolean isCollection = cap.getElementRefCollection();
                String conditions = cap.getElementRefConditions();
                // Non-blank conditions get a WHERE prefix, so status = 1 becomes WHERE status = 1;
                // null or blank conditions pass through unchanged.
                if (conditions != null && conditions.trim().length() > 0) {
                    conditions = "WHERE " + conditions;
                }
                vc.setElementRef(new ElementRef(modelName, isCollection, conditions));
                break;
        }
        return vc;
    }

    /**
     * A Cal-mode cell keyed by the calculation's expression (the formula its value is computed
     * by); it shows the calculation's name until the value is computed.
     */
    private static TableCell buildCalcColumn(DataTableCal valueCell) {
        CellType cm = CellType.Cal;
        TableCell vc = new TableCell(valueCell.getExpression(), cm, 1, null);
        vc.setText(valueCell.getName());
        return vc;
    }

    /**
     * A non-editable cell showing the given text; it serves every caption, grouping cell and empty
     * filler.
     */
    private static TableCell buildTextColumn(String name) {
        TableCell vc = new TableCell(null, CellType.NoEdit, 1, null);
        vc.setText(name, null);
        return vc;
    }
}
