package app.diagram;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.persistence.LoadContext;
import app.properties.PropertySet;
import app.tree.ShapeElement;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;

/**
 * A connector on a diagram: it joins a source and a target element (shapes or other connectors)
 * along its points, and shows a relationship model element. Its bounds enclose its points.
 */
public class DeployedObject implements DiagramElement2 {

    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String POINTS = "points";

    private final String key;
    private String id = UUID.randomUUID().toString();
    private DiagramElement diagram;
    private MetaModelReference modelElement;
    private DiagramElement2 from;
    private DiagramElement2 to;
    private String fromId;
    private String toId;
    private final List<Point> points = new ArrayList<>();
    private final Rectangle bounds = new Rectangle();
    private boolean autoRoute;
    private boolean sourceAutoConnect;
    private boolean targetAutoConnect;
    private boolean visible = true;
    private boolean modified;
    private boolean deployedModified;
    private LineFormat line;
    private ShapeLabel label;
    private int connectorType;
    /** Set when the connector no longer follows its model element. */
    private boolean unlinked;

    public DeployedObject(String key) {
        this.key = key;
    }

    void r_setId(String id) {
        this.id = id;
    }

    public void setId(String id) {
        r_setId(id);
    }

    private ModelElement2 documentation;

    public ModelElement2 getDocumentation() {
        return documentation;
    }

    public void setDocumentation(ModelElement2 documentation) {
        this.documentation = documentation;
    }

    /** A copy of the connector (its type, bounds, style and points, no ends yet) with a new id. */
    public DiagramElement2 copy(app.workitem.transit.IdMap map, app.workitem.transit.ModelRepository repository) {
        DeployedObject copy = (DeployedObject) DiagramElement.newElement(getShapeType());
        copy.setBounds(getX(), getY(), getWidth(), getHeight());
        copy.copyStyleFrom(this);
        for (java.awt.Point point : getPoints()) {
            copy.addPoint(point);
        }
        ModelElement2 shown = getModelElement();
        copy.setModelElement(shown == null ? null : map.map(shown, false));
        return copy;
    }

    @Override
    public String getId() {
        return id;
    }

    /** A connector lies on the diagram itself: no shape holds it. */
    @Override
    public DiagramElement2 getOwner() {
        return null;
    }

    @Override
    public Diagram getDiagram() {
        return diagram;
    }

    void r_setDiagram(DiagramElement diagram) {
        if (this.diagram != null && this.diagram != diagram) {
            this.diagram.r_shownElementReleased(this);
        }
        this.diagram = diagram;
        if (diagram != null) {
            diagram.r_shownElementAdded(this);
        }
    }

    @Override
    public String getShapeType() {
        return key;
    }

    @Override
    public String getType() {
        return key;
    }

    public String getTypeName() {
        return key;
    }

    @Override
    public ModelElement2 getModelElement() {
        return modelElement == null ? null : modelElement.getMetaModelElement();
    }

    @Override
    public void setModelElement(ModelElement2 element) {
        if (diagram != null) {
            diagram.r_shownElementReleased(this);
        }
        modelElement = element;
        if (diagram != null) {
            diagram.r_shownElementAdded(this);
        }
        changed();
    }

    /** The model element whose properties the connector shows (as getModelElement). */
    public ModelElement2 getProperties() {
        return getModelElement();
    }

    /** Whether the connector shows a model element and follows it (it is not unlinked). */
    public boolean isLinked() {
        return !unlinked && getModelElement() != null;
    }

    @Override
    public void setLinked(boolean linked) {
        this.unlinked = !linked;
        changed();
    }

    /** The connector's caption: the name of the model element it shows, or null. */
    public String getText() {
        ModelElement2 shown = getModelElement();
        return shown == null ? null : shown.getName();
    }

    // ---- ends

    public DiagramElement2 getFrom() {
        return from;
    }

    public void setFrom(DiagramElement2 from) {
        this.from = from;
        changed();
    }

    public DiagramElement2 getTo() {
        return to;
    }

    public void setTo(DiagramElement2 to) {
        this.to = to;
        changed();
    }

    // An end is a shape or another connector; each kind is read and set on its own, a null end
    // of the one kind leaving an end of the other kind in place.

    public ChildElement getFromElement() {
        return from instanceof ChildElement ? (ChildElement) from : null;
    }

    public void setFromElement(ChildElement element) {
        if (element != null || from instanceof ChildElement) {
            setFrom(element);
        }
    }

    public ChildElement getToElement() {
        return to instanceof ChildElement ? (ChildElement) to : null;
    }

    public void setToElement(ChildElement element) {
        if (element != null || to instanceof ChildElement) {
            setTo(element);
        }
    }

    public DeployedObject getFromConnector() {
        return from instanceof DeployedObject ? (DeployedObject) from : null;
    }

    public void setFromConnector(DeployedObject connector) {
        if (connector != null || from instanceof DeployedObject) {
            setFrom(connector);
        }
    }

    public DeployedObject getToConnector() {
        return to instanceof DeployedObject ? (DeployedObject) to : null;
    }

    public void setToConnector(DeployedObject connector) {
        if (connector != null || to instanceof DeployedObject) {
            setTo(connector);
        }
    }

    /** Attaches the connector's start to the element (as setFrom). */
    public void attach(DiagramElement2 element) {
        setFrom(element);
    }

    /** Attaches the connector's end to the element (as setTo). */
    public void attachEnd(DiagramElement2 element) {
        setTo(element);
    }

    /** The element the connector's start is attached to (as getFrom). */
    public DiagramElement2 getElement() {
        return from;
    }

    /** A connector holds no shapes: the shape is placed on the connector's diagram. */
    @Override
    public void attachChild(ChildElement child) {
        if (diagram != null) {
            diagram.addElement(child);
        }
    }

    /** Takes the connector off its diagram. */
    public void detach(DeleteContext context) {
        if (diagram != null) {
            diagram.removeElement(this);
        }
    }

    private String assignedKey;

    /** The key given to the connector (its shape type stays as it is). */
    public void setKey(String key) {
        this.assignedKey = key;
    }

    public void setAutoRoute(boolean autoRoute) {
        this.autoRoute = autoRoute;
    }

    public boolean isAutoRoute() {
        return autoRoute;
    }

    public void setSourceAutoConnect(boolean sourceAutoConnect) {
        this.sourceAutoConnect = sourceAutoConnect;
    }

    public boolean isSourceAutoConnect() {
        return sourceAutoConnect;
    }

    public void setTargetAutoConnect(boolean targetAutoConnect) {
        this.targetAutoConnect = targetAutoConnect;
    }

    public boolean isTargetAutoConnect() {
        return targetAutoConnect;
    }

    // ---- style (saved with the connector)

    /** The connector's line: its stroke, colour and end arrow. */
    public LineFormat getLine() {
        if (line == null) {
            line = new LineFormat();
        }
        return line;
    }

    public LineFormat getLineStyle() {
        return getLine();
    }

    /** The format of the connector's line. */
    public ShapeElement getShapeElement() {
        return getLine().toShapeElement();
    }

    /** The box the connector's caption is drawn in. */
    public ShapeLabel getLabel() {
        if (label == null) {
            label = new ShapeLabel();
        }
        return label;
    }

    /** Where the connector's caption box lies, and its offset from the connector's origin. */
    public CaptionBounds getCaptionBounds() {
        return new CaptionBounds(getLabel().getBounds(), getX(), getY());
    }

    /** How the connector is routed between its points (its kind of line). */
    public void setConnectorType(int connectorType) {
        this.connectorType = connectorType;
        changed();
    }

    public int getConnectorType() {
        return connectorType;
    }

    /** Takes an independent copy of the source connector's style. */
    void copyStyleFrom(DeployedObject source) {
        line = LineFormat.copyOf(source.line);
        label = ShapeLabel.copyOf(source.label);
        connectorType = source.connectorType;
    }

    // ---- points and bounds

    public void addPoint(Point point) {
        points.add(new Point(point));
    }

    public Point[] getPoints() {
        Point[] result = new Point[points.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Point(points.get(i));
        }
        return result;
    }

    public void translatePoints(int dx, int dy) {
        for (Point point : points) {
            point.translate(dx, dy);
        }
    }

    public void clearPoints() {
        points.clear();
    }

    /** The route is complete: the bounds become the box enclosing its points. */
    public void commitPoints() {
        if (!points.isEmpty()) {
            Rectangle box = new Rectangle(points.get(0));
            for (Point point : points) {
                box.add(point);
            }
            bounds.setBounds(box);
        }
        changed();
    }

    @Override
    public int getX() {
        return bounds.x;
    }

    @Override
    public int getY() {
        return bounds.y;
    }

    @Override
    public int getWidth() {
        return bounds.width;
    }

    @Override
    public int getHeight() {
        return bounds.height;
    }

    @Override
    public void setX(int x) {
        bounds.x = x;
        changed();
    }

    @Override
    public void setY(int y) {
        bounds.y = y;
        changed();
    }

    @Override
    public void setWidth(int width) {
        bounds.width = width;
        changed();
    }

    @Override
    public void setLocation(int x, int y) {
        bounds.setLocation(x, y);
        changed();
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        bounds.setBounds(x, y, width, height);
        changed();
    }

    @Override
    public boolean isHidden() {
        return !visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A connector holds no shapes; its diagram is told that its content changed. */
    @Override
    public void contentsChanged() {
        changed();
    }

    /** The connector changed: it and its diagram count as modified. */
    private void changed() {
        modified = true;
        if (diagram != null) {
            diagram.modified();
        }
    }

    @Override
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public void setDeployedModified(boolean deployedModified) {
        this.deployedModified = deployedModified;
    }

    public boolean isDeployedModified() {
        return deployedModified;
    }

    // ---- save and load (the ends by id, resolved once every element of the diagram is loaded)

    PropertySet saveProperties() {
        PropertySet properties = new PropertySet(key, id);
        properties.setProperty(ChildElement.X, bounds.x);
        properties.setProperty(ChildElement.Y, bounds.y);
        properties.setProperty(ChildElement.WIDTH, bounds.width);
        properties.setProperty(ChildElement.HEIGHT, bounds.height);
        if (!visible) {
            properties.setProperty(ChildElement.VISIBLE, false);
        }
        if (modelElement != null) {
            properties.setProperty(ChildElement.MODEL_ELEMENT, new PropertySet.Reference(modelElement.getId()));
        }
        properties.setProperty("line", line == null ? null : line.save());
        properties.setProperty("label", label == null ? null : label.save());
        if (connectorType != 0) {
            properties.setProperty("connectorType", connectorType);
        }
        if (unlinked) {
            properties.setProperty("unlinked", true);
        }
        properties.setProperty(FROM, from == null ? null : from.getId());
        properties.setProperty(TO, to == null ? null : to.getId());
        if (!points.isEmpty()) {
            String[] saved = new String[points.size()];
            for (int i = 0; i < saved.length; i++) {
                saved[i] = points.get(i).x + "," + points.get(i).y;
            }
            properties.setProperty(POINTS, saved);
        }
        return properties;
    }

    void loadProperties(PropertySet properties, LoadContext context) {
        id = properties.getId();
        bounds.x = intValue(properties, ChildElement.X, bounds.x);
        bounds.y = intValue(properties, ChildElement.Y, bounds.y);
        bounds.width = intValue(properties, ChildElement.WIDTH, bounds.width);
        bounds.height = intValue(properties, ChildElement.HEIGHT, bounds.height);
        visible = !Boolean.FALSE.equals(properties.getProperty(ChildElement.VISIBLE));
        Object saved = properties.getProperty(ChildElement.MODEL_ELEMENT);
        if (saved instanceof PropertySet.Reference) {
            modelElement = context.resolve(((PropertySet.Reference) saved).getId());
        }
        if (properties.hasProperty("line")) {
            line = LineFormat.load(properties.getProperty("line"));
        }
        if (properties.hasProperty("label")) {
            label = ShapeLabel.load(properties.getProperty("label"));
        }
        connectorType = intValue(properties, "connectorType", connectorType);
        unlinked = Boolean.TRUE.equals(properties.getProperty("unlinked"));
        fromId = (String) properties.getProperty(FROM);
        toId = (String) properties.getProperty(TO);
        Object savedPoints = properties.getProperty(POINTS);
        if (savedPoints instanceof String[]) {
            for (String point : (String[]) savedPoints) {
                int comma = point.indexOf(',');
                points.add(new Point(Integer.parseInt(point.substring(0, comma)), Integer.parseInt(point.substring(comma + 1))));
            }
        }
    }

    void r_resolveEnds(DiagramElement diagram) {
        if (fromId != null) {
            from = diagram.getElementById(fromId);
        }
        if (toId != null) {
            to = diagram.getElementById(toId);
        }
        fromId = null;
        toId = null;
    }

    private static int intValue(PropertySet properties, String key, int defaultValue) {
        Object value = properties.getProperty(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Override
    public String toString() {
        return key + "[" + id + "]";
    }
}
