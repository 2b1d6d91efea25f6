/*
 * Draws report columns in the column table as red when invalid and labels them with their full
 * title. A small indicator icon is added for columns whose row is not 0.
 * getTableCellRendererComponent records whether the indicator is needed, and paint then draws it
 * at the right edge of the visible area. Both steps share the showIndicator field.
 */
package app.docgen.columns;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import v.svg.IndicatorGraphic;

class ColumnCellRenderer extends DefaultTableCellRenderer {
	private Icon indicatorIcon = new CachedIcon(SvgIconUtils.resizeDefault(new IndicatorGraphic()));
	/**
	 * Set for each cell in getTableCellRendererComponent and read in the paint that follows, so it
	 * always reflects the last cell prepared.
	 */
	private boolean showIndicator = false;
	private final JScrollPane scrollPane;

	public ColumnCellRenderer(JScrollPane scrollPane) {
		super();
		this.scrollPane = scrollPane;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof ReportColumn) {
			ReportColumn column0 = (ReportColumn)value;
			// The renderer keeps a colour set here for the cells after this one, so a valid
			// column takes the table's colour again.
			cell.setForeground(!column0.isValid() ? Color.RED : isSelected ? table.getSelectionForeground() : table.getForeground());
			if (cell instanceof JLabel) {
				((JLabel)cell).setText(column0.getFullTitle());
				// Only columns placed on a row other than the default 0 get the indicator.
				if(column0.getRow() != 0) {
					showIndicator = true;
				} else {
					showIndicator = false;
				}
			}
		}
		return cell;
	}
	public void paint(Graphics g) {
		super.paint(g);
	    if(showIndicator && scrollPane != null) {
	    	// The viewport width plus the horizontal scroll offset gives the right edge of the
	    	// visible area, measured from the table's left side. With a 300 px viewport scrolled
	    	// by 50 and a 16 px icon, the icon is drawn at x = 350 - 16 - 2 = 332.
	    	int x = scrollPane.getViewport().getWidth() + scrollPane.getHorizontalScrollBar().getValue();
			Graphics2D g2d = (Graphics2D)g;
	    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    	// Centres the icon vertically. A 20 px row with a 16 px icon gives y = 2.
	    	int y = (getHeight() - indicatorIcon.getIconHeight()) / 2;
	    	indicatorIcon.paintIcon(this, g2d, x - indicatorIcon.getIconWidth() - 2, y);
	    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	    }
	}
}
