/*
 * Shows a translated help text about default groupings in an info box, using an HTML text area
 * fitted to the text.
 */
package app.lanrarix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

import app.box.Dialogs;
import app.i18n.Messages;
import app.swing.HtmlTextArea;

class ShowGroupingHelpAction implements ActionListener {
	final ArtifactConfigDialog owner;

	ShowGroupingHelpAction(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		showHelp();
	}

	private void showHelp() {
		String htmlText = Messages
				.translate("Default grouping(s) of the diagram. \n\nYou can specify the default fill color (background color) of the grouping. And the grouping will be auto created in the diagram.\n\nOn output, the summary/details tables will be grouped by those groupings.");
		JTextArea helpText = HtmlTextArea.createTextArea(htmlText);
		// The text area is fitted to a width of 550 pixels, with a preferred size of 550 by 400
		// passed along.
		Dimension preferredSize = new Dimension(550, 400);
		int width = 550;
		HtmlTextArea.fitToText(htmlText, helpText, width,
				preferredSize);
		Dialogs.showInfo(this.owner, helpText);
	}
}
