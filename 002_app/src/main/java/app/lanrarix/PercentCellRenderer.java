/*
 * Renders PropertyItem list entries as their caption followed by the width as a percentage.
 */
package app.lanrarix;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * PercentCellRenderer
 * 
 */

class PercentCellRenderer extends DefaultListCellRenderer {

    final ArtifactConfigDialog owner;


    /**
     * Constructor for <code>PercentCellRenderer</code>.
     */
    PercentCellRenderer(ArtifactConfigDialog owner) {
        super();
        this.owner = owner;
    }


    public Component getListCellRendererComponent(JList l, Object value, int index, boolean a3, boolean a4) {
        // The superclass call comes first, so selection colours and the focus border are kept and
        // only the text is replaced. Values that are not PropertyItem keep the default text.
        Component c = super.getListCellRendererComponent(l, value, index, a3, a4);
        if (c instanceof JLabel && value instanceof PropertyItem) {
            JLabel lbl = (JLabel)c;
            PropertyItem item = (PropertyItem)value;
            // A null width shows as 0. For example, caption Name with width 25 reads "Name
            // (25%)".
            int percent = item.width == null? 0 : item.width.intValue();
            lbl.setText(item.caption + "   (" + percent + "%)");
        }
        return c;
    }

}
