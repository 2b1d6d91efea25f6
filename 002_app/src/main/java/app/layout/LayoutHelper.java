/*
 * Gathers and applies layouts for the shapes selected in a diagram editor, keeping progress in one
 * shared static LayoutState. collectLayout works only while that state is clean: it saves edge and
 * element layouts from the editor's GraphModel, records the selected layout roots and stores one
 * LayoutResult per selected shape. finishLayout runs the editor's layout strategy on the top
 * level, refreshes the editor and discards the state. relayoutNode resizes one node and lays out
 * its subtree against the same state. The remaining methods filter selections by type and walk the
 * element graph for computeLayouts.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Vector;

import app.diagram.DiagramItem;
import app.util.Logger2;
import app.context.ApplicationContext;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;

public class LayoutHelper {
    /**
     * Shared by every static method; getState creates it lazily and finishLayout discards it, so
     * one layout pass spans collectLayout through finishLayout.
     */
    private static LayoutState state;

    protected static void setState(LayoutState state) {
        LayoutHelper.state = state;
    }

    protected static LayoutState getState() {
        if (state == null) {
            setState(new LayoutState());
        }
        return state;
    }

    /**
     * The node must also be a SelectedShape; its bounds are set and the shape updated and laid out
     * before the strategy sees the subtree.
     */
    public static void relayoutNode(LayoutNode node, int x, int y, int width, int height) {
        SelectedShape shape = (SelectedShape)node;
        node.setNodeBounds(x, y, width, height);
        shape.updateShape();
        shape.doLayout();
        DiagramEditor editor = shape.getEditor();

        LayoutStrategy strategy = null;
        // When the editor is not a model no strategy is found, so only the shape's own update and
        // layout happen.
        if (editor instanceof model)
            strategy = ((model)editor).getLayoutStrategy();
        // Only the strategy call is guarded: a failed cast, or an exception from updateShape or
        // doLayout, reaches the caller.
        try {
            LayoutState state = getState();
            if (strategy != null) {
                strategy.layoutSubtree(node, state);
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * Strategy failures are logged and the editor is refreshed anyway; an exception from refresh
     * is not caught here.
     */
    protected static void applyLayout(DiagramEditor editor) {
        try {
            LayoutState state = getState();

            LayoutStrategy strategy = null;
            if (editor instanceof model)
                strategy = ((model)editor).getLayoutStrategy();
            if (strategy != null) {
                strategy.layoutTopLevel(editor, state);
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
        editor.refresh();
    }

    /**
     * Runs once per state: after a successful pass the dirty flag makes later calls return at once
     * until finishLayout replaces the state. An exception before setDirty leaves the state clean,
     * so the next call repeats the whole collection.
     */
    public static void collectLayout(DiagramEditor editor) {
        try {
            LayoutState state = getState();
            if (!state.isDirty()) {
                NodeMap mapping = state.getMapping();

                // The editor's entry in the node map is cast to GraphModel, so it must be one.
                GraphModel model = (GraphModel)mapping.get(editor);
                Element[] elements = model.getElements();
                EdgeView[] edges = model.getEdges();

                ApplicationContext context = ApplicationContext.getInstance();

                for (int i = 0; i < edges.length; i++) {
                    edges[i].saveState(context);
                }

                for (int i = 0; i < elements.length; i++) {
                    elements[i].saveLayout(context);
                }

                for (int i = 0; i < edges.length; i++) {
                    edges[i].saveState(context);
                }

                // The selected shapes serve both as heads and as the objects to exclude, so each
                // head's result leaves out what the other selected shapes, other than its
                // ancestors, reach.
                DiagramItem[] objects = getOutgoing(editor);
                SelectedShape[] shapes = filterNodes(objects);
                LayoutNode[] roots = filterRoots(objects);
                state.setRoots(roots);
                LayoutResult[] results = computeLayouts(shapes, mapping, shapes, true);

                for (int i = 0; i < results.length; i++) {
                    state.addResult(results[i]);
                }
                state.setDirty(true);
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * setState(null) runs only if applyLayout returns; if refresh throws, the error is logged and
     * the old dirty state remains, so a later collectLayout returns at once.
     */
    public static void finishLayout(DiagramEditor editor) {
        try {
            applyLayout(editor);
            setState(null);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * Returns the selected shapes once each, in first-seen order. The Vector cast is unchecked, so
     * an entry that is not a DiagramItem fails only when the loop reads it.
     */
    protected static DiagramItem[] getOutgoing(DiagramEditor editor) {
        ArrayList list = new ArrayList();
        for (DiagramItem object : (Vector<DiagramItem>)editor.getSelectionModel().getSelectedShapes()) {
            if (!list.contains(object)) {
                list.add(object);
            }
        }
        DiagramItem[] array = new DiagramItem[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Same as getOutgoing, but over all selected items rather than only the selected shapes.
     */
    protected static DiagramItem[] getIncoming(DiagramEditor editor) {
        ArrayList list = new ArrayList();
        for (DiagramItem object : (Vector<DiagramItem>)editor.getSelectionModel().getSelectedItems()) {
            if (!list.contains(object)) {
                list.add(object);
            }
        }
        DiagramItem[] array = new DiagramItem[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Keeps SelectedShape entries in input order; nulls fail instanceof and are dropped. Each
     * filter here tests one type only, so an object can pass several of them.
     */
    protected static SelectedShape[] filterNodes(Object[] array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            if (array[i] instanceof SelectedShape) {
                list.add(array[i]);
            }
        }
        SelectedShape[] filtered = new SelectedShape[list.size()];
        list.toArray(filtered);
        return filtered;
    }

    /**
     * Keeps Port entries in input order.
     */
    protected static Port[] filterLinks(Object[] array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            if (array[i] instanceof Port) {
                list.add(array[i]);
            }
        }
        Port[] filtered = new Port[list.size()];
        list.toArray(filtered);
        return filtered;
    }

    /**
     * Keeps LayoutNode entries in input order; collectLayout stores these as the state's roots.
     */
    protected static LayoutNode[] filterRoots(Object[] array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            if (array[i] instanceof LayoutNode) {
                list.add(array[i]);
            }
        }
        LayoutNode[] filtered = new LayoutNode[list.size()];
        list.toArray(filtered);
        return filtered;
    }

    /**
     * Keeps Connector entries in input order.
     */
    protected static Connector[] filterObjects(Object[] array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            if (array[i] instanceof Connector) {
                list.add(array[i]);
            }
        }
        Connector[] filtered = new Connector[list.size()];
        list.toArray(filtered);
        return filtered;
    }

    // Walks up from node's element and reports whether ancestor's element is met.
    protected static boolean isAncestor(SelectedShape ancestor, SelectedShape node, NodeMap mapping) {
        // When both are layout nodes the walk follows parent ports of their mapped PortViews
        // instead of element parents.
        if (ancestor instanceof LayoutNode && node instanceof LayoutNode) {
            return isAncestorFrame((LayoutNode)ancestor, (LayoutNode)node, mapping);
        }

        Element root = (Element)mapping.get(ancestor);
        Element find = (Element)mapping.get(node);

        // The walk starts at the parent, so a node is never its own ancestor; node's mapped
        // element must be non-null.
        for (Element trail = find.getParent(); trail != null; trail = trail.getParent()) {
            if (trail == root) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both mapped values must be PortViews or the casts fail; as above, the walk starts at the
     * parent port.
     */
    protected static boolean isAncestorFrame(LayoutNode ancestor, LayoutNode node, NodeMap mapping) {
        PortView root = (PortView)mapping.get(ancestor);
        PortView find = (PortView)mapping.get(node);

        for (PortView trail = find.getParentPort(); trail != null; trail = trail.getParentPort()) {
            if (trail == root) {
                return true;
            }
        }

        return false;
    }

    /**
     * With objects null nothing is excluded, so the result lists every shape and port reachable
     * from head.
     */
    protected static LayoutResult computeLayout(SelectedShape head, NodeMap mapping, SelectedShape[] objects, boolean recurse) {
        return computeLayouts(new SelectedShape[] { head }, mapping, objects, recurse)[0];
    }

    /**
     * Returns one result per head, in heads order. Each holds the shapes and ports reachable from
     * the head's mapped element, minus an exclusion set built from the objects that are neither
     * the head nor its ancestors. Example: for unrelated heads A and B, A's result is what A
     * reaches minus what B reaches, B's is the reverse, so a part both reach appears in neither.
     */
    protected static LayoutResult[] computeLayouts(SelectedShape[] heads, NodeMap mapping, SelectedShape[] objects, boolean recurse) {
        ArrayList list = new ArrayList();

        for (int i = 0; i < heads.length; i++) {
            SelectedShape head = heads[i];

            // Shapes and links that belong to other, unrelated heads are excluded below.
            ArrayList list0 = new ArrayList();
            ArrayList list1 = new ArrayList();

            if (objects != null) {
                for (int j = 0; j < objects.length; j++) {
                    SelectedShape object = objects[j];

                    // The head itself and objects that are its ancestors add nothing to the
                    // exclusion set, though another object's reachable set may still cover them.
                    if (object != head && !isAncestor(object, head, mapping)) {
                        // With recurse, all that the object reaches is excluded, ports included;
                        // without it only the object itself is excluded, and no ports.
                        if (recurse) {
                            LayoutResult nested = computeLayout(object, mapping, null, false);
                            SelectedShape[] nestedShapes = nested.getOthers();
                            Port[] nestedLinks = nested.getLinks();
                            for (int k = 0; k < nestedShapes.length; k++) {
                                SelectedShape shape = nestedShapes[k];
                                if (!list0.contains(shape)) {
                                    list0.add(shape);
                                }
                            }
                            for (int k = 0; k < nestedLinks.length; k++) {
                                Port link = nestedLinks[k];
                                if (!list1.contains(link)) {
                                    list1.add(link);
                                }
                            }
                        } else {
                            if (!list0.contains(object)) {
                                list0.add(object);
                            }
                        }
                    }
                }
            }

            Element root = (Element)mapping.get(head);

            Element[] find;
            EdgeView[] refs;

            // Breadth-first walk over the elements and edges reachable from the head's element.
            if (root instanceof PortView) {
                // A port head starts the walk from itself, its child ports and its port edges.
                PortView port = (PortView)root;

                PortView[] ports = port.getChildPorts();
                Edge[] edges = port.getPortEdges();

                ArrayList trail0 = new ArrayList();
                ArrayList trail1 = new ArrayList();

                ArrayList sub0 = new ArrayList();
                ArrayList sub1 = new ArrayList();

                sub0.add(port);

                for (int k = 0; k < ports.length; k++) {
                    PortView find0 = ports[k];
                    if (!sub0.contains(find0)) {
                        sub0.add(find0);
                    }
                }

                // Port edges are later cast to EdgeView when taken from the queue, so each must be
                // one.
                for (int k = 0; k < edges.length; k++) {
                    Edge new1 = edges[k];
                    if (!sub1.contains(new1)) {
                        sub1.add(new1);
                    }
                }

                // An item is queued at most once, since it is checked against both the visited and
                // the queued lists. Queued elements are drained before queued edges, and the two
                // phases repeat until both queues are empty.
                while (!sub0.isEmpty() || !sub1.isEmpty()) {
                    while (!sub0.isEmpty()) {
                        Element head0 = (Element)sub0.remove(0);
                        // Visit order is kept, so the head's port comes first, followed by its
                        // child ports.
                        trail0.add(head0);
                        Element[] find0 = head0.getChildren();
                        EdgeView[] refs1 = head0.getEdges();
                        for (int k = 0; k < find0.length; k++) {
                            Element new2 = find0[k];
                            if (!trail0.contains(new2) && !sub0.contains(new2)) {
                                sub0.add(new2);
                            }
                        }
                        for (int k = 0; k < refs1.length; k++) {
                            EdgeView new3 = refs1[k];
                            if (!trail1.contains(new3) && !sub1.contains(new3)) {
                                sub1.add(new3);
                            }
                        }
                    }
                    while (!sub1.isEmpty()) {
                        EdgeView head1 = (EdgeView)sub1.remove(0);
                        trail1.add(head1);
                        Element[] find1 = head1.getElements();
                        EdgeView[] refs2 = head1.getEdges();
                        for (int k = 0; k < find1.length; k++) {
                            Element new4 = find1[k];
                            if (!trail0.contains(new4) && !sub0.contains(new4)) {
                                sub0.add(new4);
                            }
                        }
                        for (int k = 0; k < refs2.length; k++) {
                            EdgeView new5 = refs2[k];
                            if (!trail1.contains(new5) && !sub1.contains(new5)) {
                                sub1.add(new5);
                            }
                        }
                    }
                }

                find = new Element[trail0.size()];
                trail0.toArray(find);
                refs = new EdgeView[trail1.size()];
                trail1.toArray(refs);
            } else {
                ArrayList trail0 = new ArrayList();
                ArrayList trail1 = new ArrayList();

                ArrayList sub0 = new ArrayList();
                ArrayList sub1 = new ArrayList();

                // Here only incoming and outgoing edges, previous and next links, and sources and
                // targets are filtered by type; children and the results of getEdges and
                // getElements are followed whatever their type.
                sub0.add(root);

                // Port views and plain edges are not followed from an ordinary element.
                while (!sub0.isEmpty() || !sub1.isEmpty()) {
                    while (!sub0.isEmpty()) {
                        Element head0 = (Element)sub0.remove(0);
                        trail0.add(head0);
                        EdgeView[] ref0 = head0.getIncomingEdges();
                        for (int k = 0; k < ref0.length; k++) {
                            EdgeView new0 = ref0[k];
                            if (!(new0 instanceof Edge) && !trail1.contains(new0) && !sub1.contains(new0)) {
                                sub1.add(new0);
                            }
                        }
                        EdgeView[] ref1 = head0.getOutgoingEdges();
                        for (int k = 0; k < ref1.length; k++) {
                            EdgeView new1 = ref1[k];
                            if (!(new1 instanceof Edge) && !trail1.contains(new1) && !sub1.contains(new1)) {
                                sub1.add(new1);
                            }
                        }
                        Element[] find0 = head0.getChildren();
                        EdgeView[] refs0 = head0.getEdges();
                        for (int k = 0; k < find0.length; k++) {
                            Element new2 = find0[k];
                            if (!trail0.contains(new2) && !sub0.contains(new2)) {
                                sub0.add(new2);
                            }
                        }
                        for (int k = 0; k < refs0.length; k++) {
                            EdgeView new3 = refs0[k];
                            if (!trail1.contains(new3) && !sub1.contains(new3)) {
                                sub1.add(new3);
                            }
                        }
                    }
                    while (!sub1.isEmpty()) {
                        EdgeView head1 = (EdgeView)sub1.remove(0);
                        trail1.add(head1);
                        Element find1 = head1.getSource();
                        // Source and target may be null; null values and port views are both
                        // skipped.
                        if (find1 != null && !(find1 instanceof PortView)) {
                            if (!trail0.contains(find1) && !sub0.contains(find1)) {
                                sub0.add(find1);
                            }
                        }
                        Element find2 = head1.getTarget();
                        if (find2 != null && !(find2 instanceof PortView)) {
                            if (!trail0.contains(find2) && !sub0.contains(find2)) {
                                sub0.add(find2);
                            }
                        }
                        EdgeView find3 = head1.getPrevious();
                        if (find3 != null && !(find3 instanceof Edge)) {
                            if (!trail1.contains(find3) && !sub1.contains(find3)) {
                                sub1.add(find3);
                            }
                        }
                        EdgeView find4 = head1.getNext();
                        if (find4 != null && !(find4 instanceof Edge)) {
                            if (!trail1.contains(find4) && !sub1.contains(find4)) {
                                sub1.add(find4);
                            }
                        }
                        EdgeView[] ref2 = head1.getIncomingEdges();
                        for (int k = 0; k < ref2.length; k++) {
                            EdgeView new4 = ref2[k];
                            if (!(new4 instanceof Edge) && !trail1.contains(new4) && !sub1.contains(new4)) {
                                sub1.add(new4);
                            }
                        }
                        EdgeView[] ref3 = head1.getOutgoingEdges();
                        for (int k = 0; k < ref3.length; k++) {
                            EdgeView new5 = ref3[k];
                            if (!(new5 instanceof Edge) && !trail1.contains(new5) && !sub1.contains(new5)) {
                                sub1.add(new5);
                            }
                        }
                        Element[] find5 = head1.getElements();
                        EdgeView[] refs1 = head1.getEdges();
                        for (int k = 0; k < find5.length; k++) {
                            Element new6 = find5[k];
                            if (!trail0.contains(new6) && !sub0.contains(new6)) {
                                sub0.add(new6);
                            }
                        }
                        for (int k = 0; k < refs1.length; k++) {
                            EdgeView new7 = refs1[k];
                            if (!trail1.contains(new7) && !sub1.contains(new7)) {
                                sub1.add(new7);
                            }
                        }
                    }
                }

                find = new Element[trail0.size()];
                trail0.toArray(find);
                refs = new EdgeView[trail1.size()];
                trail1.toArray(refs);
            }

            ArrayList trail0 = new ArrayList();
            ArrayList trail1 = new ArrayList();

            // Several elements may map to one shape, so shapes are deduplicated here as well as
            // checked against the exclusion set.
            for (int j = 0; j < find.length; j++) {
                SelectedShape find0 = find[j].getShape();
                if (!list0.contains(find0) && !trail0.contains(find0)) {
                    trail0.add(find0);
                }
            }

            // Ports of the visited edge views are filtered the same way against the excluded
            // links.
            for (int j = 0; j < refs.length; j++) {
                Port find0 = refs[j].getPort();
                if (!list1.contains(find0) && !trail1.contains(find0)) {
                    trail1.add(find0);
                }
            }

            SelectedShape[] nodes = new SelectedShape[trail0.size()];
            trail0.toArray(nodes);

            Port[] ports = new Port[trail1.size()];
            trail1.toArray(ports);

            list.add(new LayoutResult(head, nodes, ports));
        }

        LayoutResult[] results = new LayoutResult[list.size()];
        list.toArray(results);

        return results;
    }
}
