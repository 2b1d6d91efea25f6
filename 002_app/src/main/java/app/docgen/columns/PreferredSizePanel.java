/*
 * Reports its preferred size as its minimum size, so layouts that honour minimums do not shrink
 * the panel below its preferred size.
 */
package app.docgen.columns;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class PreferredSizePanel extends JPanel {
	final ColumnEditorPanel panel;
	PreferredSizePanel(ColumnEditorPanel panel, LayoutManager layout) {
		super(layout);
		this.panel = panel;
	}

	@Override
	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}
}
