package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * Asks before a class stops being an enumeration (its stereotype is taken off): its literals then
 * become plain attributes.
 */
public final class EnumerationUsage {

    private EnumerationUsage() {
    }

    /** True where the user agrees to take the stereotype off the class. */
    public static boolean confirmRemoval(ModelElement2 element, String stereotype, Component parent) {
        Translator translator = Translator.getInstance();
        return JOptionPane.showConfirmDialog(parent,
                translator.translate("{0} will no longer be an enumeration. Continue?", element.getName()),
                translator.translate("Remove Stereotype"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
}
