package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ColorElement;

class EditColorElementListener implements ActionListener {
	final ColorElement colorElement;
	final ColorElementView owner;

	EditColorElementListener(ColorElementView owner, ColorElement colorElement) {
		this.owner = owner;
		this.colorElement = colorElement;
	}

	@Override
	public void actionPerformed(ActionEvent e) {			
		// The swatch reads its colors at paint time, so a repaint shows the edit.
		ColorElementUtils.editColorElement(this.owner, this.owner.editor.getDiagramModel(), this.colorElement);
		this.owner.repaint();
	}

}
