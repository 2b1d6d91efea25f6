/*
 * Handles the delete menu action for one color legend. If any element of the editor's diagram
 * still uses the legend, deletion is refused and an error dialog lists each user by name.
 * Otherwise the user is asked to confirm, and the legend is deleted through ColorElementUtils.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.diagram.DiagramElement2;
import app.i18n.Messages;
import app.workitem.transit.ColorLegend;

class DeleteColorElementListener  implements ActionListener {
	final ColorLegend colorElement;
	final ColorElementView owner;

	DeleteColorElementListener(ColorElementView owner, ColorLegend colorElement) {
		this.owner = owner;
		this.colorElement = colorElement;
	}

	@Override
	public void actionPerformed(ActionEvent e) {			
		// Usages are searched only in the owner editor's current diagram.
		DiagramElement2[] usedByList = ColorElementUtils.findUsages(this.owner.getEditor().getDiagram(), this.colorElement);
		if (usedByList.length > 0) {
			String title = Messages.getMessage("Delete Color Element");
			String message = Messages.getMessage("Cannot delete \"{0}\" due to it is being used in below shapes or connectors.\n", new String[]{colorElement.getNickname()});
			// Each user is added on its own line after the message, so two users give two extra
			// lines.
			for (DiagramElement2 element : usedByList) {
				message += "\n" + element.getNameText();
			}
			Dialogs.showMessage(this.owner, message, title, JOptionPane.ERROR_MESSAGE);
		} else {
			String title = Messages.getMessage("Delete Color Element");
			String message = Messages.getMessage("Are you sure you want to delete \"{0}\"", new String[]{colorElement.getNickname()});				
			int result = Dialogs.showConfirmDialog(this.owner, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Deletes only when the confirm dialog answers Yes.
			if ( result == JOptionPane.YES_OPTION ) {
				ColorElementUtils.deleteColorElement(this.colorElement);
			}
		}	
	}

}
