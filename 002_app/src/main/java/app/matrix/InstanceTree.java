/*
 * Shows a scope's elements under one branch per model type, narrowed by the filter field's text.
 * setScope gathers the elements once into the elements array. rebuild, called from setScope and on
 * each edit of the field, builds a fresh tree from that array and expands it. convertValueToText
 * supplies the labels, and getSelectedItems reads the selected leaves back.
 */
package app.matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.checktree.ScopeModel;
import app.crm.TypeSpec;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The elements of a scope, one branch per model type, for picking single elements as chart rows
 * or columns. Only the elements whose names start with the filter field's text (any case) are
 * shown; getSelectedItems answers the selected elements' proxies.
 */
public class InstanceTree extends JTree {

    private final ModelRepository model;
    private final FilterField filterField;
    /**
     * This stays empty until setScope runs, so edits of the field before then build an empty tree.
     */
    private MetaModelProxy[] elements = new MetaModelProxy[0];

    public InstanceTree(ModelRepository model, FilterField filterField) {
        super(new DefaultTreeModel(new DefaultMutableTreeNode()));
        this.model = model;
        this.filterField = filterField;
        setRootVisible(false);
        setShowsRootHandles(true);
        filterField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                rebuild();
            }

            public void removeUpdate(DocumentEvent e) {
                rebuild();
            }

            public void changedUpdate(DocumentEvent e) {
                rebuild();
            }
        });
    }

    /** Collects the elements of every model type of the repository that the scope holds. */
    public void setScope(ScopeModel scope) {
        // The TreeSet drops repeated model types among the repository's elements and sorts them by
        // name, giving one TypeSpec per distinct type.
        TreeSet<String> typeNames = new TreeSet<>();
        for (Iterator it = model.elementIterator(); it.hasNext();) {
            typeNames.add(((ModelElement2) it.next()).getModelType());
        }
        List<TypeSpec> types = new ArrayList<>();
        for (String typeName : typeNames) {
            types.add(new TypeSpec(typeName, false));
        }
        MetaModelProxy[] found = scope.collectElements(model, types.toArray(new TypeSpec[0]), new JProgressBar(), 0);
        // A null result counts as no elements, so rebuild can loop over the array without a check.
        elements = found != null ? found : new MetaModelProxy[0];
        rebuild();
    }

    private void rebuild() {
        // An empty field passes every element, since any name starts with the empty string. A null
        // name is matched as an empty name, so that element shows only while the field is empty.
        // With the text ab, the names Abc and aBx pass and xab does not.
        String filter = filterField.getText().toLowerCase();
        // The TreeMap orders branches by model type name. computeIfAbsent makes a branch only for
        // a type with at least one matching element, storing the type string as its user object.
        // Leaves follow the order of the elements array and are made unable to hold children.
        Map<String, DefaultMutableTreeNode> branches = new TreeMap<>();
        for (MetaModelProxy element : elements) {
            String name = element.getName() != null ? element.getName() : "";
            if (!name.toLowerCase().startsWith(filter)) {
                continue;
            }
            branches.computeIfAbsent(element.getModelType(), DefaultMutableTreeNode::new)
                    .add(new DefaultMutableTreeNode(element, false));
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (DefaultMutableTreeNode branch : branches.values()) {
            root.add(branch);
        }
        ((DefaultTreeModel) getModel()).setRoot(root);
        // getRowCount is read again on each pass because expanding a branch adds its leaves as
        // rows. Each branch is expanded once, and expanding a leaf adds nothing.
        for (int row = 0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    /** An element is shown by its name, a branch by its model type. */
    @Override
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Branch nodes carry no proxy, so they fall through to the default text, which is their
        // type string.
        Object shown = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        if (shown instanceof MetaModelProxy) {
            return ((MetaModelProxy) shown).getName();
        }
        return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
    }

    /** The selected elements' proxies (type branches left out), or null when none is selected. */
    public Object[] getSelectedItems() {
        TreePath[] paths = getSelectionPaths();
        if (paths == null) {
            return null;
        }
        List<Object> items = new ArrayList<>();
        for (TreePath path : paths) {
            // Every node of this tree is a DefaultMutableTreeNode, so the cast holds. Branch nodes
            // carry a String and are skipped.
            Object value = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (value instanceof MetaModelProxy) {
                items.add(value);
            }
        }
        // A selection made only of branches gives null, the same as no selection.
        return items.isEmpty() ? null : items.toArray();
    }
}
