/*
 * Gathers a model element's facts and shows them in a read-only table inside a dialog. The
 * describe method collects the facts into an ordered map. The inspect method translates each
 * fact's name, fills a table with the rows and adds a Close button below it. Only the fact names
 * are translated; the values are shown exactly as the element reports them.
 */
package app.inspect;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Translator;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;

/**
 * Shows what a model element is made of, read only: its id and type, its names, where it stands
 * in the model tree, the elements it holds by type, the diagrams that show it, how many elements
 * refer to it and whether it is locked.
 */
public final class Inspector {

    private Inspector() {
    }

    /** Opens the element's inspection over the window; Close ends it. */
    public static void inspect(Window owner, ModelElement2 element) {
        Translator translator = Translator.getInstance();
        // Every cell refuses editing, which is what makes the table read only.
        DefaultTableModel rows = new DefaultTableModel(new Object[] {translator.translate("Item"),
            translator.translate("Value")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // The map's insertion order fixes the row order, and only the key column goes through the
        // translator.
        for (Map.Entry<String, String> entry : describe(element).entrySet()) {
            rows.addRow(new Object[] {translator.translate(entry.getKey()), entry.getValue()});
        }
        DialogBase content = new DialogBase();
        content.setLayout(new BorderLayout(0, 8));
        content.add(new JScrollPane(new JTable(rows)), BorderLayout.CENTER);
        JButton close = new JButton(translator.translate("Close"));
        close.addActionListener(e -> content.close(DialogBase.OK));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        content.add(buttons, BorderLayout.SOUTH);
        content.setDefaultButton(close);
        // The one Close button serves as both the default and the cancel button, so the dialog has
        // no second way out.
        content.setCancelButton(close);
        content.setDialogTitle(translator.translate("Inspect") + " - " + element.getNickname());
        content.setDialogSize(420, 300);
        DialogBuilder builder = DialogBuilder.create(owner, true);
        builder.setContent(content);
        builder.show();
    }

    /** The element's facts, in the order they are shown. */
    static Map<String, String> describe(ModelElement2 element) {
        Map<String, String> facts = new LinkedHashMap<>();
        facts.put("Id", element.getId());
        facts.put("Type", element.getModelType());
        facts.put("Name", element.getName());
        facts.put("Shown as", element.getNickname());
        StringBuilder path = new StringBuilder();
        // Walks up from the nearest parent and puts each ancestor in front. With a parent B whose
        // parent is A, the path is first "B" and then "A / B". An element with no parent gets an
        // empty path.
        for (ModelElement2 up = element.getParent(); up != null; up = up.getParent()) {
            path.insert(0, path.length() == 0 ? up.getNickname() : up.getNickname() + " / ");
        }
        facts.put("Owner", path.toString());
        Map<String, Integer> held = new LinkedHashMap<>();
        // Counts the children by model type, in the order each type is first met. Two Actor
        // children and one UseCase child give "Actor=2, UseCase=1" once the braces of the map's
        // text are removed.
        for (ModelElement2 child : element.toChildrenArray()) {
            held.merge(child.getModelType(), 1, Integer::sum);
        }
        facts.put("Holds", held.isEmpty() ? "" : held.toString().replaceAll("[{}]", ""));
        // A set keeps each diagram name once, even when the element appears several times in the
        // same diagram.
        Set<String> diagrams = new LinkedHashSet<>();
        ModelView[] views = element.toModelViewArray();
        for (int i = 0; views != null && i < views.length; i++) {
            diagrams.add(views[i].getDiagramElement().getDiagram().getName());
        }
        facts.put("Shown in", String.join(", ", diagrams));
        facts.put("Referenced by", String.valueOf(element.toReferencedByArray().length));
        facts.put("Locked", String.valueOf(element.isLocked()));
        return facts;
    }
}
