/*
 * Opens an info box over the owner dialog that describes the five view layouts, one line each.
 */
package app.lanrarix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

import app.box.Dialogs;
import app.i18n.Messages;
import app.swing.HtmlTextArea;

/**
 * HelpActionListener
 * 
 */

class HelpActionListener implements ActionListener {

    final ArtifactConfigDialog owner;


    /**
     * Constructor for <code>HelpActionListener</code>.
     */
    HelpActionListener(ArtifactConfigDialog owner) {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent e) {
        this.showHelp();
    }


    private void showHelp() {
        // Get texts
        String l1 = Messages.get("Simple - Image only.") + "\n";
        String l2 = Messages.get("Summary - Image, and Summary Table of model elements.") + "\n";
        String l3 = Messages.get("Details - Image, and Details Table(s) of model element(s).") + "\n";
        String l4 = Messages.get("Summary + Details - Image, Summary Table, and Details Table(s) of model elements.")
                + "\n";
        String l5 = Messages.get("Outline - Outline of model elements.");
        // The lines are joined with a newline after each of the first four, so there is no
        // trailing newline. Their order matches the declaration order of ViewType.
        String txtSynopsis = l1 + l2 + l3 + l4 + l5;

        // Render text widget
        JTextArea txaSynopsis = HtmlTextArea.create(txtSynopsis);
        int width = 550;
        // The same width of 550 is passed as the wrap width and inside the 550 by 400 dimension
        // given to adjustSize.
        HtmlTextArea.adjustSize(txtSynopsis, txaSynopsis, width, new Dimension(width, 400));

        // Show
        Dialogs.showInfo(this.owner, txaSynopsis);
    }

}
