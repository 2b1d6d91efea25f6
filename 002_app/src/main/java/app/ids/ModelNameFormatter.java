package app.ids;

import java.util.Iterator;

import javax.swing.JOptionPane;

import app.filter.GridPanel;
import app.i18n.Translator;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The user IDs of elements ("userID", such as UC01): how they are shown and searched, and the
 * checks a user ID typed into a grid must pass.
 */
public final class ModelNameFormatter {

    /** checkDuplicate: the ID is the element's already; nothing to store. */
    public static final int UNCHANGED = 0;
    /** checkDuplicate: the ID may be stored. */
    public static final int ACCEPTED = 1;
    /** checkDuplicate: another element of the project has the ID. */
    public static final int DUPLICATED = 2;

    private ModelNameFormatter() {
    }

    /** The ID as shown and searched: without surrounding blanks. */
    public static String format(String userId) {
        return userId == null ? null : userId.trim();
    }

    /** An ID holds no blanks or line breaks; the user is told when it does. */
    public static boolean checkFormat(GridPanel panel, String userId) {
        for (int i = 0; i < userId.length(); i++) {
            if (Character.isWhitespace(userId.charAt(i))) {
                Translator translator = Translator.getInstance();
                JOptionPane.showMessageDialog(panel, translator.translate("An ID cannot contain spaces."),
                        translator.translate("Warning"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the ID may be given to the element (by its element id): DUPLICATED when another
     * element of the project has it, UNCHANGED when the element has it already, else ACCEPTED. An
     * empty ID is never a duplicate.
     */
    public static int checkDuplicate(GridPanel panel, Project project, String elementId, String userId) {
        String id = format(userId);
        ModelElement2 element = project.getProjectModel().findById(elementId);
        if (element != null && id.equals(format(element.getModelPropertyAsString("userID")))) {
            return UNCHANGED;
        }
        if (id.isEmpty()) {
            return ACCEPTED;
        }
        for (Iterator<?> it = project.getProjectModel().elementIterator(); it.hasNext();) {
            Object other = it.next();
            if (other instanceof ModelElement2 && other != element
                    && id.equals(format(((ModelElement2) other).getModelPropertyAsString("userID")))) {
                return DUPLICATED;
            }
        }
        return ACCEPTED;
    }
}
