/*
 * Base grid panel that paints row backgrounds and grid lines before its child components. Rows
 * come from the FormGrid base, and subclasses may set separator components whose right edges
 * become vertical lines.
 */
package app.form;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class FormRowsPanel extends FormGrid<FormRow, InputField> {
	
	private Component[] separators;

	protected FormRowsPanel(Object[] params) {
		super(params);
	}

	protected final void setSeparators(Component[] separators) {
		this.separators= separators;
	}
	
	@Override
	protected void paintChildren(Graphics g) {
		Color bg= g.getColor();
		
		Color line= Color.decode("#F0F0F0");
		
		int y2= 0;
		ArrayList rows= getRows();
		if (rows != null && !rows.isEmpty()) {
			final int w= this.getWidth();
			final int[] lines= new int[rows.size()];
			int row= -1;
			for (final Iterator it= rows.iterator(); it.hasNext(); ) {
				row++;
				final FormRow entry= (FormRow)it.next();
				int y1= 0;
				InputField[] cells= entry.getCells();
				for (int col= 0, len= cells.length; col < len; col++) {
					final Component cell= cells[col];
					y1= Math.max(cell.getY() + cell.getHeight(), y1);
				}
				lines[row]= y1;
			}
			
			g.setColor(Color.white);
			y2= lines[lines.length-1];
			g.fillRect(0, 0, w, y2);
			
			g.setColor(line);
			for (int pos= 0, len= lines.length; pos < len; pos++) {
				int myY= lines[pos];
				g.drawLine(0, myY, w, myY);
			}
		}
		
		Component[] separators= this.separators;
		if (separators != null) {
			g.setColor(line);
			
			// With no rows, the vertical lines reach down to the lowest separator bottom instead.
			if (y2 == 0) for (int index= 0, count= separators.length;  index < count;  index++) {
				Component separator= separators[index];
				y2= Math.max(separator.getY()+ separator.getHeight(), y2);
			}
			
			for (int index= 0, count= separators.length;  index < count;  index++) {
				Component separator= separators[index];
				int x2= separator.getX()+ separator.getWidth();
				g.drawLine(x2, 0, x2, y2);
			}
		}
		
		// The original colour is restored and the children are painted last, so they draw over the
		// background and lines.
		g.setColor(bg);
		
		super.paintChildren(g);
	}
}
