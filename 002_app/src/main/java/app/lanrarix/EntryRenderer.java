/*
 * Renders a grouping entry with two icons: the key's registered icon is set as the label icon, and
 * a color swatch is painted by hand right after it.
 */
package app.lanrarix;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import app.icons.LabelIcon;
import app.project.IconRegistry;
import app.util.UiScale;

class EntryRenderer extends DefaultListCellRenderer {
	/**
	 * One swatch instance is shared by all cells; its color is set again for each cell before that
	 * cell is painted.
	 */
	private LabelIcon icon = new LabelIcon();
	final ArtifactConfigDialog owner;

	EntryRenderer(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component cell = super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
		if (((cell instanceof JLabel)) && ((value instanceof GroupingItem))) {
			JLabel label = (JLabel) cell;
			GroupingItem grp = (GroupingItem) value;
			Icon keyIcon = IconRegistry.getInstance().getIcon(grp.key);
			label.setIcon(keyIcon);
			this.icon.setColor(grp.fill);
			// The text gap is widened by the swatch width plus 2 scaled pixels, which leaves room
			// for the swatch.
			setIconTextGap(this.icon.getIconWidth()
					+ UiScale.getInstance().scale(2));
		}
		return cell;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// the color swatch is painted right after the key icon
		int x = getIcon().getIconWidth() + 2;
		// Centers the swatch vertically; a 20 pixel row with a 12 pixel swatch gives y = 4.
		int y = (getHeight() - this.icon.getIconHeight()) / 2;
		this.icon.paintIcon(this, g, x, y);
	}
}
