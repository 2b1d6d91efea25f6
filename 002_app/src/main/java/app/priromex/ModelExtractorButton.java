/*
 * Opens the model extractor for the legend types shown in the panel. With one distinct type it
 * opens the dialog at once; with several it shows a popup listing each type with its icon and
 * label; with none it does nothing.
 */
package app.priromex;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.i18n.Messages;
import app.project.IconRegistry;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.PriroMexModel;

class ModelExtractorButton extends HighlightButton {
	
	final PriroMexPanel panel;

	ModelExtractorButton(PriroMexPanel priroMexPanel) {
		panel = priroMexPanel;
	}

	@Override
	public void onClick(MouseEvent tracker) {
		// Only a single click of button 1 acts; everything else falls through.
		switch (tracker.getButton()) {
		case MouseEvent.BUTTON1: {
			switch (tracker.getClickCount()) {
			case 1: {
				// Collects the distinct shape types of the shown figures' legends in first-seen
				// order. A type shown from both sources appears once.
				ArrayList<String> legendNameList = new ArrayList<String>();
				Component[] figures = panel.getHeader().getComponents();
				for (Component component : figures) {
					if (component instanceof PriroMexFigure) {
						PriroMexFigure entryFigure = (PriroMexFigure) component;
						PriroMexModel legend = entryFigure.getLegend();
						String legendName = legend.getModelId();
						if (!legendNameList.contains(legendName)) {
							legendNameList.add(legendName);
						}
					}
				}
				
				// For example, figures with model ids A, B, A give the list [A, B], so the popup
				// path runs with two items; figures A, A give [A] and open the dialog directly.
				if (legendNameList.size() == 1) {
					LegendTypeRegistry registry = LegendTypeRegistry.getInstance();
					String legendName = registry.resolveName(legendNameList.get(0));
					ModelExtractorDialog.extractModel(SwingUtilities.getRoot(panel.extractorButton), panel.getContainer(),
							legendName);
				} else if (!legendNameList.isEmpty()) {
					JPopupMenu popupMenu = new JPopupMenu();

					LegendTypeRegistry registry = LegendTypeRegistry.getInstance();
					IconRegistry iconRegistry = IconRegistry.getInstance();
					for (String labelName : legendNameList) {
						String legendName = registry.resolveName(labelName);
						// The icon is looked up by the raw model id, but the label by the resolved
						// name.
						javax.swing.Icon icon = iconRegistry.getIcon(labelName);
						String label = iconRegistry.getLabel(legendName);
						JMenuItem item = new JMenuItem(Messages.getMessage(label), icon);
						// Each item carries its own resolved name, so the entry chosen decides
						// which type is extracted.
						item.addActionListener(new ModelExtractorAction(this,legendName));
						popupMenu.add(item);
					}
					popupMenu.show(panel.extractorButton, 0, panel.extractorButton.getHeight());
				}
			}
			}
			break;
		}
		}
	}
}
