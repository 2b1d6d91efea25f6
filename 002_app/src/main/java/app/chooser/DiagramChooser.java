package app.chooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import app.diagram.Catalog;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * A list of the project's wireframe catalogs to pick one from (the storyboard shows it when no
 * wireframe is open). Picking one calls onDiagramChosen; while that runs, and while the chooser
 * itself selects one (reveal), it is locked and takes no other pick. Changes made while the owner
 * is resetting (isResetting) are no picks either.
 */
public class DiagramChooser extends JPanel {

    private final Project project;
    private final DefaultListModel<Catalog> catalogs = new DefaultListModel<>();
    private final JList<Catalog> list = new JList<>(catalogs);
    private boolean locked;

    public DiagramChooser(Project project) {
        super(new BorderLayout());
        this.project = project;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(l, value, index, selected, focus);
                label.setText(((Catalog) value).getName());
                return label;
            }
        });
        list.addListSelectionListener(this::selectionChanged);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    /** Reads the project's catalogs again, by name; the one selected stays selected if it is still there. */
    public void reload() {
        Catalog selected = list.getSelectedValue();
        boolean wasLocked = locked;
        locked = true;
        try {
            catalogs.clear();
            List<Catalog> found = new ArrayList<>();
            if (project != null && project.getProjectModel() != null) {
                for (Iterator<?> it = project.getProjectModel().elementIterator(); it.hasNext();) {
                    Object element = it.next();
                    if (element instanceof Catalog && !((ModelElement2) element).isDeleted()) {
                        found.add((Catalog) element);
                    }
                }
            }
            found.sort(Comparator.comparing(c -> String.valueOf(c.getName()), String.CASE_INSENSITIVE_ORDER));
            for (Catalog catalog : found) {
                catalogs.addElement(catalog);
            }
            if (selected != null && catalogs.contains(selected)) {
                list.setSelectedValue(selected, true);
            }
        }
        finally {
            locked = wasLocked;
        }
    }

    /** Whether the project has a catalog to offer (as last read). */
    public boolean hasDiagrams() {
        return !catalogs.isEmpty();
    }

    /** Selects the catalog and scrolls to it, without counting it as a pick. */
    public void reveal(Catalog catalog) {
        boolean wasLocked = locked;
        locked = true;
        try {
            list.setSelectedValue(catalog, true);
        }
        finally {
            locked = wasLocked;
        }
    }

    /** Whether a pick is being handled (or the chooser is selecting by itself). */
    public boolean isLocked() {
        return locked;
    }

    /** Forgets the catalogs and the selection, until the next reload. */
    public void reset() {
        boolean wasLocked = locked;
        locked = true;
        try {
            list.clearSelection();
            catalogs.clear();
        }
        finally {
            locked = wasLocked;
        }
    }

    /** Called with the catalog the user picked. */
    protected void onDiagramChosen(Catalog catalog) {
    }

    /** Whether the owner is resetting, so that selection changes are no picks. */
    protected boolean isResetting() {
        return false;
    }

    private void selectionChanged(ListSelectionEvent e) {
        Catalog chosen = list.getSelectedValue();
        if (e.getValueIsAdjusting() || chosen == null || locked || isResetting()) {
            return;
        }
        locked = true;
        try {
            onDiagramChosen(chosen);
        }
        finally {
            locked = false;
        }
    }
}
