/*
 * Lets the user edit a chart relationship set's codes as one line of code=name pairs and applies
 * the edit to the set. The set's MetaModelAttribute elements are joined into the starting text,
 * the edited text is parsed into pairs, and each existing code is matched to a pair by its code. A
 * code with no matching pair is removed from the set and deleted. A code with a matching pair
 * takes the new name, and any pairs left over are created as new codes. All changes run inside a
 * single undo transaction.
 */
package app.chartview;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import app.box.Dialogs;
import app.i18n.Messages;
import app.project.Project;
import app.undo.UndoTransaction;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;

/**
 * Configures the codes of a chart type: its codes are shown as "R=Responsible, A=Accountable" to
 * edit; on OK a code no longer listed is removed from the type (and from the cells that held it),
 * a listed code is renamed, and a new code is added.
 */
public final class ChartTypeConfigDialog {

    private ChartTypeConfigDialog() {
    }

    public static void show(Component parent, Project project, ChartRelationshipSet set, Object options) {
        // The codes are kept so the edited text can be compared with them; text becomes, for
        // example, "R=Responsible, A=Accountable".
        List<MetaModelAttribute> codes = new ArrayList<MetaModelAttribute>();
        StringBuilder text = new StringBuilder();
        for (ModelElement2 element : set.getRelationshipList(true).toMetaModelElementArray()) {
            if (element instanceof MetaModelAttribute) {
                MetaModelAttribute code = (MetaModelAttribute) element;
                codes.add(code);
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(code.getCode()).append('=').append(code.getAttributeName());
            }
        }
        String edited = Dialogs.showInputDialog(parent,
                Messages.get("Codes (code=name, separated by commas):") + " " + set.getName(), text.toString());
        // A null answer returns before the transaction starts, leaving the set unchanged.
        if (edited == null) {
            return;
        }
        // The commit sits in a finally block, so the transaction is committed even if a step
        // throws, keeping whatever changes were already made.
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        try {
            List<String[]> wanted = parse(edited);
            // Example: with codes R and C and the text "R=Resp, N=New", C is removed, R is renamed
            // to Resp and N is added.
            for (MetaModelAttribute code : codes) {
                String[] entry = find(wanted, code.getCode());
                if (entry == null) {
                    set.getRelationshipList(true).removeMetaModelElement(code);
                    code.delete();
                } else {
                    code.setModelPropertyAsString("attributeName", entry[1]);
                    // A matched pair is taken out of wanted, so the next loop creates only codes
                    // that did not exist before.
                    wanted.remove(entry);
                }
            }
            for (String[] entry : wanted) {
                // A new code is created with its name, and then both its code and its attribute
                // name are set from the pair.
                MetaModelAttribute code = (MetaModelAttribute) set.createChild(MetaModelAttribute.MODEL_TYPE, entry[1]);
                code.setModelPropertyAsString("code", entry[0]);
                code.setModelPropertyAsString("attributeName", entry[1]);
                set.getRelationshipList(true).addMetaModelElement(code);
            }
        } finally {
            transaction.commit();
        }
    }

    /**
     * Codes are compared exactly and case-sensitively, and the first matching pair is returned.
     */
    private static String[] find(List<String[]> entries, String code) {
        for (String[] entry : entries) {
            if (entry[0].equals(code)) {
                return entry;
            }
        }
        return null;
    }

    /** "R=Responsible, A" gives {R, Responsible} and {A, A}; blank entries are skipped. */
    private static List<String[]> parse(String text) {
        List<String[]> codes = new ArrayList<String[]>();
        for (String entry : text.split(",")) {
            // The split is limited to two parts, so "A=B=C" gives the code A with the name "B=C".
            String[] parts = entry.split("=", 2);
            String code = parts[0].trim();
            if (!code.isEmpty()) {
                codes.add(new String[] { code, parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : code });
            }
        }
        return codes;
    }
}
