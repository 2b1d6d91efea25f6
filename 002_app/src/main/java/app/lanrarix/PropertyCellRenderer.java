/*
 * Renders PropertyItem list entries by caption, adding a translated hidden-in-Details suffix when
 * the item is not visible.
 */
package app.lanrarix;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.i18n.Messages;

/**
 * PropertyCellRenderer
 * 
 */

class PropertyCellRenderer extends DefaultListCellRenderer {

    final ArtifactConfigDialog owner;


    /**
     * Constructor for <code>PropertyCellRenderer</code>.
     */
    PropertyCellRenderer(ArtifactConfigDialog owner) {
        super();
        this.owner = owner;
    }


    public Component getListCellRendererComponent(JList l, Object value, int index, boolean a3, boolean a4) {
        // The default rendering is built first, so colours and borders stay as they are. Only the
        // text of PropertyItem values is replaced.
        Component c = super.getListCellRendererComponent(l, value, index, a3, a4);
        if (c instanceof JLabel && value instanceof PropertyItem) {
            JLabel lbl = (JLabel)c;
            PropertyItem item = (PropertyItem)value;
            // For example, a new property-mode item with key name starts invisible, so it shows
            // its caption followed by the suffix.
            if (item.visible) {
                lbl.setText(item.caption);
            } else {
                lbl.setText(item.caption + Messages.get("   (hidden in Details)"));
            }
        }
        return c;
    }

}
