package app.crm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.chart.ChartDiagramPanel;
import app.util.IdGenerator;
import app.workitem.transit.ArrayUtil;

/**
 * Decides whether a matrix selection has room to move, and moves selected rows or columns one
 * step, for both element matrices and chart panels, through TreeSource adapters.
 */
public class MatchSelections {

    /* ==================================================================
     Edge Identifier Section
     */
    public static EdgeFlags getRowEdges(ElementNames names) {
        return computeEdges(names.getTableModel().isHierarchical(),
                new ElementRowAdapter(names));
    }

    public static EdgeFlags getColumnEdges(ElementNames names) {
        return computeEdges(names.getTableModel().isHierarchical(),
                new ElementColumnAdapter(names));
    }

    public static EdgeFlags getRowEdges(ChartDiagramPanel names) {
        return computeEdges(names.getTableModel().isCascade(),
                new ChartRowAdapter(names));
    }

    public static EdgeFlags getColumnEdges(ChartDiagramPanel names) {
        return computeEdges(names.getTableModel().isCascade(),
                new ChartColumnAdapter(names));
    }

    /**
     * atStart is true when something precedes the selection on its axis, and atEnd when something
     * follows it. A null or empty selection gives false, false.
     */
    private static EdgeFlags computeEdges(boolean grouped, TreeSource tree) {
        int[] indices = tree.getSelectedIndices();

        if (indices == null || indices.length == 0) {
            return new EdgeFlags(false, false);
        }

        // Sort array in case it's not sorted
        if (indices.length > 1) {
            // Sorts the adapter's own array in place. The later steps take the first and last
            // entries as the edges, so ascending order is required.
            Arrays.sort(indices);
        }

        if (grouped) {
            boolean sameParent;
            Collection filter = new HashSet();
            Collection selIndices = new ArrayList();

            // Populate selected indices with only top-level nodes. After this
            // we will have one node and all of its descendants mapped
            // to the same group identifier.
            for (int x = 0; x < indices.length; x++) {
                int id = indices[x];

                // A node already covered as a descendant of an earlier selected node is skipped,
                // so filter holds only top-level selected nodes.
                if (!selIndices.contains(id)) {
                    filter.add(id);

                    // sEnd is the last index of the node's subtree. Example: node 4 with two leaf
                    // children gives 6, so indices 4 to 6 are covered.
                    int sEnd = countDescendants(tree.getNode(id), id);

                    // Map out all the sub-descendant indices towards grouping id
                    for (int y = id; y <= sEnd; y++) {
                        selIndices.add(y);
                    }
                }
            }

            // As we stored nodes including their descendants, we also need to
            // put them in matrix.
            indices = ArrayUtil.toIntArray(selIndices);
            int[] searchCrits = ArrayUtil.toIntArray(filter);
            Arrays.sort(searchCrits);

            ProxyNode holder = null;
            sameParent = true;

            // Compare if all selected nodes belong to the same parent
            for (int id : searchCrits) {
                ProxyNode crit = tree.getNode(id);

                // sameParent is true only on the first pass, which records the parent that the
                // other nodes are compared against.
                if (sameParent) {
                    holder = crit.getParent();
                    sameParent = false;
                } else if (crit.getParent() != holder) {
                    return new EdgeFlags(false, false);
                }
            }

            // If there are common parents, we only need to check the
            // sibihoods of the edge child nodes.
            if (holder != null) {
                ProxyNode leftChild = tree.getNode(searchCrits[0]);
                ProxyNode rightChild = tree.getNode(searchCrits[searchCrits.length - 1]);

                boolean middleFrom = leftChild.hasPreviousSibling();
                boolean middleTo = rightChild.hasNextSibling();

                return new EdgeFlags(middleFrom, middleTo);
            }

            // At root level, the edges are checked against index 0 and getRootCount() - 1.
            // Example: a count of 10 and a selection of 0 to 3 gives false, true.
            boolean middleFrom = indices[0] != 0;
            boolean middleTo = indices[indices.length - 1] != tree.getRootCount() - 1;

            return new EdgeFlags(middleFrom, middleTo);
        }

        boolean middleFrom = indices[0] != 0;
        boolean middleTo = indices[indices.length - 1] != tree.getRootCount() - 1;

        return new EdgeFlags(middleFrom, middleTo);
    }

    /* ==================================================================
     Selection Section
     */
    public static void selectRows(boolean headerLeft, ElementNames names) {
        restoreSelection(headerLeft, names.getTableModel().isHierarchical(),
                new ElementRowAdapter(names));
    }

    public static void selectColumns(boolean headerLeft, ElementNames names) {
        restoreSelection(headerLeft, names.getTableModel().isHierarchical(),
                new ElementColumnAdapter(names));
    }

    public static void selectRows(boolean headerLeft, ChartDiagramPanel names) {
        restoreSelection(headerLeft, names.getTableModel().isCascade(),
                new ChartRowAdapter(names));
    }

    public static void selectColumns(boolean headerLeft, ChartDiagramPanel names) {
        restoreSelection(headerLeft, names.getTableModel().isCascade(),
                new ChartColumnAdapter(names));
    }

    /**
     * Moves the selected nodes one step and restores the selection. The header
     * is taken as "left side" reference of the axis. As such, left move one
     * tier to right and right move one tier to the left.
     *
     * @param headerLeft - true if header is at the left of the table, false
     * otherwise.
     * @param grouped - true if tree element stores as a group, false otherwise.
     * @param tree - contains selection object to be traced.
     */
    private static void restoreSelection(boolean headerLeft, boolean grouped, TreeSource tree) {
        int[] indices = tree.getSelectedIndices();

        if (indices == null || indices.length <= 0) {
            return;
        }

        // Sizes and selection are captured before any node moves, so that rebuild can restore them
        // afterwards.
        tree.refresh();

        // Sort array in case it's not sorted
        if (indices.length > 1) {
            Arrays.sort(indices);
        }

        // minCount maps every index of a selected subtree to one generated group key. shiftCount
        // maps that key to how far the group moves. rebuild reads both to find each selected
        // index's new position.
        Map minCount = new HashMap();
        Map<String, Integer> shiftCount = new HashMap<String, Integer>();
        Collection filter = new HashSet();
        int[] selIndices;

        // Include descendants for editing.
        if (grouped) {
            Collection holder = new ArrayList();

            // Populate selected indices with only top-level nodes. After this
            // we will have one node and all of its descendants mapped
            // to the same group identifier.
            for (int x = 0; x < indices.length; x++) {
                int id = indices[x];

                // Descendants go into filter, so selected descendants are skipped here. The
                // end-ward pass also uses filter to step over them when it looks for the next
                // sibling.
                if (!filter.contains(id)) {
                    int e = countDescendants(tree.getNode(id), id);
                    String nextId = IdGenerator.nextId();
                    holder.add(id);
                    minCount.put(id, nextId);

                    for (int y=id+1; y <= e; y++) {
                        filter.add(y);
                        minCount.put(y, nextId);
                    }
                }
            }

            // As we stored nodes including their descendants, we also need to
            // put them in matrix.
            selIndices = ArrayUtil.toIntArray(holder);
        } else {
            selIndices = indices;
        }

        int iMax = selIndices.length;

        // When header is at left, each node is swapped with its next sibling.
        if (headerLeft) {
            // Runs from the last group backwards, so moving a group never changes the indices of
            // the groups still to be moved. Example: with 3 and 4 selected, 4 moves to 5 before 3
            // moves to 4.
            for (int i = iMax - 1; i >= 0; i--) {
                int id = selIndices[i];

                if (grouped) {
                    String key = (String) minCount.get(id);
                    Integer gOffset = shiftCount.get(key);

                    if (gOffset == null) {
                        // nID becomes the next sibling, the first index after the group's own
                        // descendants.
                        int nID = id + 1;

                        while (filter.contains(nID)) {
                            nID++;
                        }

                        int e = countDescendants(tree.getNode(nID), nID);
                        // The stored shift is the size of the next sibling's subtree, which is how
                        // far the group moves, while swapNodes receives e - id. Example: group 2
                        // with child 3, and next sibling 4 with children 5 and 6, stores 3 and
                        // passes 4.
                        shiftCount.put(key, e - nID + 1);
                        gOffset = e - id;
                    }

                    int shift = gOffset.intValue();

                    // REWRITE MODEL.
                    int takeOver = countDescendants(tree.getNode(id), id);

                    // mm2 is the node right after the group's subtree. When both nodes share a
                    // non-null parent, their entries in that parent's children array are
                    // exchanged.
                    ProxyNode mm1 = tree.getNode(id);
                    ProxyNode mm2 = tree.getNode(takeOver + 1);
                    if (mm1.getParent() != null && mm1.getParent() == mm2.getParent()) {
                        ProxyNode[] dim = mm1.getParent().getChildren();

                        int j = -1;
                        for (ProxyNode child : dim) {
                            j++;

                            if (child == mm1) {
                                dim[j] = mm2;
                            } else if (child == mm2) {
                                dim[j] = mm1;
                            }
                        }

                        // Repeats the exchange on the nodes found again by proxy id. This relies
                        // on findNode returning node objects with their own children array,
                        // because a second exchange on the same array would undo the first.
                        mm1 = tree.findNode(mm1.getProxy().getId());
                        mm2 = tree.findNode(mm2.getProxy().getId());
                        dim = mm1.getParent().getChildren();

                        j = -1;
                        for (ProxyNode child : dim) {
                            j++;

                            if (child == mm1) {
                                dim[j] = mm2;
                            } else if (child == mm2) {
                                dim[j] = mm1;
                            }
                        }
                    }

                    // END: REWRITE MODEL FOR ACTUAL DATA

                    tree.swapNodes(id, shift);
                } else {
                    // Ungrouped entries move one step, and rebuild applies the matching +1 or -1.
                    tree.swapNodes(id, 1);
                }
            }
        } else {
            // Runs in ascending order, for the same reason the end-ward pass runs backwards.
            for (int i = 0; i < iMax; i++) {
                int id = selIndices[i];

                if (grouped) {
                    String key = (String) minCount.get(id);
                    Integer gOffset = shiftCount.get(key);
                    ProxyNode mm1 = null;

                    if (gOffset == null) {
                        mm1 = tree.getNode(id);
                        ProxyNode curParent = mm1.getParent();

                        // Walks back to the nearest node with the same parent, which is the
                        // previous sibling. The shift is the negative distance to it. Example:
                        // node 7 with its previous sibling at 4 gives -3. A previous sibling must
                        // exist.
                        int gI = id - 1;
                        while (true) {
                            mm1 = tree.getNode(gI);

                            if (mm1.getParent() == curParent) {
                                break;
                            }

                            gI--;
                        }

                        gOffset = gI - id;
                        shiftCount.put(key, gOffset);
                    }

                    int shift = gOffset.intValue();

                    // REWRITE MODEL FOR ACTUAL DATA
                    mm1 = tree.getNode(id);

                    // Repeats the walk to get the sibling node whose entry is exchanged with mm1.
                    int gI = id - 1;
                    ProxyNode mm2 = tree.getNode(gI);
                    while (mm2.getParent() != mm1.getParent()) {
                        mm2 = tree.getNode(--gI);
                    }

                    if (mm1.getParent() != null && mm1.getParent() == mm2.getParent()) {
                        ProxyNode[] dim = mm1.getParent().getChildren();

                        int j = -1;
                        for (ProxyNode child : dim) {
                            j++;

                            if (child == mm1) {
                                dim[j] = mm2;
                            } else if (child == mm2) {
                                dim[j] = mm1;
                            }
                        }

                        // REPAIR MODEL FOR SHALLOW COPY ENTRIES
                        mm1 = tree.findNode(mm1.getProxy().getId());
                        mm2 = tree.findNode(mm2.getProxy().getId());
                        dim = mm1.getParent().getChildren();

                        j = -1;
                        for (ProxyNode child : dim) {
                            j++;

                            if (child == mm1) {
                                dim[j] = mm2;
                            } else if (child == mm2) {
                                dim[j] = mm1;
                            }
                        }
                    }

                    // END: REWRITE MODEL FOR ACTUAL DATA

                    tree.swapNodes(id, shift);
                } else {
                    tree.swapNodes(id, -1);
                }
            }
        }

        // Populate the new selection
        tree.rebuild(headerLeft, grouped, minCount, shiftCount);

        // Runs after rebuild. The shown adapters only save the panel state here.
        tree.collapseAll();
    }

    /**
     * Returns the index of the last node in mm's subtree, given mm's own index in holder. A hidden
     * node counts itself but none of its children. Example: index 4 with two leaf children returns
     * 6.
     */
    private static int countDescendants(ProxyNode mm, int holder) {
        if (mm.isHidden()) {
            return holder;
        }

        if (mm.hasChildren()) {
            for (ProxyNode child : mm.getChildren()) {
                holder++;
                holder = countDescendants(child, holder);
            }
        }

        return holder;
    }
}
// END: MatchSelections
