/*
 * Handles the edit menu action by opening the color element editor through ColorElementUtils for
 * the owner's diagram, then repaints the button so the swatch shows any changed colors.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ColorLegend;

class EditColorElementListener implements ActionListener {
	final ColorLegend colorElement;
	final ColorElementView owner;

	EditColorElementListener(ColorElementView owner, ColorLegend colorElement) {
		this.owner = owner;
		this.colorElement = colorElement;
	}

	@Override
	public void actionPerformed(ActionEvent e) {			
		ColorElementUtils.editColorElement(this.owner, this.owner.editor.getDiagram(), this.colorElement);
		this.owner.repaint();
	}

}
