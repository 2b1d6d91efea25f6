package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import app.filter.ElementEntry;
import app.filter.ElementListValue;
import app.render.CellNode;
import app.render.CellValueNode;
import app.render.RendererContext;
import app.render.StyledLabel;
import app.storage.ColorStyle;
import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The items of an element-list cell (of the model repository, in the parent's font) laid out in a row, each drawn by a label (createLabel): an
 * element with a colour of its own (a label) in that colour. The row draws the cell in the table
 * and is the editor of the cell.
 */
public class ReferenceCellEditorBase extends JPanel implements RendererContext {

    public ReferenceCellEditorBase(ElementListValue cell, boolean includeGraphics, ModelRepository modelRepository, Component parent, Object[] values) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setOpaque(false);
        if (parent != null) {
            setFont(parent.getFont());
        }
        for (ElementEntry entry : cell.getEntries()) {
            if (entry != null) {
                add(createLabel(nodeOf(entry)));
            }
        }
    }

    /** The node of an entry: coloured where its element has a colour of its own. */
    private static CellNode nodeOf(ElementEntry entry) {
        Object element = entry.getElement();
        if (element instanceof ColorizedProxy) {
            return new CellValueNode(element, entry.getDisplayName(), new ColorStyle(new Color(((ColorizedProxy) element).getRgb()), null));
        }
        return new CellNode(element instanceof ModelElement2 ? element : entry, entry.getDisplayName());
    }

    protected StyledLabel createLabel(CellNode node) {
        StyledLabel label = new StyledLabel(this, node, null);
        label.refresh();
        return label;
    }
}
