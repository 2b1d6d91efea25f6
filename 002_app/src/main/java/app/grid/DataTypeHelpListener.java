/*
 * Shows a help message about the data type setting of the property-column dialog, built from a
 * localized template with the plain-text type's name filled in.
 */
package app.grid;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import app.box.Dialogs;
import app.i18n.Messages;
import app.swing.HtmlTextArea;

/**
 * Shows the help on the data type setting of PropertyColumnDialog
 */
class DataTypeHelpListener implements ActionListener {
	DataTypeHelpListener(PropertyColumnDialog owner) {
		this.owner = owner;
	}

	final PropertyColumnDialog owner;

	public void actionPerformed(ActionEvent e) {
		String help = Messages.format("Data Type is available for Tagged Value only. \n\nIf this column is defined to input a Property value, can skip thise Data Type setting (leave it to be \"{0}\").", 
				new String[]{ValueType.PlainText.toString()});
		JTextArea txtHelp = HtmlTextArea.create(help);
		// The help text is laid out at a fixed width of 500 and then shown in an information
		// dialog owned by the property-column dialog.
		final int FIXED_WIDTH = 500;
		HtmlTextArea.adjustSize(help, txtHelp, FIXED_WIDTH, new Dimension(FIXED_WIDTH, 200));
		Dialogs.showMessage(owner, txtHelp, Messages.get("Configure Property or Tagged Value column"), JOptionPane.INFORMATION_MESSAGE);
	}
}
