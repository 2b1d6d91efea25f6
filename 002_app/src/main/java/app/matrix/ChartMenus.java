package app.matrix;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.chart.ChartRelationships;
import app.i18n.Messages;
import app.project.Project;
import app.workitem.transit.ChartRelationshipSet;

/**
 * The code type actions of a chart's "..." button: a new code type (its name, then its codes as
 * "R=Responsible, A=Accountable ..."), made among the project's chart types, and the removal of
 * the chosen one.
 */
public final class ChartMenus {

    private ChartMenus() {
    }

    /**
     * Asks which code type action to take (a new code type; the removal of the chosen one) and
     * takes it before returning, so the caller can reload its code types; afterChange (may be
     * null) runs after a code type was made or removed.
     */
    public static void showChartTypeMenu(JButton anchor, Project project, ChartRelationshipSet selected, Runnable afterChange) {
        String create = Messages.get("New Code Type...");
        String remove = selected == null ? null : Messages.get("Delete Code Type") + " " + selected.getName();
        Object[] actions = remove == null ? new Object[] { create } : new Object[] { create, remove };
        Object action = Dialogs.showOptionDialog(anchor, Messages.get("Code type:"), Messages.get("Code Types"),
                JOptionPane.QUESTION_MESSAGE, null, actions, create);
        boolean changed = false;
        if (create.equals(action)) {
            changed = createChartType(anchor, project) != null;
        } else if (action != null && action.equals(remove)
                && Dialogs.showConfirmDialog(anchor, Messages.get("Delete the code type?"), Messages.get("Delete Code Type"),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            selected.delete();
            changed = true;
        }
        if (changed && afterChange != null) {
            afterChange.run();
        }
    }

    /** Asks for the name and codes; null where the user gave no name or the name is taken. */
    static ChartRelationshipSet createChartType(JButton anchor, Project project) {
        String name = Dialogs.showInputDialog(anchor, Messages.get("Code type name:"));
        if (name == null || name.trim().isEmpty()
                || ChartRelationships.getSet(project.getProjectModel(), name.trim(), new String[0][], false) != null) {
            return null;
        }
        String codes = Dialogs.showInputDialog(anchor, Messages.get("Codes (code=name, separated by commas):"));
        return ChartRelationships.getSet(project.getProjectModel(), name.trim(), parseCodes(codes), true);
    }

    /** "R=Responsible, A" gives {R, Responsible} and {A, A}; blank entries are skipped. */
    static String[][] parseCodes(String text) {
        List<String[]> codes = new ArrayList<>();
        if (text != null) {
            for (String entry : text.split(",")) {
                String[] parts = entry.split("=", 2);
                String code = parts[0].trim();
                if (!code.isEmpty()) {
                    codes.add(new String[] { code, parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : code });
                }
            }
        }
        return codes.toArray(new String[codes.size()][]);
    }
}
