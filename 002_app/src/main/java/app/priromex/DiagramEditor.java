package app.priromex;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.canvas.SelectionCallback;
import app.canvas.SelectionManager;
import app.canvas.SelectionModel;
import app.diagram.ChildElement;
import app.figure.stakeholder.StakeholderNotation;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;
import app.diagram.DiagramElement;
import app.diagram.DiagramElement2;
import app.diagram.DragItem;
import app.diagram.OwnerListener;
import app.model.Selectable;
import app.view.ToggleView;
import app.workitem.transit.DiagramAddressHolder;
import app.project.Project;
import app.view.Owner;
import ui.zoompane.ScrollCoordinator;

/**
 * The editing surface of one open diagram: it keeps the diagram and its project, the shapes and
 * connectors placed on it, which of them are selected, the zoom they are drawn at and each
 * shape's nesting depth.
 */
public class DiagramEditor extends app.diagram.DiagramCanvas implements app.editor.DiagramCanvas, EditorPane {
    private final Project project;
    private final Diagram diagram;
    private final List<SelectedShape> shapes = new ArrayList<>();
    private final SelectionManager selection = new SelectionManager();
    private final Map<SelectedShape, Integer> depths = new HashMap<>();
    private double zoom = 1.0;
    private int gridSize = 10;
    private boolean legendVisible;
    private boolean readOnly;
    private boolean opened;
    private boolean subLevelDiagram;
    private Point lastScreenPoint;

    public DiagramEditor(Project project, Diagram diagram) {
        this.project = project;
        this.diagram = diagram;
        this.legendVisible = diagram != null && diagram.isShowLegend();
        setLayout(null);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                lastScreenPoint = e.getLocationOnScreen();
                if (dragItem != null && SwingUtilities.isLeftMouseButton(e)) {
                    placeDragItem(e.getX(), e.getY());
                } else if (diagram != null && SwingUtilities.isLeftMouseButton(e)) {
                    // a Shift-click: the process the diagram shows converted by its own converter (told by
                    // its name), and the checks of an authored process selected on it; each asks first
                    ModelElement2 process = diagram.getRootElement(true);
                    if (process != null && "ELSATRA".equals(process.getName())) {
                        app.elsatra.ElsatraConverter.handleShiftClick(e, diagram);
                    } else if (process != null && app.artifact.ProcessConstants.processName.equals(process.getName())) {
                        app.artifact.ProjectProcessConverter.handleShiftClick(e, diagram);
                    }
                    app.archive.ProcessAuthorChecks.runAuthorChecks(e, diagram);
                    if (e.isShiftDown() && project != null) {
                        // the Process menu follows a process converted, as after a Process command
                        app.tab.TabState.getInstance().refresh(project);
                    }
                }
            }
        });
        if (!java.awt.GraphicsEnvironment.isHeadless()) {
            setDropTarget(new java.awt.dnd.DropTarget(this, new java.awt.dnd.DropTargetAdapter() {
                public void drop(java.awt.dnd.DropTargetDropEvent e) {
                    if (e.isDataFlavorSupported(app.diagram.DragTransferable.FLAVOR)) {
                        e.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);
                        try {
                            DiagramEditor.this.drop((app.diagram.DragTransferable) e.getTransferable().getTransferData(app.diagram.DragTransferable.FLAVOR),
                                    e.getLocation().x, e.getLocation().y);
                            e.dropComplete(true);
                        } catch (java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException ex) {
                            e.dropComplete(false);
                        }
                    } else {
                        e.rejectDrop();
                    }
                }
            }));
        }
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "cancelTool");
        getActionMap().put("cancelTool", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                cancelTools();
            }
        });
    }

    /** Runs the editor's action of the name (its action map), as a key bound to it would; nothing where none is. */
    public void runCommand(String name) {
        javax.swing.Action action = getActionMap().get(name);
        if (action != null && action.isEnabled()) {
            action.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, name));
        }
    }

    // ---- the legend's tools: the palette entry shapes are placed with, the style shapes take

    private final List<OwnerListener> ownerListeners = new ArrayList<>();
    private final Map<String, ModelReference> models = new HashMap<>();
    private DragItem dragItem;
    private boolean stickyTool;
    private DiagramAddressHolder diagramAddress;
    private boolean stickyStyle;
    private SelectionCallback shapeSelection;
    private ToggleView view;
    private Callout callout;

    /** The legend box (shape and colour legends) in the surface's lower right; null until opened. */
    public Callout getCallout() {
        return callout;
    }

    public void addOwnerListener(OwnerListener listener) {
        ownerListeners.add(listener);
    }

    public void removeOwnerListener(OwnerListener listener) {
        ownerListeners.remove(listener);
    }

    /** The palette entry of a shape type (its id); null for none. */
    public ModelReference findModel(String id) {
        return id == null ? null : models.computeIfAbsent(id, key -> new ModelReference(key, key));
    }

    /** The tool new shapes are placed with: a click on the empty surface places one. */
    public DragItem getDragItem() {
        return dragItem;
    }

    public void setDragItem(DragItem item) {
        if (item != dragItem) {
            dragItem = item;
            setCursor(java.awt.Cursor.getPredefinedCursor(item != null ? java.awt.Cursor.CROSSHAIR_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
            for (OwnerListener listener : new ArrayList<>(ownerListeners)) {
                listener.onModelChanged(this);
            }
        }
    }

    /** Takes a palette entry as the tool. */
    public void select(Selectable item) {
        setDragItem(item instanceof DragItem ? (DragItem) item : null);
    }

    /** Starts placing shapes with the tool: once, or (sticky) until Escape. */
    public Interaction getInteraction() {
        return new Interaction();
    }

    public final class Interaction {
        public void startEditing(boolean sticky) {
            stickyTool = sticky;
        }
    }

    /**
     * A connector of a known connector type (LinkType.forName) takes the type's arrows, and the
     * type's figure (LinkFigure) follows its model element, setting the arrows as it says.
     */
    private static void followLinkType(Port connector, DiagramElement2 element) {
        LinkType type = LinkType.forName(element.getShapeType());
        if (type == null) {
            return;
        }
        connector.getFigureDecorations().setSourceDecoration(type.getDecorations().getSourceDecoration());
        connector.getFigureDecorations().setTargetDecoration(type.getDecorations().getTargetDecoration());
        if (type.getFigureClassName() != null && element.getModelElement() != null) {
            try {
                ((LinkFigure) Class.forName(type.getFigureClassName()).getConstructor(Port.class).newInstance(connector))
                        .attach(element.getModelElement());
            } catch (ReflectiveOperationException e) {
                app.util.Logger2.logError(e);
            }
        }
    }

    // ---- a diagram type's palette (PaletteBuilder): its shape types, and its connector tool

    private final Map<String, NodeType> nodeTypes = new HashMap<>();
    private LinkType linkTool;
    private SelectedShape linkSource;

    /** The palette's shape type: a shape placed of it shows its caption or not, as the type says. */
    public void addNodeType(NodeType type) {
        nodeTypes.put(type.getShapeType(), type);
    }

    /** Takes the connector type as the tool (null drops it): the next two shapes clicked are joined. */
    public void setLinkTool(LinkType type) {
        LinkType old = linkTool;
        linkTool = type;
        linkSource = null;
        setCursor(java.awt.Cursor.getPredefinedCursor(type != null ? java.awt.Cursor.CROSSHAIR_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
        firePropertyChange("linkTool", old, type);
    }

    /**
     * A click on the shape's figure while a connector tool is taken: the first shape clicked is the
     * connector's source, the second its target, then the tool is dropped (kept, when taken by a
     * double click, for the next two shapes until Escape); false without a tool.
     */
    boolean linkTo(SelectedShape figure) {
        if (linkTool == null || readOnly || figure.getChildElement() == null) {
            return false;
        }
        if (linkSource == null || linkSource == figure) {
            linkSource = figure;
            return true;
        }
        ModelElement2 generalization = null;
        if (linkTool instanceof app.diagram.edit.GeneralizationType && linkSource.getModelElement() instanceof app.model.GeneralizableElement
                && figure.getModelElement() instanceof app.model.GeneralizableElement) {
            // a generalization that would close a cycle of inheritance is not drawn
            if (!app.diagram.edit.GeneralizationEditPart.isValidGeneralization(figure.getModelElement(),
                    (app.model.GeneralizableElement) linkSource.getModelElement())) {
                setLinkTool(stickyTool ? linkTool : null);
                return true;
            }
            generalization = diagram.getModelRepository().createElement(linkTool.getName());
            generalization.setModelPropertyAsMetaModelElement(app.model.Generalization.FROM, linkSource.getModelElement());
            generalization.setModelPropertyAsMetaModelElement(app.model.Generalization.TO, figure.getModelElement());
        }
        app.diagram.DeployedObject connector = new app.diagram.DeployedObject(linkTool.getName());
        connector.setFrom(linkSource.getChildElement());
        connector.setTo(figure.getChildElement());
        if (generalization == null && linkTool.getName().startsWith("AlvoTor") && diagram.getModelRepository() != null
                && app.workitem.transit.ModelRegistry.getInstance().getContext(linkTool.getName()) != null) {
            ModelElement2 from = linkSource.getChildElement().getModelElement();
            ModelElement2 to = figure.getChildElement().getModelElement();
            if (linkTool.getName().equals("AlvoTorAccess") && from != null && to != null
                    && !app.workitem.transit.AlvoTorAccessType.isCompatible(1, from, to, false)) {
                // an access that the metamodel's rules rule out is not drawn
                setLinkTool(stickyTool ? linkTool : null);
                return true;
            }
            // an architecture connector creates its relationship with it, as a palette shape its element
            connector.setModelElement(diagram.getModelRepository().createElement(linkTool.getName()));
        }
        if (generalization != null) {
            connector.setModelElement(generalization);
            diagram.addElement(connector);
        } else {
            // one edit of the history: Undo takes the connector off again (app.undo.ConnectorAction),
            // and the relationship made with it out of the project
            app.undo.UndoTransaction transaction = new app.undo.UndoTransaction();
            transaction.begin(0);
            transaction.setLabel(new app.undo.UndoLabel(app.i18n.Translator.getInstance().translate("Connect")));
            try {
                app.context.ApplicationContext.getInstance().record(new app.undo.ConnectorAction(linkSource.getChildElement()));
                diagram.addElement(connector);
                if (connector.getModelElement() != null) {
                    app.context.ApplicationContext.getInstance().record(new app.undo.ElementAddedEvent(connector.getModelElement(), true));
                }
            } finally {
                transaction.commit();
            }
        }
        ShapeHistory.getInstance().record(diagram.getDiagramType(), new ShapeRecord(findModel(linkTool.getName()),
                new app.view.LinkSource(linkSource, linkSource.getChildElement().getShapeType())));
        setLinkTool(stickyTool ? linkTool : null);
        loadDiagram();
        if (figures.get(connector) instanceof app.connectors.ConnectionBase) {
            ((app.connectors.ConnectionBase) figures.get(connector)).notifyPlaced(true);
        }
        return true;
    }

    /** Places a shape of the tool at x, y of the surface; the tool is dropped unless sticky. */
    void placeDragItem(int x, int y) {
        DragItem item = dragItem;
        if (!stickyTool) {
            setDragItem(null);
        }
        if (readOnly || item.createDiagramModel() == null) {
            return;
        }
        app.view.Bounds figure = item.createDiagramModel().createModelObject(this);
        if (figure instanceof SelectedShape && ((SelectedShape) figure).getChildElement() != null) {
            ((SelectedShape) figure).getChildElement().setLocation((int) (x / zoom), (int) (y / zoom));
            NodeType type = nodeTypes.get(((SelectedShape) figure).getChildElement().getShapeType());
            if (type != null && !type.isCaptionShown()) {
                ((SelectedShape) figure).getChildElement().setHideCaption(true);
            }
            placeFigures();
            clearSelection();
            select((SelectedShape) figure);
            if (item instanceof ModelReference) {
                ShapeHistory.getInstance().record(diagram.getDiagramType(), new ShapeRecord((ModelReference) item, null));
            }
        }
    }

    /** Whether Edit > Repeat Create can take a tool again: the surface is writable and a shape or connector was created on a diagram of its type. */
    public boolean canRepeatCreate() {
        return !readOnly && diagram != null && ShapeHistory.getInstance().getLast(diagram.getDiagramType()) != null;
    }

    /**
     * Takes the tool of the last shape or connector created on a diagram of this type again (the
     * label, telling what, as the surface's tip): a shape's palette entry (with the legend's style it
     * was placed in), or a connector's type from the same source shape when that lies here.
     */
    public void repeatCreate(String label) {
        ShapeRecord last = ShapeHistory.getInstance().getLast(diagram.getDiagramType());
        app.view.LinkSource source = last.getSourceShape();
        if (source != null) {
            setLinkTool(LinkType.forName(last.getModelType().getId()));
            if (source.getParent().getDiagramEditor() == this) {
                linkSource = (SelectedShape) source.getParent();
            }
        } else {
            setDragItem(last.getModelType());
            if (last instanceof NamedShapeRecord) {
                selectElement(((NamedShapeRecord) last).getStyle(), false);
            }
        }
        setToolTipText(label);
    }

    /**
     * A palette entry dropped at x, y of the surface: a shape of its type is placed there, in the
     * style of the legend the drag carried.
     */
    void drop(app.diagram.DragTransferable dropped, int x, int y) {
        ModelReference model = findModel(dropped.getOrigin());
        if (readOnly || model == null) {
            return;
        }
        app.view.Bounds figure = model.createDiagramModel().createModelObject(this);
        if (figure instanceof SelectedShape && ((SelectedShape) figure).getChildElement() != null) {
            ((SelectedShape) figure).getChildElement().setLocation((int) (x / zoom), (int) (y / zoom));
            app.workitem.transit.ModelElement2 legend = dropped.getStyleAddress() == null || diagram.getModelRepository() == null ? null
                    : diagram.getModelRepository().findByAddress(dropped.getStyleAddress());
            if (legend instanceof app.workitem.transit.ViewpointLegend) {
                ((SelectedShape) figure).applyStyle(((app.workitem.transit.ViewpointLegend) legend).getAddressHolder());
                ShapeHistory.getInstance().record(diagram.getDiagramType(), new NamedShapeRecord(model,
                        app.i18n.Translator.getInstance().translate("Repeat Create") + " " + legend.getName(),
                        ((app.workitem.transit.ViewpointLegend) legend).getAddressHolder()));
            } else {
                ShapeHistory.getInstance().record(diagram.getDiagramType(), new ShapeRecord(model, null));
            }
            placeFigures();
        }
    }

    /** The figure the surface shows for a shape of the diagram; null when it shows none. */
    public SelectedShape figureOf(DiagramElement2 element) {
        return figures.get(element);
    }

    /** The legend style picked: a click on a shape gives it the style. */
    public DiagramAddressHolder getDiagramAddress() {
        return diagramAddress;
    }

    /** Picks a legend's style for the next shape clicked, or (sticky) for each until Escape. */
    public void selectElement(DiagramAddressHolder holder, boolean sticky) {
        DiagramAddressHolder old = diagramAddress;
        diagramAddress = holder;
        stickyStyle = sticky;
        firePropertyChange("0FtCpStd", old, holder);
    }

    /** The next shape selected is handed to the callback; Escape cancels. */
    public void startShapeSelection(SelectionCallback callback) {
        shapeSelection = callback;
        callback.onStart();
    }

    private void cancelTools() {
        SelectionCallback callback = shapeSelection;
        shapeSelection = null;
        if (callback != null) {
            callback.onCancel();
        }
        setDragItem(null);
        setLinkTool(null);
        if (diagramAddress != null) {
            selectElement(null, false);
        }
        if (getEditorState().isEnabled()) {
            firePropertyChange("toolCancelled", false, true);
        }
    }

    /** The diagram window's legend switch: its button shows and hides the legend. */
    public ToggleView getView() {
        if (view == null) {
            javax.swing.JToggleButton button = new javax.swing.JToggleButton(app.i18n.Messages.get("Legend"), legendVisible);
            button.addItemListener(e -> setLegendVisible(button.isSelected()));
            view = () -> button;
        }
        return view;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public Project getProject() {
        return project;
    }

    @Override
    public double getZoom() {
        return zoom;
    }

    public double getScale() {
        return zoom;
    }

    public void setZoom(double zoom) {
        double old = this.zoom;
        this.zoom = zoom;
        firePropertyChange("zoom", old, zoom);
        placeFigures();
        refresh();
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public boolean isLegendVisible() {
        return legendVisible;
    }

    public void setLegendVisible(boolean legendVisible) {
        boolean old = this.legendVisible;
        this.legendVisible = legendVisible;
        if (diagram != null && diagram.isShowLegend() != legendVisible) {
            diagram.setShowLegend(legendVisible);
        }
        firePropertyChange("legendVisible", old, legendVisible);
        if (view != null && view.getButton().isSelected() != legendVisible) {
            view.getButton().setSelected(legendVisible);
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** Whether the legend of the diagram can be switched on or off here: not while read-only. */
    public boolean isToggleable() {
        return diagram != null && !readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** The surface itself is the component it edits in. */
    public javax.swing.JComponent getComponent() {
        return this;
    }

    public boolean isSubLevelDiagram() {
        return subLevelDiagram;
    }

    public void setSubLevelDiagram(boolean subLevelDiagram) {
        this.subLevelDiagram = subLevelDiagram;
    }

    /** Places a shape on the surface. */
    public void addShape(SelectedShape shape) {
        if (!shapes.contains(shape)) {
            shape.setRemoved(false);
            shapes.add(shape);
            add(shape);
            refresh();
        }
    }

    /** Places a figure on the surface: a shape as addShape does. */
    @Override
    public void addNode(app.view.Bounds node) {
        if (node instanceof SelectedShape) {
            addShape((SelectedShape) node);
        } else {
            super.addNode(node);
        }
    }

    /** The figures' makers by shape type and diagram type (a class diagram's generalization set). */
    private static final Map<String, app.view.ShapePrototype> PROTOTYPES = new HashMap<>();

    static {
        PROTOTYPES.put("GeneralizationSet/ClassDiagram", new app.classes.GeneralizationSetDescriptor());
    }

    /** What makes a figure of the shape type on a diagram of the type; null for none. */
    public app.view.ShapePrototype findPrototype(String shapeType, String diagramType) {
        return PROTOTYPES.get(shapeType + "/" + diagramType);
    }

    /** The diagram the editor edits, as the design its figures belong to. */
    public Diagram getDesign() {
        return diagram;
    }

    public void removeShape(SelectedShape shape) {
        NicknameAlertHandler alert = nicknameAlerts.remove(shape);
        if (alert != null) {
            dropAlert(alert);
        }
        shape.setRemoved(true);
        shapes.remove(shape);
        selection.remove(shape);
        depths.remove(shape);
        remove(shape);
        refresh();
    }

    /** Places a connector, selecting it alone when asked. */
    public void addConnector(Port connector, boolean select) {
        addShape(connector);
        if (select) {
            clearSelection();
            select(connector);
        }
    }

    /** The shapes and connectors on the surface, in the order they were placed. */
    public Vector getDiagramItems() {
        return new Vector<>(shapes);
    }

    public void select(SelectedShape shape) {
        if (shapes.contains(shape) && selection.add(shape)) {
            firePropertyChange("selection", null, shape);
            repaint();
            if (diagramAddress != null) {
                DiagramAddressHolder style = diagramAddress;
                app.diagram.actions.ModelElementMenuHost.changeStyle(new app.undo.BorderStyleAction(shape), () -> {
                    if (shape.getChildElement() != null) {
                        app.context.ApplicationContext.getInstance().record(new LegendAddressAction(shape.getChildElement()));
                    }
                    shape.applyStyle(style);
                }, app.i18n.Translator.getInstance().translate("Apply") + " " + style.getElement().getName());
                if (!stickyStyle) {
                    selectElement(null, false);
                }
            }
            SelectionCallback callback = shapeSelection;
            if (callback != null) {
                shapeSelection = null;
                callback.onSelect();
            }
        }
    }

    /**
     * Swaps a shape's legend address and text colour with those it had when the action was made,
     * so that an undone legend styling no longer ties the shape to the legend.
     */
    private static class LegendAddressAction extends app.history.UndoAction {
        private final ChildElement shape;
        private String address;
        private java.awt.Color text;

        LegendAddressAction(ChildElement shape) {
            this.shape = shape;
            this.address = shape.getStyleAddress();
            this.text = shape.getFillStyle().getFontColor();
        }

        @Override
        public void swap() {
            String address0 = address;
            java.awt.Color text0 = text;
            address = shape.getStyleAddress();
            text = shape.getFillStyle().getFontColor();
            shape.setStyleAddress(address0);
            shape.setFontColor(text0);
        }
    }

    /** Lets go of the connectors marked selected unless on; the shapes stay marked. */
    public void updateHighlight(boolean on) {
        if (on) {
            return;
        }
        boolean changed = false;
        for (Object item : new ArrayList<>(selection.getSelectedShapes())) {
            if (item instanceof Port) {
                changed |= selection.remove(item);
            }
        }
        if (changed) {
            repaint();
        }
    }

    /** A change of the selection, applied when its notifyChanged is called. */
    public app.shape.ChildEditor getChildEditor() {
        return new app.shape.ChildEditor(this);
    }

    public void clearSelection() {
        if (selection.clear()) {
            firePropertyChange("selection", null, null);
            repaint();
        }
    }

    public SelectionModel getSelection() {
        return selection;
    }

    public SelectionModel getSelectionModel() {
        return selection;
    }

    @Override
    public SelectionManager getSelectionManager() {
        return selection;
    }

    /** The figures on the surface. */
    @Override
    public Collection<SelectedShape> getNodes() {
        return Collections.unmodifiableList(shapes);
    }

    /** How deep the shape is nested; a shape never set is at depth 0. */
    public int depthOf(SelectedShape shape) {
        Integer depth = depths.get(shape);
        return depth != null ? depth : 0;
    }

    public void setDepth(SelectedShape shape, int depth) {
        depths.put(shape, depth);
    }

    public Point getLastScreenPoint() {
        return lastScreenPoint;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isDiagramOpen() {
        return opened && diagram != null;
    }

    public void fireOpened() {
        if (!opened) {
            loadDiagram();
            if (callout == null && diagram != null) {
                callout = new Callout(this);
                add(callout);
                setComponentZOrder(callout, 0);
                callout.updateVisibility();
                callout.refresh();
            }
        }
        boolean old = opened;
        opened = true;
        firePropertyChange("opened", old, true);
    }

    public void fireShown() {
        firePropertyChange("shown", false, true);
        refresh();
    }

    /** The figure of each of the diagram's shapes and connectors that the surface shows. */
    private final Map<DiagramElement2, SelectedShape> figures = new HashMap<>();

    /** Keeps the figures in step with the diagram while the surface is shown. */
    private final PropertyChangeListener diagramListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if (DiagramElement.ELEMENTS.equals(e.getPropertyName())) {
                loadDiagram();
            } else if ("command".equals(e.getPropertyName()) && diagram instanceof app.diagram.WireframeDiagram) {
                runWireframeCommand((app.diagram.WireframeDiagram) diagram, String.valueOf(e.getNewValue()));
            } else if (app.diagram.WireframeDiagram.SHOW_DEVICE_FRAME.equals(e.getPropertyName())) {
                revalidate();
                repaint();
            } else if ("repaint".equals(e.getPropertyName())) {
                if (!figures.containsKey(e.getNewValue())) {
                    loadDiagram();
                } else {
                    // a shape moved, sized, refilled or put into another (drawn over it): the figures
                    // are stacked again, and its own figure follows it, not one a layout still places
                    // (its shape written after)
                    stackFigures();
                    placeFigures(figures.get(e.getNewValue()));
                    repaint();
                }
            }
        }
    };

    private boolean following;

    /**
     * Places the diagram's shapes and connectors on the surface: each shape (a shape inside
     * another drawn over it) as a figure showing its model element's name, each connector whose
     * ends are shapes as a line between their figures. Called again, it takes off the figures of
     * what left the diagram and adds those of what came onto it.
     */
    public void loadDiagram() {
        if (diagram == null) {
            return;
        }
        loading = true;
        try {
            placeDiagram();
        } finally {
            loading = false;
        }
        // shown, each shape marks an element whose nickname is out of date
        if (isDisplayable()) {
            for (NicknameAlertHandler alert : nicknameAlerts.values()) {
                alert.refresh();
            }
        }
    }

    /** Busy taking a figure's alert off: its icon goes, then its listeners on the element. */
    private void dropAlert(NicknameAlertHandler alert) {
        boolean wasLoading = loading;
        loading = true;
        try {
            alert.refresh();
        } finally {
            loading = wasLoading;
        }
        alert.dispose();
    }

    /** Whether the surface is placing the figures of its diagram. */
    @Override
    public boolean isBusy() {
        return loading;
    }

    /** Which figure holds the surface's focus. */
    public ElementFocusManager getFocusManager() {
        return focusManager;
    }

    private boolean loading;
    private final ElementFocusManager focusManager = new ElementFocusManager(this);
    /** The nickname alert of each shape's figure. */
    private final Map<SelectedShape, NicknameAlertHandler> nicknameAlerts = new HashMap<>();

    private void placeDiagram() {
        ChildElement[] elements = diagram.getChildElements();
        List<DiagramElement2> onDiagram = new ArrayList<>(Arrays.asList(diagram.getDiagramElements()));
        for (DiagramElement2 element : new ArrayList<>(figures.keySet())) {
            if (!onDiagram.contains(element) || element.getDiagram() != diagram) {
                removeShape(figures.remove(element));
            }
        }
        for (ChildElement element : elements) {
            if (!figures.containsKey(element)) {
                SelectedShape figure = createFigure(element);
                figure.setPainter(new CaptionPainter(StakeholderNotation.painterFor(element.getShapeType())));
                figure.setFillPaint(element.getFillColor());
                addShape(figure);
                new ShapeMover(figure).install();
                new ProcessShapeMenu(figure).install();
                nicknameAlerts.put(figure, new NicknameAlertHandler(figure));
                figures.put(element, figure);
            }
        }
        for (DiagramElement2 element : onDiagram) {
            // a nesting connector (BSConnector) hangs a tree node: the layout surface draws it (app.layout.model)
            if (element instanceof DeployedObject && !(element instanceof app.connector.BsConnector) && !figures.containsKey(element)) {
                SelectedShape from = figures.get(((DeployedObject) element).getFrom());
                SelectedShape to = figures.get(((DeployedObject) element).getTo());
                if (from != null && to != null) {
                    Port connector = element.getModelElement() instanceof app.model.Generalization
                            ? new app.diagram.edit.GeneralizationEditPart(this,
                                    new app.diagram.edit.ConnectionKind(element.getModelElement(), element.getShapeType()))
                            : new Port(this, element.getModelElement(), element.getShapeType());
                    app.view.ShapePainter notation = StakeholderNotation.connectorPainterFor(element.getShapeType());
                    connector.setPainter(notation != null ? notation : new LinkPainter());
                    addConnector(connector, false);
                    connector.setSource(from);
                    connector.setTarget(to);
                    followLinkType(connector, element);
                    connector.setLink((DeployedObject) element);
                    new app.diagram.actions.ConnectorMenu(connector).install();
                    figures.put(element, connector);
                    if (connector instanceof app.connectors.ConnectionBase) {
                        ((app.connectors.ConnectionBase) connector).notifyPlaced(false);
                    }
                }
            }
        }
        stackFigures();
        placeFigures();
        follow(true);
    }

    /** Stacks the figures as the diagram holds its shapes, the connectors among them. */
    private void stackFigures() {
        ChildElement[] elements = diagram.getChildElements();
        // inner shapes come after their outer ones, and are drawn over them; what is no figure (a
        // tool's layer taking the mouse, an action's button) stays over them, in its order
        List<java.awt.Component> over = new ArrayList<>();
        for (java.awt.Component c : getComponents()) {
            if (!(c instanceof SelectedShape)) {
                over.add(c);
            }
        }
        for (ChildElement element : elements) {
            setComponentZOrder(figures.get(element), 0);
        }
        for (int i = over.size() - 1; i >= 0; i--) {
            setComponentZOrder(over.get(i), 0);
        }
        // a connector lies over the shapes that hold its ends (a pool, a lane), under the ends
        for (DiagramElement2 element : diagram.getDiagramElements()) {
            if (element instanceof DeployedObject && figures.containsKey(element)) {
                int front = getComponentZOrder(figures.get(element));
                for (DiagramElement2 end : new DiagramElement2[] {((DeployedObject) element).getFrom(), ((DeployedObject) element).getTo()}) {
                    SelectedShape holder = end == null ? null : figures.get(end.getOwner());
                    front = holder == null ? front : Math.min(front, getComponentZOrder(holder));
                }
                setComponentZOrder(figures.get(element), front);
            }
        }
    }

    private void follow(boolean on) {
        if (diagram != null && on != following) {
            following = on;
            if (on) {
                diagram.addDiagramListener(diagramListener);
            } else {
                diagram.removeDiagramListener(diagramListener);
            }
        }
    }

    /**
     * Shown again on a window: the figures follow the diagram again, from where it is now. Shown
     * in a scroll pane, the mouse wheel over it zooms the diagram (Ctrl) or scrolls the pane.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        if (opened) {
            loadDiagram();
        }
        JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if (pane != null && getMouseWheelListeners().length == 0 && diagram != null) {
            new ScrollCoordinator(pane, diagram).install(this);
        }
    }

    private final app.status.icons.TaskStatusPainter taskStatus = new app.status.icons.TaskStatusPainter();
    private final app.status.icons.DeliverableStatusPainter deliverableStatus = new app.status.icons.DeliverableStatusPainter();

    /**
     * Over the figures, the status marks of process tasks and deliverables (app.status.icons), at
     * each one's figure: a mark stands out above the shape's top, so it is not drawn in the figure.
     */
    @Override
    protected void paintChildren(java.awt.Graphics g) {
        super.paintChildren(g);
        for (Map.Entry<DiagramElement2, SelectedShape> entry : figures.entrySet()) {
            if (entry.getKey() instanceof app.diagram.TaskElement || entry.getKey() instanceof app.diagram.element.DataObjectElement) {
                java.awt.Graphics at = g.create();
                try {
                    at.translate(entry.getValue().getX(), entry.getValue().getY());
                    if (entry.getKey() instanceof app.diagram.TaskElement) {
                        taskStatus.paint((app.diagram.TaskElement) entry.getKey(), at);
                    } else {
                        deliverableStatus.paint((app.diagram.element.DataObjectElement) entry.getKey(), at);
                    }
                } finally {
                    at.dispose();
                }
            }
        }
    }

    /** No longer shown: the diagram is not followed, so that it does not hold the surface. */
    @Override
    public void removeNotify() {
        follow(false);
        // the elements keep no listener of a surface no longer shown; shown again, the alerts come back
        for (Map.Entry<SelectedShape, NicknameAlertHandler> entry : nicknameAlerts.entrySet()) {
            dropAlert(entry.getValue());
            entry.setValue(new NicknameAlertHandler(entry.getKey()));
        }
        super.removeNotify();
    }

    // ---- a device wireframe's commands (app.raci.WireframePopupMenu) and its device's frame

    /** Margin of a device's frame around its screen, at the sides; twice that above and below. */
    private static final int DEVICE_MARGIN = 20;

    /**
     * Runs the wireframe's command: "1iIlRnSt" renames the state it is edited in, "0dupWf" makes a
     * copy of it as a new state (a wireframe of its kind with the same shapes, named after the
     * state), "4rssclo" scrolls back to the device.
     */
    void runWireframeCommand(app.diagram.WireframeDiagram wireframe, String command) {
        app.i18n.Translator tx = app.i18n.Translator.getInstance();
        if ("4rssclo".equals(command)) {
            scrollRectToVisible(new java.awt.Rectangle(0, 0, 1, 1));
        } else if ("1iIlRnSt".equals(command)) {
            app.workitem.transit.Profile state = wireframe.getLock(true).getProfile();
            String name = askStateName(tx.translate("Rename State"), state.getNickname());
            if (name != null) {
                state.setNickname(name);
            }
        } else if ("0dupWf".equals(command) && project != null) {
            app.workitem.transit.Profile state = wireframe.getLock(true).getProfile();
            String name = askStateName(tx.translate("Duplicate State"), (state.getNickname() == null ? wireframe.getName() : state.getNickname()) + " " + tx.translate("Copy"));
            if (name != null) {
                duplicateWireframe(wireframe, name);
            }
        }
    }

    private String askStateName(String title, String current) {
        Object answer = javax.swing.JOptionPane.showInputDialog(this, app.i18n.Translator.getInstance().translate("State name:"), title,
                javax.swing.JOptionPane.QUESTION_MESSAGE, null, null, current);
        String name = answer == null ? null : answer.toString().trim();
        return name == null || name.isEmpty() ? null : name;
    }

    /** A new wireframe of the kind, its shapes copied (nested ones in their copied holders), its first state named. */
    app.diagram.WireframeDiagram duplicateWireframe(app.diagram.WireframeDiagram wireframe, String stateName) {
        app.diagram.WireframeDiagram copy = (app.diagram.WireframeDiagram) project.getDiagramSet()
                .createDiagram(wireframe.getDiagramType(), stateName, false, false);
        Map<ChildElement, ChildElement> copies = new HashMap<>();
        for (ChildElement shape : wireframe.getChildElements()) {
            ChildElement twin = copy.createChildElement(shape.getShapeType());
            twin.setModelElement(shape.getModelElement());
            twin.setBounds(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
            twin.setFillColor(shape.getFillColor());
            twin.setHideCaption(shape.isHideCaption());
            copies.put(shape, twin);
        }
        for (Map.Entry<ChildElement, ChildElement> entry : copies.entrySet()) {
            ChildElement holder = copies.get(entry.getKey().getOwner());
            if (holder != null) {
                holder.addChild(entry.getValue());
            }
        }
        copy.getLock(true).getProfile().setNickname(stateName);
        return copy;
    }

    /**
     * Copies the diagram under the owner (app.chooser.ElementLoader's copy of a diagram into
     * another element): a new diagram of its type, named as given (its own name for null), whose
     * shapes and connectors stand as the diagram's do and show copies of their model elements, made
     * under the owner. The listener hears of each shape and connector copied; the sub-diagrams of a
     * copied element are opened on the listener's editors and copied under its copy the same way.
     * Where one cannot be opened the listener hears that the copy is cancelled, and null is returned.
     */
    public Diagram loadNested(app.workitem.transit.ModelElement2 owner, String name, DiagramLoadListener listener) {
        Diagram copy = project.getDiagramSet().createDiagram(diagram.getDiagramType(), name != null ? name : diagram.getName(), false, false);
        app.workitem.transit.IdMap session = new app.workitem.transit.IdMap(project, project);
        Map<DiagramElement2, DiagramElement2> twins = new HashMap<>();
        for (DiagramElement2 element : diagram.getDiagramElements()) {
            DiagramElement2 twin = element instanceof DeployedObject ? copy.createElement(element.getShapeType()) : copy.createChildElement(element.getShapeType());
            app.workitem.transit.ModelElement2 model = element.getModelElement();
            app.workitem.transit.ModelElement2 copied = model != null ? session.copyElement(model, false) : null;
            if (copied != null) {
                copied.setName(model.getName());
                owner.addChild(copied);
                twin.setModelElement(copied);
                for (Diagram sub : model.toSubDiagramArray()) {
                    DiagramEditor nested = listener.openNested(sub);
                    Diagram subCopy = nested != null ? nested.loadNested(copied, null, listener) : null;
                    if (subCopy == null) {
                        listener.cancelled();
                        return null;
                    }
                    copied.addSubDiagram(subCopy);
                    listener.nestedOpened(nested);
                }
            }
            twins.put(element, twin);
            listener.linkCreated(element, model, twin, copied);
        }
        for (Map.Entry<DiagramElement2, DiagramElement2> entry : twins.entrySet()) {
            if (entry.getKey() instanceof ChildElement) {
                ChildElement shape = (ChildElement) entry.getKey();
                ChildElement twin = (ChildElement) entry.getValue();
                twin.setBounds(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
                twin.setFillColor(shape.getFillColor());
                ChildElement holder = (ChildElement) twins.get(shape.getOwner());
                if (holder != null) {
                    holder.addChild(twin);
                }
            } else if (entry.getValue() instanceof DeployedObject) {
                DeployedObject connector = (DeployedObject) entry.getKey();
                ((DeployedObject) entry.getValue()).setFrom(twins.get(connector.getFrom()));
                ((DeployedObject) entry.getValue()).setTo(twins.get(connector.getTo()));
            }
        }
        return copy;
    }

    /** The device's screen where its frame is drawn: inside the frame's margins; null where no frame is drawn. */
    private java.awt.Rectangle deviceScreen() {
        if (diagram instanceof app.diagram.WireframeDiagram && ((app.diagram.WireframeDiagram) diagram).isShowDeviceFrame()) {
            Dimension screen = ((app.diagram.WireframeDiagram) diagram).getScreenSize();
            if (screen != null) {
                return new java.awt.Rectangle(DEVICE_MARGIN, 2 * DEVICE_MARGIN, screen.width, screen.height);
            }
        }
        return null;
    }

    /** Under the figures, a device wireframe's device: a rounded body around its screen. */
    @Override
    protected void paintComponent(java.awt.Graphics g) {
        super.paintComponent(g);
        java.awt.Rectangle screen = deviceScreen();
        if (screen != null) {
            java.awt.Graphics2D g2 = (java.awt.Graphics2D) g.create();
            try {
                g2.scale(zoom, zoom);
                g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(java.awt.Color.DARK_GRAY);
                g2.fillRoundRect(0, 0, screen.width + 2 * DEVICE_MARGIN, screen.height + 4 * DEVICE_MARGIN, 3 * DEVICE_MARGIN, 3 * DEVICE_MARGIN);
                g2.setColor(java.awt.Color.WHITE);
                g2.fill(screen);
            } finally {
                g2.dispose();
            }
        }
    }

    /** Big enough to show every figure, so that a scroll pane around the surface scrolls to them. */
    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Dimension size = new Dimension();
        java.awt.Rectangle screen = deviceScreen();
        if (screen != null) {
            size.width = (int) ((screen.width + 2 * DEVICE_MARGIN) * zoom);
            size.height = (int) ((screen.height + 4 * DEVICE_MARGIN) * zoom);
        }
        for (SelectedShape shape : shapes) {
            size.width = Math.max(size.width, shape.getX() + shape.getWidth() + gridSize);
            size.height = Math.max(size.height, shape.getY() + shape.getHeight() + gridSize);
        }
        return size;
    }

    /**
     * Puts each shape's figure where its shape lies, at the zoom, in the shape's fill colour; the
     * connectors follow.
     */
    private void placeFigures() {
        placeFigures(null);
    }

    /** Puts the one figure (each, where null) where its shape lies; the connectors follow. */
    private void placeFigures(SelectedShape only) {
        for (SelectedShape shape : shapes) {
            ChildElement element = shape.getChildElement();
            if (element != null && !shape.isUpdating() && (only == null || shape == only)) {
                shape.setBounds((int) (element.getX() * zoom), (int) (element.getY() * zoom),
                        (int) (element.getWidth() * zoom), (int) (element.getHeight() * zoom));
                shape.setFillPaint(element.getFillColor());
                shape.setLineColor(element.getLineStyle().getColor());
            }
        }
        for (SelectedShape shape : shapes) {
            if (shape instanceof Port) {
                ((Port) shape).updateGeometry();
            }
        }
    }

    /** The figure of a shape of the diagram; a surface that lays out its shapes gives its own kind. */
    protected SelectedShape createFigure(ChildElement element) {
        ModelElement2 model = element.getModelElement();
        if (model instanceof app.model.ClassifierElement) {
            // a classifier stereotyped <<interface>> shows as an interface
            for (java.util.Iterator it = ((app.model.ClassifierElement) model).getExtension().metaModelElementIterator(); it.hasNext();) {
                if ("interface".equalsIgnoreCase(((ModelElement2) it.next()).getNickname())) {
                    return new app.classes.InterfaceEditPart(this, model, element, element.getShapeType());
                }
            }
            return new app.classifiers.ClassifierShape(this, model, element, element.getShapeType());
        }
        return new SelectedShape(this, model, element, element.getShapeType());
    }

    /** Makes the connectors of a kind (the kind is their key) on a surface. */
    public interface ConnectorFactory {
        Port create(DiagramEditor editor);
    }

    /** What makes the connectors of the kind that the layout hangs shapes with. */
    public ConnectorFactory connectorFactory(String kind) {
        return editor -> new Port(editor, null, kind);
    }

    /** The spacing the surface's layout keeps: the grid's, where the surface has a grid. */
    public app.diagram.Settings getSettings() {
        return new app.diagram.Settings(gridSize > 1, gridSize, gridSize, gridSize);
    }

    private app.view.ShapePopup popup;

    /** The popup menu the surface shows over its shapes. */
    public app.view.ShapePopup getPopup() {
        if (popup == null) {
            popup = new app.view.ShapePopup();
        }
        return popup;
    }

    /** Lays the surface out and draws it again; tells listeners when the selection changed. */
    @Override
    public void refresh() {
        if (selection.takeRefreshNeeded()) {
            firePropertyChange("selection", null, null);
        }
        revalidate();
        repaint();
    }

    /** The legend box stays in the lower right of what is shown, over the shapes. */
    @Override
    public void doLayout() {
        super.doLayout();
        if (callout != null && callout.isVisible()) {
            setComponentZOrder(callout, 0);
            callout.refresh();
        }
    }

    /**
     * The legend of the surface: the shape types of the model types the workbench registers, in
     * one group.
     */
    public Legend getLegend() {
        Legend legend = new Legend();
        ShapeGroup group = new ShapeGroup("Model");
        for (String type : app.workitem.transit.ModelRegistry.getInstance().getModelTypes()) {
            group.add(new ShapeType(type));
        }
        legend.add(group);
        return legend;
    }
}
