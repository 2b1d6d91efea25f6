/*
 * A non-opaque panel with no layout manager, so children need explicit bounds.
 */
package app.pager;

import javax.swing.JPanel;

class TransparentPanel extends JPanel {
	public TransparentPanel() {
		super(null);
		
		setOpaque(false);
	}
}
