/*
 * Template renderer for one table row. render adds a RowElement to the parent, with the configured
 * height, single-page flag and optional background, then renders its cells into it.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.render.RenderOptions;
import app.diagram.document.RowElement;
import app.settings.VariableSettings;
import app.diagram.runtime.Context;
import java.awt.Color;

public class TableRow  extends BaseRenderer {

    private int height;
    /**
     * -1 means no background. render then leaves the row's background unset, and TableElement's
     * row colour cycle may fill it after rendering.
     */
    private int backgroundColor = -1;
    private boolean singlePage = false;

    public TableRow() {
    }

    /** A cell of the row, rendered after those added before it. */
    void addCell(TableCell cell) {
        addChild(cell);
    }

    void setHeight(int value) {
        height = value;
    }

    void setBackgroundColor(int color) {
        backgroundColor = color;
    }
    
    void setSinglePage(boolean value) {
        singlePage = value;
    }
    
    @Override
    public void render(Node parent, ModelElement node,
            VariableSettings settings, Context context, RenderOptions options) {

        RowElement row = new RowElement();
        if (backgroundColor != -1)
            row.setBackground(new Color(backgroundColor));
        
        row.setHeight(height);
        row.setSinglePage(singlePage);
        parent.addChild(row);
        super.render(false, row, node, settings,  context, options);
    }

}
