/*
 * Shows a translated help message, saying which views count as a child, as an information dialog
 * over the window that holds the clicked component.
 */
package app.crm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.i18n.Translator;

class ChildHelpListener implements ActionListener {

    final MatrixSettingsPanel owner;

    ChildHelpListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        // The event source is cast to Component, so this listener only works on components; that
        // component's root window parents the dialog.
        Dialogs.showMessage(
                SwingUtilities.getRoot((Component) e.getSource()),
                Translator.instance().translate("Views that are visually put in another view would be considered as a child."),
                Translator.instance().translate("Help"),
                JOptionPane.INFORMATION_MESSAGE);
    }
}
// END: ChildHelpListener
