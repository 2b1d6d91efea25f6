/*
 * Tracks a mouse drag of layout nodes in a model diagram. Lazily created DocumentState is kept in
 * a static field and shared by every call until finishEdit drops it. moveGroup is the core: over a
 * frame that accepts children, it attaches the dragged structure once, asks the diagram's
 * LayoutStrategy to place it below that frame, and locks the session. After moving off the target,
 * it restores the edge and element state that refreshLayout saved, clears the handles of
 * connectors the session created, and shifts the selection by the drag delta. Otherwise it shifts
 * only the dragged node. buildSelectionSets walks element and edge models breadth-first to find
 * the shapes and ports that belong with each selected shape. Most public methods catch any
 * exception and log it through Logger2 instead of throwing.
 */
package app.layout;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import app.context.ApplicationContext;
import app.view.Bounds;
import app.diagram.DiagramItem;
import app.diagram.EndLabel;
import app.view.ShapePopup;
import app.diagram.Settings;
import app.event.ChangeEvent2;
import app.util.Logger2;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.undo.UndoTransaction;

/**
 * Drag handling for layout nodes of a diagram: finds drop targets,
 * attaches dragged frames to them through connectors and lays out
 * the selection below the target.
 * <p>
 * A single {@link DocumentState} session is kept in
 * {@link #session} across mouse events.
 */
public class DiagramLayout {

    protected static final boolean ENABLED = true;

    //** Session singleton **//

    private static DocumentState session;

    /**
     * Passing null discards the session, so the next getSession call starts a fresh one;
     * finishEdit relies on this to end a drag.
     */
    protected static void setSession(DocumentState s) { session = s; }

    /**
     * The field is static and unsynchronized, so one session is shared by every editor and created
     * on first use.
     */
    protected static DocumentState getSession() {
        if (session == null) {
            setSession(new DocumentState());
        }
        return session;
    }

    //** Drag handling **//

    /**
     * Zeroes the given dimension when the shape lies in a
     * {@link model} diagram and can be attached to a drop target
     * or is blocked.
     *
     * @param w the dragged shape.
     * @param d the dimension to adjust.
     */
    public static void zeroDimensionIfBlocked(SelectedShape w, Dimension d) {
        // The caller's Dimension is changed in place, and only in a model diagram. canAttachTo is
        // tried first and can create a connector as a side effect. isBlocked is consulted only
        // when no attachment is possible.
        try {
            DiagramEditor de = w.getEditor();
            // A shape with no editor leaves the dimension untouched.
            if (de == null) return;
            if (!isDiagramContainer(de)) return;
            if (canAttachTo(de)) {
                d.width = 0;
                d.height = 0;
            } else if (isBlocked(w)) {
                d.width = 0;
                d.height = 0;
            }
        } catch (Exception e) { Logger2.error(e); }
    }

    /**
     * Returns {@code true} if the session blocks moving the
     * given shape.
     *
     * @param w the shape being moved.
     * @return {@code true} if blocked, {@code false} also on error.
     */
    public static boolean isBlocked(SelectedShape w) {
        try {
            // moveGroup records shifted items with addName. The answer is whatever the session's
            // removeName reports for this shape's key, so the check also asks the session to drop
            // that key.
            return getSession().removeName(w.getKey());
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
    }

    /**
     * Returns {@code true} if one of the selected frames has, or
     * now gets, a connector to the frame under the mouse.
     */
    protected static boolean canAttachTo(DiagramEditor de) {
        // Works only on the selected shapes. With no selected frame, the method returns false
        // without searching for a target.
        DiagramItem[] lys = collectElements(de);
        LayoutNode[] lmws = filterFrames(lys);
        if (lmws.length > 0) {
            NodeMap m = getSession().getMapping();
            // Roots are null here, so no other root's structure is left out of any group.
            SelectedShape[] lws = filterLayoutItems(lmws);
            ComponentGroup[] vmos =
                buildSelectionSets(lws, m, null, false);
            // Gathers every LayoutNode among the group heads and members, without duplicates. The
            // drop-target search then excludes the whole dragged structure, not only the selected
            // frames.
            ArrayList vv = new ArrayList();
            for (int n = 0; n < vmos.length; n++) {
                ComponentGroup vo = vmos[n];
                SelectedShape w = vo.getHead();
                if (w instanceof LayoutNode) {
                    if (!vv.contains(w)) vv.add(w);
                }
                SelectedShape[] ws = vo.getMembers();
                for (int j = 0; j < ws.length; j++) {
                    w = ws[j];
                    if (w instanceof LayoutNode) {
                        if (!vv.contains(w)) vv.add(w);
                    }
                }
            }
            LayoutNode[] drops = new LayoutNode[vv.size()];
            vv.toArray(drops);
            // Finds the frame under the last mouse position that is not linked to anything being
            // dragged.
            LayoutNode dT = findDropTarget(de, drops);
            if (dT != null) {
                // Returns at the first frame whose connector is non-null. If that frame has no
                // connector, it gets one to the target, so at most one connector is created per
                // call.
                for (int i = 0; i < lmws.length; i++) {
                    Connector c =
                        getOrCreateConnector(lmws[i], dT);
                    if (c != null) return true;
                }
            }
        }
        return false;
    }

    /**
     * Called when a node is dropped onto a frame for nesting.
     * @param shape the dropped shape.
     * @param pos the drop position.
     */
    public static void dropIntoContainer(SelectedShape shape, Point pos) {
        try {
            // Shapes that are not LayoutNodes are ignored.
            if (!(shape instanceof LayoutNode)) return;
            LayoutNode lmw = (LayoutNode) shape;
            DiagramEditor de = shape.getEditor();
            LayoutNode dropped = null;
            // Candidates are scanned in the editor's item order, and the first frame containing
            // pos that is not linked to the dragged node wins. Unlike findDropTarget, this scan
            // does not ask whether the frame accepts children. pos is compared with the frame
            // bounds as given, with no screen conversion.
            Vector ex = de.getDiagramItems();
            for (Iterator it = ex.iterator(); it.hasNext(); ) {
                Object obj = it.next();
                if (!(obj instanceof LayoutNode)) continue;
                LayoutNode cand = (LayoutNode) obj;
                SelectedShape w =
                    (SelectedShape) cand;
                if (w.getBounds().contains(pos)
                    && !DepthUtil.isLinked(cand, lmw)) {
                    dropped = cand;
                    break;
                }
            }
            if (dropped != null) {
                SelectedShape w = (SelectedShape) dropped;
                // The connector kind comes from DepthUtil.connectorKind for the pair, with the
                // container first. The editor's factory builds the connector.
                Port p =
                    de.connectorFactory(
                        DepthUtil.connectorKind(dropped, lmw)).create(de);
                Connector c =
                    (Connector) p;
                // Same order as getOrCreateConnector: initialize, add to the editor, then set the
                // container frame as source and the dropped shape as target. This connector is not
                // added to the session, so the leave branch of moveGroup does not clear its
                // handle.
                p.initialize();
                de.addConnector(p, false);
                p.setSource(w);
                p.setTarget(shape);
                {
                    // The change event is posted only when an application context exists, is
                    // enabled and is not busy. Otherwise the connector is still created, but no
                    // event is posted.
                    ApplicationContext app =
                        ApplicationContext.getInstance();
                    if (app != null
                        && app.isEnabled()
                        && !app.isBusy()) {
                        app.post(
                            new ChangeEvent2(p, true));
                    }
                }
                Shifter.attach(dropped, lmw, c);
                ShapePopup t = de.getPopup();
                // The popup handling is queued with invokeLater, so it runs on the event thread
                // after the current event finishes.
                SwingUtilities.invokeLater(
                    new HideIfCurrent(t, w));
            }
        } catch (Exception e) { Logger2.error(e); }
    }

    /**
     * Returns {@code true} when the diagram is a {@link model}.
     */
    public static boolean isDiagramContainer(DiagramEditor de) {
        // A null editor is not an instance, so it yields false.
        if (de instanceof model) {
            return true;
        }
        return false;
    }

    /**
     * Handles a drag of the given node to a new position. Over a
     * drop target the selection is laid out below it; otherwise a
     * previous layout is undone or the node is simply shifted.
     * @param target the node being moved.
     * @param x the new horizontal position.
     * @param y the new vertical position.
     */
    public static void moveGroup(LayoutNode target, int x, int y) {
        try {
            // Every LayoutNode passed here must also be a SelectedShape, or the cast throws and
            // the move is only logged.
            SelectedShape w2 = (SelectedShape) target;
            DiagramEditor lgs2 = w2.getEditor();
            LayoutStrategy g = null;
            // Only model diagrams supply a strategy. For other editors g stays null: the layout
            // call is skipped, but the rest of the attach steps still run.
            if (lgs2 instanceof model) {
                g = ((model) lgs2).getLayoutStrategy();
            }
            DocumentState s = getSession();
            NodeMap m = s.getMapping();
            // The graph model is looked up in the session mapping by editor. Its elements and
            // edges are read before anything changes and are used only when leaving a target.
            GraphModel mm =
                (GraphModel) m.get(lgs2);
            Element[] el = mm.getElements();
            EdgeView[] ec = mm.getEdges();
            // Snapshot of the lock before this move. True means an earlier move already attached
            // and laid out the selection.
            boolean vR = s.isLocked();
            DiagramItem[] ngd2 =
                collectElements(lgs2);
            SelectedShape[] lws =
                filterLayoutItems(ngd2);
            LayoutNode[] lmws =
                filterFrames(ngd2);
            s.setRoots(lmws);
            // With roots set to the selected shapes and rootAware true, each group leaves out the
            // full structures of the other selected shapes that are not its ancestors.
            ComponentGroup[] vmos =
                buildSelectionSets(lws, m, lws, true);
            // Flattens heads and members in first-seen order. The frames among them become the set
            // the drop-target search must not link to.
            ArrayList vv = new ArrayList();
            for (int n = 0; n < vmos.length; n++) {
                ComponentGroup vo = vmos[n];
                SelectedShape w = vo.getHead();
                if (!vv.contains(w)) {
                    vv.add(w);
                }
                SelectedShape[] ws = vo.getMembers();
                for (int j = 0; j < ws.length; j++) {
                    w = ws[j];
                    if (!vv.contains(w)) {
                        vv.add(w);
                    }
                }
            }
            SelectedShape[] twc =
                new SelectedShape[vv.size()];
            vv.toArray(twc);
            LayoutNode[] draggedAll =
                filterFrames(twc);
            LayoutNode dT = findDropTarget(lgs2, draggedAll);
            if (dT != null) {
                SelectedShape lmwt =
                    (SelectedShape) dT;
                // Layout runs only on the first move onto a target. While the session is locked,
                // further moves over a target do nothing, not even a shift.
                if (vR == false) {
                    ArrayList rg = new ArrayList();
                    // rg holds the members reachable from the target, minus the other selected
                    // roots' structures. It is handed to the strategy through the request.
                    ComponentGroup vs =
                        buildSelection(
                            lmwt, m, lws, true);
                    SelectedShape[] rgd =
                        vs.getMembers();
                    for (int i = 0; i < rgd.length; i++) {
                        rg.add(rgd[i]);
                    }
                    double scale =
                        lgs2.getScale();
                    Settings s2 =
                        lgs2.getSettings();
                    int hMW = 0;
                    int vMW = 0;
                    // Margins apply only when settings exist, are enabled and are positive. They
                    // are scaled by zoom and truncated; for example, spacing 15 at scale 1.5 gives
                    // 22.
                    if (s2 != null && s2.isEnabled()) {
                        int hm = s2.getHorizontalSpacing();
                        if (hm > 0) {
                            hMW = (int) (hm * scale);
                        }
                        int vm = s2.getVerticalSpacing();
                        if (vm > 0) {
                            vMW = (int) (vm * scale);
                        }
                    }
                    // Fixed gaps of 20 and 40 model units are scaled the same way, so at scale 0.5
                    // they become 10 and 20.
                    int hGap20 = (int) (20.0 * scale);
                    int vGap =
                        (int) (40.0 * scale);
                    // Row width is one leading gap plus each selected frame's width and gap. For
                    // widths 100 and 60 at scale 1: 20 + 120 + 80 = 220.
                    int ytw = hGap20;
                    for (int i = 0; i < lmws.length; i++) {
                        SelectedShape lw =
                            (SelectedShape)
                                lmws[i];
                        ytw += lw.getWidth()
                            + hGap20;
                    }
                    // The row starts one vertical gap below the target's bottom edge.
                    int yTop = lmwt.getBottom()
                        + vGap;
                    // Centers the row under the target and clamps it at zero. With center 300 and
                    // width 220: 300 − 110 + 20 = 210. With center 50: 50 − 110 + 20 = −40, which
                    // becomes 0.
                    int xtw = Math.max(0,
                        lmwt.getCenterX()
                            - ytw / 2 + hGap20);
                    // cons starts empty and is read only after layoutDiagram, so any connectors it
                    // holds arrive through the request. With no strategy, the apply loop below
                    // does nothing.
                    ArrayList cons = new ArrayList();
                    LayoutRequest vx =
                        new LayoutRequest(
                            m,
                            lmws,
                            lws,
                            dT,
                            lmwt,
                            rg,
                            xtw,
                            yTop,
                            scale,
                            hMW,
                            vMW,
                            hGap20,
                            vGap,
                            cons);
                    if (g != null) {
                        g.layoutDiagram(vx);
                    }
                    int ytw2 = vx.x;
                    yTop = vx.y;
                    // getSelectedItems is used here rather than getSelectedShapes, so the
                    // connectors and other ports in the selection are visited too.
                    ngd2 = collectNodes(lgs2);
                    Port[] ports = filterNodes(ngd2);
                    for (int i = 0; i < ports.length; i++) {
                        Port p =
                            ports[i];
                        if (p instanceof Connector) {
                            Connector con =
                                (Connector) p;
                            // Keeps the connector's position, ends and labels, restores the rest
                            // of its edge model state, then puts those values back. Restoring
                            // first is what keeps them from being overwritten. Geometry, endpoints
                            // and route are then recomputed from the restored values.
                            int x2 = p.getX();
                            int y2 = p.getY();
                            // The mapping must hold an Edge for every selected connector, or the
                            // cast or the restoreState call fails.
                            Edge ed =
                                (Edge) m
                                    .get(con);
                            Bounds nb =
                                p.getSource();
                            Bounds vb =
                                p.getTarget();
                            EndLabel ni =
                                con.getSourceLabel();
                            EndLabel vi =
                                con.getTargetLabel();
                            ed.restoreState();
                            p.setSource(nb);
                            p.setTarget(vb);
                            con.setSourceLabel(ni);
                            con.setTargetLabel(vi);
                            con.setPosition(x2, y2);
                            p.updateGeometry();
                            ed.refreshEndpoints();
                            ed.refreshRoute();
                        }
                        // Every selected port is refreshed, whether it is a connector or not.
                        p.refresh();
                    }
                    Connector[] cd =
                        new Connector[
                            cons.size()];
                    cons.toArray(cd);
                    for (int i = 0;
                            i < cd.length; i++) {
                        cd[i].apply(vx.edgeDepths);
                    }
                    // Recording root, selection, groups and the lock makes later moves skip
                    // layout, and lets the leave branch know there is something to revert.
                    s.setRoot(dT);
                    s.setSelection(vs);
                    for (int i = 0;
                            i < vmos.length; i++) {
                        s.addGroup(vmos[i]);
                    }
                    s.setLocked(true);
                }
            } else if (vR) {
                // Leaving the drop target: undo the previous layout.
                for (int i = 0; i < ec.length; i++) {
                    // Edge state is restored both before and after the element layouts, the same
                    // edge–element–edge order in which refreshLayout saved them.
                    ec[i].restoreState();
                }
                for (int i = 0; i < el.length; i++) {
                    el[i].restoreLayout();
                }
                for (int i = 0; i < ec.length; i++) {
                    ec[i].restoreState();
                }
                UndoTransaction haT =
                    new UndoTransaction();
                // Clearing connector handles is wrapped in one transaction marked to merge. Every
                // object the session holds is cast to Connector, and getOrCreateConnector is the
                // only shown caller of addObject.
                haT.begin(0);
                Iterator itState =
                    s.objectIterator();
                while (itState.hasNext()) {
                    Object obj = itState.next();
                    Connector p =
                        (Connector) obj;
                    p.setHandle(
                        (DiagramEditor) null);
                }
                haT.setMerge(true);
                haT.commit();
                // The delta is taken from the dragged node's current position. A node at (100, 50)
                // moved to (130, 40) gives dx 30 and dy −10, applied to every selected item below.
                int dx = x - w2.getX();
                int dy = y - w2.getY();
                ngd2 = collectNodes(lgs2);
                for (int i = 0; i < ngd2.length; i++) {
                    DiagramItem obj = ngd2[i];
                    // Nodes and Bounds are shifted and recorded by key. Connectors and end labels are
                    // shifted without being recorded, and any other item is left in place.
                    if (obj instanceof LayoutNode) {
                        Shifter.shiftNode(
                            (LayoutNode) obj,
                            dx, dy, false);
                    } else if (obj instanceof Connector) {
                        Shifter.shiftConnector(
                            (Connector) obj,
                            dx, dy, false);
                        continue;
                    } else if (obj instanceof Bounds) {
                        Bounds b =
                            (Bounds) obj;
                        b.setLocation(
                            b.getX() + dx,
                            b.getY() + dy);
                    } else {
                        if (obj instanceof EndLabel) {
                            EndLabel i2 =
                                (EndLabel) obj;
                            i2.setLocation(
                                i2.getX() + dx,
                                i2.getY() + dy);
                        }
                        continue;
                    }
                    s.addName(
                        obj.getKey());
                }
                // The dragged node's own key was added in the loop if it is a LayoutNode. Removing
                // it leaves only the other shifted items recorded.
                s.removeName(w2.getKey());
                Port[] ports = filterNodes(ngd2);
                for (int i = 0; i < ports.length; i++) {
                    Port p =
                        ports[i];
                    p.refresh();
                }
                // Clears everything the attach step recorded, but not the dirty flag. The next
                // entry onto a target lays out again without saving state anew.
                s.setRoot(null);
                s.setSelection(null);
                s.clearObjects();
                s.clearGroups();
                s.setLocked(false);
            } else {
                // A plain move shifts only the target node, and only when isBlocked reports false
                // for it.
                if (isBlocked(w2) == false) {
                    LayoutNode lmw2 = target;
                    Shifter.shiftNode(
                        lmw2,
                        x - w2.getX(),
                        y - w2.getY(),
                        false);
                }
            }
        } catch (Exception e) { Logger2.error(e); }
    }

    /**
     * Lets the layout strategy of a {@link model} diagram process
     * the current session.
     * @param de the diagram.
     */
    protected static void notifyBeforeChange(
            DiagramEditor de) {
        try {
            DocumentState s = getSession();
            LayoutStrategy g = null;
            // Only model diagrams have a strategy. Without one, the session is left as is.
            if (de instanceof model) {
                g = ((model) de).getLayoutStrategy();
            }
            if (g != null) {
                g.layoutRoots(de, s);
            }
        } catch (Exception e) { Logger2.error(e); }
    }

    /**
     * Saves the state of all element and edge models of the diagram
     * once per session.
     * @param de the diagram.
     */
    public static void refreshLayout(
            DiagramEditor de) {
        try {
            DocumentState s = getSession();
            // The dirty flag limits saving to once per session. Because finishEdit replaces the
            // session, the next drag saves again.
            if (s.isDirty() == false) {
                NodeMap m = s.getMapping();
                GraphModel mm = (GraphModel) m
                    .get(de);
                Element[] el = mm.getElements();
                EdgeView[] ec = mm.getEdges();
                // The application context is passed as fetched, even if it is null.
                ApplicationContext app =
                    ApplicationContext.getInstance();
                // Edges are saved before and after the element layouts; moveGroup restores them in
                // the same order.
                for (int i = 0; i < ec.length; i++) {
                    ec[i].saveState(app);
                }
                for (int i = 0; i < el.length; i++) {
                    el[i].saveLayout(app);
                }
                for (int i = 0; i < ec.length; i++) {
                    ec[i].saveState(app);
                }
                s.setDirty(true);
            }
        } catch (Exception e) { Logger2.error(e); }
    }

    /**
     * Ends the drag session and commits the layout of its root.
     * @param de the diagram.
     */
    public static void finishEdit(DiagramEditor de) {
        try {
            // The strategy sees the session before it is dropped, and the root is read before
            // setSession(null) clears it. The root is null when no attach happened or after
            // leaving the target.
            notifyBeforeChange(de);
            LayoutNode root =
                getSession().getRoot();
            setSession(null);
            if (root != null) {
                // The root's layout is committed after the session is gone, so a failure here
                // still leaves the drag ended.
                root.commitLayout();
            }
        } catch (Exception e) { Logger2.error(e); }
    }

    //** Helpers **//

    protected static DiagramItem[] collectElements(
            DiagramEditor de) {
        // Selected shapes, with duplicates removed by a linear contains check, in selection order.
        // An item that is not a DiagramItem throws a ClassCastException, which the callers' try
        // blocks log.
        ArrayList ld2 = new ArrayList();
        Vector el = de.getSelectionModel().getSelectedShapes();
        for (Iterator it = el.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if (!ld2.contains(obj)) {
                ld2.add((DiagramItem) obj);
            }
        }
        DiagramItem[] ngd2 =
            new DiagramItem[ld2.size()];
        ld2.toArray(ngd2);
        return ngd2;
    }

    protected static DiagramItem[] collectNodes(
            DiagramEditor de) {
        // Same as collectElements, but reads the selection's items instead of its shapes, so
        // connectors can be included.
        ArrayList ng = new ArrayList();
        Vector el = de.getSelectionModel().getSelectedItems();
        for (Iterator it = el.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if (!ng.contains(obj)) {
                ng.add((DiagramItem) obj);
            }
        }
        DiagramItem[] ngd2 =
            new DiagramItem[ng.size()];
        ng.toArray(ngd2);
        return ngd2;
    }

    /**
     * These filters keep input order and drop nulls, since instanceof is false for null.
     */
    protected static SelectedShape[] filterLayoutItems(
            Object[] all) {
        ArrayList lws = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof SelectedShape) {
                lws.add(all[i]);
            }
        }
        SelectedShape[] ls =
            new SelectedShape[lws.size()];
        lws.toArray(ls);
        return ls;
    }

    protected static Port[] filterNodes(
            Object[] all) {
        ArrayList ng = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof Port) {
                ng.add(all[i]);
            }
        }
        Port[] ngd2 = new Port[ng.size()];
        ng.toArray(ngd2);
        return ngd2;
    }

    protected static LayoutNode[] filterFrames(
            Object[] all) {
        ArrayList ld = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof LayoutNode) {
                ld.add(all[i]);
            }
        }
        LayoutNode[] lmws =
            new LayoutNode[ld.size()];
        ld.toArray(lmws);
        return lmws;
    }

    protected static Connector[] filterConnectors(
            Object[] all) {
        ArrayList ly = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof Connector) {
                ly.add(all[i]);
            }
        }
        Connector[] cd =
            new Connector[ly.size()];
        ly.toArray(cd);
        return cd;
    }

    /** Returns {@code true} if {@code a}'s model is an ancestor of {@code b}'s. */
    protected static boolean isLinkedTo(
            SelectedShape a,
            SelectedShape b,
            NodeMap m) {
        // Two frames are compared through their port parent chain. Other shapes use their element
        // parent chain, starting at b's parent, so a shape is never linked to itself. The mapping
        // must return an element for b.
        if (a instanceof LayoutNode
                && b instanceof LayoutNode) {
            return isLinkedFrame(
                (LayoutNode) a,
                (LayoutNode) b, m);
        }
        Element da =
            (Element) m.get(a);
        Element db =
            (Element) m.get(b);
        Element pa = db.getParent();
        while (pa != null) {
            if (pa == da) {
                return true;
            }
            pa = pa.getParent();
        }
        return false;
    }

    protected static boolean isLinkedFrame(
            LayoutNode a,
            LayoutNode b,
            NodeMap m) {
        // Walks b's parent ports upward and returns true on reaching a's port. For example, if b's
        // port has parent P and P has parent a's port, the result is true.
        PortView da =
            (PortView)
                m.get(a);
        PortView db =
            (PortView)
                m.get(b);
        PortView pa = db.getParentPort();
        while (pa != null) {
            if (pa == da) return true;
            pa = pa.getParentPort();
        }
        return false;
    }

    /**
     * Returns the frame under the last mouse position that accepts
     * children and is not linked to the excluded frames or to their
     * current parent, or {@code null}.
     */
    protected static LayoutNode findDropTarget(
            DiagramEditor de,
            LayoutNode[] excludeAll) {
        // With no recorded screen point, there is no target. The point is copied before conversion
        // so the editor's stored point is not altered. The conversion needs the editor to be a
        // Swing component.
        Point sp = de.getLastScreenPoint();
        if (sp != null) {
            Point p = new Point(sp);
            SwingUtilities.convertPointFromScreen(p, de);
            // Only the first excluded frame's parent is checked. If it exists and refuses
            // children, no target is returned at all, and candidates linked to it are rejected
            // below. While the frame hangs below a target (the session locked) its parent is that
            // target, not the old one, so there is none to check: the target stays one.
            LayoutNode oldParent = null;
            if (excludeAll.length > 0 && !getSession().isLocked()) {
                PortView pvo =
                    ((PortView)
                        getSession().getMapping()
                            .get(excludeAll[0])).getParentPort();
                if (pvo != null) {
                    oldParent =
                        (LayoutNode)
                            pvo.getShape();
                    if (!DepthUtil
                        .acceptsChildren(oldParent)) return null;
                }
            }
            // Candidates are scanned in the editor's item order, and the first frame that accepts
            // children, contains the point and is unlinked is returned. This makes stacking order
            // decide between overlapping frames.
            Vector ex = de.getDiagramItems();
            for (Iterator it = ex.iterator(); it.hasNext(); ) {
                Object obj = it.next();
                if (obj instanceof LayoutNode) {
                    LayoutNode cand = (LayoutNode) obj;
                    if (DepthUtil.acceptsChildren(cand)) {
                        SelectedShape w =
                            (SelectedShape) cand;
                        if (w.getBounds().contains(p)) {
                            boolean bl = false;
                            if (excludeAll != null) {
                                int i = 0;
                                // Stops at the first excluded frame that is linked to the
                                // candidate. A link to the old parent also rejects the candidate.
                                while (bl == false
                                        && i < excludeAll.length) {
                                    bl = DepthUtil.isLinked(
                                        excludeAll[i], cand);
                                    i++;
                                }
                                bl |= DepthUtil.isLinked(
                                    oldParent, cand);
                            }
                            if (bl == false) {
                                return cand;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the top of the frame of equal depth whose center is
     * nearest, or {@code defY}, kept below the node's parent.
     */
    protected static int computeStackY(
            ArrayList rg,
            LayoutNode lmw,
            int dragLeft, int defY, int vGap2) {
        // refX is where the node's center would be if its left edge were at dragLeft. For dragLeft
        // 200 and width 80, that gives 240.
        int zone = DepthUtil.depthOf(lmw);
        int w = ((SelectedShape) lmw).getWidth();
        int refX = dragLeft + w / 2;
        LayoutNode best = null;
        int bestDist = Integer.MAX_VALUE;
        Iterator it = rg.iterator();
        // Among members of equal depth, the nearest center wins. Ties keep the earlier one, and
        // the loop stops early on an exact match at distance 0.
        while (bestDist != 0 && it.hasNext()) {
            LayoutNode ld3 = (LayoutNode) it.next();
            SelectedShape lw3 =
                (SelectedShape) ld3;
            int z = DepthUtil.depthOf(ld3);
            if (zone == z) {
                int d =
                    Math.abs(
                        lw3.getCenterX() - refX);
                if (d < bestDist) {
                    best = ld3;
                    bestDist = d;
                }
            }
        }
        int y = defY;
        if (best != null) {
            SelectedShape lwh =
                (SelectedShape) best;
            y = lwh.getY();
        }
        // The result is kept at least one gap below the parent's bottom. With a best top of 150, a
        // parent bottom of 180 and vGap2 40, it becomes 220.
        LayoutNode upper = DepthUtil.parentOf(lmw);
        if (upper != null) {
            SelectedShape lwu =
                (SelectedShape) upper;
            y = Math.max(y,
                lwu.getBottom() + vGap2);
        }
        return y;
    }

    /**
     * Returns the node's connector, creating one to the drop target
     * and registering it in the session when there is none.
     */
    protected static Connector getOrCreateConnector(
            LayoutNode lmw,
            LayoutNode dT) {
        // An existing connector is returned unchanged, wherever it leads. With no connector and a
        // null target, the result is null.
        Connector c =
            DepthUtil.connectorOf(lmw);
        if (c == null && dT != null) {
            SelectedShape w1 =
                (SelectedShape) lmw;
            SelectedShape w2 =
                (SelectedShape) dT;
            DiagramEditor de = w1.getEditor();
            Port p =
                de.connectorFactory(DepthUtil.connectorKind(dT, lmw)).create(de);
            c = (Connector) p;
            p.initialize();
            de.addConnector(p, false);
            p.setSource(w2);
            p.setTarget(w1);
            p.refresh();
            // Registering the new connector lets the leave branch of moveGroup clear its handle
            // later.
            getSession().addObject(c);
        }
        return c;
    }

    protected static ComponentGroup buildSelection(
            SelectedShape w,
            NodeMap m,
            SelectedShape[] roots,
            boolean excl) {
        // Wraps one shape in an array and returns the single group built for it.
        SelectedShape[] lws =
            new SelectedShape[] {w};
        ComponentGroup[] vmos =
            buildSelectionSets(lws, m, roots, excl);
        return vmos[0];
    }

    /**
     * For each shape, collects the shapes and ports reachable through
     * its element and edge models, leaving out those belonging to the
     * other given roots that are not its ancestors.
     */
    protected static ComponentGroup[] buildSelectionSets(
            SelectedShape[] lws,
            NodeMap m,
            SelectedShape[] roots,
            boolean rootAware) {
        // For each shape, vo collects shapes and vo2 collects ports to leave out of its group;
        // both start empty when roots is null.
        ArrayList vmos = new ArrayList();
        for (int n = 0; n < lws.length; n++) {
            SelectedShape w1 = lws[n];
            ArrayList vo = new ArrayList();
            ArrayList vo2 = new ArrayList();
            if (roots != null) {
                for (int j = 0; j < roots.length; j++) {
                    SelectedShape w2 = roots[j];
                    if (w2 == w1) continue;
                    // A root that is an ancestor of w1 is kept. Any other root is excluded, either
                    // with its whole reachable structure when rootAware is true or as the bare
                    // shape otherwise.
                    if (isLinkedTo(
                            w2, w1, m) == false) {
                        if (rootAware == true) {
                            ComponentGroup vs =
                                buildSelection(
                                    w2, m, null, false);
                            SelectedShape[] ws =
                                vs.getMembers();
                            Port[] ng3 =
                                vs.getLinks();
                            for (int i = 0;
                                    i < ws.length; i++) {
                                SelectedShape w3 = ws[i];
                                if (!vo.contains(w3)) {
                                    vo.add(w3);
                                }
                            }
                            for (int i = 0;
                                    i < ng3.length; i++) {
                                Port p =
                                    ng3[i];
                                if (!vo2.contains(p)) {
                                    vo2.add(p);
                                }
                            }
                        } else {
                            if (!vo.contains(w2)) {
                                vo.add(w2);
                            }
                        }
                    }
                }
            }
            Element[] ldl;
            EdgeView[] lyl;
            {
                // The mapping must hold an Element for w1. A PortView starts from itself and its
                // child ports, with its port edges queued.
                Element d =
                    (Element) m.get(w1);
                if (d instanceof PortView) {
                    PortView pv =
                        (PortView) d;
                    PortView[] cchild =
                        pv.getChildPorts();
                    Edge[] ec = pv.getPortEdges();
                    {
                        ArrayList vp =
                            new ArrayList();
                        ArrayList vo3 =
                            new ArrayList();
                        ArrayList vu =
                            new ArrayList();
                        ArrayList vo4 =
                            new ArrayList();
                        vu.add(pv);
                        for (int i = 0;
                                i < cchild.length;
                                i++) {
                            PortView ch =
                                cchild[i];
                            if (!vu.contains(ch)) {
                                vu.add(ch);
                            }
                        }
                        for (int i = 0;
                                i < ec.length;
                                i++) {
                            Edge y = ec[i];
                            if (!vo4.contains(y)) {
                                vo4.add(y);
                            }
                        }
                        // Alternates breadth-first passes over queued elements and queued edges
                        // until both queues are empty. vp and vo3 hold visited elements and edges;
                        // vu and vo4 are the queues. An item is queued only if it is neither
                        // visited nor queued, so cycles end.
                        while (vu.isEmpty() == false
                                || vo4.isEmpty() == false) {
                            while (vu.isEmpty() == false) {
                                Element p =
                                    (Element)
                                        vu.remove(0);
                                vp.add(p);
                                Element[] cde =
                                    p.getChildren();
                                EdgeView[] ec2 =
                                    p.getEdges();
                                for (int i = 0;
                                        i < cde.length;
                                        i++) {
                                    Element d2 =
                                        cde[i];
                                    if (!vp.contains(d2)
                                            && !vu.contains(d2)) {
                                        vu.add(d2);
                                    }
                                }
                                for (int i = 0;
                                        i < ec2.length;
                                        i++) {
                                    EdgeView y =
                                        ec2[i];
                                    if (!vo3.contains(y)
                                            && !vo4.contains(y)) {
                                        vo4.add(y);
                                    }
                                }
                            }
                            while (vo4.isEmpty() == false) {
                                EdgeView y =
                                    (EdgeView)
                                        vo4.remove(0);
                                vo3.add(y);
                                Element[] cde =
                                    y.getElements();
                                EdgeView[] ec3 =
                                    y.getEdges();
                                for (int i = 0;
                                        i < cde.length;
                                        i++) {
                                    Element d2 =
                                        cde[i];
                                    if (!vp.contains(d2)
                                            && !vu.contains(d2)) {
                                        vu.add(d2);
                                    }
                                }
                                for (int i = 0;
                                        i < ec3.length;
                                        i++) {
                                    EdgeView y2 =
                                        ec3[i];
                                    if (!vo3.contains(y2)
                                            && !vo4.contains(y2)) {
                                        vo4.add(y2);
                                    }
                                }
                            }
                        }
                        ldl = new Element[vp.size()];
                        vp.toArray(ldl);
                        lyl =
                            new EdgeView[vo3.size()];
                        vo3.toArray(lyl);
                    }
                } else {
                    ArrayList vp =
                        new ArrayList();
                    ArrayList vo3 =
                        new ArrayList();
                    ArrayList vu =
                        new ArrayList();
                    ArrayList vo4 =
                        new ArrayList();
                    // Non-port elements follow incoming and outgoing edges but skip Edge
                    // instances, so the walk does not enter port-based edges through those links.
                    vu.add(d);
                    while (vu.isEmpty() == false
                            || vo4.isEmpty() == false) {
                        while (vu.isEmpty() == false) {
                            Element d2 =
                                (Element)
                                    vu.remove(0);
                            vp.add(d2);
                            EdgeView[] cchild =
                                d2.getIncomingEdges();
                            for (int i = 0;
                                    i < cchild.length;
                                    i++) {
                                EdgeView mm =
                                    cchild[i];
                                if (!(mm instanceof Edge)) {
                                    if (!vo3.contains(mm)
                                            && !vo4.contains(mm)) {
                                        vo4.add(mm);
                                    }
                                }
                            }
                            cchild = d2.getOutgoingEdges();
                            for (int i = 0;
                                    i < cchild.length;
                                    i++) {
                                EdgeView mm =
                                    cchild[i];
                                if (!(mm instanceof Edge)) {
                                    if (!vo3.contains(mm)
                                            && !vo4.contains(mm)) {
                                        vo4.add(mm);
                                    }
                                }
                            }
                            Element[] cde =
                                d2.getChildren();
                            EdgeView[] ec2 =
                                d2.getEdges();
                            for (int i = 0;
                                    i < cde.length;
                                    i++) {
                                Element graph =
                                    cde[i];
                                if (!vp.contains(graph)
                                        && !vu.contains(graph)) {
                                    vu.add(graph);
                                }
                            }
                            for (int i = 0;
                                    i < ec2.length;
                                    i++) {
                                EdgeView y = ec2[i];
                                if (!vo3.contains(y)
                                        && !vo4.contains(y)) {
                                    vo4.add(y);
                                }
                            }
                        }
                        while (vo4.isEmpty() == false) {
                            EdgeView y =
                                (EdgeView)
                                    vo4.remove(0);
                            vo3.add(y);
                            // Source and target links skip PortViews, and previous and next links
                            // skip Edges. Children and contained edges are still followed without
                            // that filter.
                            Element dz =
                                y.getSource();
                            if (dz != null
                                    && !(dz instanceof PortView)) {
                                if (!vp.contains(dz)
                                        && !vu.contains(dz)) {
                                    vu.add(dz);
                                }
                            }
                            dz = y.getTarget();
                            if (dz != null
                                    && !(dz instanceof PortView)) {
                                if (!vp.contains(dz)
                                        && !vu.contains(dz)) {
                                    vu.add(dz);
                                }
                            }
                            EdgeView y2 =
                                y.getPrevious();
                            if (y2 != null
                                    && !(y2 instanceof Edge)) {
                                if (!vo3.contains(y2)
                                        && !vo4.contains(y2)) {
                                    vo4.add(y2);
                                }
                            }
                            y2 = y.getNext();
                            if (y2 != null
                                    && !(y2 instanceof Edge)) {
                                if (!vo3.contains(y2)
                                        && !vo4.contains(y2)) {
                                    vo4.add(y2);
                                }
                            }
                            EdgeView[] cchild = y.getIncomingEdges();
                            for (int i = 0;
                                    i < cchild.length; i++) {
                                EdgeView mm =
                                    cchild[i];
                                if (!(mm instanceof Edge)) {
                                    if (!vo3.contains(mm)
                                            && !vo4.contains(mm)) {
                                        vo4.add(mm);
                                    }
                                }
                            }
                            cchild = y.getOutgoingEdges();
                            for (int i = 0;
                                    i < cchild.length; i++) {
                                EdgeView mm =
                                    cchild[i];
                                if (!(mm instanceof Edge)) {
                                    if (!vo3.contains(mm)
                                            && !vo4.contains(mm)) {
                                        vo4.add(mm);
                                    }
                                }
                            }
                            Element[] cde =
                                y.getElements();
                            EdgeView[] ec3 =
                                y.getEdges();
                            for (int i = 0;
                                    i < cde.length;
                                    i++) {
                                Element graph =
                                    cde[i];
                                if (!vp.contains(graph)
                                        && !vu.contains(graph)) {
                                    vu.add(graph);
                                }
                            }
                            for (int i = 0;
                                    i < ec3.length;
                                    i++) {
                                EdgeView y3 = ec3[i];
                                if (!vo3.contains(y3)
                                        && !vo4.contains(y3)) {
                                    vo4.add(y3);
                                }
                            }
                        }
                    }
                    ldl = new Element[vp.size()];
                    vp.toArray(ldl);
                    lyl =
                        new EdgeView[vo3.size()];
                    vo3.toArray(lyl);
                }
            }
            {
                // Visited elements become shapes and visited edges become ports, minus the
                // excluded ones and duplicates, in visit order.
                ArrayList rgd = new ArrayList();
                ArrayList edl = new ArrayList();
                for (int i = 0;
                        i < ldl.length; i++) {
                    SelectedShape w2 =
                        ldl[i].getShape();
                    if (!vo.contains(w2)
                            && !rgd.contains(w2)) {
                        rgd.add(w2);
                    }
                }
                for (int i = 0;
                        i < lyl.length; i++) {
                    Port p =
                        lyl[i].getPort();
                    if (!vo2.contains(p)
                            && !edl.contains(p)) {
                        edl.add(p);
                    }
                }
                SelectedShape[] ws =
                    new SelectedShape[rgd.size()];
                rgd.toArray(ws);
                Port[] ng3 =
                    new Port[edl.size()];
                edl.toArray(ng3);
                // Each group records the starting shape as its head, with the collected shapes and
                // ports; groups come out in input order.
                vmos.add(new ComponentGroup(
                    w1, ws, ng3));
            }
        }
        ComponentGroup[] vmos2 =
            new ComponentGroup[vmos.size()];
        vmos.toArray(vmos2);
        return vmos2;
    }

}
