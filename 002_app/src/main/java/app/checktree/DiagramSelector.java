package app.checktree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.i18n.Messages;
import app.workitem.transit.MetaModelProxy;

/**
 * The two halves of a scope chooser: the available panel offers the project's diagrams (scope
 * Diagrams, added with Add) or its model packages (scope Model/Package, checked in a tree), the
 * selected panel lists what is chosen (taken out with Remove). In project scope both are hidden.
 * Each change of the choice tells the listener, once the changes have settled (200 ms).
 */
public class DiagramSelector {
    private static final String[] PACKAGE_TYPES = new String[] {"Model", "Package"};

    private final DiagramHolder diagramSet;
    private final ScopeModel scope;
    private final DelayedTask changed;
    private final DefaultListModel availableDiagrams = new DefaultListModel();
    private final DefaultListModel selectedItems = new DefaultListModel();
    private final JList availableList = new JList(availableDiagrams);
    private final JList selectedList = new JList(selectedItems);
    private final CheckableTree packageTree;
    private final JPanel availablePanel = new JPanel(new BorderLayout());
    private final JPanel selectedPanel = new JPanel(new BorderLayout());
    private final JScrollPane availableScroll = new JScrollPane();
    private boolean ready;

    public DiagramSelector(DiagramHolder diagramSet, ScopeModel scope, Runnable listener, boolean readOnly) {
        this.diagramSet = diagramSet;
        this.scope = scope;
        this.changed = new DelayedTask(this, listener);
        this.packageTree = new CheckableTree(diagramSet.getProject().getProjectModel(), new PackageListener(this), PACKAGE_TYPES, false, false, false);
        this.packageTree.setTreeEditable(!readOnly);

        NameRenderer names = new NameRenderer();
        availableList.setCellRenderer(names);
        selectedList.setCellRenderer(names);

        JButton add = new JButton(Messages.get("Add"));
        add.addActionListener(e -> addChosenDiagrams());
        add.setEnabled(!readOnly);
        JButton remove = new JButton(Messages.get("Remove"));
        remove.addActionListener(e -> removeChosenItems());
        remove.setEnabled(!readOnly);

        availablePanel.add(availableScroll, BorderLayout.CENTER);
        JPanel addBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 2));
        addBar.add(add);
        availablePanel.add(addBar, BorderLayout.SOUTH);
        selectedPanel.add(new JScrollPane(selectedList), BorderLayout.CENTER);
        JPanel removeBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 2));
        removeBar.add(remove);
        selectedPanel.add(removeBar, BorderLayout.SOUTH);
    }

    /** The tree the model packages are checked in. */
    public CheckableTree getTree() {
        return packageTree;
    }

    public JPanel getAvailablePanel() {
        return availablePanel;
    }

    public JPanel getSelectedPanel() {
        return selectedPanel;
    }

    /** Whether the selector has been loaded for its scope (changes before that are not told). */
    boolean isReady() {
        return ready;
    }

    /** Shows the choice for the scope model's scope, starting from its diagrams or packages. */
    public void reload() {
        ready = false;
        Scope current = scope.getScope();
        boolean diagrams = current == Scope.Diagrams;
        boolean packages = current == Scope.ModelPackages || current == Scope.EaProcessSteps;
        availablePanel.setVisible(diagrams || packages);
        selectedPanel.setVisible(diagrams || packages);
        selectedItems.clear();
        availableDiagrams.clear();
        if (diagrams) {
            setSelectedDiagrams(scope.getDiagrams());
            availableScroll.setViewportView(availableList);
        } else if (packages) {
            setSelectedElements(scope.getElements());
            availableScroll.setViewportView(packageTree.getTree());
        }
        availablePanel.revalidate();
        selectedPanel.revalidate();
        ready = true;
    }

    /** Writes the choice into the scope model. */
    public void apply() {
        if (scope.getScope() == Scope.Diagrams) {
            scope.updateDiagrams(getSelectedDiagrams());
        } else {
            scope.updateElements(getSelectedElements());
        }
    }

    public Diagram[] getSelectedDiagrams() {
        List<Diagram> result = new ArrayList<Diagram>();
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) instanceof Diagram) {
                result.add((Diagram) selectedItems.get(i));
            }
        }
        return result.toArray(new Diagram[result.size()]);
    }

    public MetaModelProxy[] getSelectedElements() {
        List<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) instanceof MetaModelProxy) {
                result.add((MetaModelProxy) selectedItems.get(i));
            }
        }
        return result.toArray(new MetaModelProxy[result.size()]);
    }

    /** Chooses the given diagrams; the project's other diagrams stay available. */
    public void setSelectedDiagrams(Diagram[] diagrams) {
        selectedItems.clear();
        availableDiagrams.clear();
        List<Diagram> chosen = new ArrayList<Diagram>();
        if (diagrams != null) {
            for (Diagram d : diagrams) {
                chosen.add(d);
                selectedItems.addElement(d);
            }
        }
        for (Diagram d : diagramSet.getDiagrams()) {
            if (!chosen.contains(d)) {
                availableDiagrams.addElement(d);
            }
        }
    }

    /** Chooses the given model packages, checked in the tree; in Diagrams scope the list keeps the chosen diagrams. */
    public void setSelectedElements(MetaModelProxy[] elements) {
        MetaModelProxy[] chosen = elements == null ? new MetaModelProxy[0] : elements;
        packageTree.setCheckedItems(chosen);
        if (scope.getScope() == Scope.Diagrams) {
            return;
        }
        selectedItems.clear();
        for (MetaModelProxy p : chosen) {
            selectedItems.addElement(p);
        }
    }

    void addChosenDiagrams() {
        for (Object d : availableList.getSelectedValuesList()) {
            availableDiagrams.removeElement(d);
            selectedItems.addElement(d);
        }
        changed.run();
    }

    void removeChosenItems() {
        List<MetaModelProxy> unchecked = new ArrayList<MetaModelProxy>();
        for (Object item : selectedList.getSelectedValuesList()) {
            selectedItems.removeElement(item);
            if (item instanceof Diagram) {
                availableDiagrams.addElement(item);
            } else if (item instanceof MetaModelProxy) {
                unchecked.add((MetaModelProxy) item);
            }
        }
        if (!unchecked.isEmpty()) {
            packageTree.selectItems(unchecked.toArray(new MetaModelProxy[unchecked.size()]), false);
        }
        changed.run();
    }

    /** The packages checked in the tree become the chosen ones. */
    void packagesChecked() {
        if (!ready) {
            return;
        }
        selectedItems.clear();
        for (MetaModelProxy p : packageTree.getSelectedItems()) {
            selectedItems.addElement(p);
        }
        changed.run();
    }

    /** Shows a diagram, a model package or another element by its name. */
    public static final class NameRenderer extends javax.swing.DefaultListCellRenderer {
        @Override
        public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
            Object shown = value instanceof Diagram ? ((Diagram) value).getName()
                    : value instanceof MetaModelProxy ? ((MetaModelProxy) value).getName()
                    : value instanceof app.workitem.transit.ModelElement2 ? ((app.workitem.transit.ModelElement2) value).getName() : value;
            return super.getListCellRendererComponent(list, shown, index, selected, focused);
        }
    }

    /** Tells the selector when the package tree's checks change. */
    static final class PackageListener implements Runnable {
        final DiagramSelector owner;

        PackageListener(DiagramSelector owner) {
            this.owner = owner;
        }

        public void run() {
            owner.packagesChecked();
        }
    }
}
