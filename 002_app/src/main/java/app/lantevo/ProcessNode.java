/*
 * Acts as a Swing tree node for one process map and builds its subtree on first access, in one of
 * two orders. With the expanded flag set, the children are column nodes, each holding a node for
 * every row; each row node holds its cells' step elements and their artifact groups and
 * definitions. With the flag cleared, rows come first and columns sit under them. The flag is
 * stored per map id in a cache shared by all instances, so a new node for the same map keeps the
 * last chosen layout. Changing the layout takes setExpanded, then clearChildren, then a model
 * reload.
 */
package app.lantevo;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import app.modelmenu.ElementItem;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactGroup;
import app.workitem.DefinitionLink;
import app.workitem.ArtifactStructureNode;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.EAProcessStepModel;
import app.selnotra.ProcessMapCell;
import app.selnotra.ProcessMapColumn;
import app.selnotra.SelnoTra;
import app.selnotra.ProcessMapRow;

public class ProcessNode implements MutableTreeNode {
    public ProcessNode(SelnoTra processMap) {
        this.processMap = processMap;

        // A map id not yet in the cache yields null, so a fresh node starts with the column-first
        // layout.
        final Boolean expanded = expandedCache.get(processMap.getId());

        if (expanded == null)
            this.expanded = true;
        else
            this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Only the flag and the cache change here; built children keep the old order until
        // clearChildren drops them.
        expandedCache.put(this.processMap.getId(), expanded);
    }

    /**
     * Always reports a branch without building children, so the tree can draw an expander before
     * the map is loaded.
     */
    public boolean isLeaf() {
        return false;
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public void setUserObject(Object object) {}

    public void clearChildren() {
        // Dropping the list makes the next child query rebuild it from the current flag and map
        // data.
        this.children = null;
    }

    private boolean expanded;
    public final SelnoTra processMap;
    private Vector<TreeNode> children = null;
    private MutableTreeNode parent;
    /**
     * Keyed by process map id; entries are only ever put, never removed, and outlive the nodes
     * that wrote them.
     */
    private static Map<Integer, Boolean> expandedCache = new HashMap<Integer, Boolean>();

    /**
     * Builds the child list once; later calls return at once until clearChildren sets it back to
     * null.
     */
    private void loadChildren() {
        if (this.children != null)
            return;

        this.children = new Vector<TreeNode>();

        // Every column gets a node for every row even when that pair has no cells, so 3 columns
        // and 2 rows give 3 top-level nodes with 2 row nodes each.
        if (this.expanded) {
            for (ProcessMapColumn column : processMap.getColumns()) {
                DefaultMutableTreeNode columnNode = new DefaultMutableTreeNode(column);
                this.children.add(columnNode);

                for (ProcessMapRow row : processMap.getRows()) {
                    DefaultMutableTreeNode rowNode = new DefaultMutableTreeNode(row);
                    columnNode.add(rowNode);

                    for (ProcessMapCell cell : processMap.getCells(column, row)) {
                        DefaultMutableTreeNode cellNode = new DefaultMutableTreeNode(new ElementItem(cell.element));
                        rowNode.add(cellNode);
                        addElementNodes(cellNode, cell.element);
                    }
                }
            }
        } else {
            // Mirrors the branch above with rows outermost, so the same cells appear under row,
            // then column.
            for (ProcessMapRow row : processMap.getRows()) {
                DefaultMutableTreeNode rowNode = new DefaultMutableTreeNode(row);
                this.children.add(rowNode);

                for (ProcessMapColumn column : processMap.getColumns()) {
                    DefaultMutableTreeNode columnNode = new DefaultMutableTreeNode(column);
                    rowNode.add(columnNode);

                    for (ProcessMapCell cell : processMap.getCells(column, row)) {
                        DefaultMutableTreeNode cellNode = new DefaultMutableTreeNode(new ElementItem(cell.element));
                        columnNode.add(cellNode);
                        addElementNodes(cellNode, cell.element);
                    }
                }
            }
        }
    }

    /**
     * Adds nothing when the step has no child list or a metamodel element count of zero or less;
     * otherwise every artifact group of every child item goes under parentNode.
     */
    private void addElementNodes(DefaultMutableTreeNode parentNode, EAProcessStepModel eaStep) {
        ChildList childList = eaStep.getDetailStepsCreating(false);

        if (childList == null || childList.metaModelElementCount() <= 0)
            return;

        ChildItem[] childItems = childList.getItems();

        for (ChildItem childItem : childItems) {
            ArtifactGroup[] artifactGroups = WorkItemBuilder.getArtifacts(childItem, false);

            for (ArtifactGroup artifactGroup : artifactGroups)
                addGroupNodes(artifactGroup, parentNode);
        }
    }

    /**
     * Recursive: a group with an element gets its own node that holds its contents, while a group
     * without one adds its contents straight to parentNode, so nested element-less groups flatten
     * into the nearest ancestor node.
     */
    private void addGroupNodes(ArtifactGroup group, DefaultMutableTreeNode parentNode) {
        DefaultMutableTreeNode curNode = parentNode;

        if (group.element != null) {
            curNode = new DefaultMutableTreeNode(new ElementItem(group.element));
            parentNode.add(curNode);
        }

        for(ArtifactStructureNode child : group.getChildNodes()) {
            if (child instanceof ArtifactGroup) {
                ArtifactGroup g = (ArtifactGroup) child;
                addGroupNodes(g, curNode);
            } else {
                // Any child that is not an ArtifactGroup is handled as a DefinitionLink and
                // becomes a leaf for its definition.
                DefinitionLink defLink = (DefinitionLink) child;
                ArtifactDefinition definition = defLink.definition;
                DefaultMutableTreeNode defNode = new DefaultMutableTreeNode(new ElementItem(definition));
                curNode.add(defNode);
            }
        }
    }

    public int getChildCount() {
        // Every child accessor builds lazily, so whichever the tree calls first triggers the map
        // load through SelnoTra.
        loadChildren();
        return this.children.size();
    }

    public TreeNode getChildAt(int i) {
        loadChildren();
        return this.children.get(i);
    }

    public int getIndex(TreeNode treeNode) {
        loadChildren();
        // Vector.indexOf gives -1 for a node that is not a direct child.
        return this.children.indexOf(treeNode);
    }

    public Enumeration<TreeNode> children() {
        loadChildren();
        return this.children.elements();
    }

    public void setParent(MutableTreeNode mutableTreeNode) {
        this.parent = mutableTreeNode;
    }

    public TreeNode getParent() {
        return this.parent;
    }

    public void removeFromParent() {
        // Only forgets this node's own parent link; this method does not touch the parent's child
        // list.
        this.parent = null;
    }

    /**
     * Child edits through the MutableTreeNode interface do nothing; the subtree changes only
     * through clearChildren and a rebuild.
     */
    public void insert(MutableTreeNode mutableTreeNode, int i) {}

    public void remove(int i) {}

    public void remove(MutableTreeNode mutableTreeNode) {}
}
