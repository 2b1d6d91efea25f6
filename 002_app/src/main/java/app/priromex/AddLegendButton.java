/*
 * Button that opens the ways of adding a shape legend on a single left click.
 */
package app.priromex;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Messages;

class AddLegendButton extends HighlightButton {
	final PriroMexPanel panel;

	AddLegendButton(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	@Override
	protected void onClick(MouseEvent actionTracker) {
		// Only button 1 with a click count of 1 does anything; other buttons and double clicks do
		// nothing.
		switch (actionTracker.getButton()) {
		case MouseEvent.BUTTON1: {
			switch (actionTracker.getClickCount()) {
			case 1: {
				// While the panel shows no legend figure (isReady), a popup offers a new legend or
				// an import. Otherwise the new-legend dialog opens directly.
				if (panel.isReady()) {
					JPopupMenu popupMenu = new JPopupMenu();

					JMenuItem newLegendItem = new JMenuItem(Messages.getMessage("New Shape Legend..."));
					newLegendItem.addActionListener(new NewLegendAction(this));
					popupMenu.add(newLegendItem);

					JMenuItem importLegendItem = new JMenuItem(Messages.getMessage("Import from Existing Diagram..."));
					importLegendItem.addActionListener(new ImportLegendAction(this));
					popupMenu.add(importLegendItem);

					// The popup opens just below the add button, at its left edge.
					popupMenu.show(panel.addButton, 0, panel.addButton.getHeight());
				} else {
					LegendDialog.addPriroMex(panel.addButton, panel.getHost(), panel.getContainer());
				}
			}
			}
			break;
		}
		}
	}
}
