/*
 * Each select builds its candidates in the source's order, filtered by type, and hands their
 * display names to pick; the indices pick answers are mapped back onto that same list, so the
 * names and the candidates must stay index-aligned. The diagram variant reads the diagram's
 * elements, and the model variant walks the repository's elements.
 */
package app.requests;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.bridge.DiagramElementRequest;
import app.bridge.ModelElementRequest;
import app.diagram.DiagramElement2;
import app.editing.DiagramElementSelection;
import app.editing.ModelElementSelection;
import app.i18n.Translator;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;

/**
 * Answers requests for shapes and model elements: those the request names, all of them, or
 * those the user picks in a dialog (over the parent) where asked to.
 */
public final class SelectionRequests {

    private SelectionRequests() {
    }

    /**
     * A null type list matches every element; otherwise the type must equal one of the listed
     * types exactly, so an empty array matches none.
     */
    static boolean matches(String type, String[] types) {
        return types == null || Arrays.asList(types).contains(type);
    }

    public static List<DiagramElementSelection> select(DiagramElementRequest request, boolean ask, Component parent) {
        List<DiagramElement2> found = new ArrayList<>();
        for (DiagramElement2 element : request.diagram.getElements()) {
            if (matches(element.getShapeType(), request.shapeTypes)) {
                found.add(element);
            }
        }
        List<DiagramElementSelection> selections = new ArrayList<>();
        // The stream keeps the order of found, so index i of the names is found.get(i).
        for (int index : pick(found.stream().map(ArrayUtil::nameOf).toArray(), ask, parent)) {
            selections.add(new DiagramElementSelection(found.get(index)));
        }
        return selections;
    }

    public static List<ModelElementSelection> select(ModelElementRequest request, boolean ask, Component parent) {
        List<ModelElement2> found = new ArrayList<>();
        // The iterator is raw: objects that are not ModelElement2 are skipped before the type
        // test.
        for (java.util.Iterator it = request.repository.elementIterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof ModelElement2 && matches(((ModelElement2) element).getModelType(), request.modelTypes)) {
                found.add((ModelElement2) element);
            }
        }
        List<ModelElementSelection> selections = new ArrayList<>();
        for (int index : pick(found.stream().map(ModelElement2::getName).toArray(), ask, parent)) {
            selections.add(new ModelElementSelection(found.get(index)));
        }
        return selections;
    }

    /** The indices picked: all where not asked; those chosen in the dialog, none where it was cancelled. */
    private static int[] pick(Object[] names, boolean ask, Component parent) {
        // Without asking, every candidate is taken: three candidates give {0, 1, 2}.
        if (!ask) {
            int[] all = new int[names.length];
            Arrays.setAll(all, i -> i);
            return all;
        }
        JList<Object> list = new JList<>(names);
        // A JList lets several rows be picked, and getSelectedIndices answers them in ascending
        // order; it is empty when OK is pressed with none picked, and closing the dialog answers
        // like Cancel.
        return JOptionPane.showConfirmDialog(parent, new JScrollPane(list), Translator.getInstance().translate("Select"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION ? list.getSelectedIndices() : new int[0];
    }
}
