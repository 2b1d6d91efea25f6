package app.command;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import app.i18n.Translator;
import app.lock.ChangeLock;
import app.workitem.transit.Profile;

/** Commands on what a diagram presents: the link of a wireframe's state. */
public final class PresentationCommands {

    private PresentationCommands() {
    }

    /**
     * Shows the link of the state the lock holds (its wireframe's id, then '#' and the state's
     * name), selected in a field so that it can be copied.
     */
    public static void showLink(Component parent, ChangeLock link) {
        JTextField field = new JTextField(linkOf(link), 30);
        field.setEditable(false);
        field.selectAll();
        Translator translator = Translator.getInstance();
        JOptionPane.showMessageDialog(parent, new Object[] {translator.translate("Link:"), field}, translator.translate("Show Link"),
                JOptionPane.PLAIN_MESSAGE);
    }

    /** The link of the lock's state: the wireframe's id, and after '#' the state's name where it has one. */
    private static String linkOf(ChangeLock link) {
        Profile state = link.getProfile();
        String name = state.getNickname();
        return name == null || name.isEmpty() ? state.getDiagramId() : state.getDiagramId() + "#" + name;
    }
}
