package app.layout;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import app.view.Bounds;
import app.diagram.EndLabel;
import app.diagram.Settings;
import app.context.ApplicationContext;
import app.event.ChangeEvent2;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;

/**
 * A layout strategy that moves selected shapes, their ports and their connecting edges on a
 * diagram.
 */
public class GraphLayouter implements LayoutStrategy{

    /**
     * Places each request root at request.x, request.y, moving its selection group with it and
     * spacing the roots horizontally.
     */
    public void layoutDiagram(LayoutRequest request) {
        // Get the diagram from the owner
        DiagramEditor diagram = request.owner.getEditor();

        // Calculate the minimum depth
        int minDepth = diagram.depthOf(request.items.get(0));
        // request.items must not be empty, because the seed value above reads get(0).
        for (SelectedShape item : request.items) {
            minDepth = Math.min(minDepth, diagram.depthOf(item));
        }

        // Iterate and process each root
        for (int i = 0; i < request.roots.length; i++) {
            // Get the root node and its shape
            LayoutNode node = request.roots[i];
            SelectedShape root = (SelectedShape) node;

            // Get the connector of the root and register it
            Port connector = (Port) DiagramLayout.getOrCreateConnector(node, request.model);
            request.connectors.add(connector);

            // Set the port owner
            connector.setSource(request.owner);

            // Calculate the translated position
            int dx = request.x - root.getX();
            int dy = request.y - root.getY();

            // Get the group of selection for the component
            ComponentGroup group = DiagramLayout.buildSelection(root, request.binder, request.selected, true);

            // For each component in the selection...
            SelectedShape[] others = group.getMembers();
            for (int j = 0; j < others.length; j++) {
                // If it is deeper than the minimum, set the minimum depth
                int depth = diagram.depthOf(others[j]);
                // Members are only ever raised to minDepth and never pushed deeper.
                if (depth > minDepth) {
                    diagram.setDepth(others[j], minDepth);
                }
            }

            // Get the members as layout nodes and the links as connectors
            LayoutNode[] members = DiagramLayout.filterFrames(group.getMembers());
            Connector[] links = DiagramLayout.filterConnectors(group.getLinks());

            // Sort the members and translate them
            Arrays.sort(members, new ByRowComparator(this));

            for (int j = 0; j < members.length; j++) {
                LayoutNode member = members[j];
                SelectedShape shape = (SelectedShape) member;

                // Get the translated position and fit it into the stack
                int x = shape.getX() + dx;
                int y = shape.getY() + dy;
                int stackY = DiagramLayout.computeStackY(request.items, member, x, y, request.spacingY * 2);

                // If position was adjusted, re-calculate translation
                if (stackY != y) {
                    // Changing dy here also affects every later member and all links of this root,
                    // so members are sorted by row first to make a downward push carry on to the
                    // rows below.
                    dy = stackY - shape.getY();
                }

                // Translate the component but preserve structure
                Shifter.shiftNode(member, dx, dy, false);
            }

            // For each link, translate it
            for (int j = 0; j < links.length; j++) {
                // Get the translated position
                Connector link = links[j];
                Connector port = link;
                int x = port.getX() + dx;
                int y = port.getY() + dy;

                // Get the view, bounds and prepare the link for editing
                Edge connection = (Edge) request.binder.get(port);
                Bounds minBounds = port.getSource();
                Bounds maxBounds = port.getTarget();
                EndLabel padding = port.getSourceLabel();
                EndLabel margin = port.getTargetLabel();

                // The min/max bounds, padding and margin are read before prepare() and written
                // back after it, so whatever prepare() does to them is not kept.
                connection.restoreState();

                // Restore the bounds
                port.setSource(minBounds);
                port.setTarget(maxBounds);
                port.setSourceLabel(padding);
                port.setTargetLabel(margin);

                // Translate the link
                link.setPosition(x, y);
                port.updateGeometry();
                port.refresh();
            }

            // Increase position for next root
            request.x += root.getWidth() + request.spacingX;
        }
    }

    /**
     * Acts only on a locked state. It shifts contents into positive coordinates, lays the groups
     * out in one row under the root, and pushes other elements aside.
     */
    public void layoutRoots(DiagramEditor diagram, DocumentState state) {
        // Nothing to lay out unless the state is locked
        if (!state.isLocked()) {
            return;
        }

        // Post a change event for every attached object
        ApplicationContext context = ApplicationContext.getInstance();
        // Change events are posted only when a ready, idle context exists. The layout itself runs
        // either way.
        if (context != null && context.isReady() && !context.isBusy()) {
            Iterator iter = state.objectIterator();
            while (iter.hasNext()) {
                Port element = (Port) iter.next();

                if (element.isConnected()) {
                    context.post(new ChangeEvent2(element, true));
                }
            }
        }

        // Get array of component groups
        ComponentGroup[] groups = state.groupArray();

        // Save the minimum x and y
        int minX = 0;
        // Both minimums start at 0, so only negative extents count, and a layout lying entirely at
        // positive coordinates is never shifted.
        int minY = 0;

        // Get the node map and create the roots array
        NodeMap map = state.getMapping();
        Point[] roots = new Point[groups.length];

        // For each group...
        for (int i = 0; i < groups.length; i++) {
            // Get the head and its bounds
            ComponentGroup group = groups[i];
            SelectedShape head = group.getHead();
            Rectangle rect = ((Element) map.get(head)).getBounds();

            // Get the start point
            int sx = head.getX() - rect.x;
            // This is the head's offset from its view rectangle. It is reapplied to every member
            // after the shift.
            int sy = head.getY() - rect.y;

            // Save the translated offset
            roots[i] = new Point(sx, sy);

            // Get the members of the selection and find the minimum bounds
            SelectedShape[] members = group.getMembers();
            for (int j = 0; j < members.length; j++) {
                rect = ((Element) map.get(members[j])).getBounds();
                minX = Math.min(minX, rect.x + sx);
                minY = Math.min(minY, rect.y + sy);
            }
        }

        // If its negative adjust to positive
        if (minX < 0 || minY < 0) {
            // Re-calculate the offset
            int dx = Math.max(0, 0 - minX);
            // minX and minY are never positive here, so dx = -minX and dy = -minY. For example,
            // minX -30 and minY 0 give a shift of (30, 0).
            int dy = Math.max(0, 0 - minY);

            // Get the owner's model
            GraphModel model = (GraphModel) map.get(diagram);

            Element[] elements = model.getElements();
            EdgeView[] edges = model.getEdges();

            // Prepare every edge while keeping the bounds of its port
            for (int i = 0; i < edges.length; i++) {
                EdgeView edge = edges[i];
                Port port = edge.getPort();

                Bounds minBounds = port.getSource();
                Bounds maxBounds = port.getTarget();

                edge.restoreState();

                port.setSource(minBounds);
                port.setTarget(maxBounds);
            }

            // Reset all elements
            for (int i = 0; i < elements.length; i++) {
                // Elements are reset between two identical prepare passes over the edges, with the
                // port settings kept in both passes.
                elements[i].reset();
            }

            // Prepare every edge while keeping the bounds of its port
            for (int i = 0; i < edges.length; i++) {
                EdgeView edge = edges[i];
                Port port = edge.getPort();

                Bounds minBounds = port.getSource();
                Bounds maxBounds = port.getTarget();

                edge.restoreState();

                port.setSource(minBounds);
                port.setTarget(maxBounds);
            }

            // Shift the diagram contents
            Shifter.shift(diagram, dx, dy);

            // For each group...
            ArrayList processed = new ArrayList();
            // An element shared by several groups is moved only once, by the first group that
            // reaches it.
            for (int i = 0; i < groups.length; i++) {
                // Get the component group
                ComponentGroup group = groups[i];

                // Get the translation offset
                int sx = roots[i].x;
                int sy = roots[i].y;

                // Get the head shape and view, and translate it
                SelectedShape head = group.getHead();
                Element element = (Element) map.get(head);
                if (!processed.contains(element)) {
                    Rectangle rect = element.getBounds();
                    head.setLocation(rect.x + dx + sx, rect.y + dy + sy);
                    processed.add(element);
                }

                // For each member of the group...
                SelectedShape[] members = group.getMembers();
                for (int j = 0; j < members.length; j++) {
                    // Get the member and translate it
                    SelectedShape member = members[j];
                    element = (Element) map.get(member);
                    if (!processed.contains(element)) {
                        Rectangle rect = element.getBounds();
                        int x = rect.x + dx + sx;
                        int y = rect.y + dy + sy;

                        // Port views are moved through their shape, while other elements are moved
                        // by their selected shape.
                        if (element instanceof PortView) {
                            ((PortView) element).getShape().setLocation(x, y);
                        } else {
                            member.setLocation(x, y);
                        }
                        processed.add(element);

                    }
                }

                // For each link of the group...
                Port[] links = group.getLinks();
                for (int j = 0; j < links.length; j++) {
                    // Get the link and translate it
                    Port link = links[j];
                    EdgeView edge = (EdgeView) map.get(link);
                    if (!processed.contains(edge)) {
                        Point location = edge.getPosition();
                        int x = location.x + dx + sx;
                        int y = location.y + dy + sy;

                        if (edge instanceof Edge) {
                            Edge connection = (Edge) edge;
                            Connector connector = connection.getConnector();
                            Connector port = connector;

                            Bounds minBounds = port.getSource();
                            Bounds maxBounds = port.getTarget();
                            EndLabel padding = port.getSourceLabel();
                            EndLabel margin = port.getTargetLabel();

                            connection.restoreState();

                            port.setSource(minBounds);
                            port.setTarget(maxBounds);

                            port.setSourceLabel(padding);
                            port.setTargetLabel(margin);
                            
                            connector.setPosition(x, y);
                            port.updateGeometry();
                        } else {
                            link.setLocation(x, y);
                        }
                        processed.add(edge);

                    }
                }
            }

            // Scroll the diagram
            Rectangle rect = diagram.getVisibleRect();
            // The visible rectangle moves by the same offset, so the view keeps showing the same
            // contents.
            rect.x += dx;
            rect.y += dy;
            diagram.scrollRectToVisible(rect);
        }

        // Sort the component groups by size
        Arrays.sort(groups, new BySizeComparator(this));

        // Get the owner's settings if available
        double zoom = diagram.getZoom();
        Settings settings = diagram.getSettings();

        // Calculate the gaps according to the zoom and settings
        int hGap = (int) (20.0 * zoom);
        // The gaps scale with zoom, so zoom 1.5 gives hGap 30 and vGap 60. topGap is applied only
        // when settings are enabled and the gap is positive.
        int vGap = (int) (40.0 * zoom);
        int topGap = 0;

        if (settings != null && settings.isEnabled()) {
            int gap = settings.getTopGap();
            if (gap > 0) {
                topGap = (int) (gap * zoom);
            }
        }

        // Initialize the bounds and the array of positions
        int topY = Integer.MAX_VALUE;
        int width = hGap;
        int height = 0;
        // positions[i] is the left offset of groups[i] in size-sorted order. width starts at one
        // hGap, so widths 100 and 50 with hGap 20 give positions 20 and 140 and a total width of
        // 190.
        int[] positions = new int[groups.length];
        int minDx = Integer.MAX_VALUE;
        int maxDx = Integer.MIN_VALUE;

        // Calculate the total forest size
        for (int i = 0; i < groups.length; i++) {
            // Get the component group
            ComponentGroup group = groups[i];
            SelectedShape head = group.getHead();

            // Get the group bounds
            Rectangle rect = group.getBounds();

            // Save current position
            positions[i] = width;

            // Add current bounds
            width += (int) (rect.getWidth() + hGap);
            height = (int) Math.max(height, rect.getHeight() + vGap);

            // Track the top position and the center of layout nodes
            if (head instanceof LayoutNode) {
                topY = (int) Math.min(topY, rect.getY());

                // This is the group's center measured in row coordinates, that is, its offset
                // within its own bounds plus its row position.
                int dx = (int) (group.getCenter() - rect.getX() + positions[i]);
                minDx = Math.min(minDx, dx);
                maxDx = Math.max(maxDx, dx);
            }
        }

        // Calculate the center
        int dx = (maxDx + minDx) / 2;

        // Get the root node
        LayoutNode root = state.getRoot();
        SelectedShape rroot = (SelectedShape) root;
        // The row of groups is centered under the root's center. If no head is a LayoutNode, the
        // sentinels sum to -1 and dx becomes 0.
        int x = rroot.centerX() - dx;
        // The layout starts at the topmost LayoutNode group or at the root base plus topGap,
        // whichever is lower.
        int y = Math.max(topY, rroot.getBaseY() + topGap);

        // Create the bounds rect for layout
        Rectangle bounds = new Rectangle(x, y, width, height);

        // Get the selection bounds
        Rectangle rSelection = state.getSelection().getBounds();

        // Create the node mapping
        NodeMap clone = new NodeMap();
        // Positions below are computed on views from this new map, not on the map held by the
        // state.
        GraphModel cloneModel = (GraphModel) clone.get(diagram);

        // Collect the elements of every group
        ArrayList added = new ArrayList();
        // cancel holds group and chain elements, while added also collects side parents and other
        // groups, so added is the wider exclusion set.
        ArrayList cancel = new ArrayList();
        for (int i = 0; i < groups.length; i++) {
            // Get the component group
            ComponentGroup group = groups[i];

            Element element = null;

            // Add the head to the added collection
            Element root2 = (Element) clone.get(group.getHead());
            if (!cancel.contains(root2)) {
                cancel.add(root2);
                added.add(root2);
            }

            // Add every member of the group
            SelectedShape[] members = group.getMembers();
            for (int j = 0; j < members.length; j++) {
                element = (Element) clone.get(members[j]);
                if (!cancel.contains(element)) {
                    cancel.add(element);
                    added.add(element);
                }
            }
        }

        // Create a list of left and right components
        PortView rPort = (PortView) clone.get(root);
        ArrayList elements = new ArrayList();
        ArrayList lefts = new ArrayList();
        ArrayList rights = new ArrayList();
        int midX = rroot.centerX();

        PortView current = rPort;
        // Walks the chain from the root view through getNext() until it returns null. Parents of
        // each linked view are split left or right against midX, which is the previous chain
        // view's center, starting from the root's center.
        while (current != null) {
            // Add current view
            if (!elements.contains(current)) {
                elements.add(current);
            }

            // Mark the current view as added
            if (!cancel.contains(current)) {
                cancel.add(current);
                added.add(current);
            }

            // For each linked port...
            PortView[] links = current.getChildPorts();
            for (int i = 0; i < links.length; i++) {
                PortView link = links[i];
                // Views already claimed are skipped, so each parent lands on only one side.
                if (!added.contains(link)) {
                    PortView[] parents = link.getParents();

                    // If it is left of the middle...
                    if (link.getBounds().getCenterX() < midX) {
                        for (int j = 0; j < parents.length; j++) {
                            if (!added.contains(parents[j])) {
                                lefts.add(parents[j]);
                                added.add(parents[j]);
                            }
                        }
                    } else {
                        for (int j = 0; j < parents.length; j++) {
                            if (!added.contains(parents[j])) {
                                rights.add(parents[j]);
                                added.add(parents[j]);
                            }
                        }
                    }
                }
            }

            // Updated only after the links are classified, so the next chain view is compared
            // against this one's center.
            midX = (int) current.getBounds().getCenterX();
            current = current.getParentPort();
        }

        // Calculate middle point for each row
        ArrayList points = new ArrayList();
        PortView[] all = new PortView[elements.size()];
        elements.toArray(all);
        // The row grouping below merges only consecutive entries with equal center y, so this sort
        // must keep equal center y values next to each other.
        Arrays.sort(all, new ByCenterComparator(this));

        minDx = Integer.MAX_VALUE;
        maxDx = Integer.MIN_VALUE;

        // A value of -1 means no row has been started yet. Each new center y opens a new row
        // point.
        int current2 = -1;
        for (int i = 0; i < all.length; i++) {
            Rectangle rect = all[i].getBounds();
            int cx = (int) rect.getCenterX();
            int cy = (int) rect.getCenterY();

            if (current2 != cy) {
                points.add(new Point(cx, cy));
                minDx = cx;
                maxDx = cx;
                current2 = cy;
            } else {
                Point last = (Point) points.get(points.size() - 1);
                minDx = Math.min(minDx, cx);
                maxDx = Math.max(maxDx, cx);
                // A row's x is the midpoint of its extreme centers. For example, centers 100, 160
                // and 130 give 130.
                last.x = ((maxDx + minDx) / 2);
            }
        }

        Point[] bods = new Point[points.size()];
        points.toArray(bods);

        // Iterate elements and add others not reserved
        ArrayList leftOthers = new ArrayList();
        ArrayList rightOthers = new ArrayList();

        // Create ints and rects variables
        Hashtable others = new Hashtable();
        int maxY = (int) rSelection.getMinY();
        // maxY is the top of the selection, and minY2 is the lower of the selection bottom and the
        // layout bounds bottom.
        int minY2 = (int) Math.max(rSelection.getMaxY(), bounds.getMaxY());

        // Get arrays of Elements and EdgeViews
        Element[] nodes = cloneModel.getElements();
        EdgeView[] edges = cloneModel.getEdges();

        // For each cloned element in the vertical range that was not added yet...
        for (int i = 0; i < nodes.length; i++) {
            Element node = nodes[i];
            Rectangle rect = node.getBounds();

            // This passes an element that ends below the selection top and starts above minY2, as
            // long as it has not been claimed yet.
            if ((rect.getMaxY() > maxY && rect.getMinY() < minY2) && !added.contains(node)) {
                // Calculate the owner element
                Element owner = node;
                if (node instanceof PortView) {
                    // A port is replaced by its owner element so that the whole owning group is
                    // classified together.
                    owner = ((PortView) node).getOwnerElement();
                }

                // Get the group of the owner
                ComponentGroup group = DiagramLayout.buildSelection(owner.getShape(), clone, null, false);

                // Get the owners center and find the position
                rect = group.getBounds();
                int cx = (int) rect.getCenterX();
                int cy = (int) rect.getCenterY();

                // A center above the first row uses that row's midpoint, and one below the last
                // row uses the last row's midpoint. Only centers in between are interpolated.
                if (cy <= bods[0].y) {
                    midX = bods[0].x;
                } else if (cy >= bods[bods.length - 1].y) {
                    midX = bods[bods.length - 1].x;
                } else {
                    // Find the first row point at or below the center
                    for (int j = 1; j < bods.length; j++) {
                        if (bods[j].y >= cy) {
                            if (bods[j].y == cy) {
                                midX = bods[j].x;
                            } else {
                                // Get the original points
                                Point p1 = bods[j - 1];
                                Point p2 = bods[j];

                                // Interpolate the middle position
                                double ratio = (cy - p1.y) / (double) (p2.y - p1.y);
                                // Linear interpolation between the two surrounding rows. For
                                // example, p1 (100, 50), p2 (200, 150) and cy 100 give ratio 0.5
                                // and midX 150.
                                midX = (int) (ratio * (p2.x - p1.x) + p1.x);
                            }
                            break;
                        }
                    }
                }

                // Get the members of the group and add them to the left or right side
                SelectedShape[] members = group.getMembers();

                // A tie with midX goes to the right side.
                if (cx < midX) {
                    // Add the node if its not already present
                    if (!added.contains(owner)) {
                        // Each element is mapped to its group so that the delta loops can read the
                        // group bounds from any member.
                        others.put(owner, group);
                        leftOthers.add(owner);
                        added.add(owner);
                    }

                    // For each member...
                    for (int j = 0; j < members.length; j++) {
                        Element member = (Element) clone.get(members[j]);
                        if (!added.contains(member)) {
                            others.put(member, group);
                            leftOthers.add(member);
                            added.add(member);
                        }
                    }
                } else {
                    // Add the node if its not already present
                    if (!added.contains(owner)) {
                        others.put(owner, group);
                        rightOthers.add(owner);
                        added.add(owner);
                    }

                    // For each member...
                    for (int j = 0; j < members.length; j++) {
                        Element member = (Element) clone.get(members[j]);
                        if (!added.contains(member)) {
                            others.put(member, group);
                            rightOthers.add(member);
                            added.add(member);
                        }
                    }
                }
            }
        }

        // Calculate the deltas for each side
        int dleft = 0;
        int dright = 0;
        minDx = Integer.MAX_VALUE;
        maxDx = Integer.MIN_VALUE;
        maxY = (int) bounds.getMinY();
        minY2 = (int) bounds.getMaxY();
        // ref lies halfway between the top of the layout bounds and the root's base, using integer
        // division. For example, a top of 200 and a base of 100 give ref 150.
        int ref = maxY - (maxY - rroot.getBaseY()) / 2;

        // For each left reserved port...
        for (Iterator iter = lefts.iterator(); iter.hasNext();) {
            PortView port = (PortView) iter.next();
            Rectangle rect = port.getBounds();

            int py = (int) rect.getMinY();
            int ry = (int) rect.getMaxY();

            // Ports lying wholly at or above ref, or wholly at or below the bottom of the bounds,
            // do not widen the left extent.
            if ((py <= ref && ry <= ref) || (py >= minY2 && ry >= minY2)) {
                continue;
            }

            // Update the maximum
            maxDx = (int) Math.max(maxDx, rect.getMaxX());
        }

        // For each left other node...
        for (Iterator iter = leftOthers.iterator(); iter.hasNext();) {
            Element other = (Element) iter.next();
            ComponentGroup group = (ComponentGroup) others.get(other);

            Rectangle rect = group.getBounds();
            int py = (int) rect.getMinY();
            int ry = (int) rect.getMaxY();

            // The inverse of the skip test used for ports. Only groups that reach into the band
            // between ref and the bounds bottom count toward maxDx.
            if ((py > ref || ry > ref) && (py < minY2 || ry < minY2)) {
                // Update the maximum
                maxDx = (int) Math.max(maxDx, rect.getMaxX());
            }

            // Calculate the delta
            if (rect.intersects(bounds)) {
                dleft = Math.max(dleft, (int) (rect.getMaxX() - bounds.getMinX()));
            }
        }

        // For each right reserved port...
        for (Iterator iter = rights.iterator(); iter.hasNext();) {
            PortView port = (PortView) iter.next();
            Rectangle rect = port.getBounds();

            int py = (int) rect.getMinY();
            int ry = (int) rect.getMaxY();

            if ((py <= ref && ry <= ref) || (py >= minY2 && ry >= minY2)) {
                continue;
            }

            // Update the minimum
            minDx = (int) Math.min(minDx, rect.getMinX());
        }

        // For each right other node...
        for (Iterator iter = rightOthers.iterator(); iter.hasNext();) {
            Element other = (Element) iter.next();
            ComponentGroup group = (ComponentGroup) others.get(other);

            Rectangle rect = group.getBounds();
            int py = (int) rect.getMinY();
            int ry = (int) rect.getMaxY();

            if ((py <= ref && ry <= ref) || (py >= minY2 && ry >= minY2)) {
                continue;
            }

            // Update the minimum
            minDx = (int) Math.min(minDx, rect.getMinX());
        }

        // Calculate the deltas
        dleft = (int) Math.max(0, maxDx - bounds.getMinX());
        // These values override dleft as computed in the loop above. With no items on a side,
        // maxDx stays MIN_VALUE (or minDx stays MAX_VALUE), the double subtraction goes negative
        // and the delta is 0. For example, bounds x 300..800 with a left edge at 340 gives dleft
        // 40.
        dright = (int) Math.max(0, bounds.getMaxX() - minDx);

        // Create visited collection
        ArrayList visited = new ArrayList();
        ArrayList visitedEdges = new ArrayList();

        // Move nodes if needed
        if (dleft > 0) {
            // The left side moves by -dleft and the right side by +dright. visited is shared, so
            // an element listed on both sides moves only with the left.
            int sign = -1 * dleft;

            // For each left reserved port...
            for (Iterator iter = lefts.iterator(); iter.hasNext();) {
                PortView port = (PortView) iter.next();

                // Translate the node if it is not already moved
                if (!visited.contains(port)) {
                    // A pinned node is still added to visited, so the final group placement skips
                    // it too and it keeps its position; it also counts as moved when deciding
                    // which end of an edge to re-attach.
                    if (!port.isPinned()) {
                        port.shift(sign, 0);
                    }

                    // Add the node to the visited
                    visited.add(port);
                }

                // Translate the edge if its next is other
                if (leftOthers.contains(port.getParentPort())) {
                    // A reserved port's edge moves only when the next element is also on the left;
                    // edges are shifted regardless of pinning.
                    Edge edge = port.getEdge();

                    if (!visitedEdges.contains(edge)) {
                        edge.shift(sign, 0);
                        visitedEdges.add(edge);
                    }
                }
            }

            // For each left other...
            for (Iterator iter = leftOthers.iterator(); iter.hasNext();) {
                Element other = (Element) iter.next();

                // Translate the node if not already moved
                if (!visited.contains(other)) {
                    if (!other.isPinned()) {
                        other.shift(sign, 0);
                    }

                    // Add the node to the visited
                    visited.add(other);
                }

                // Get the group and its members
                ComponentGroup group = (ComponentGroup) others.get(other);
                SelectedShape[] members = group.getMembers();
                Port[] ports = group.getLinks();

                // For each member in the group...
                for (int i = 0; i < members.length; i++) {
                    Element member = (Element) clone.get(members[i]);
                    if (!visited.contains(member)) {
                        if (!member.isPinned()) {
                            member.shift(sign, 0);
                        }

                        // Add the node to the visited
                        visited.add(member);
                    }
                }

                // For each port in the group...
                for (int i = 0; i < ports.length; i++) {
                    // Group links are shifted even when their end nodes are pinned.
                    EdgeView connection = (EdgeView) clone.get(ports[i]);
                    if (!visitedEdges.contains(connection)) {
                        connection.shift(sign, 0);
                        visitedEdges.add(connection);
                    }
                }
            }
        }

        // Move nodes if needed
        if (dright > 0) {
            int sign = dright;

            // For each right reserved port...
            for (Iterator iter = rights.iterator(); iter.hasNext();) {
                PortView port = (PortView) iter.next();

                // Translate the node if it is not already moved
                if (!visited.contains(port)) {
                    if (!port.isPinned()) {
                        port.shift(sign, 0);
                    }

                    // Add the node to the visited
                    visited.add(port);
                }

                // Translate the edge if its next is other
                if (rightOthers.contains(port.getParentPort())) {
                    Edge edge = port.getEdge();

                    if (!visitedEdges.contains(edge)) {
                        edge.shift(sign, 0);
                        visitedEdges.add(edge);
                    }
                }
            }

            // For each right other...
            for (Iterator iter = rightOthers.iterator(); iter.hasNext();) {
                Element other = (Element) iter.next();

                // Translate the node if not already moved
                if (!visited.contains(other)) {
                    if (!other.isPinned()) {
                        other.shift(sign, 0);
                    }

                    // Add the node to the visited
                    visited.add(other);
                }

                // Get the group and its members
                ComponentGroup group = (ComponentGroup) others.get(other);
                SelectedShape[] members = group.getMembers();
                Port[] ports = group.getLinks();

                // For each member in the group...
                for (int i = 0; i < members.length; i++) {
                    Element member = (Element) clone.get(members[i]);
                    if (!visited.contains(member)) {
                        if (!member.isPinned()) {
                            member.shift(sign, 0);
                        }

                        // Add the node to the visited
                        visited.add(member);
                    }
                }

                // For each port in the group...
                for (int i = 0; i < ports.length; i++) {
                    EdgeView connection = (EdgeView) clone.get(ports[i]);
                    if (!visitedEdges.contains(connection)) {
                        connection.shift(sign, 0);
                        visitedEdges.add(connection);
                    }
                }
            }
        }


        // For each component group...
        for (int i = 0; i < groups.length; i++) {

            // Get the group and its bounds
            ComponentGroup group = groups[i];
            Rectangle rect = group.getBounds();

            // Calculate the deltas
            int dx2 = (int) ((bounds.getX() + positions[i]) - rect.getX());
            // Moves the group's left edge to bounds.x + positions[i] and its top to bounds.y. For
            // example, bounds.x 300, position 140 and rect.x 500 give dx2 = -60.
            int dy2 = (int) (bounds.getY() - rect.getY());

            // Move the head according to deltas
            Element element = (Element) clone.get(group.getHead());

            // Elements already in visited, whether shifted aside above or placed by an earlier
            // group, are skipped, so anything pushed left or right is not also dragged into the
            // row.
            if (!visited.contains(element)) {
                element.shift(dx2, dy2);
                visited.add(element);
            }

            // Get the members and links of the group
            SelectedShape[] members = groups[i].getMembers();
            Port[] links = groups[i].getLinks();

            // For each member in the group...
            for (int j = 0; j < members.length; j++) {
                Element member = (Element) clone.get(members[j]);
                if (!visited.contains(member)) {
                    member.shift(dx2, dy2);
                    visited.add(member);
                }
            }

            // For each link in the group...
            for (int j = 0; j < links.length; j++) {
                // Get the link and move it
                EdgeView connection = (EdgeView) clone.get(links[j]);
                if (!visitedEdges.contains(connection)) {
                    connection.shift(dx2, dy2);
                    visitedEdges.add(connection);
                }
            }
        }

        // Update all the elements on the diagram
        for (int i = 0; i < nodes.length; i++) {
            // All nodes are refreshed before any edge is updated.
            nodes[i].refresh();
        }

        // Update all the edges on the diagram
        for (int i = 0; i < edges.length; i++) {
            edges[i].refresh();
        }

        // For each edge not visited...
        ArrayList alive = new ArrayList();
        for (int i = 0; i < edges.length; i++) {
            EdgeView edge = edges[i];
            // alive ensures an edge listed twice is handled only once.
            if (!alive.contains(edge)) {
                // Get source and target
                Element source = edge.getSource();
                Element target = edge.getTarget();

                // Check which is moved and which isn't
                boolean a = (source != null && visited.contains(source));
                boolean b = (target != null && visited.contains(target));

                // If only one end was moved, attach the edge accordingly
                if (a != b) {
                    // Only an edge with exactly one moved end is re-attached: to its start when
                    // the source moved, to its end when the target moved. Edges with both or
                    // neither end moved are left attached as they were.
                    if (a) {
                        edge.attachStart();
                    } else {
                        edge.attachEnd();
                    }
                }

                // Get the edge port and set the connector offset
                Port link = edge.getPort();
                // Only connectors get a recomputed offset, but every port view is updated.
                if (link instanceof Connector) {
                    Connector connector = (Connector) link;
                    connector.setOffset(Shifter.offsetOf(connector));
                }

                // Update the port view
                link.refresh();

                // Add current edge to visited
                alive.add(edge);
            }
        }

    }

    /**
     * Moves the descendants of a node along routes derived from their edges, then realigns the
     * result's connectors.
     */
    public void layoutSubtree(LayoutNode node, LayoutState state) {
        // Get the node
        SelectedShape root = (SelectedShape) node;

        // Get the mappings and layouts
        NodeMap map = state.getMapping();
        LayoutResult[] subtrees = state.resultArray();
        LayoutResult result = null;

        // Search for the layout result
        for (int i = 0; i < subtrees.length; i++)
            if (node == subtrees[i].getTarget()) {
                result = subtrees[i];
                break;
            }

        // If we did not find the layout result create it
        if (result == null) {
            // A missing result is computed once and stored in the state, so later calls reuse it.
            result = LayoutHelper.computeLayout(root, map, null, false);
            state.addResult(result);
        }

        // Get the start point and bounds
        Hashtable translation = new Hashtable();
        PortView port = (PortView) map.get(node);
        Rectangle rect = port.getBounds();

        Rectangle bounds = ((SelectedShape) node).getBounds();
        int depth = port.getDepth();


        // Get the sorted children array
        LayoutNode[] children = LayoutHelper.filterRoots(result.getOthers());
        Arrays.sort(children, new ByDepthComparator(this));

        // Get the owner settings if available
        double hSpacing = 0;
        double vSpacing = 0;

        boolean uh = false;
        boolean uv = false;

        DiagramEditor owner = root.getEditor();
        if (owner != null) {
            Settings settings = owner.getSettings();
            if (settings != null && settings.isEnabled()) {
                hSpacing = settings.getHorizontalSpacing();
                vSpacing = settings.getVerticalSpacing();

                uh = (hSpacing > 0);
                uv = (vSpacing > 0);
            }
        }

        // For each children...
        for (int i = 0; i < children.length; i++) {
            LayoutNode child = children[i];
            // Only direct children, whose depth is exactly one greater, get their own route
            // calculator.
            if (depth == DepthUtil.depthOf(child) - 1) {
                RouteCalc calc = new RouteCalc(uh, uv, hSpacing, vSpacing);

                // Get the edge view and location of the edge view
                Edge link = (Edge) map.get(DepthUtil.connectorOf(child));
                Point location = link.getPosition();
                Point[] points = link.getPoints();

                // If the edge have points get edge direction
                if (points.length > 0) {
                    // Edge points are relative to the edge location, and adding it gives diagram
                    // coordinates. The first point gives the direction leaving the node.
                    Point edgeDir = new Point(points[0]);
                    edgeDir.x += location.x;
                    edgeDir.y += location.y;

                    // Construct a proper calculator
                    calc = new RouteCalc(uh, uv, hSpacing, vSpacing, rect, bounds, edgeDir);
                }

                // Add the route to the translation table
                translation.put(child, calc);
            }
        }

        // For each child node...
        for (int i = 0; i < children.length; i++) {
            // Get the child node
            LayoutNode child = children[i];
            SelectedShape shape = (SelectedShape) child;

            // Get the top most parent that is directly connected to root
            if (child != node) {
                // The node itself is skipped even if it appears among its own children.
                LayoutNode top = child;

                // Specify translation
                RouteCalc calc = (RouteCalc) translation.get(top);
                if (calc == null) {
                    // Deeper descendants reuse the calculator of their nearest ancestor that has
                    // one. The loop has no other exit, so every child must have a direct child of
                    // the node among its ancestors. The result is cached on the child to shorten
                    // later lookups.
                    while (calc == null) {
                        top = DepthUtil.parentOf(top);
                        calc = (RouteCalc) translation.get(top);
                    }

                    // Memorize the converter
                    translation.put(child, calc);
                }

                // Get the port view
                port = (PortView) map.get(child);
                rect = port.getBounds();

                // Get the location of the edge view that ends at this port
                Edge link = (Edge) map.get(DepthUtil.connectorOf(child));
                Point location = link.getPosition();

                // Get the points of the edge
                Point[] points = link.getPoints();
                // Children whose edge has no points are not moved. The last point gives the
                // direction arriving at the child.
                if (points.length > 0) {
                    // Get the final edge direction
                    Point edgeDir = new Point(points[points.length - 1]);
                    edgeDir.x += location.x;
                    edgeDir.y += location.y;

                    // Get the new location for the port
                    Point point = calc.computeRoute(rect, edgeDir);
                    // Negative route coordinates are clamped to 0.
                    int dx = (int) Math.max(0, point.getX());
                    int dy = (int) Math.max(0, point.getY());
                    int width = (int) rect.getWidth();
                    int height = (int) rect.getHeight();

                    // Calculate the snapped rect coordinates
                    int x1 = dx;
                    int y1 = dy;
                    int x2 = x1 + width;
                    int y2 = y1 + height;

                    // Both corners are snapped, so the size becomes the difference of two snapped
                    // values and can differ from the original size.
                    x1 = shape.snapX(x1, false);
                    y1 = shape.snapY(y1, false);
                    x2 = shape.snapX(x2, false);
                    y2 = shape.snapY(y2, false);

                    // Calculate the final width and height
                    width = x2 - x1;
                    height = y2 - y1;

                    // Prepare the port for editing
                    port.restoreLayout();

                    // Apply the snapped bounds
                    child.setNodeBounds(x1, y1, width, height);

                    // Force the layout of the child
                    shape.beginUpdate();
                    // The forced layout runs between beginUpdate and endUpdate.
                    shape.doLayout();
                    shape.endUpdate();
                }
            }
        }

        // Get the connectors of the result
        Connector[] ports = LayoutHelper.filterObjects(result.getLinks());

        for (int i = 0; i < ports.length; i++) {
            // Get the relative edge view and its ports
            Connector link = ports[i];
            Port portView = link;
            Edge edge = (Edge) map.get(link);
            PortView input = edge.getStart();
            PortView output = edge.getEnd();

            // Define the deltas per source and per target
            Point dp = null;
            Point dq = null;

            // If the edge has a start port, get its offset
            if (input != null) {
                // Get the shape and delta
                SelectedShape shape = input.getShape();
                rect = input.getBounds();
                bounds = shape.getBounds();

                dp = new Point((int) (bounds.getCenterX() - rect.getCenterX()), (int) (bounds.getCenterY() - rect.getCenterY()));
            }

            // If the edge has an end port, get its offset
            if (output != null) {
                // Get the shape and delta
                SelectedShape shape = output.getShape();
                rect = output.getBounds();
                bounds = shape.getBounds();

                dq = new Point((int) (bounds.getCenterX() - rect.getCenterX()), (int) (bounds.getCenterY() - rect.getCenterY()));
            }

            // The end port's offset takes precedence over the start port's. Each offset is the
            // shape center minus the port center.
            Point delta = (dq != null) ? dq : dp;

            if (delta != null) {

                // Get the port location
                Point location = edge.getPosition();

                // Calculate the location
                int dx = (int) Math.max(0, location.getX() + delta.x);
                int dy = (int) Math.max(0, location.getY() + delta.y);

                // Get the new location for the port
                int x = portView.snapX(dx, false);
                int y = portView.snapY(dy, false);

                // Same sequence as in layoutTopLevel: prepare, position, geometry, normalize,
                // finish.
                edge.restoreState();
                link.setPosition(x, y);
                portView.updateGeometry();
                portView.refresh();
            }
        }
    }

    /**
     * Reruns the connector update sequence for every stored result without changing any positions.
     */
    public void layoutTopLevel(DiagramEditor diagram, LayoutState state) {
        // Get the node map and the layout results
        NodeMap map = state.getMapping();

        LayoutResult[] subtrees = state.resultArray();
        for (int i = 0; i < subtrees.length; i++) {
            Connector[] ports = LayoutHelper.filterObjects(subtrees[i].getLinks());

            for (int j = 0; j < ports.length; j++) {
                Connector link = ports[j];
                Port portView = link;
                Edge edge = (Edge) map.get(link);

                // Each connector is set back to its current position, which reruns the update
                // sequence without moving it.
                int x = portView.getX();
                int y = portView.getY();

                edge.restoreState();
                link.setPosition(x, y);
                portView.updateGeometry();
                portView.refresh();
            }
        }
    }

}
