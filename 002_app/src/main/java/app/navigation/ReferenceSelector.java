package app.navigation;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;

/**
 * Lets the user pick one of the views of a model element, by the names of their diagrams, and
 * opens the one picked through the opener. Unless all are to be shown, the list holds only the
 * first views, as many as the limit says.
 */
public class ReferenceSelector {

    private final Component parent;
    private final ModelElement2 element;
    private final boolean modal;
    private final int limit;
    private final DiagramElementOpener opener;
    private boolean showAll = true;

    public ReferenceSelector(Component parent, ModelElement2 element, boolean modal, int limit, DiagramElementOpener opener) {
        this.parent = parent;
        this.element = element;
        this.modal = modal;
        this.limit = limit;
        this.opener = opener;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /** The views listed: all of them, or the first ones up to the limit. */
    List<DiagramElement2> getChoices() {
        List<DiagramElement2> choices = new ArrayList<>();
        for (ModelView view : NavigationUtils.findViews(element, null)) {
            if (!showAll && choices.size() >= limit) {
                break;
            }
            choices.add(view.getDiagramElement());
        }
        return choices;
    }

    /** Shows the list (waiting for the pick when modal, else opening the pick later). */
    void show() {
        List<DiagramElement2> choices = getChoices();
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i).getDiagram().getName();
        }
        JList<String> list = new JList<>(names);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);
        Runnable ask = () -> {
            int answer = JOptionPane.showConfirmDialog(parent, new JScrollPane(list), element.getName(), JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE);
            if (answer == JOptionPane.OK_OPTION && list.getSelectedIndex() >= 0) {
                opener.open(choices.get(list.getSelectedIndex()), element);
            }
        };
        if (modal) {
            ask.run();
        } else {
            javax.swing.SwingUtilities.invokeLater(ask);
        }
    }
}
