package app.pages;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.descriptor.ElementDescriptor;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;

/**
 * Lets the user choose pages of an element (its sub diagrams) in a dialog: those the filter lets
 * through, pages of empty diagrams only where asked; one or several.
 */
public final class PageChooser {

    private PageChooser() {
    }

    /** The pages offered: the root's pages that pass the filter (null lets all), empty ones only where showEmpty. */
    static List<Page> offered(ModelElement2 root, Predicate<Page> filter, boolean showEmpty) {
        List<Page> offered = new ArrayList<>();
        for (Page page : PageFactory.createPages(new ElementDescriptor(root))) {
            boolean empty = page.getDiagram().getElements().length == 0;
            if ((filter == null || filter.test(page)) && (showEmpty || !empty)) {
                offered.add(page);
            }
        }
        return offered;
    }

    /** The pages chosen; null where the dialog was cancelled. */
    public static Page[] choosePages(Component owner, String title, ModelElement2 root, Predicate<Page> filter,
            boolean multiSelection, boolean showEmpty) {
        List<Page> offered = offered(root, filter, showEmpty);
        JList<Object> list = new JList<>(offered.stream().map(p -> p.getDiagram().getName()).toArray());
        list.setSelectionMode(multiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        if (JOptionPane.showConfirmDialog(owner, new JScrollPane(list), title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        int[] chosen = list.getSelectedIndices();
        Page[] pages = new Page[chosen.length];
        for (int i = 0; i < chosen.length; i++) {
            pages[i] = offered.get(chosen[i]);
        }
        return pages;
    }
}
