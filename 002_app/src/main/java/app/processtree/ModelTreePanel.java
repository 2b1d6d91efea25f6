/*
 * Shows the process maps of a Project as a Swing tree and keeps the tree's expansion and selection
 * across reloads. loadModel rebuilds the top level from the project's ProcessMapDiagram entries.
 * It then has restoreState reapply a LayoutSnapshot, either one that saveState stored earlier for
 * the same base name or one captured from the tree just before it was cleared. Snapshots identify
 * nodes by map id, item id or element object, so state carries over to rebuilt nodes that share
 * those keys. The filter button's ReloadListener uses getSelectedNodes, captureState and
 * restoreState, and TreeClickListener calls handleClick.
 */
package app.processtree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.diagram.Diagram;
import app.diagram.ProcessMapDiagram;
import app.editor.EditorView;
import app.i18n.Messages;
import app.icon.RectIcon;
import app.icon.SvgIconUtils;
import app.icon.svg.FilterIcon;
import app.modelmenu.ElementItem;
import app.selnotra.ProcessMapItem;
import app.selnotra.SelnoTra;
import app.lantevo.ProcessNode;
import app.lantevo.TreeDragSource;
import app.project.Project;
import app.util.UiScale;
import app.widget.HelpButton;
import app.workitem.transit.ModelElement2;

public class ModelTreePanel
{
    /**
     * Static, so snapshots outlive any one panel and are shared by all of them. Keyed by
     * Project.getBaseName(), so two projects with the same base name share one entry. Only
     * saveState writes it and only loadModel reads it.
     */
    private static Map<String, LayoutSnapshot> savedStates = new HashMap<String, LayoutSnapshot>();
    private Project model;
    final JTree tree;
    private final DefaultMutableTreeNode rootNode;
    private final JPanel panel;
    final AbstractButton layoutButton;
    private final AbstractButton filterButton;
    final EditorView owner;
    /**
     * Kept as its concrete type because handleClick needs setSelectionPathUnchecked, which the
     * TreeSelectionModel interface does not offer.
     */
    private final NoDuplicateSelectionModel selectionModel;

    public ModelTreePanel(EditorView owner)
    {
        this.owner = owner;

        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();

        JTree tree = new JTree();
        tree.setRowHeight(UiScale.getInstance().scale(18));
        // The root is hidden, so each process map appears as a top-level row, and root handles
        // give those rows their own expand toggles.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setModel(new DefaultTreeModel(rootNode));
        tree.setCellRenderer(new TreeNodeRenderer(this));
        this.tree = tree;
        this.rootNode = rootNode;

        new TreeDragSource(tree);

        this.selectionModel = new NoDuplicateSelectionModel(this);
        tree.setSelectionModel(selectionModel);
        tree.addMouseListener(new TreeClickListener(this));

        AbstractButton layoutBtn = new HelpButton(RectIcon.createPenIcon(18));
        AbstractButton filterBtn = new HelpButton(SvgIconUtils.wrapDefault(new FilterIcon()));

        //disable Layout button
        layoutBtn.setEnabled(false);

        layoutBtn.setToolTipText(Messages.get("Layout"));

        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        toolbar.add(layoutBtn);
        toolbar.add(Box.createHorizontalStrut(UiScale.getInstance().scale(5)));
        toolbar.add(filterBtn);

        this.layoutButton = layoutBtn;
        this.filterButton = filterBtn;

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(toolbar, BorderLayout.NORTH);
        panel.add(new JScrollPane(tree), BorderLayout.CENTER);
        this.panel = panel;

        //reload selected process maps when filter button is pressed
        filterBtn.addActionListener(new ReloadListener(this));

        layoutBtn.addActionListener(new PhasePopupListener(this));

        tree.addTreeSelectionListener(new TreeSelectionHandler(this));
    }



    public void loadModel(Project model)
    {
        // The project stored here is what saveState later keys its snapshot by; switching projects
        // does not store the outgoing state, which only an explicit saveState call does.
        this.model = model;

        //is there a state saved earlier for this model
        LayoutSnapshot previousState = savedStates.get(model.getBaseName());
        //there is no previously saved state
        if(previousState == null)
        {
            // Falls back to the tree's current state, captured before the children are removed, so
            // map ids, item ids or elements that recur in the new model come back expanded or
            // selected.
            previousState = captureState();
        }
        //remove all nodes from tree
        final DefaultMutableTreeNode rootNode = this.rootNode;
        rootNode.removeAllChildren();

        // A null diagram array leaves the tree empty, and diagrams of any type other than
        // ProcessMapDiagram get no node.
        Diagram[] diagrams = model.getDiagramSet().getDiagrams();

        //fill up root node with process map nodes, in diagram order
        if(diagrams != null)
            for(Diagram diagram : diagrams)
            {
                if(diagram instanceof ProcessMapDiagram)
                {
                    ProcessMapDiagram processMap = (ProcessMapDiagram)diagram;
                    SelnoTra modelItem = new SelnoTra(model, processMap.getMapId(), processMap.getMapName(), panel);
                    ProcessNode node = new ProcessNode(modelItem);
                    // Nodes are added straight to rootNode, which the DefaultTreeModel is not told
                    // about; the reload call after the loop makes the JTree pick up the new
                    // structure.
                    rootNode.add(node);
                }
            }

        ((DefaultTreeModel)tree.getModel()).reload();

        //expand tree only one node deep
        tree.expandPath(new TreePath(rootNode));

        //restores view to previous state
        restoreState(previousState);
    }



    public JPanel getPanel()
    {
        return panel;
    }


    /**
     * Maps each selection path to the first ProcessNode on it, walking from the root, which is the
     * map enclosing the selected row. Example: selecting a map and two steps under it returns that
     * map once, because the contains test drops repeats. Order follows the selection paths.
     */
    final ProcessNode[] getSelectedNodes()
    {
        Collection<ProcessNode> rt = new ArrayList<ProcessNode>();
        TreePath paths[] = tree.getSelectionPaths();
        if(paths != null)
            for(TreePath treePath : paths)
            {
                Object path[] = treePath.getPath();
                if(path != null)
                    for(Object aPath : path)
                        if(aPath instanceof ProcessNode)
                        {
                            //only put to collection if not already contained
                            if(!rt.contains(aPath))
                                rt.add((ProcessNode) aPath);
                            break;
                        }
            }

        return rt.toArray(new ProcessNode[rt.size()]);
    }



    /**
     * Only the last component of each selected path counts, and only if its user object is an
     * ElementItem. Unlike getSelectedNodes, repeats are not filtered.
     */
    final ModelElement2[] getSelectedElements()
    {
        Collection<ModelElement2> rt = new ArrayList<ModelElement2>();
        TreePath paths[] = tree.getSelectionPaths();
        if(paths != null)
        {

            TreePath aTreePath;
            int selectionPath = (paths).length;
            for(int sPath = 0; sPath < selectionPath; sPath++)
            {
                aTreePath = paths[sPath];
                Object value = aTreePath.getLastPathComponent();
                if(value instanceof DefaultMutableTreeNode)
                {
                    value = ((DefaultMutableTreeNode)value).getUserObject();
                    if(value instanceof ElementItem)
                        rt.add(((ElementItem)value).element);
                }
            }
        }
        return rt.toArray(new ModelElement2[rt.size()]);
    }




    /**
     * Fills the snapshot's before sets with keys of expanded nodes and its after sets with keys of
     * selected nodes. Maps are keyed by processMap.getId(), ProcessMapItem nodes by their id field
     * and ElementItem nodes by the element itself; any other node is not recorded.
     */
    final LayoutSnapshot captureState()
    {
        LayoutSnapshot rt = new LayoutSnapshot();
        final TreePath root = new TreePath(rootNode);
        for(Enumeration<TreeNode> e = rootNode.children(); e.hasMoreElements();)
            captureExpanded(rt, e.nextElement(), root);
        TreePath paths[] = tree.getSelectionPaths();
        if(paths != null)
        {
            TreePath[] selected = paths;
            int count = selected.length;
            for(int index = 0; index < count; index++)
            {
                TreePath el = selected[index];
                Object userObject = el.getLastPathComponent();
                // ProcessNode is tested before DefaultMutableTreeNode, so a map node is always
                // keyed by its map id.
                if(userObject instanceof ProcessNode)
                {
                    int mapId = ((ProcessNode)userObject).processMap.getId();
                    rt.after.mapIds.add(mapId);
                }
                else
                    if(userObject instanceof DefaultMutableTreeNode)
                    {
                        userObject = ((DefaultMutableTreeNode)userObject).getUserObject();
                        if(userObject instanceof ProcessMapItem)
                        {
                            int itemId = ((ProcessMapItem)userObject).id;
                            rt.after.itemIds.add(itemId);
                        }
                        else
                            if(userObject instanceof ElementItem)
                            {
                                ModelElement2 element = ((ElementItem)userObject).element;
                                rt.after.elements.add(element);
                            }
                    }
            }

        }
        return rt;
    }

    /**
     * Depth-first walk that extends the parent's path with each node, because isExpanded needs the
     * full path from the root. Children are visited whether or not the node was expanded, and only
     * nodes that disallow children end the descent.
     */
    private void captureExpanded(LayoutSnapshot snapshot, TreeNode node, TreePath pathToParent)
    {
        TreePath path = pathToParent.pathByAddingChild(node);
        if(tree.isExpanded(path))
            if(node instanceof ProcessNode)
            {
                int id = ((ProcessNode)node).processMap.getId();
                snapshot.before.mapIds.add(id);
            }
            else
                if(node instanceof DefaultMutableTreeNode)
                {
                    Object tag = ((DefaultMutableTreeNode)node).getUserObject();
                    if(tag instanceof ProcessMapItem)
                    {
                        int id = ((ProcessMapItem)tag).id;
                        snapshot.before.itemIds.add(id);
                    }
                    else
                        if(tag instanceof ElementItem)
                        {
                            ModelElement2 element = ((ElementItem)tag).element;
                            snapshot.before.elements.add(element);
                        }
                }
        if(!node.getAllowsChildren())
            return;
        for(Enumeration<? extends TreeNode> e = node.children(); e.hasMoreElements();)
            captureExpanded(snapshot, e.nextElement(), path);

    }

    void restoreState(LayoutSnapshot snapshot)
    {
        // Clearing first makes the result hold only what the snapshot lists instead of adding to
        // the current selection. Callers must change the tree structure and reload the model
        // before calling this.
        tree.clearSelection();
        TreePath root = new TreePath(rootNode);
        for(Enumeration<TreeNode> e = rootNode.children(); e.hasMoreElements();)
            restoreNode(snapshot, e.nextElement(), root);

    }

    /**
     * Looks up the node's key in the same sets captureState fills, then expands and selects its
     * path as recorded before visiting its children. Ids are boxed so contains compares Integer
     * values, and elements match by equals. A node whose key is in neither set is left as it is.
     */
    private void restoreNode(LayoutSnapshot snapshot, TreeNode node, TreePath parentPath)
    {
        boolean wasExpanded = false;
        boolean wasSelected = false;
        if(node instanceof ProcessNode)
        {
            int id = ((ProcessNode)node).processMap.getId();
            wasExpanded = snapshot.before.mapIds.contains(Integer.valueOf(id));
            wasSelected = snapshot.after.mapIds.contains(Integer.valueOf(id));
        }
        else
            if(node instanceof DefaultMutableTreeNode)
            {
                Object tag = ((DefaultMutableTreeNode)node).getUserObject();
                if(tag instanceof ProcessMapItem)
                {
                    int id = ((ProcessMapItem)tag).id;
                    wasExpanded = snapshot.before.itemIds.contains(Integer.valueOf(id));
                    wasSelected = snapshot.after.itemIds.contains(Integer.valueOf(id));
                }
                else
                    if(tag instanceof ElementItem)
                    {
                        ModelElement2 element = ((ElementItem)tag).element;
                        wasExpanded = snapshot.before.elements.contains(element);
                        wasSelected = snapshot.after.elements.contains(element);
                    }
            }
        final TreePath path = parentPath.pathByAddingChild(node);
        if(wasExpanded)
            tree.expandPath(path);
        if(wasSelected)
            tree.addSelectionPath(path);
        if(!node.getAllowsChildren())
            return;
        for(Enumeration<? extends TreeNode> e = node.children(); e.hasMoreElements();)
            restoreNode(snapshot, e.nextElement(), path);

    }

    public void saveState()
    {
        // Does nothing until loadModel has set a model; otherwise it overwrites any snapshot
        // stored for the same base name.
        if(model != null)
        {
            LayoutSnapshot previousState = captureState();
            savedStates.put(model.getBaseName(), previousState);
        }
    }

    public void handleClick(TreePath path)
    {
        // Plain clicks from TreeClickListener go through the selection model's unchecked setter
        // rather than the tree's own setSelectionPath.
        selectionModel.setSelectionPathUnchecked(path);
    }
}
