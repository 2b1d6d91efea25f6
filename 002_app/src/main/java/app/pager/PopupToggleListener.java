/*
 * Opens or closes a full-size popup when an OverlayPanel's toggle icon is clicked, tested against
 * the bounds that panel stored while painting. From a normal panel it builds a white PopupPanel,
 * whose content comes from outer, and puts it on the popup layer in a bordered scroll pane that
 * covers the whole layer. From a panel already in a popup, it removes everything on that layer.
 */
package app.pager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;

import app.util.UiScale;

class PopupToggleListener extends MouseAdapter {
	final OverlayPanel panel, outer;
	private ComponentAdapter resizeListener;

	PopupToggleListener(OverlayPanel panel, OverlayPanel outer) {
		this.panel = panel;
		this.outer = outer;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (panel.buttonBounds != null && panel.buttonBounds.contains(e.getPoint())) {
			if (!panel.inPopup) {
				final OverlayPanel pop = new PopupPanel(this, panel.layer, true);
				pop.setOpaque(true);
				pop.setBorder(UiScale.getInstance().createEmptyBorder(10, 10, 10, 10));
				pop.setBackground(Color.WHITE);
				pop.addContent();

				JScrollPane scrollPane = new JScrollPane(pop);
				scrollPane.getViewport().setBackground(Color.WHITE);
				scrollPane.setBorder(BorderFactory.createLineBorder(Color.GRAY));
				scrollPane.setBounds(0, 0, panel.layer.getWidth(), panel.layer.getHeight());

				panel.layer.add(scrollPane, JLayeredPane.POPUP_LAYER);
			}
			else {
				Component[] comps = panel.layer.getComponentsInLayer(JLayeredPane.POPUP_LAYER);
				for (Component comp : comps)
					panel.layer.remove(comp);
			}

			// The layer is revalidated and repainted after either change so the pane appears or
			// disappears at once.
			panel.layer.revalidate();
			panel.layer.repaint();
		}
	}
}
