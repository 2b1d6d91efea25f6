package app.diagram;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.changes.ChangeLog;
import app.diagram.element.ModelObject;
import app.diagram.element.TextStyled;
import app.changes.PropertyChange;
import app.changevalues.PrimitivePropertyChangeValueMember;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.tree.FillStyle;
import app.tree.ShapeElement;
import app.view.ViewTarget;
import app.workitem.transit.IdMap;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A shape on a diagram, the base of the diagram views. It has a shape type (its key), bounds, the
 * model element it shows, a parent shape and child shapes. It saves into a PropertySet nested in
 * its diagram's set and loads back from it; the views add their own properties through
 * saveProperties / loadProperties, the by-name accessors, copyElement and collectChanges.
 */
public class ChildElement implements DiagramElement2, ChildContainer, ModelObject, TextStyled, app.figure.ElementFigure, Cloneable,
        app.editor.AlignmentTarget, Node, IndexedItem, app.diagram.element.ConnectorOwner {

    public static final String X = "x";
    public static final String Y = "y";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String VISIBLE = "visible";
    public static final String MODEL_ELEMENT = "modelElement";
    public static final String CHILDREN = "children";

    private static final String[] BOUNDS_KEYS = { X, Y, WIDTH, HEIGHT };

    private final String key;
    private String id = UUID.randomUUID().toString();
    private DiagramElement diagram;
    private ChildContainer container;
    private List<ChildElement> children = new ArrayList<>();
    private MetaModelReference modelElement;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean visible = true;
    private boolean layoutValid;
    private boolean modified;
    private boolean deployedModified;
    private PropertyChangeSupport changeSupport;
    private LineFormat lineStyle;
    private LineFormat border;
    private ShapeLabel label;
    private int styleIndex;
    private int flags;
    private int layer;
    private boolean hideCaption;
    private String layoutName;
    private String imageFile;
    private boolean fixedImage;
    private FillFormat fill = new FillFormat();
    private int angle;
    private Color fontColor = DiagramDefaults.defaultFontColor;
    private String fontName = DiagramDefaults.defaultFont.getName();
    private int fontSize = DiagramDefaults.defaultFont.getSize();
    private int fontStyle;
    /** Set when the shape no longer follows its model element. */
    private boolean unlinked;
    private boolean checked;
    private int index;
    private int nameAlignment;
    /** The name alignments (the diagram actions' alignment codes). */
    public static final int NAME_ALIGN_NONE = 0, NAME_ALIGN_LEFT = 1, NAME_ALIGN_CENTER = 2, NAME_ALIGN_BOTTOM = 3,
            NAME_ALIGN_RIGHT = 4;
    /** The key given to the shape (apart from its shape type); saved with it. */
    private String assignedKey;
    private boolean autoSize;
    /** The address of the legend whose style the shape was given; saved with it. */
    private String styleAddress;
    /** Whether the shape was placed by hand (its bounds kept by automatic layout). */
    private boolean positioned;
    /** The ids of the shapes shown nested in this one (by reference; they stay where they are placed). */
    private List<String> nestedIds = new ArrayList<>();
    private app.tree.ModelElementNode[] nodes;

    public ChildElement(String key) {
        this.key = key;
    }

    @Override
    public String getId() {
        return id;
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

    /** Whether the shape's element is exported (its "exported" flag), under its export namespace. */
    public boolean isExported() {
        ModelElement2 element = getModelElement();
        return element != null && element.getModelPropertyAsBoolean("exported");
    }

    public String getExportNamespace() {
        ModelElement2 element = getModelElement();
        return element == null ? null : element.getModelPropertyAsString("exportNamespace");
    }

    public DiagramElement2 copy(IdMap map, ModelRepository repository) {
        return copyElement(map, repository, true);
    }

    /** The shapes shown nested in this one (addNestedElement), those still on its diagram. */
    @Override
    public ChildElement[] getSubElements() {
        List<ChildElement> nested = new ArrayList<>();
        for (String nestedId : nestedIds) {
            DiagramElement2 element = diagram == null ? null : diagram.getElementById(nestedId);
            if (element instanceof ChildElement) {
                nested.add((ChildElement) element);
            }
        }
        return nested.toArray(new ChildElement[0]);
    }

    @Override
    public void addSubElement(ChildElement subElement) {
        addNestedElement(subElement);
    }

    /** The diagram's folder that holds the element, or null. */
    public DiagramFolder getFolder() {
        Diagram diagram = getDiagram();
        if (diagram != null) {
            for (DiagramFolder folder : diagram.getFolders()) {
                if (folder.contains(this)) {
                    return folder;
                }
            }
        }
        return null;
    }

    @Override
    public Diagram getDiagram() {
        return diagram;
    }

    /** Places this shape and its children on the diagram, recording their model elements on it. */
    void r_setDiagram(DiagramElement diagram) {
        if (this.diagram != null && this.diagram != diagram) {
            this.diagram.r_shownElementReleased(this);
        }
        this.diagram = diagram;
        if (diagram != null) {
            diagram.r_shownElementAdded(this);
        }
        for (ChildElement child : children) {
            child.r_setDiagram(diagram);
        }
    }

    /** The type of diagram this kind of shape belongs to: by default its diagram's type. */
    public String getDiagramType() {
        return diagram == null ? null : diagram.getDiagramType();
    }

    @Override
    public String getShapeType() {
        return key;
    }

    @Override
    public String getType() {
        return key;
    }

    // ---- the model element shown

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
        firePropertyChanged(MODEL_ELEMENT);
    }

    /** The shape's caption: the name of the model element it shows, or null. */
    public String getText() {
        ModelElement2 shown = getModelElement();
        return shown == null ? null : shown.getName();
    }

    /** Whether the shape shows a model element and follows it (it is not unlinked). */
    public boolean isLinked() {
        return !unlinked && getModelElement() != null;
    }

    @Override
    public void setLinked(boolean linked) {
        this.unlinked = !linked;
        firePropertyChanged("linked");
    }

    /**
     * The shape that shows the model for this one: this shape where it shows a model element,
     * else the nearest enclosing shape that does, else this shape.
     */
    @Override
    public DiagramElement2 getModelView() {
        for (ChildElement shape = this; shape != null; shape = shape.getParent()) {
            if (shape.getModelElement() != null) {
                return shape;
            }
        }
        return this;
    }

    /** The model element whose properties the shape shows (as getModelElement). */
    public ModelElement2 getProperties() {
        return getModelElement();
    }

    /** The model element the shape refers to (as getModelElement). */
    public ModelElement2 getElementRef() {
        return getModelElement();
    }

    /** The shape that owns this one (holds it), or null when it lies on the diagram itself. */
    public ChildElement getOwner() {
        return getParent();
    }

    // ---- bounds

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setX(int x) {
        setBounds(x, y, width, height);
    }

    @Override
    public void setY(int y) {
        setBounds(x, y, width, height);
    }

    @Override
    public void setWidth(int width) {
        setBounds(x, y, width, height);
    }

    @Override
    public void setLocation(int x, int y) {
        setBounds(x, y, width, height);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        if (x != this.x || y != this.y || width != this.width || height != this.height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            invalidateLayout();
            firePropertyChanged("bounds");
            repaint();
        }
    }

    @Override
    public boolean isHidden() {
        return !visible;
    }

    public void setVisible(boolean visible) {
        if (visible != this.visible) {
            this.visible = visible;
            firePropertyChanged(VISIBLE);
            repaint();
        }
    }

    // ---- style (saved with the shape; a copy takes it along when asked to)

    /** The line the shape is outlined with. */
    public LineFormat getLineStyle() {
        if (lineStyle == null) {
            lineStyle = new LineFormat();
        }
        return lineStyle;
    }

    /** The format of the line the shape is outlined with. */
    public ShapeElement getShapeElement() {
        return getLineStyle().toShapeElement();
    }

    /** The font the shape's caption is written in (the defaults when the shape was made). */
    public FillStyle getFillStyle() {
        return new FillStyle(fontColor, fontName, fontSize);
    }

    /** The font the shape's caption is written in (its name, style and size are saved with the shape). */
    @Override
    public Font getFont() {
        return new Font(fontName, fontStyle, fontSize);
    }

    /** The nodes of the model elements the shape shows, or null when it has none. */
    @Override
    public app.tree.ModelElementNode[] getNodes() {
        return nodes;
    }

    /** Puts the shape's element nodes in place (an undone or redone change of them) and redraws it. */
    @Override
    public void setNodes(app.tree.ModelElementNode[] nodes) {
        this.nodes = nodes;
        firePropertyChanged("nodes");
        repaint();
    }

    /** Writes the caption in the font's name, style and size; null leaves the font as it is. */
    @Override
    public void setFont(Font font) {
        if (font != null) {
            fontName = font.getName();
            fontStyle = font.getStyle();
            fontSize = font.getSize();
            firePropertyChanged("font");
            repaint();
        }
    }

    @Override
    public Color getFillColor() {
        return fill.getFillColor();
    }

    /** Fills the shape with the colour; null leaves the fill as it is. */
    @Override
    public void setFillColor(Color color) {
        if (color != null) {
            fill.setColor(color);
            firePropertyChanged("fill");
            repaint();
        }
    }

    /** The shape's border line. */
    public LineFormat getBorder() {
        if (border == null) {
            border = new LineFormat();
        }
        return border;
    }

    /** The box the shape's caption is drawn in. */
    public ShapeLabel getLabel() {
        if (label == null) {
            label = new ShapeLabel();
        }
        return label;
    }

    /** Where the shape's caption box lies, and its offset from the shape's origin. */
    public CaptionBounds getCaptionBounds() {
        return new CaptionBounds(getLabel().getBounds(), getX(), getY());
    }

    /** The index of the shape's style among its diagram type's predefined styles. */
    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
        firePropertyChanged("styleIndex");
    }

    /** The shape's option flags (as a bit set). */
    public void setFlags(int flags) {
        this.flags = flags;
        firePropertyChanged("flags");
    }

    /** Whether the shape's caption is left out when it is drawn. */
    public boolean isHideCaption() {
        return hideCaption;
    }

    public void setHideCaption(boolean hideCaption) {
        this.hideCaption = hideCaption;
        firePropertyChanged("hideCaption");
        repaint();
    }

    @Override
    public String getLayoutName() {
        return layoutName;
    }

    @Override
    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
        firePropertyChanged("layoutName");
    }

    /** The layer the shape is drawn on; higher layers are drawn over lower ones. */
    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
        firePropertyChanged("layer");
    }

    /** The image file the shape shows. */
    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
        firePropertyChanged("imageFile");
    }

    public String getImageName() {
        return imageFile;
    }

    // ---- style set from an imported diagram's cell style

    /** The caption's font colour; null gives back the default. */
    public void setFontColor(Color color) {
        fontColor = color != null ? color : DiagramDefaults.defaultFontColor;
    }

    public void setFontFamily(String family) {
        fontName = family;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    /** Font.BOLD and Font.ITALIC bits. */
    public void setFontStyle(int style) {
        fontStyle = style;
    }

    public void setLineColor(Color color) {
        getLineStyle().setColor(color);
    }

    public void setLineWidth(int width) {
        getLineStyle().setWidth(width);
    }

    /** The outline's dash style (0 solid). */
    public void setLineStyle(int style) {
        getLineStyle().setStyle(style);
    }

    /** A gradient fill is kept as its start colour, the one colour a fill holds. */
    public void setGradientFill(int direction, Color from, Color to) {
        fill.setColor(from);
    }

    /** Transparency in percent (0 opaque, 100 clear) of the outline's colour. */
    public void setLineTransparency(int percent) {
        getLineStyle().setColor(withTransparency(getLineStyle().getColor(), percent));
    }

    /** Transparency in percent (0 opaque, 100 clear) of the fill's colour. */
    public void setFillTransparency(int percent) {
        fill.setColor(withTransparency(fill.getFillColor(), percent));
    }

    private static Color withTransparency(Color color, int percent) {
        int alpha = Math.max(0, Math.min(255, Math.round(255 * (100 - percent) / 100f)));
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /** The shape's fill (its colour). */
    public FillFormat getFill() {
        return fill;
    }

    /** The shape's format: its fill. */
    public FillFormat getFormat() {
        return fill;
    }

    /** The rotation of the shape in degrees. */
    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
        firePropertyChanged("angle");
    }

    /** How the name of the shown model element is aligned in the shape. */
    public int getNameAlignment() {
        return nameAlignment;
    }

    public void setNameAlignment(int nameAlignment) {
        this.nameAlignment = nameAlignment;
        firePropertyChanged("nameAlignment");
    }

    /** The name placed without alignment (the shape's own way): NAME_ALIGN_NONE. */
    public void alignNone() {
        setNameAlignment(NAME_ALIGN_NONE);
    }

    public void alignLeft() {
        setNameAlignment(NAME_ALIGN_LEFT);
    }

    public void alignCenter() {
        setNameAlignment(NAME_ALIGN_CENTER);
    }

    public void alignBottom() {
        setNameAlignment(NAME_ALIGN_BOTTOM);
    }

    public void alignRight() {
        setNameAlignment(NAME_ALIGN_RIGHT);
    }

    /** Whether the shape sizes itself to what it shows; saved with it. */
    public boolean isAutoSize() {
        return autoSize;
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
        firePropertyChanged("autoSize");
    }

    /** The key given to the shape (its shape type stays as it is). */
    public void setKey(String key) {
        this.assignedKey = key;
        firePropertyChanged("key");
    }

    public String getKey() {
        return assignedKey;
    }

    /** The address of the legend whose style the shape was given; null for none. */
    public String getStyleAddress() {
        return styleAddress;
    }

    public void setStyleAddress(String address) {
        styleAddress = address;
        firePropertyChanged("styleAddress");
    }

    /** The shape's place in the order of its kind (a PERT lane's is its y); saved with it. */
    public void setIndex(int index) {
        this.index = index;
        firePropertyChanged("index");
    }

    public int getIndex() {
        return index;
    }

    /** Whether the shape was placed by hand, so that automatic layout keeps its bounds. */
    public void setPositioned(boolean positioned) {
        this.positioned = positioned;
        firePropertyChanged("positioned");
    }

    public boolean isPositioned() {
        return positioned;
    }

    /** Whether the shape's image keeps its size when the shape is resized. */
    public boolean isFixedImage() {
        return fixedImage;
    }

    public void setFixedImage(boolean fixedImage) {
        this.fixedImage = fixedImage;
        firePropertyChanged("fixedImage");
    }

    // ---- parent and child shapes

    public ChildContainer getContainer() {
        return container;
    }

    public void setContainer(ChildContainer container) {
        this.container = container;
    }

    /** The container the shape is placed in (as getContainer). */
    public ChildContainer getParentContainer() {
        return container;
    }

    /** The shape this one is placed in, or null when it lies on the diagram itself. */
    public ChildElement getParent() {
        return container instanceof ChildElement ? (ChildElement) container : null;
    }

    // ---- as a node of the edit commands (app.edit.undo.ToggleCommand): its check state, saved

    /** Whether the shape may not be changed: its model element is held locked. */
    @Override
    public boolean isLocked() {
        return getModelElement() != null && !getModelElement().isAllowModifyForLocked();
    }

    /** Whether the shape is checked (drawn with a check mark). */
    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != this.checked) {
            this.checked = checked;
            firePropertyChanged("checked");
        }
        repaint();
    }

    @Override
    public void refresh() {
        repaint();
    }

    // ---- its connectors (ConnectorOwner): those that start at it, which app.undo.ConnectorAction keeps

    @Override
    public app.tree.ConnectorValue getConnectorValue() {
        List<DeployedObject> from = new ArrayList<>();
        if (diagram != null) {
            for (DeployedObject connector : diagram.getConnectors()) {
                if (connector.getFrom() == this) {
                    from.add(connector);
                }
            }
        }
        return new ShapeConnectors(this, from);
    }

    /** Makes the connectors that start at the shape those of the value: the others go, the missing come back. */
    @Override
    public void setConnectorValue(app.tree.ConnectorValue value) {
        if (diagram == null) {
            return;
        }
        List<DeployedObject> wanted = value instanceof ShapeConnectors ? ((ShapeConnectors) value).getConnectors()
                : new ArrayList<>();
        List<DeployedObject> now = Arrays.asList(diagram.getConnectors());
        for (DeployedObject connector : now) {
            if (connector.getFrom() == this && !wanted.contains(connector)) {
                diagram.removeShape(connector);
            }
        }
        for (DeployedObject connector : wanted) {
            if (!now.contains(connector)) {
                diagram.addElement(connector);
            }
        }
    }

    // ---- its order (IndexedItem): its place among the shapes of the shape it is placed in

    @Override
    public int getOrder() {
        return container instanceof ChildElement ? ((ChildElement) container).children.indexOf(this) : 0;
    }

    /** Moves the shape to that place among the shapes of the shape it is placed in. */
    @Override
    public void setOrder(int order) {
        if (container instanceof ChildElement) {
            List<ChildElement> tracks = new ArrayList<>(((ChildElement) container).children);
            tracks.remove(this);
            tracks.add(Math.max(0, Math.min(order, tracks.size())), this);
            ((ChildElement) container).setTracks(tracks.toArray(new ChildElement[0]));
        }
    }

    /** The shapes placed in this one. */
    public ChildElement[] getChildren() {
        return toArray();
    }

    /** The shapes placed in this one, in their order (the sub-tracks of this track); a new array. */
    public ChildElement[] getTracks() {
        return toArray();
    }

    /** Puts the shapes placed in this one in the given order (shapes of others are not taken). */
    public void setTracks(ChildElement[] tracks) {
        List<ChildElement> order = new ArrayList<>();
        for (ChildElement track : tracks) {
            if (children.contains(track) && !order.contains(track)) {
                order.add(track);
            }
        }
        for (ChildElement child : children) {
            if (!order.contains(child)) {
                order.add(child);
            }
        }
        if (!order.equals(children)) {
            children = order;
            contentsChanged();
        }
    }

    /** Shows the shape as nested in this one, by its id; it stays where it is placed. */
    public void addNestedElement(ChildElement nested) {
        if (!nestedIds.contains(nested.getId())) {
            nestedIds.add(nested.getId());
            firePropertyChanged("nestedElements");
        }
    }

    @Override
    public void addChild(ChildElement child) {
        if (child.container != null) {
            child.container.removeChild(child);
        } else if (child.diagram != null) {
            child.diagram.r_removeTopLevel(child);
        }
        children.add(child);
        child.container = this;
        child.r_setDiagram(diagram);
        child.update();
        contentsChanged();
        if (diagram != null && diagram.tryGetProject() != null) {
            diagram.tryGetProject().moveHistoryEntry(new app.id.ElementId(diagram.getId() + "/" + child.getId()), new app.id.ElementId(diagram.getId() + "/" + getId()));
        }
    }

    /** Places the shape in this one (as addChild). */
    @Override
    public void attachChild(ChildElement child) {
        addChild(child);
    }

    @Override
    public void removeChild(ChildElement child) {
        if (children.remove(child)) {
            child.container = null;
            child.r_setDiagram(null);
            child.update();
            contentsChanged();
        }
    }

    @Override
    public Iterator<ChildElement> iterator() {
        return new ArrayList<>(children).iterator();
    }

    @Override
    public ChildElement[] toArray() {
        return children.toArray(new ChildElement[0]);
    }

    /**
     * The shape after this one in the order shapes are placed: its first child; for a shape with
     * none, the shape placed after it in the same container (or on the diagram itself, connectors
     * passed over); null after the last.
     */
    public ChildElement getNextElement() {
        if (!children.isEmpty()) {
            return children.get(0);
        }
        Object[] siblings = container != null ? container.toArray() : diagram != null ? diagram.getElements() : new Object[0];
        boolean after = false;
        for (Object sibling : siblings) {
            if (after && sibling instanceof ChildElement) {
                return (ChildElement) sibling;
            }
            after |= sibling == this;
        }
        return null;
    }

    /** Whether the shape holds other shapes. */
    public boolean isContainer() {
        return !children.isEmpty();
    }

    public int getChildCount() {
        return children.size();
    }

    /** The connectors that start at this shape. */
    public DeployedObject[] getOutgoingConnectors() {
        List<DeployedObject> result = new ArrayList<>();
        if (diagram != null) {
            for (DeployedObject connector : diagram.getConnectors()) {
                if (connector.getFrom() == this) {
                    result.add(connector);
                }
            }
        }
        return result.toArray(new DeployedObject[0]);
    }

    /** Takes the shape, with its children and the connectors attached to them, off its diagram. */
    public void remove(DeleteHandler handler) {
        if (diagram != null) {
            diagram.removeElement(this);
        } else if (container != null) {
            container.removeChild(this);
        }
    }

    /** Takes the shape off its diagram, as remove does. */
    public void detach(DeleteHandler handler) {
        remove(handler);
    }

    /** The shape was placed into or taken out of a container: its layout is due again. */
    public void update() {
        invalidateLayout();
        repaint();
    }

    @Override
    public void contentsChanged() {
        invalidateLayout();
        firePropertyChanged(CHILDREN);
    }

    // ---- layout, painting and change events

    public void invalidateLayout() {
        layoutValid = false;
        if (container instanceof ChildElement) {
            ((ChildElement) container).invalidateLayout();
        }
    }

    public boolean isLayoutValid() {
        return layoutValid;
    }

    /** Marks the layout done and asks the diagram's listeners to paint the shape again. */
    public void repaint() {
        layoutValid = true;
        if (diagram != null) {
            diagram.r_elementRepainted(this);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    /** The shape changed: it and its diagram count as modified, and its listeners hear of it. */
    /** Tells the shape's listeners that it now lies in another group. */
    public void fireGroupChanged(app.diagram.element.GroupElement oldGroup, app.diagram.element.GroupElement newGroup) {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(app.diagram.element.GroupElement.SHAPE_GROUP, oldGroup, newGroup);
        }
    }

    public void firePropertyChanged(String propertyName) {
        modified = true;
        if (diagram != null) {
            diagram.modified();
            if (diagram.tryGetProject() != null) {
                diagram.tryGetProject().updateHistoryEntry(new app.id.ElementId(diagram.getId() + "/" + getId()));
            }
        }
        if (changeSupport != null) {
            changeSupport.firePropertyChange(propertyName, null, propertyName);
        }
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public void setDeployedModified(boolean deployedModified) {
        this.deployedModified = deployedModified;
    }

    public boolean isDeployedModified() {
        return deployedModified;
    }

    // ---- properties by name (the views handle their own names and pass the rest up)

    public int getIntProperty(String propertyName) {
        switch (propertyName) {
            case X: return x;
            case Y: return y;
            case WIDTH: return width;
            case HEIGHT: return height;
            default: throw new IllegalArgumentException("No int property " + propertyName + " on " + key);
        }
    }

    public void setIntProperty(String propertyName, int value) {
        switch (propertyName) {
            case X: setX(value); break;
            case Y: setY(value); break;
            case WIDTH: setWidth(value); break;
            case HEIGHT: setBounds(x, y, width, value); break;
            default: throw new IllegalArgumentException("No int property " + propertyName + " on " + key);
        }
    }

    public boolean getBooleanProperty(String propertyName) {
        if (VISIBLE.equals(propertyName)) {
            return visible;
        }
        throw new IllegalArgumentException("No boolean property " + propertyName + " on " + key);
    }

    public void setBooleanProperty(String propertyName, boolean value) {
        if (VISIBLE.equals(propertyName)) {
            setVisible(value);
        } else {
            throw new IllegalArgumentException("No boolean property " + propertyName + " on " + key);
        }
    }

    protected void addPropertyManagers(Collection catalogManagers) {
        for (String boundsKey : BOUNDS_KEYS) {
            catalogManagers.add(new PropertyManager(this, boundsKey, 'e'));
        }
        catalogManagers.add(new PropertyManager(this, VISIBLE, 'a'));
    }

    // ---- save and load

    /** The saved form of this shape and its children; a view adds its own properties to it. */
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = new PropertySet(key, id);
        r_saveSetProperty(properties, X, x);
        r_saveSetProperty(properties, Y, y);
        r_saveSetProperty(properties, WIDTH, width);
        r_saveSetProperty(properties, HEIGHT, height);
        if (!visible) {
            r_saveSetProperty(properties, VISIBLE, false);
        }
        if (modelElement != null) {
            properties.setProperty(MODEL_ELEMENT, new PropertySet.Reference(modelElement.getId()));
        }
        properties.setProperty("lineStyle", lineStyle == null ? null : lineStyle.save());
        properties.setProperty("border", border == null ? null : border.save());
        properties.setProperty("label", label == null ? null : label.save());
        if (styleIndex != 0) {
            r_saveSetProperty(properties, "styleIndex", styleIndex);
        }
        if (flags != 0) {
            r_saveSetProperty(properties, "flags", flags);
        }
        if (layer != 0) {
            r_saveSetProperty(properties, "layer", layer);
        }
        r_saveSetProperty(properties, "layoutName", layoutName);
        if (hideCaption) {
            r_saveSetProperty(properties, "hideCaption", true);
        }
        r_saveSetProperty(properties, "imageFile", imageFile);
        if (fixedImage) {
            r_saveSetProperty(properties, "fixedImage", true);
        }
        properties.setProperty("fill", fill.save());
        if (index != 0) {
            r_saveSetProperty(properties, "index", index);
        }
        r_saveSetProperty(properties, "fontColor", fontColor.getRGB());
        r_saveSetProperty(properties, "fontName", fontName);
        r_saveSetProperty(properties, "fontSize", fontSize);
        if (fontStyle != Font.PLAIN) {
            r_saveSetProperty(properties, "fontStyle", fontStyle);
        }
        if (angle != 0) {
            r_saveSetProperty(properties, "angle", angle);
        }
        if (nameAlignment != NAME_ALIGN_NONE) {
            r_saveSetProperty(properties, "nameAlignment", nameAlignment);
        }
        r_saveSetProperty(properties, "key", assignedKey);
        if (autoSize) {
            r_saveSetProperty(properties, "autoSize", autoSize);
        }
        if (styleAddress != null) {
            r_saveSetProperty(properties, "styleAddress", styleAddress);
        }
        if (positioned) {
            r_saveSetProperty(properties, "positioned", true);
        }
        if (unlinked) {
            r_saveSetProperty(properties, "unlinked", true);
        }
        if (checked) {
            r_saveSetProperty(properties, "checked", true);
        }
        if (!nestedIds.isEmpty()) {
            properties.setProperty("nestedElements", nestedIds.toArray(new String[0]));
        }
        if (!children.isEmpty()) {
            PropertySet[] childSets = new PropertySet[children.size()];
            for (int i = 0; i < childSets.length; i++) {
                childSets[i] = children.get(i).saveProperties(saveContext);
            }
            properties.setProperty(CHILDREN, childSets);
        }
        return properties;
    }

    /** Loads what saveProperties wrote; a property missing from the set keeps its value. */
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        x = r_loadGetPropertyAsInt(properties, X, x);
        y = r_loadGetPropertyAsInt(properties, Y, y);
        width = r_loadGetPropertyAsInt(properties, WIDTH, width);
        height = r_loadGetPropertyAsInt(properties, HEIGHT, height);
        visible = r_loadGetPropertyAsBoolean(properties, VISIBLE, visible);
        Object saved = properties.getProperty(MODEL_ELEMENT);
        if (saved instanceof PropertySet.Reference) {
            modelElement = context.resolve(((PropertySet.Reference) saved).getId());
        }
        if (properties.hasProperty("lineStyle")) {
            lineStyle = LineFormat.load(properties.getProperty("lineStyle"));
        }
        if (properties.hasProperty("border")) {
            border = LineFormat.load(properties.getProperty("border"));
        }
        if (properties.hasProperty("label")) {
            label = ShapeLabel.load(properties.getProperty("label"));
        }
        styleIndex = r_loadGetPropertyAsInt(properties, "styleIndex", styleIndex);
        flags = r_loadGetPropertyAsInt(properties, "flags", flags);
        layer = r_loadGetPropertyAsInt(properties, "layer", layer);
        imageFile = r_loadGetPropertyAsString(properties, "imageFile", imageFile);
        fixedImage = r_loadGetPropertyAsBoolean(properties, "fixedImage", fixedImage);
        hideCaption = r_loadGetPropertyAsBoolean(properties, "hideCaption", hideCaption);
        layoutName = r_loadGetPropertyAsString(properties, "layoutName", layoutName);
        fill.load(properties.getProperty("fill"));
        index = r_loadGetPropertyAsInt(properties, "index", index);
        fontColor = new Color(r_loadGetPropertyAsInt(properties, "fontColor", fontColor.getRGB()), true);
        fontName = r_loadGetPropertyAsString(properties, "fontName", fontName);
        fontSize = r_loadGetPropertyAsInt(properties, "fontSize", fontSize);
        fontStyle = r_loadGetPropertyAsInt(properties, "fontStyle", fontStyle);
        angle = r_loadGetPropertyAsInt(properties, "angle", angle);
        nameAlignment = r_loadGetPropertyAsInt(properties, "nameAlignment", nameAlignment);
        assignedKey = r_loadGetPropertyAsString(properties, "key", assignedKey);
        styleAddress = r_loadGetPropertyAsString(properties, "styleAddress", styleAddress);
        autoSize = r_loadGetPropertyAsBoolean(properties, "autoSize", autoSize);
        positioned = r_loadGetPropertyAsBoolean(properties, "positioned", positioned);
        unlinked = r_loadGetPropertyAsBoolean(properties, "unlinked", unlinked);
        checked = r_loadGetPropertyAsBoolean(properties, "checked", checked);
        if (properties.getProperty("nestedElements") instanceof String[]) {
            nestedIds = new ArrayList<>(Arrays.asList((String[]) properties.getProperty("nestedElements")));
        }
        Object savedChildren = properties.getProperty(CHILDREN);
        if (savedChildren instanceof PropertySet[]) {
            for (PropertySet childSet : (PropertySet[]) savedChildren) {
                ChildElement child = DiagramElement.newShape(childSet.getTypeName());
                child.r_setId(childSet.getId());
                child.loadProperties(childSet, context);
                children.add(child);
                child.container = this;
            }
        }
    }

    protected void r_saveSetProperty(PropertySet properties, String key, String value) {
        properties.setProperty(key, value);
    }

    protected void r_saveSetProperty(PropertySet properties, String key, int value) {
        properties.setProperty(key, value);
    }

    protected void r_saveSetProperty(PropertySet properties, String key, boolean value) {
        properties.setProperty(key, value);
    }

    protected String r_loadGetPropertyAsString(PropertySet properties, String key, String defaultValue) {
        Object value = properties.getProperty(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    protected int r_loadGetPropertyAsInt(PropertySet properties, String key, int defaultValue) {
        Object value = properties.getProperty(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    protected boolean r_loadGetPropertyAsBoolean(PropertySet properties, String key, boolean defaultValue) {
        Object value = properties.getProperty(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    // ---- copy

    /**
     * A copy of this shape (same class) and its children with new ids, on no diagram yet. The copy
     * shows the model element that the map gives for this one's.
     */
    protected DiagramElement2 copyElement(IdMap map, ModelRepository modelRepository, boolean copyStyle) {
        ChildElement copy;
        try {
            copy = (ChildElement) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.id = UUID.randomUUID().toString();
        copy.diagram = null;
        copy.container = null;
        copy.changeSupport = null;
        copy.modified = true;
        copy.lineStyle = copyStyle ? LineFormat.copyOf(lineStyle) : null;
        copy.border = copyStyle ? LineFormat.copyOf(border) : null;
        copy.label = ShapeLabel.copyOf(label);
        copy.fill = copyStyle ? fill.copy() : new FillFormat();
        copy.nestedIds = new ArrayList<>();
        ModelElement2 element = getModelElement();
        copy.modelElement = element == null ? null : map.map(element, false);
        copy.children = new ArrayList<>();
        for (ChildElement child : children) {
            ChildElement childCopy = (ChildElement) child.copyElement(map, modelRepository, copyStyle);
            copy.children.add(childCopy);
            childCopy.container = copy;
        }
        return copy;
    }

    // ---- changes against a saved form

    /**
     * Logs how this shape differs from its saved form: with no saved set every bounds value is
     * an addition ('a'), otherwise each changed one an update ('u') with its old value.
     */
    protected void collectChanges(PropertySet properties, ChangeLog changeLog, ViewTarget toView) {
        for (String boundsKey : BOUNDS_KEYS) {
            int value = getIntProperty(boundsKey);
            PropertyValue pv = properties == null ? null : properties.getValue(boundsKey);
            if (pv != null && pv.hasValue() && pv.getInt() == value) {
                continue;
            }
            PropertyChange change = new PropertyChange(properties == null ? 'a' : 'u', boundsKey);
            change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
            change.setNewValue(value);
            if (pv != null && pv.hasValue()) {
                change.setOldValue(pv.getInt());
            }
            changeLog.add(change);
        }
    }

    @Override
    public String toString() {
        return key + "[" + id + "]";
    }
}
