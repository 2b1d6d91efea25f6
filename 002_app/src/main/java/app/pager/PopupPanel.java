/*
 * The overlay shown inside the popup; its content is the opening panel's content, rebuilt with
 * pops false.
 */
package app.pager;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

class PopupPanel extends OverlayPanel {
	final PopupToggleListener toggle;
	
	PopupPanel(PopupToggleListener toggle, JLayeredPane layer, boolean inPopup) {
		super(layer, inPopup);
		
		this.toggle = toggle;
	}
	
	@Override
	protected JComponent createContent(boolean pops) {
		return toggle.outer.createContent(false);
	}
}
