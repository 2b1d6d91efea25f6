package v.docexport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The template list: a type without a template XML in grey; while a file is dragged over it, the
 * row it would go to is framed.
 */
class TemplateList extends JList<ElementWrapper> {

    private int dropIndex = -1;

    TemplateList(TemplateListModel model) {
        super(model);
        setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
                super.getListCellRendererComponent(list, value, index, selected, focused);
                if (!selected && value instanceof ElementWrapper && ((ElementWrapper) value).isMissing()) {
                    setForeground(Color.gray);
                }
                return this;
            }
        });
    }

    /** The point a file is dragged over; null once the drag has left or dropped. */
    void setDropLocation(Point location) {
        int index = location == null ? -1 : locationToIndex(location);
        if (index != dropIndex) {
            dropIndex = index;
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Rectangle row = dropIndex < 0 ? null : getCellBounds(dropIndex, dropIndex);
        if (row != null) {
            g.setColor(getSelectionBackground().darker());
            g.drawRect(row.x, row.y, row.width - 1, row.height - 1);
        }
    }
}
