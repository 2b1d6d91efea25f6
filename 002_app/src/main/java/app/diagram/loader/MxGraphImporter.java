/*
 * Receives parser callbacks for one diagram document and rebuilds that diagram inside the project.
 * onModelStart opens a revision update and finds the diagram by its vpId, or creates it. onVertex
 * and onEdge then find or create each element, wrap it in a StyledCell and cache it by its numeric
 * cell id, while the geometry callbacks size the cells and route the edges. An edge route whose
 * source end is not known yet waits in pendingUpdates until that cell is cached. onModelComplete
 * links parents and edge ends and moves everything out of negative coordinates, and onModelEnd
 * closes the update and passes the diagram to the listener.
 */
package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

import app.project.Project;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.shape.ShapeRegistry;
import app.bpmn.handler.HandlerRegistry;
import app.i18n.Messages;
import app.revision.RevisionServiceLocator;
import app.xml.XmlElement;
import app.xml.XmlNode;

public class MxGraphImporter extends NoOpGraphHandler {
    private static final String POINT_TAG = "mxPoint";
    private static final String ABS_POINTS_TAG = "absPoints";
    private static final String AS_ATTR = "as";
    private static final String ARRAY_TAG = "Array";
    /**
     * Deferred edge routes, keyed by source cell id; registerCell fires the ones under an id as
     * soon as a cell with that id is cached.
     */
    private final CallbackRegistry pendingUpdates = new CallbackRegistry();
    private static final String ID_ATTR = "id";
    private static final String VP_ID_ATTR = "vpId";
    private static final String MODEL_VP_ID_ATTR = "modelVpId";
    private static final String DIAGRAM_TYPE_ATTR = "diagramType";
    private static final String VALUE_ATTR = "value";
    private static final String STYLE_ATTR = "style";
    private static final String SHAPE_ATTR = "shape";
    private static final String X_ATTR = "x";
    private static final String Y_ATTR = "y";
    private static final String WIDTH_ATTR = "width";
    private static final String HEIGHT_ATTR = "height";
    private final Project context;
    private final WDDiagramDTO dto;
    /**
     * Set in onModelStart, which throws instead of leaving it null; the element callbacks use it
     * without a null check.
     */
    Diagram diagram;
    /**
     * Set when an existing diagram that is currently active was reused, so that it is refreshed
     * after the import.
     */
    private boolean needsRefresh = false;
    private final ImportListener callback;
    /**
     * Maps numeric cell ids to their StyledCell wrappers; routing, parent linking and the origin
     * shift all read cells from it.
     */
    final IdCache cellCache = new IdCache(2000);
    /**
     * Maps shape names read from a style to replacement names; any other name passes through
     * unchanged.
     */
    private static final Map<String, String> SHAPE_ALIASES = createShapeAliases();
    // Returned when an id attribute is missing.
    private static final int NO_ID = Integer.MIN_VALUE;
    private static final String LABEL_ATTR = "label";

    /**
     * Builds the route of an edge from its geometry. Missing end points are filled in from the end
     * cells, and the route is applied now or deferred when no source point can be found.
     */
    @Override
    public void onEdgeGeometry(XmlElement element, MxGeometry geometry) {
        MxPoint sourcePoint = geometry.getSourcePoint();
        Collection collection = readEdgePoints(element, geometry);
        MxPoint targetPoint = geometry.getTargetPoint();
        // There is nothing to route when the geometry has no end points and no inner points.
        if (sourcePoint != null || !isNullOrEmpty(collection) || targetPoint != null) {
            StyledCell cell = findCell(element);
            if (cell instanceof EdgeCell) {
                EdgeCell edge = (EdgeCell) cell;
                // A missing end point falls back to the location of the cell at that end, which is
                // null while that cell is not cached yet.
                if (sourcePoint == null) {
                    sourcePoint = MxPoint.fromPoint(edge.getSourcePoint(cellCache));
                }
                if (targetPoint == null) {
                    targetPoint = MxPoint.fromPoint(edge.getTargetPoint(cellCache));
                }
                // Without a source point, the route is deferred until the source cell is
                // registered, keeping the points gathered so far.
                if (sourcePoint != null) {
                    applyEdgeUpdate(geometry, sourcePoint, collection, targetPoint, edge);
                } else {
                    scheduleUpdate(geometry, collection, targetPoint, edge);
                }
            }
        }
    }

    private Collection<MxPoint> readEdgePoints(XmlElement element, MxGeometry geometry) {
        return collectAbsPoints(element, geometry.getPoints());
    }

    /**
     * An absPoints array with more than two mxPoint children replaces the geometry's own points
     * with its inner ones. For example, five children give three waypoints, because the routing
     * adds the ends from the source and target points. With two or fewer children, the geometry's
     * points are kept.
     */
    private Collection<MxPoint> collectAbsPoints(XmlElement element, Collection<MxPoint> points) {
        XmlElement absArray = findAbsPointsArray(element);
        if (absArray != null) {
            XmlElement[] hs = absArray.getChildren(POINT_TAG);
            if (hs != null && hs.length > 2) {
                int length = hs.length;
                points = new ArrayList<>(length - 2);
                addPointsFrom(points, hs, length);
            }
        }
        return points;
    }

    // The first and last points are skipped.
    private static void addPointsFrom(Collection<MxPoint> collection, XmlElement[] hs, int count) {
        for (int i = 1; i < count - 1; i++) {
            MxPoint point = MxPoint.parse(hs[i]);
            // Points that MxPoint.parse returns as null are dropped.
            if (point != null) {
                collection.add(point);
            }
        }
    }

    /**
     * Returns the first Array child whose as attribute is absPoints, or null. The loop's update
     * clause both tests and advances, so it stops just after a match.
     */
    private static XmlElement findAbsPointsArray(XmlElement element) {
        XmlElement found = null;
        XmlElement[] arrays = element.getChildren(ARRAY_TAG);
        if (arrays != null && arrays.length > 0) {
            int length = arrays.length;
            int index = 0;
            for (; found == null && index < length; found = matchAbsPoints(arrays[index]), index++) {
            }
        }
        return found;
    }

    private static XmlElement matchAbsPoints(XmlElement element) {
        XmlElement found = null;
        if (ABS_POINTS_TAG.equals(element.getAttribute(AS_ATTR))) {
            found = element;
        }
        return found;
    }

    /**
     * An edge with no source id cannot be deferred, and its route is dropped.
     */
    private void scheduleUpdate(MxGeometry geometry, Collection<MxPoint> collection, MxPoint point, EdgeCell edge) {
        int cellId = edge.getSourceId();
        if (!isNoId(cellId)) {
            pendingUpdates.register(cellId, createUpdateTask(geometry, collection, point, edge));
        }
    }

    private Runnable createUpdateTask(MxGeometry geometry, Collection<MxPoint> collection, MxPoint point, EdgeCell edge) {
        return new ConnectTask(this, edge, geometry, collection, point);
    }

    /**
     * The order matters. Old points are cleared first. Both ends are then adjusted by their
     * constraints, which need the end cells in cellCache. Waypoints go in as source, then inner
     * points, then target, before the commit, and the label offset is applied last as the edge's
     * location.
     */
    void applyEdgeUpdate(MxGeometry geometry, MxPoint sourcePoint, Collection<MxPoint> collection, MxPoint targetPoint, EdgeCell edge) {
        edge.beginRouting();
        MxPoint sourceConstraint = edge.applySourceConstraint(sourcePoint, cellCache);
        MxPoint targetConstraint = edge.applyTargetConstraint(targetPoint, cellCache);
        addWaypointOf(sourceConstraint, edge);
        edge.addWaypoints(MxPoint.toPoints(collection));
        addWaypointOf(targetConstraint, edge);
        edge.endRouting();
        applyOffset(geometry, edge);
    }

    private static void addWaypointOf(MxPoint point, EdgeCell edge) {
        if (point != null) {
            edge.addWaypoint(point.toPoint());
        }
    }

    private static void applyOffset(MxGeometry geometry, EdgeCell edge) {
        MxPoint offset = geometry.getEdgeLabelOffset();
        if (offset != null) {
            edge.setLocation(offset.getX(), offset.getY());
        }
    }

    private static boolean isNullOrEmpty(Collection<MxPoint> collection) {
        return collection == null || collection.isEmpty();
    }

    public MxGraphImporter(ImportListener callback, Project context, WDDiagramDTO dto) {
        this.callback = callback;
        this.context = context;
        this.dto = dto;
    }

    /**
     * Closes the revision update opened in onModelStart. A refresh of a reused active diagram is
     * posted to the event dispatch thread before the listener receives the diagram, and the
     * listener is called only when a diagram exists.
     */
    @Override
    public void onModelEnd() {
        RevisionServiceLocator.getInstance().endUpdate();
        if (needsRefresh) {
            refreshLater();
        }
        if (diagram != null) {
            callback.onModelParsed(diagram);
        }
    }

    private void refreshLater() {
        // The flag is reset so that a later onModelEnd on the same importer does not post the
        // refresh again.
        needsRefresh = false;
        SwingUtilities.invokeLater(new FinishTask(this));
    }

    /**
     * Refreshes the diagram only when it is attached to a holder.
     */
    void registerDiagram() {
        DiagramHolder holder = diagram.getDiagramHolder();
        if (holder != null) {
            diagram.refresh();
        }
    }

    /**
     * Runs after all cells are parsed. Z-order comes first, then parent and edge-end links, which
     * make child coordinates absolute. The shift out of negative space comes last because it needs
     * those absolute coordinates.
     */
    @Override
    public void onModelComplete() {
        assignZOrder();
        collectLinked();
        normalizeOrigin();
    }

    /**
     * Gives the cells even z values falling from twice the count, in the cache's iteration order;
     * three cells get 6, 4 and 2.
     */
    private void assignZOrder() {
        Collection collection = getCells();
        if (collection != null && !collection.isEmpty()) {
            int zIndex = 2 * collection.size();
            for (StyledCell cell : (Collection<StyledCell>) collection) {
                cell.setZOrder(zIndex);
                zIndex -= 2;
            }
        }
    }

    /**
     * The set records cells that are already linked, so each cell is handled once even when it is
     * reached again as a parent or as an edge end, and no parent offset is added twice.
     */
    private void collectLinked() {
        Collection collection = getCells();
        if (collection != null && !collection.isEmpty()) {
            HashSet set = new HashSet<>(collection.size());
            for (StyledCell cell : (Collection<StyledCell>) collection) {
                addLinked(cell, set);
            }
        }
    }

    private void addLinked(StyledCell cell, Collection<StyledCell> collection) {
        if (!collection.contains(cell)) {
            collection.add(cell);
            includeParent(cell, collection);
            if (cell instanceof EdgeCell) {
                addEdgeEndpoints(collection, (EdgeCell) cell);
            }
        }
    }

    private void addEdgeEndpoints(Collection<StyledCell> collection, EdgeCell edge) {
        addSourceCell(collection, edge);
        addTargetCell(collection, edge);
    }

    private void addTargetCell(Collection<StyledCell> collection, EdgeCell edge) {
        StyledCell target = edge.getTargetCell(cellCache);
        if (target != null) {
            addLinked(target, collection);
            edge.setTargetCell(target);
        }
    }

    private void addSourceCell(Collection<StyledCell> collection, EdgeCell edge) {
        StyledCell source = edge.getSourceCell(cellCache);
        if (source != null) {
            addLinked(source, collection);
            edge.setSourceCell(source);
        }
    }

    /**
     * The parent is linked before its offset is read, so its own coordinates are already absolute.
     * A child at (10, 20) inside a parent now at (100, 50) ends up at (110, 70).
     */
    private void includeParent(StyledCell cell, Collection<StyledCell> collection) {
        StyledCell parent = cell.resolveParent(cellCache);
        if (parent != null) {
            addLinked(parent, collection);
            cell.moveInto(parent);
            parent.addChildElement(cell);
            cell.setX(parent.getX() + cell.getX());
            cell.setY(parent.getY() + cell.getY());
        }
    }

    /**
     * Finds the smallest x and y over vertices, edge waypoints and edge locations, and shifts only
     * the negative axes. A minimum of (-30, 10) moves everything 30 to the right and leaves y
     * alone.
     */
    private void normalizeOrigin() {
        Collection collection = getCells();
        if (collection != null && !collection.isEmpty()) {
            Point point = findMinPoint(collection);
            // With no vertices or edges, the minimum stays at Integer.MAX_VALUE and nothing moves.
            if (point.x < 0 || point.y < 0) {
                shiftCells(collection, point.x < 0 ? -point.x : 0, point.y < 0 ? -point.y : 0);
            }
        }
    }

    private Collection<StyledCell> getCells() {
        return cellCache.values();
    }

    private static void shiftCells(Collection<StyledCell> collection, int dx, int dy) {
        for (StyledCell cell : collection) {
            // Cells that are neither CellStyleApplier nor EdgeCell are not moved.
            if (cell instanceof CellStyleApplier) {
                shiftVertex(dx, dy, (CellStyleApplier) cell);
            } else if (cell instanceof EdgeCell) {
                shiftEdge(dx, dy, (EdgeCell) cell);
            }
        }
    }

    private static void shiftEdge(int dx, int dy, EdgeCell edge) {
        edge.translateWaypoints(dx, dy);
        edge.offsetBy(dx, dy);
    }

    private static void shiftVertex(int dx, int dy, CellStyleApplier vertex) {
        // Zero deltas are skipped; normalizeOrigin never passes negative ones.
        if (dx > 0) {
            vertex.setX(vertex.getX() + dx);
        }
        if (dy > 0) {
            vertex.setY(vertex.getY() + dy);
        }
    }

    private static Point findMinPoint(Collection<StyledCell> collection) {
        Point point = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
        for (StyledCell cell : collection) {
            if (cell instanceof CellStyleApplier) {
                includeVertexMin(point, (CellStyleApplier) cell);
            } else if (cell instanceof EdgeCell) {
                includeEdgePoints(point, (EdgeCell) cell);
            }
        }
        return point;
    }

    /**
     * Includes every waypoint and the edge's own location, which applyOffset may have set from the
     * label offset.
     */
    private static void includeEdgePoints(Point point, EdgeCell edge) {
        Point[] points = edge.getWaypoints();
        if (points != null && points.length > 0) {
            Point[] points1 = points;
            for (Point point1 : points1) {
                includeMinPoint(point, point1);
            }
        }
        includeMinPoint(point, new Point(edge.getX2(), edge.getY2()));
    }

    private static void includeMinPoint(Point point, Point point1) {
        int x = point1.x;
        int y = point1.y;
        if (x < point.x) {
            point.x = x;
        }
        if (y < point.y) {
            point.y = y;
        }
    }

    private static void includeVertexMin(Point point, CellStyleApplier vertex) {
        int minX = vertex.getX();
        int minY = vertex.getY();
        if (minX < point.x) {
            point.x = minX;
        }
        if (minY < point.y) {
            point.y = minY;
        }
    }

    /**
     * Opens the revision update that onModelEnd closes, then reuses or creates the diagram. A null
     * result aborts the import with a message that gives the DTO's name, the diagramType and the
     * vpId.
     */
    @Override
    public void onModelStart(XmlElement element) throws GraphParseException {
        RevisionServiceLocator.getInstance().beginUpdate();
        diagram = findOrCreateDiagram(element);
        if (diagram == null) {
            throw new GraphParseException(buildErrorMessage(element));
        }
    }

    private String buildErrorMessage(XmlElement element) {
        return Messages.format("Unable to load/create diagram \"{0}\" of type {1} with id {2}",
            new String[]{getDiagramName(), getDiagramType(element), getVpId(element)});
    }

    /**
     * Reuses the diagram with this vpId, renames it to the DTO's name and marks it for refresh
     * when it is the active one. Otherwise a new diagram needs both a vpId and a diagramType, or
     * null is returned.
     */
    private Diagram findOrCreateDiagram(XmlElement element) {
        Diagram result = null;
        String vpId = getVpId(element);
        if (vpId != null) {
            result = getDiagramManager().getDiagram(vpId);
        }
        if (result == null) {
            result = createDiagram(element, vpId);
        } else {
            result.setName(getDiagramName());
            if (getDiagramManager().getActiveDiagram() == result) {
                needsRefresh = true;
            }
        }
        return result;
    }

    private Diagram createDiagram(XmlElement element, String vpId) {
        Diagram result = null;
        if (vpId != null) {
            String type = getDiagramType(element);
            if (type != null) {
                result = createDiagramOfType(vpId, type);
            }
        }
        return result;
    }

    private static String getVpId(XmlElement element) {
        return element.getAttribute(VP_ID_ATTR);
    }

    private static String getDiagramType(XmlElement element) {
        return element.getAttribute(DIAGRAM_TYPE_ATTR);
    }

    /**
     * The new diagram is given the document's vpId as its id and the DTO's name.
     */
    private Diagram createDiagramOfType(String vpId, String type) {
        Diagram result = getDiagramManager().createDiagram(type, getDiagramName(), true, false);
        if (result != null) {
            ((DiagramElement) result).setId(vpId);
            result.setName(getDiagramName());
            result.setStatus(4);
        }
        return result;
    }

    private String getDiagramName() {
        return dto.getName();
    }

    private DiagramHolder getDiagramManager() {
        return context.getDiagramSet();
    }

    /**
     * Needs no handling of its own; a user object's attributes are read through unwrapUserObject
     * when the cell inside it is handled.
     */
    @Override
    public void onUserObject(XmlElement element) {
    }

    @Override
    public void onVertex(XmlElement element) {
        importCell(element, CellKind.VERTEX);
    }

    /**
     * Skips a cell when neither it nor a wrapping user object has an id, or when its wrapper has
     * no vpId. An element already in the diagram is updated; otherwise one is created from the
     * style's shape. Only an element found before this call is reported through onCellImported.
     */
    private void importCell(XmlElement element, CellKind kind) {
        int cellId = getCellId(element);
        if (!isNoId(cellId)) {
            String vpId = getParentVpId(element);
            if (vpId != null) {
                DiagramElement2 cell = diagram.getElementById(vpId);
                if (cell == null) {
                    createShapeCell(element, vpId, cellId, kind);
                } else {
                    updateCell(cell, element, kind, cellId);
                }
                if (cell != null) {
                    callback.onCellImported(cell);
                }
            }
        }
    }

    /**
     * The vpId is read from the element returned by unwrapUserObject, and is null when there is
     * none.
     */
    private String getParentVpId(XmlElement element) {
        String vpId = null;
        XmlElement parent = GraphModelParser.unwrapUserObject(element);
        if (parent != null) {
            vpId = getVpId(parent);
        }
        return vpId;
    }

    /**
     * Without a style or a non-empty shape, nothing is created and the cell stays uncached, so
     * later geometry for it is ignored.
     */
    private void createShapeCell(XmlElement element, String vpId, int cellId, CellKind kind) {
        StyleMap style = getStyle(element);
        if (style != null) {
            String shape = resolveShapeAlias(style.getValue(SHAPE_ATTR));
            if (shape != null && shape.length() > 0) {
                createShape(element, vpId, shape, cellId, kind, style);
            }
        }
    }

    public static StyleMap getStyle(XmlElement element) {
        return StyleMap.parse(element.getAttribute(STYLE_ATTR));
    }

    /**
     * Registers the cell again so that routes waiting on this id run. It then reloads the model
     * data through the handler registry when the wrapper has a modelVpId.
     */
    private void updateCell(DiagramElement2 cell, XmlElement element, CellKind kind, int cellId) {
        ShapeRegistry.getInstance().notifyUpdated(cell, element);
        registerCell(element, cellId, kind, getStyle(element), cell);
        String parentModelVpId = getParentModelVpId(element);
        if (parentModelVpId != null && parentModelVpId.length() > 0) {
            ModelElement2 modelElement = findModelElement(parentModelVpId);
            if (modelElement != null) {
                HandlerRegistry.getInstance().load(modelElement, element);
            }
        }
    }

    private String getParentModelVpId(XmlElement element) {
        String modelVpId = null;
        XmlElement parent = GraphModelParser.unwrapUserObject(element);
        if (parent != null) {
            modelVpId = getModelVpId(parent);
        }
        return modelVpId;
    }

    /**
     * Falls back to the id of a wrapping user object. An element without an id, whose parent is
     * the user object tag with id 7, gets 7; otherwise the result is NO_ID.
     */
    private static int getCellId(XmlElement element) {
        int id = getId(element);
        if (isNoId(id)) {
            id = resolveParentId(element, id);
        }
        return id;
    }

    private static int resolveParentId(XmlElement element, int id) {
        XmlNode parent = element.getParent();
        if (parent instanceof XmlElement && GraphModelParser.getUserObjectTag().equals(parent.getName())) {
            id = getId((XmlElement) parent);
        }
        return id;
    }

    private static String resolveShapeAlias(String shape) {
        if (shape != null && shape.length() > 0) {
            String alias = SHAPE_ALIASES.get(shape);
            if (alias != null && alias.length() > 0) {
                shape = alias;
            }
        }
        return shape;
    }

    private static Map<String, String> createShapeAliases() {
        HashMap map = new HashMap<>(100);
        map.put("AlvoTorTechnologyInterface", "AlvoTorInfrastructureInterface");
        map.put("AlvoTorTechnologyFunction", "AlvoTorInfrastructureFunction");
        map.put("AlvoTorTechnologyService", "AlvoTorInfrastructureService");
        map.put("AlvoTorAndJunction", "AlvoTorJunction");
        map.put("AlvoTorCommunicationNetworkConnector", "AlvoTorNetwork");
        map.put("AlvoTorCommunicationNetworkBox", "AlvoTorNetworkBox");
        map.put("AlvoTorPathConnector", "AlvoTorCommunicationPath");
        map.put("AlvoTorPathBox", "AlvoTorCommunicationPathBox");
        map.put("AlvoTorDistributionNetworkConnector", "AlvoTorDistributionNetwork");
        map.put("AlvoTorServing", "AlvoTorUsedBy");
        return map;
    }

    /**
     * An id attribute that really holds Integer.MIN_VALUE also reads as missing.
     */
    public static boolean isNoId(int id) {
        return id == NO_ID;
    }

    public static int getId(XmlElement element) {
        return getIntAttr(element, ID_ATTR);
    }

    /**
     * A missing attribute yields NO_ID.
     */
    public static int getIntAttr(XmlElement element, String name) {
        return element.getIntAttribute(name, NO_ID);
    }

    /**
     * After the element is created and cached, a model element is attached only when the legend
     * registry gives a non-empty model name for the shape.
     */
    private void createShape(XmlElement element, String vpId, String shape, int cellId, CellKind kind, StyleMap style) {
        String shapeName = normalizeShapeName(shape);
        DiagramElement2 cell = diagram.createElement(shapeName, vpId, true);
        if (cell != null) {
            ShapeRegistry.getInstance().notifyAdded(cell, element);
            registerCell(element, cellId, kind, style, cell);
            String modelName = lookupModelName(shapeName);
            if (modelName != null && modelName.length() > 0) {
                linkModelElement(cell, modelName, element);
            }
        }
    }

    private static String normalizeShapeName(String name) {
        if ("image".equals(name)) {
            name = "ImageShape";
        }
        return name;
    }

    /**
     * Caches the wrapper before firing the routes deferred on this id, so those routes run with
     * the cell already in cellCache. When no wrapper is made, the cell stays uncached and its
     * pending routes are not fired.
     */
    private void registerCell(XmlElement element, int cellId, CellKind kind, StyleMap style, DiagramElement2 cell) {
        StyledCell created = createCell(cell, element, kind, style);
        if (created != null) {
            cellCache.put(cellId, created);
            pendingUpdates.fire(cellId);
        }
    }

    private static String lookupModelName(String name) {
        return LegendTypeRegistry.getInstance().resolveName(name);
    }

    private StyledCell createCell(DiagramElement2 cell, XmlElement element, CellKind kind, StyleMap style) {
        StyledCell result = null;
        if (kind == CellKind.VERTEX) {
            result = createVertex(cell, element, style);
        } else if (kind == CellKind.EDGE) {
            result = createEdge(cell, element, style);
        }
        return result;
    }

    /**
     * Only ChildElement instances become vertices, and their style is applied at once.
     */
    private CellStyleApplier createVertex(DiagramElement2 cell, XmlElement element, StyleMap style) {
        CellStyleApplier vertex = null;
        if (cell instanceof ChildElement) {
            vertex = new CellStyleApplier((ChildElement) cell, element, style);
            vertex.apply();
        }
        return vertex;
    }

    /**
     * Only DeployedObject instances become edges; other elements get no wrapper.
     */
    private StyledCell createEdge(DiagramElement2 cell, XmlElement element, StyleMap style) {
        EdgeCell edge = null;
        if (cell instanceof DeployedObject) {
            edge = new EdgeCell((DeployedObject) cell, element, style);
        }
        return edge;
    }

    /**
     * Reuses the model element named by the wrapper's modelVpId and loads its data into it.
     * Otherwise it creates one of the legend type, with that id and the label, and resets its
     * data. A null result leaves the cell without a model element.
     */
    private void linkModelElement(DiagramElement2 cell, String modelName, XmlElement element) {
        String parentModelVpId = getParentModelVpId(element);
        ModelElement2 modelElement = findModelElement(parentModelVpId);
        if (modelElement == null) {
            modelElement = getRepository().createModelElement(modelName, parentModelVpId, getLabel(element), true);
            HandlerRegistry.getInstance().reset(modelElement, element);
        } else {
            HandlerRegistry.getInstance().load(modelElement, element);
        }
        if (modelElement != null) {
            cell.setModelElement(modelElement);
        }
    }

    /**
     * Null or empty ids are not looked up.
     */
    private ModelElement2 findModelElement(String name) {
        ModelElement2 found = null;
        if (name != null && name.length() > 0) {
            found = getRepository().findById(name);
        }
        return found;
    }

    private ModelRepository getRepository() {
        return context.getProjectModel();
    }

    private static String getModelVpId(XmlElement element) {
        return element.getAttribute(MODEL_VP_ID_ATTR);
    }

    /**
     * A wrapped cell takes its label from the user object's label attribute, and a bare cell from
     * its own value attribute.
     */
    public static String getLabel(XmlElement element) {
        XmlElement parent = GraphModelParser.unwrapUserObject(element);
        String label;
        if (parent != null) {
            label = parent.getAttribute(LABEL_ATTR);
        } else {
            label = element.getAttribute(VALUE_ATTR);
        }
        return label;
    }

    @Override
    public void onEdge(XmlElement element) {
        importCell(element, CellKind.EDGE);
    }

    @Override
    public void onUnknownCell(XmlElement element) {
    }

    /**
     * The cell is found through the second argument's id, while the bounds come from the first
     * argument's x, y, width and height. Missing values count as 0 and fractions are truncated, so
     * 12.7 becomes 12.
     */
    @Override
    public void onCellGeometry(XmlElement element, XmlElement geometryElement) {
        StyledCell cell = findCell(geometryElement);
        if (cell != null) {
            cell.setBounds(getNumericAttr(element, X_ATTR), getNumericAttr(element, Y_ATTR), getNumericAttr(element, WIDTH_ATTR), getNumericAttr(element, HEIGHT_ATTR));
        }
    }

    private StyledCell findCell(XmlElement element) {
        StyledCell cell = null;
        if (element != null) {
            int id = getCellId(element);
            if (!isNoId(id)) {
                cell = getCellById(id);
            }
        }
        return cell;
    }

    private StyledCell getCellById(int id) {
        return cellCache.get(id);
    }

    private static int getNumericAttr(XmlElement element, String name) {
        return (int) element.getDoubleAttribute(name, 0.0d);
    }

    /**
     * Left empty; edge routing is done in the overload that takes the element first.
     */
    @Override
    public void onEdgeGeometry(MxGeometry geometry, XmlElement element) {
    }
}
