/*
 * Renders a database table model element as a table: one header row holding the column names, then
 * one row for each data row, with a LabelNode in every cell. Header and content text options are
 * nullable; null keeps the label's default and any other value overrides it. The TableElement is
 * filled with rows and cells first and rendered into the transformer only once it is complete.
 * Targets that are not a DbTable, or whose TableDetails are null, add nothing.
 */
package app.diagram.template;

import java.awt.Color;

import app.dbmodel.CellDetails;
import app.dbmodel.ColumnDetails;
import app.dbmodel.TableDetails;
import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.diagram.expression.Expression;
import app.settings.VariableSettings;
import app.workitem.transit.DbTable;

public class TableStyle extends BaseRenderer
{
    /**
     * Evaluated against the variable settings at render time; a null or empty result, together
     * with no row colors, selects the default header fill.
     */
    private Expression headerFill;
    private String tableStyle;
    /**
     * Passed to java.awt.Color as an RGB value when the header row is filled; null means no
     * explicit header color.
     */
    private Integer headerBackgroundColor = null;
    /**
     * When set, the array is handed to the table for row backgrounds and also stops the default
     * header fill from being applied.
     */
    private int[] rowBackgroundColors = null; 
    private Boolean headerBold = null;
    private Boolean headerItalic = null;
    private Boolean headerUnderline = null;
    private String headerStyle = null;
    private Integer headerFontSize = null;
    private Integer headerForeColor = null;
    private String headerAlignment = null;
    private Expression headerOutline = null;
    private Boolean contentBold = null;
    private Boolean contentItalic = null;
    private Boolean contentUnderline = null;
    private String contentFontFamily = null;
    private Integer contentFontSize = null;
    private Integer contentForeColor = null;
    private String contentAlignment = null;
    private Expression contentFill = null;


    /**
     * These package-private setters are called by TableStyleReader.configure.
     */
    void setHeaderFill(Expression headerFill)
    {
        this.headerFill = headerFill;
    }

    void setTableStyle(String tableStyle)
    {
        this.tableStyle = tableStyle;
    }

    String getTableStyle()
    {
        return this.tableStyle;
    }

    void setHeaderBackgroundColor(Integer color)
    {
        this.headerBackgroundColor = color;
    }

    void setRowBackgroundColors(int[] rowBackgroundColors)
    {
        this.rowBackgroundColors = rowBackgroundColors;
    }
    
    void setHeaderBold(Boolean bold)
    {
        this.headerBold = bold;
    }
    
    void setHeaderItalic(Boolean italic)
    {
        this.headerItalic = italic;
    }
    
    void setHeaderUnderline(Boolean underline)
    {
        this.headerUnderline = underline;
    }
    
    void setHeaderStyle(String style)
    {
        this.headerStyle = style;
    }
    
    void setHeaderFontSize(Integer fontSize)
    {
        this.headerFontSize = fontSize;
    }
    
    void setHeaderForeColor(Integer foreColor)
    {
        this.headerForeColor = foreColor;
    }
    
    void setHeaderAlignment(String alignment)
    {
        this.headerAlignment = alignment;
    }
    
    void setHeaderOutline(Expression outline)
    {
        this.headerOutline = outline;
    }
    
    void setContentBold(Boolean bold)
    {
        this.contentBold = bold;
    }
    
    void setContentItalic(Boolean italic)
    {
        this.contentItalic = italic;
    }
    
    void setContentUnderline(Boolean underline)
    {
        this.contentUnderline = underline;
    }
    
    void setContentFontFamily(String fontFamily)
    {
        this.contentFontFamily = fontFamily;
    }
    
    void setContentFontSize(Integer fontSize)
    {
        this.contentFontSize = fontSize;
    }
    
    void setContentForeColor(Integer foreColor)
    {
        this.contentForeColor = foreColor;
    }
    
    void setContentAlignment(String alignment)
    {
        this.contentAlignment = alignment;
    }
    
    void setContentFill(Expression fill)
    {
        this.contentFill = fill;
    }
    
    /** The alignment the header labels start from: that of the table's contents. */
    private String getAlignmentValue()
    {
        return contentAlignment;
    }

    @Override
    protected void render(Node transformer, 
                     ModelTarget target,
                     VariableSettings settings, Context context, RenderOptions options)
    {
        // instanceof also rejects a null model element, so any other target adds nothing.
        if(target != null 
            && target.modelElement instanceof DbTable)
        {
            renderTable(transformer, target, (DbTable)target.modelElement, settings, context, options);
        }
    }
    
    private void renderTable(Node transformer,
                             ModelElement element,
                             DbTable table, 
                             VariableSettings settings,
                             Context context,
                             RenderOptions options)
    {
        if(table != null)
        {
            TableDetails details = TableDetails.of(table);
            if(details != null)
            {
                // The evaluated fill is used only to decide whether the header gets the default
                // background.
                String fillFormat = headerFill == null ? null : headerFill.evaluate(settings);
                
                TableElement tableElement = new TableElement();
                tableElement.setTableStyle(headerFill);
                
                // Widths are copied in column order, so entry i of columnWidths belongs to header
                // cell i.
                int[] columnWidths = new int[details.columns.length];
                int index = 0;
                for(ColumnDetails col : details.columns)
                {
                    columnWidths[index++] = col.width;
                }
                tableElement.setColumnWidths(columnWidths);
                tableElement.setRowBackgroundColors(rowBackgroundColors);
                
                // Added before any data row, so the header is always the first row of the table.
                TableRow headerRow = new TableRow();
                tableElement.addRow(headerRow);
                // Header fill precedence: an explicit header color first; otherwise a fixed grey,
                // but only when there are no row colors and the fill expression is null or empty;
                // otherwise no fill. For example, with no header color, no row colors and
                // headerFill evaluating to "", the header is grey.
                if(headerBackgroundColor != null)
                {
                    // Color(int) sets alpha to fully opaque, so getRGB returns the color with its
                    // top byte set to 255.
                    headerRow.setBackgroundColor(new Color(headerBackgroundColor).getRGB());
                }
                else if(rowBackgroundColors == null && (fillFormat == null || fillFormat.length() <= 0))
                {
                    headerRow.setBackgroundColor(new Color(230, 230, 230).getRGB());
                }
                
                for(ColumnDetails col : details.columns)
                {
                    TableCell cell = new TableCell();
                    headerRow.addCell(cell);
                    
                    LabelNode label = new LabelNode();
                    // Header labels start from the content alignment, which headerAlignment
                    // replaces further down when set; with only contentAlignment set, header and
                    // content share it.
                    label.setAlign(getAlignmentValue());
                    
                    label.setText(col.name);
                    // Each option is applied only when non-null, so an unset option keeps the
                    // LabelNode default.
                    if(headerBold != null)
                    {
                        label.setBold(headerBold);
                    }
                    if(headerItalic != null)
                    {
                        label.setItalic(headerItalic);
                    }
                    if(headerUnderline != null)
                    {
                        label.setUnderline(headerUnderline);
                    }
                    if(headerStyle != null)
                    {
                        label.setFontFamily(headerStyle);
                    }
                    if(headerFontSize != null)
                    {
                        label.setFontSize(headerFontSize);
                    }
                    if(headerForeColor != null)
                    {
                        label.setForeground(headerForeColor);
                    }
                    if(headerAlignment != null)
                    {
                        label.setAlign(headerAlignment);
                    }
                    // When set, headerOutline is given to each header label as its text source,
                    // alongside the column name set above.
                    if(headerOutline != null)
                    {
                        label.setTextSource(headerOutline);
                    }
                    
                    cell.add(label);
                }
                
                // Each details row becomes one table row with a cell per CellDetails, in order;
                // the number of cells follows that row's own length.
                for(CellDetails[] row : details.rows)
                {
                    TableRow tableRow = new TableRow();
                    tableElement.addRow(tableRow);
                    
                    for(CellDetails cellData : row)
                    {
                        TableCell cell = new TableCell();
                        tableRow.addCell(cell);
                        
                        LabelNode label = new LabelNode();
                        label.setText(cellData.getText());
                        if(contentBold != null)
                        {
                            label.setBold(contentBold);
                        }
                        if(contentItalic != null)
                        {
                            label.setItalic(contentItalic);
                        }
                        if(contentUnderline != null)
                        {
                            label.setUnderline(contentUnderline);
                        }
                        if(contentFontFamily != null)
                        {
                            label.setFontFamily(contentFontFamily);
                        }
                        if(contentFontSize != null)
                        {
                            label.setFontSize(contentFontSize);
                        }
                        if(contentForeColor != null)
                        {
                            label.setForeground(contentForeColor);
                        }
                        // Unlike header labels, content labels get an alignment only when
                        // contentAlignment is set.
                        if(contentAlignment != null)
                        {
                            label.setAlign(contentAlignment);
                        }
                        if(contentFill != null)
                        {
                            label.setTextSource(contentFill);
                        }
                        
                        
                        cell.add(label);
                    }
                }
                
                // Rendered only after every row and cell has been added.
                tableElement.render(transformer, element, settings, context, options);
                
                
            }
        }
    }
    
}
