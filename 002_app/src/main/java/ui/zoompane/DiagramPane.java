/*
 * Hosts one diagram as a layered Swing component with a single child, the diagram layer, which
 * PositionLayout places at a scaled offset of 20,20. Zoom is the diagram's zoom ratio passed
 * through UiScale, unless zoomOverride pins it; the override is set to 1.0 while measuring and
 * while painting for preview or export. paintTo afterwards restores the size, the measuring flag
 * and the interaction state. A property listener registered on the diagram handles zoom and
 * maturity-model events. Editing permissions combine locking checks with restrictions read from
 * the diagram's selected model element for the maturity analysis stage.
 */
package ui.zoompane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import app.widgets.LayoutDelegate;
import app.diagram.Diagram;
import app.diagram.ImageExportSettings;
import app.diagram.MaturityAnalysis;
import app.util.UiScale;
import app.edit.ZoomTracker;
import app.archive.ArchiveSupport;
import app.archive.EnvironmentFlags;
import app.interaction.InteractionState;
import app.interaction.InteractionStateHolder;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EditingRestriction;
import app.workitem.transit.EditingRestrictionCollection;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.ModelElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.preview.ComponentPagePreview;
import app.preview.PagePreview;
import app.render.RenderContext;
import app.ui.ComponentUtil;

public class DiagramPane extends JLayeredPane implements DiagramContainer {
    @Override
    protected void paintComponent(Graphics graphics) {
        Color color = graphics.getColor();

        try {
            graphics.setColor(getBackground());
            graphics.fillRect(0, 0, getWidth(), getHeight());
        } finally {
            graphics.setColor(color);
        }

    }

    private MouseAdapter createMouseListener() {
        return new DiagramClickListener(this);
    }

    @Override
    public Dimension getPreferredSize() {
        // A size set explicitly wins; otherwise the layout delegate reports the size the diagram
        // layer needs at its offset.
        return isPreferredSizeSet() ? super.getPreferredSize() : getPreferredSizeDefault();
    }

    private Dimension getPreferredSizeDefault() {
        return positionLayout.getLayoutSize();
    }

    /**
     * Loads the maturity model at most once per pane. The flag is set before loading, so a load
     * that throws is not attempted again.
     */
    public void ensureDiagramLoaded() {
        if (!diagramLoaded) {
            diagramLoaded = true;
            loadMaturityModel();
        }

    }

    private boolean diagramLoaded = false;
    private MaturityModelElement maturityModel;

    private ModelRepository getMaturityModelContext() {
        return diagram != null ? diagram.getModelRepository() : null;
    }

    /**
     * Only a maturity analysis gets a model. A null element leaves the layer untouched here,
     * whereas handlePropertyChange clears the layer in that case.
     */
    private void loadMaturityModel() {
        if (diagram instanceof MaturityAnalysis) {
            MaturityAnalysis analysis = (MaturityAnalysis) diagram;
            maturityModel = analysis.getMaturityElement(false, getMaturityModelContext());
            if (maturityModel != null) {
                diagramLayer.setMaturityModel(analysis, maturityModel);
            }
        }

    }

    /**
     * Disposes the diagram layer and unregisters the diagram listener; after this the pane no
     * longer reacts to zoom or maturity property events.
     */
    public void refreshMaturity() {
        diagramLayer.dispose();
        diagram.removeDiagramListener(diagramListener);
    }

    /**
     * Clears the current interaction state. Called on every mouse press on the pane and before
     * each scaled paint.
     */
    void revalidateAll() {
        setState((InteractionState) null);
    }

    private void setupLayout() {
        setOpaque(true);
        setBackground(Color.WHITE);
        setLayout(null);
        add(diagramLayer);
    }

    private final LayoutDelegate positionLayout = new PositionLayout(this);

    /**
     * Wraps the layout in the zoom tracker's begin and end calls, and revalidates the diagram
     * layer only after it has received its new bounds.
     */
    @Override
    public void doLayout() {
        zoomHelper.beginLayout();
        positionLayout.layout();
        diagramLayer.revalidate();
        zoomHelper.endLayout();
    }

    /**
     * The compound assignment truncates toward zero: 20 at zoom 1.5 gives 30, and 15 at zoom 1.5
     * gives 22 (22.5 truncated).
     */
    int scale(int i1) {
        if (isZoomed()) {
            i1 *= getZoom();
        }

        return i1;
    }

    private boolean isZoomed() {
        return getZoom() != 1.0D;
    }

    /**
     * A set zoomOverride takes precedence; otherwise the diagram's stored ratio is passed through
     * the UiScale instance.
     */
    public double getZoom() {
        return zoomOverride != null ? zoomOverride.doubleValue() : UiScale.getInstance().scale(diagram.getZoomRatio());
    }

    public void setState(InteractionState state) {
        stateHolder.set(state);
    }

    void repaintAll() {
        diagramLayer.repaintAll();
    }

    /**
     * Holds the current interaction state; paintTo saves it before painting and puts it back
     * afterwards.
     */
    private final InteractionStateHolder stateHolder = new InteractionStateHolder();

    public JLayeredPane getDiagramLayer() {
        return this;
    }

    /**
     * Reports child additions, removals and layout passes to the zoom tracker, which reads the
     * pane's current zoom back through ZoomScaleProvider.
     */
    private final ZoomTracker zoomHelper = new ZoomScaleProvider(this);
    final DiagramLayer diagramLayer;
    private static final int LAYOUT_OFFSET_X = 20;
    private static final int LAYOUT_OFFSET_Y = 20;
    final Diagram diagram;

    /**
     * Every add overload ends in addImpl, so the zoom tracker sees each child added, including
     * diagramLayer during setupLayout.
     */
    @Override
    protected void addImpl(Component component, Object constraints, int index) {
        super.addImpl(component, constraints, index);
        zoomHelper.componentAdded(component, constraints, index);
    }

    /**
     * Lets the zoom tracker drop a child after Swing has removed it.
     */
    @Override
    public void remove(Component component) {
        super.remove(component);
        zoomHelper.componentRemoved(component);
    }

    private final PropertyChangeListener diagramListener = new DiagramPropertyListener(this);

    /**
     * Order matters: the diagram layer must exist before setupLayout adds it, and the diagram
     * listener is registered last, once the pane is fully built.
     */
    public DiagramPane(Diagram diagram, RenderContext renderContext) {
        this.diagram = diagram;
        this.renderContext = renderContext;
        diagramLayer = new DiagramLayer(this);
        setupLayout();
        addMouseListener(createMouseListener());
        this.diagram.addDiagramListener(diagramListener);
    }

    /**
     * A zoom change triggers relayout and repaint. For the other recognized property name, the
     * maturity model is read again and passed to the layer, or the layer is cleared when the model
     * is missing or the diagram is not a maturity analysis.
     */
    void handlePropertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        if (app.diagram.DiagramElement.ZOOM_LEVEL.equals(propertyName)) {
            onZoomChanged();
        } else if ("0UdMtAnMd".equals(propertyName)) {
            if (diagram instanceof MaturityAnalysis) {
                MaturityAnalysis analysis = (MaturityAnalysis) diagram;
                maturityModel = analysis.getMaturityElement(false, getMaturityModelContext());
                if (maturityModel != null) {
                    diagramLayer.setMaturityModel(analysis, maturityModel);
                } else {
                    diagramLayer.setMaturityModel(analysis, null);
                }
            } else {
                diagramLayer.setMaturityModel(null, null);
            }
        }
    }

    /**
     * Tells the tracker about the new zoom first, then queues revalidation and repaint, then
     * refreshes the component tree through ComponentUtil.
     */
    private void onZoomChanged() {
        zoomHelper.zoomChanged();
        revalidateAndRepaint();
        refreshPainting();
    }

    final void refreshPainting() {
        ComponentUtil.refresh(this);
    }

    void revalidateAndRepaint() {
        revalidate();
        repaint();
    }

    private InteractionState getMouseEventHandler() {
        return stateHolder.get();
    }

    /**
     * Pins the zoom to 1.0 and relays out, so children sit at their unzoomed bounds before
     * painting. The caller must clear zoomOverride afterwards, as paintDirect does in finally.
     */
    private void paintAtNaturalSize(Graphics graphics, Painter painter) {
        zoomOverride = 1.0D;
        validateLayout();
        painter.paint(graphics);
    }

    /**
     * Sizes the pane to its unzoomed content size and clears the interaction state. For any zoom d
     * other than 1.0, painting goes through paintDirect at natural size, so the output uses the
     * zoom-1.0 layout either way.
     */
    private void paintScaled(Graphics graphics, Painter painter, double d) {
        measuring = true;
        setSize(measureSize());
        revalidateAll();

        if (d != 1.0D) {
            paintDirect(graphics, d, painter);
        } else {
            painter.paint(graphics);
        }

    }

    /**
     * True for the duration of paintTo's scaled painting; paintTo restores the previous value.
     */
    private boolean measuring = false;

    /**
     * When zoomed, measures at zoom 1.0 and restores the previous override in finally, even if
     * validation throws. When unzoomed, the preferred size is already the size at zoom 1.0.
     */
    private Dimension measureSize() {
        Dimension dimension;
        Double d;
        if (isZoomed()) {
            d = zoomOverride;

            try {
                dimension = measureAtFullScale();
            } finally {
                zoomOverride = d;
            }
        } else {
            dimension = getPreferredSize();
        }

        return dimension;
    }

    private Dimension measureAtFullScale() {
        zoomOverride = 1.0D;
        validateLayout();
        return getPreferredSize();
    }

    /**
     * Forces a synchronous relayout only on the event dispatch thread; on any other thread nothing
     * is relaid out, so measurements come from the current bounds.
     */
    private void validateLayout() {
        if (SwingUtilities.isEventDispatchThread()) {
            invalidate();
            validate();
        }

    }

    /**
     * Divides both sides by the zoom in place, e.g. 300x150 at zoom 1.5 becomes 200x100; a null
     * dimension is returned unchanged.
     */
    private Dimension scaleDown(Dimension dimension) {
        if (dimension != null) {
            double d = getZoom();
            if (d != 1.0D) {
                dimension.setSize(dimension.getWidth() / d, dimension.getHeight() / d);
            }
        }

        return dimension;
    }

    /**
     * Clears zoomOverride in finally, so getZoom falls back to the diagram's ratio even if
     * painting throws.
     */
    private void paintDirect(Graphics graphics, double d, Painter painter) {
        try {
            paintAtNaturalSize(graphics, painter);
        } finally {
            zoomOverride = null;
        }

    }

    /**
     * Snapshots the zoom, measuring flag, size and interaction state, and restores all but the
     * zoom in finally; the zoom comes back when paintDirect clears the override. Both preview and
     * image export paint through this method.
     */
    void paintTo(Graphics graphics, Painter painter) {
        double d = getZoom();
        boolean flag = measuring;
        Dimension dimension = getSize();
        InteractionState state = getMouseEventHandler();
        try {
            paintScaled(graphics, painter, d);
        } finally {
            measuring = flag;
            setSize(dimension);
            setState(state);
        }

    }

    /**
     * The page size is measured once here, at zoom-1.0 scale; the preview later paints back
     * through paintTo.
     */
    public PagePreview createPreview() {
        ComponentPagePreview preview = new DiagramPreview(this, diagram, this, diagram.getTitle(), PaneIcons.previewIcon());
        preview.setPageSize(measureSize());
        return preview;
    }

    void paintDiagram(Graphics2D graphics) {
        paintTo(graphics, createPainter());
    }

    private Painter createPainter() {
        return new DiagramPainter(this);
    }

    /**
     * Each call builds a new renderer around the pane's render context and passes the settings and
     * flag through unchanged.
     */
    public Image renderImage(ImageExportSettings source, boolean flag) {
        return new DiagramImageRenderer(this, renderContext).render(source, flag);
    }

    /**
     * Each of these two getters runs a full measurement, including a relayout when zoomed.
     */
    public int getContentHeight() {
        return measureSize().height;
    }

    public int getContentWidth() {
        return measureSize().width;
    }

    public void refreshLayout() {
        diagramLayer.refreshLayout();
    }

    /**
     * Each of these four permission checks rebuilds the whole restriction set for the analysis
     * stage and then tests a single keyword.
     */
    public boolean isAddingAllowed() {
        return !restrictionsFor("MaturityAnalysisStage").contains("adding");
    }

    /**
     * Returns an empty set when the stage is null or EnvironmentFlags is enabled. Otherwise the
     * diagram's selected model element decides: for a node link, the restrictions come from its
     * target node, and for a transit link, from its definition. Each entry whose stage matches
     * adds its values, and duplicates collapse in the set.
     */
    private HashSet<String> restrictionsFor(String stage) {
        HashSet result = new HashSet();
        if (stage != null && !EnvironmentFlags.getInstance().isEnabled()) {
            ArchitectureElement archElement = null;
            ModelElement modelElement = null;
            EditingRestrictionCollection restrictions = null;

            if (diagram instanceof MaturityAnalysis) {
                ModelElement2 selected = diagram.getModelElement(true);

                if (selected instanceof DiagramNodeLink) {
                    DiagramNodeLink nodeLink = (DiagramNodeLink) selected;
                    archElement = ArchiveSupport.getArchitectureElement(nodeLink);
                    DiagramNode diagramNode = nodeLink.getOrCreateTarget(false);
                    modelElement = diagramNode;
                    if (diagramNode != null) {
                        restrictions = diagramNode.getRestrictions(false);
                    }
                } else if (selected instanceof TransitNodeLink) {
                    TransitNodeLink linkNode = (TransitNodeLink) selected;
                    archElement = ArchiveSupport.getArchitectureElement(linkNode);
                    TransitNode transitNode = linkNode.getDefinition();
                    modelElement = transitNode;
                    if (transitNode != null) {
                        restrictions = transitNode.getRestrictions(false);
                    }
                }
            }

            // An architecture element at version 0 with a node blocks all four edits for the
            // analysis stage.
            if (archElement != null && 0 == archElement.getVersion()
                    && modelElement != null && "MaturityAnalysisStage".equals(stage)) {
                result.add("adding");
                result.add("deleting");
                result.add("reorder");
                result.add("renaming");
            }

            // Null value arrays are skipped. An empty collection leaves only the version-0
            // keywords, if any were added.
            if (restrictions != null && !restrictions.isMetaModelElementEmpty()) {
                for (EditingRestriction restriction : restrictions.getEntries()) {
                    if (stage.equals(restriction.getStage())) {
                        String[] values = restriction.getValues();
                        if (values != null) {
                            result.addAll(Arrays.asList(values));
                        }
                    }
                }
            }
        }

        return result;
    }

    public boolean isDeletingAllowed() {
        return !restrictionsFor("MaturityAnalysisStage").contains("deleting");
    }

    public boolean isReorderAllowed() {
        return !restrictionsFor("MaturityAnalysisStage").contains("reorder");
    }

    public boolean isRenamingAllowed() {
        return !restrictionsFor("MaturityAnalysisStage").contains("renaming");
    }

    public JComponent getDiagramComponent() {
        return this;
    }

    /**
     * Both the diagram and, once loaded, the maturity model must allow modifying locked content;
     * without a maturity model, only the diagram decides.
     */
    public boolean isModifyAllowed() {
        return diagram.isAllowModifyForLocked() && isLockedModifiable();
    }

    private boolean isLockedModifiable() {
        return maturityModel == null || maturityModel.isAllowModifyForLocked();
    }

    /**
     * Null means the pane uses the diagram's zoom. It is set to 1.0 while measuring or painting at
     * natural size.
     */
    private Double zoomOverride = null;
    private final RenderContext renderContext;
}
