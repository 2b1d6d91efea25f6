/*
 * Shows a help dialog for the match mode currently selected in the panel's combo box. The selected
 * value picks a localized title and message. The text goes into an HTML text area of fixed size,
 * shown as an information dialog over the clicked component's window.
 */
package app.crm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.swing.HtmlTextArea;

class MatchHelpListener implements ActionListener {

    final MatrixSettingsPanel owner;

    MatchHelpListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        // Both start as null, but every branch of the switch, default included, assigns them, so
        // they are set before the text area is built.
        String message = null;
        String title = null;

        // The combo must hold Byte items: any other type throws ClassCastException, and a null
        // selection throws NullPointerException when unboxed.
        switch (((Byte) owner.byCombo.getSelectedItem()).byteValue()) {
            // Values 0 to 6 map in order to Sub Diagram, Child, Relationship, Reference, As
            // Classifier, Dependent and Transitor. Each title and message is looked up through
            // Messages.get.
            case 0:
                title = app.i18n.Messages.get("Match by: Sub Diagram");
                message = app.i18n.Messages.get("Each cell in the matrix represents the subdiagram relationship between the row element and the column element. Cell is checked when the row element is visualized in a subdiagram of the column element, or vice versa.");
                break;
            case 1:
                title = app.i18n.Messages.get("Match by: Child");
                message = app.i18n.Messages.get("Each cell in the matrix represents the parent-and-child relationship between the row element and the column element. Cell is checked when the row element is contained by the column element, or vice versa.");
                break;
            case 2:
                title = app.i18n.Messages.get("Match by: Relationship");
                message = app.i18n.Messages.get("Each cell in the matrix represents the type of relationship, if any, between the row element and the column element. The type of relationship is presented in cell when the row element is related with the column element, or vice versa.");
                break;
            case 3:
                title = app.i18n.Messages.get("Match by: Reference");
                message = app.i18n.Messages.get("Each cell in the matrix represents the reference relationship between the row element and the column element. Cell is checked when the row element is referencing the column element (as listed under the \"Reference\" tab in element specification window), or vice versa.");
                break;
            case 4:
                title = app.i18n.Messages.get("Match by: As Classifier");
                message = app.i18n.Messages.get("Each cell in the matrix represents the classifier relationship between the row element and the column element. Cell is checked when the row element is a type of a property of the column element, or vice versa. A typical example would be the selection of class as the type of an attribute of another class. The two classes are said to have a classifier relationship in between.");
                break;
            case 5:
                title = app.i18n.Messages.get("Match by: Dependent");
                message = app.i18n.Messages.get(
                        "Each cell in the matrix represents the dependent relationship between the row element and the column element. Cell is checked when the row element is referring to the column element, or vice versa, in any of the following ways:\n"
                        + "- With any kind of relationship (E.g. association, dependency)\n"
                        + "- As a reference\n"
                        + "- As a contained element\n"
                        + "- As a link in description content\n"
                        + "- As a selected value for any property (E.g. The selection of task by BPMN call activity, as a called element)");
                break;
            case 6:
                title = app.i18n.Messages.get("Match by: Transitor");
                message = app.i18n.Messages.get("Each cell in the matrix represents the transition between the row element and the column element. Cell is checked when the row element transits to the column element, through the use of Model Transitor, or vice versa.");
                break;
            // Any value outside 0 to 6 lands here with the Using Term title; its message text is
            // the same as the Dependent one.
            default:
                title = app.i18n.Messages.get("Match by: Using Term");
                message = app.i18n.Messages.get(
                        "Each cell in the matrix represents the dependent relationship between the row element and the column element. Cell is checked when the row element is referring to the column element, or vice versa, in any of the following ways:\n"
                        + "- With any kind of relationship (E.g. association, dependency)\n"
                        + "- As a reference\n"
                        + "- As a contained element\n"
                        + "- As a link in description content\n"
                        + "- As a selected value for any property (E.g. The selection of task by BPMN call activity, as a called element)");
                break;
        }

        // The same message feeds both the creation and the configuration of the area, which is
        // given 600 and a 600 by 250 Dimension.
        JTextArea ta = HtmlTextArea.create(message);
        HtmlTextArea.configure(message, ta, 600, new Dimension(600, 250));

        // The text area, not the raw string, is passed as the dialog's message, so the sizing set
        // above applies. The event source must be a Component.
        Dialogs.showMessage(
                SwingUtilities.getRoot((Component) e.getSource()),
                ta, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
// END: MatchHelpListener
