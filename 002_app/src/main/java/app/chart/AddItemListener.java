/*
 * Handles the add-item button. It asks the user for a name, creates a "ChartItem" element in the
 * owner's model, appends it to the owner's row list and selects it.
 */
package app.chart;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

class AddItemListener
	implements ActionListener
{
	final DiagramConfigPanel owner;



	AddItemListener(DiagramConfigPanel owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent event)
	{
		Component c = this.owner.getMainPanel();
		Translator t = Translator.getInstance();
		String name =
			Dialogs.showInputDialog(SwingUtilities.getRoot(c),
					t.translate("Please enter item name:"));
		// A cancelled input dialog yields null, so no element is created.
		if (name != null) {
			ModelElement2 elem = this.owner.model.createElement("ChartItem");
			elem.setNameForCreate(name);
			JList l = this.owner.getRowList();
			((DefaultListModel) l.getModel()).addElement(elem);
			// Clearing first leaves the new element as the only selection, and passing true to
			// setSelectedValue scrolls it into view.
			l.clearSelection();
			l.setSelectedValue(elem, true);
		}
	}
}
