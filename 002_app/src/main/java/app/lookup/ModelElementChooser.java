package app.lookup;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import app.i18n.Translator;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Lets the user pick a model element of the same type as the current one. Where a diagram is
 * refreshed, the current element is not offered (another is picked for its shape).
 */
public final class ModelElementChooser {

    private ModelElementChooser() {
    }

    /** The element picked; the current one where the dialog was cancelled or none was there to pick. */
    public static ModelElement2 choose(Component parent, ModelRepository repository, ModelElement2 current,
            boolean isRefreshingDiagram) {
        List<ModelElement2> offered = new ArrayList<>();
        for (ModelElement2 element : repository.getElementsByType(current.getModelType())) {
            if (!(isRefreshingDiagram && element == current)) {
                offered.add(element);
            }
        }
        if (offered.isEmpty()) {
            return current;
        }
        // One entry per element, showing its name: two elements of one name stay two picks.
        Object[] names = offered.stream().map(element -> new Object() {
            @Override
            public String toString() {
                return element.getName();
            }
        }).toArray();
        Object chosen = JOptionPane.showInputDialog(parent, Translator.getInstance().translate("Model element"),
                Translator.getInstance().translate("Select Model Element"), JOptionPane.QUESTION_MESSAGE, null, names,
                offered.contains(current) ? names[offered.indexOf(current)] : names[0]);
        int index = chosen == null ? -1 : java.util.Arrays.asList(names).indexOf(chosen);
        return index < 0 ? current : offered.get(index);
    }
}
