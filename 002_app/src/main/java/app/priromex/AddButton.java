/*
 * Add button of the colour legend panel: a single left click either offers a popup to create or
 * import an entry, or goes straight to the editor.
 */
package app.priromex;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Messages;

class AddButton extends HighlightButton {
    final ColorLegendPanel owner;

    AddButton(ColorLegendPanel _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(MouseEvent e) {
        if ((MouseEvent.BUTTON1 == e.getButton()) && (e.getClickCount() == 1)) {
            ColorLegendPanel panel = owner;
            // isReady is true only while the header holds no entry views, so the two-choice popup
            // appears on an empty legend and the editor opens directly otherwise.
            if (panel.isReady()) {
                JPopupMenu popup = new JPopupMenu();

                JMenuItem item = new JMenuItem(Messages.localize("New Color Element...")); //$NON-NLS-1$
                item.addActionListener(new NewElementListener(this));
                popup.add(item);

                item = new JMenuItem(Messages.localize("Import from Existing Diagram...")); //$NON-NLS-1$
                item.addActionListener(new ImportElementListener(this));
                popup.add(item);

                // Anchors the popup just below the button's bottom edge.
                popup.show(owner.addButton, 0, owner.addButton.getHeight());
            }
            else {
                ColorElementUtils.openEditor(owner.addButton, panel.getHost(), panel.getContainer());
            }
        }
    }
}
