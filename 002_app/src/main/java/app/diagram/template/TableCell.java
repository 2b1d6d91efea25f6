/*
 * Template renderer for one table cell. render creates a CellElement with the configured borders,
 * spans, background and vertical alignment, adds it to the parent, and renders the child renderers
 * into it. If those children produced rows, the cell's content is rewrapped in a nested Table, so
 * rows never sit directly inside a cell.
 */
package app.diagram.template;

import app.diagram.document.CellElement;
import app.diagram.document.Node;
import app.render.RenderOptions;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.settings.VariableSettings;
import app.diagram.runtime.Context;
import java.awt.Color;
import java.util.Iterator;

public class TableCell  extends BaseRenderer {

    /**
     * Border flags have three states and are passed through unchanged, so null reaches the
     * document cell as distinct from true and false.
     */
    private Boolean topBorderEnable = null;
    private Boolean bottomBorderEnable = null;
    private Boolean leftBorderEnable = null;
    private Boolean rightBorderEnable = null;
    /**
     * Null means no background; otherwise the int is handed to java.awt.Color, which reads it as
     * 0xRRGGBB.
     */
    private Integer backgroundColor = null;
    /**
     * Spans hold the number of extra columns and rows, not the total: 0 means a single column or
     * row, and render adds one.
     */
    private int colspan = 0;
    private int rowspan = 0;
    
    private String verticalAlignment;

    @Override
    public void render(Node parent, ModelElement node,
            VariableSettings settings, Context context, RenderOptions options) {

        CellElement cell = new CellElement();
        if (backgroundColor != null)
            cell.setBackground(new Color(backgroundColor));
        
        cell.setTopBorder(topBorderEnable);
        cell.setBottomBorder(bottomBorderEnable);
        cell.setLeftBorder(leftBorderEnable);
        cell.setRightBorder(rightBorderEnable);
        // For example, setColspanFromCount(2) stores 1, which is rendered here as a span of 2.
        cell.setColspan(colspan+1);
        cell.setRowspan(rowspan+1);
        cell.setVerticalAlignment(verticalAlignment);
        parent.addChild(cell);
        super.render(false, cell, node, settings, context, options);

        // table in table을 수정.
        boolean hasRowElement = false;
        // Only direct children are scanned, and the first RowElement found ends the search.
        Iterator<Node> it = cell.children();
        if (it != null) {
            while (it.hasNext()) {
                Node x = it.next();
                if (x instanceof RowElement) {
                    hasRowElement = true;
                    break;
                }
            }
        }

        if (hasRowElement) {
            // All children move into the nested table, not only the rows, and they keep their
            // original order. The cell is left holding just that table.
            Node[] xnodes = cell.toArray();
            cell.clearChildren();
            Table table = new Table();
            table.setChildren(xnodes);
            cell.addChild(table);
        }


    }


    public Boolean getTopBorderEnable() {
        return topBorderEnable;
    }

    public void setTopBorderEnable(Boolean value) {
        topBorderEnable = value;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /** A tag rendered inside the cell, after those added before it. */
    void add(BaseRenderer content) {
        addChild(content);
    }

    public void setColspan(int colspan) {
        this.colspan = colspan;
    }

    public Boolean getBottomBorderEnable() {
        return bottomBorderEnable;
    }

    public void setBottomBorderEnable(Boolean value) {
        bottomBorderEnable = value;
    }

    
    public void setColspanFromCount(int count) {
        // Converts a total span to the stored extra count: 3 becomes 2, 1 becomes 0, and zero or
        // negative counts also become 0.
        if (count<1) count=0;
        else count--;
        colspan = count;
    }

    
    public Boolean getLeftBorderEnable() {
        return leftBorderEnable;
    }

    public void setLeftBorderEnable(Boolean value) {
        leftBorderEnable = value;
    }

    public void setRowspan(int value) {
        rowspan = value;
    }

    public Boolean getRightBorderEnable() {
        return rightBorderEnable;
    }

    public void setRightBorderEnable(Boolean value) {
        rightBorderEnable = value;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public int getColspan() {
        return colspan;
    }

    public int getRowspan() {
        return rowspan;
    }

    public String getVerticalAlignment() {
        return verticalAlignment;
    }


    
}
