/*
 * Handles clicks on the Open Reference button. It asks ArtifactMenuBuilder for menu groups for the
 * owner's current diagram. If at least one group exists, it fills a popup menu and shows it
 * directly below the button. A null or empty result shows an information dialog instead.
 */
package app.diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import app.diagram.Diagram;
import app.archive.ArtifactMenuBuilder;
import app.archive.NamedGroup;
import app.i18n.Messages;
import app.box.Dialogs;

class OpenReferenceAction implements ActionListener
{
	final SampleReferencePanel owner;

	OpenReferenceAction(SampleReferencePanel owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		Diagram dw = owner.diagram.getDiagram();
		NamedGroup[] gn = ArtifactMenuBuilder.buildMenuGroups(dw);
		if (gn != null && gn.length > 0)
		{
			JPopupMenu menu = new JPopupMenu();
			ArtifactMenuBuilder.populateMenu(dw, menu, gn);
			menu.show(owner.referenceButton, 0, owner.referenceButton.getHeight());
		}
		else
		{
			String tl = Messages.translate("Open Reference");
			String msg = Messages.translate("No reference available");
			Dialogs.showMessageDialog(owner.referenceButton, msg, tl, JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
