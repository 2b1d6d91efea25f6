/*
 * Shows a diagram canvas in a layered pane with no layout manager; doLayout places the canvas, two
 * rulers, a resize handle, a corner mask, an overview panel and three scroll bars by hand.
 * setBounds recomputes the scroll bar ranges and visibility, and each bar change revalidates the
 * pane, so doLayout shifts the components by the bar values. horizontalScrollBar scrolls only the
 * ruler area to the right of the canvas, while bottomScrollBar scrolls the whole content and takes
 * its place when the canvas plus an 80 pixel margin is wider than the pane. Export painting goes
 * through paintWithPainter, which sets the exporting flag, resizes the pane, clears overlays and
 * forces zoom 1.0, then restores all of these.
 */
package app.scroll;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.context.ApplicationContext;
import app.editing.ZoomableEditor;
import app.export.DiagramExporter;
import app.render.RenderContext;
import app.diagram.Diagram;
import app.diagram.ImageExportSettings;
import app.model.ViewDiagram;
import app.repository.DiagramView;
import app.diagram.DiagramIcons;
import app.workitem.transit.ModelRepository;
import app.repository.ViewModel;
import app.util.UiScale;

// --------------------------------------------------------------------------------
//  DiagramScrollPane
// --------------------------------------------------------------------------------
/**
 * このクラスは図を描画するためのスクロール・ペインです。
 */
public class DiagramScrollPane extends JLayeredPane {
	/**
	 * Holds the overlays added through addOverlay; export painting empties it and then restores
	 * the saved array.
	 */
	private final BranchListener selectionModel = new BranchListener();

	private final FolderClickListener topRuler;

	public static final Color BACKGROUND = Color.WHITE;

	/**
	 * Added to the canvas preferred width when deciding whether the bottom scroll bar is needed.
	 */
	private static final int DEFAULT_MARGIN = 80;

	private app.overview.OverviewPanel overviewPanel;

	private final ViewGroup canvas;

	final JScrollBar verticalScrollBar;

	final JScrollBar horizontalScrollBar;
	private final ResizeHandle resizeHandle;

	/**
	 * Makes initialize attach the diagram view only once.
	 */
	private boolean initialized = false;

	final Diagram diagramModel;

	private final SideRuler leftRuler;

	/**
	 * One listener is shared by all three bars, so it is created before any bar, because
	 * configureScrollBar registers it.
	 */
	private final AdjustmentListener scrollListener;

	private final JComponent cornerLabel;

	private ViewModel diagramView;

	/**
	 * Kept so that detachListener can remove the same instance that was registered on the diagram
	 * model.
	 */
	private PropertyChangeListener zoomListener = null;

	/**
	 * True only during export painting: layout math then counts the scroll bars as absent, the
	 * bottom bar as not needed and both canvas offsets as 0.
	 */
	private boolean exporting = false;

	private final RenderContext renderContext;

	/**
	 * Cleared by the first paint, so the manual layout pass in ensureLayoutOnFirstPaint runs at
	 * most once.
	 */
	private boolean firstPaint = true;

	public DiagramScrollPane(Diagram diagramModel, RenderContext renderContext) {
		super();

		this.diagramModel = diagramModel;

		this.renderContext = renderContext;

		this.setBackground(BACKGROUND);
		this.setOpaque(true);
		this.setLayout(null);

		// The order matters. The listener must exist before the bars are configured, and the
		// rulers and canvas must exist before linkScrollBars. scrollTracker is a field
		// initializer, so it is set before this body runs although it is declared further down.
		this.scrollListener = createAdjustmentListener();
		this.cornerLabel = createCorner();
		this.topRuler = new FolderClickListener(this, this);
		this.leftRuler = new SideRuler(this, this);
		this.canvas = new ViewGroup(this, leftRuler, this);
		this.resizeHandle = new ResizeHandle(canvas);
		this.horizontalScrollBar = createHorizontalScrollBar();
		this.verticalScrollBar = createVerticalScrollBar();
		this.bottomScrollBar = createBottomScrollBar();

		linkScrollBars();

		this.add(overviewPanel = new app.overview.OverviewPanel(new ScrollPaneHost(this)));
		this.add(cornerLabel);
		this.add(topRuler);
		this.add(resizeHandle);
		this.add(canvas);
		this.add(leftRuler);
		// The scroll bars go into the drag layer, which sits above the default layer of the canvas
		// and rulers, so they stay on top.
		this.add(bottomScrollBar, DRAG_LAYER);
		this.add(horizontalScrollBar, DRAG_LAYER);
		this.add(verticalScrollBar, DRAG_LAYER);

		this.diagramModel.addPropertyChangeListener(createZoomListener());
		addMouseWheelListener(createWheelListener());
	}

	/**
	 * Registering the bar with scrollTracker lets scrollRectToVisible move it.
	 */
	private JScrollBar createBottomScrollBar() {
		JScrollBar scrollBar = new JScrollBar(SwingConstants.HORIZONTAL);
		configureScrollBar(scrollBar);
		scrollTracker.setScrollBar(scrollBar);
		return scrollBar;
	}

	private MouseWheelListener createWheelListener() {
		return new ScrollPaneWheelListener(this);
	}

	private PropertyChangeListener createZoomListener() {
		zoomListener = new ScrollPanePropertyListener(this);
		return zoomListener;
	}

	/**
	 * Only zoom level changes are handled; other property events are ignored.
	 */
	void onPropertyChange(PropertyChangeEvent evt) {
		if (app.diagram.DiagramElement.ZOOM_LEVEL.equals(evt.getPropertyName())) {
			refreshZoom();
		}
	}

	private void refreshZoom() {
		notifyFocusedZoom();
		revalidate();
		this.repaint();
	}

	/**
	 * Only a focus owner that is a ZoomableEditor gets the new ratio; any other focus owner is
	 * left as it is.
	 */
	private void notifyFocusedZoom() {
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Component focused = manager.getFocusOwner();
		if (focused instanceof ZoomableEditor) {
			((ZoomableEditor) focused).setZoomRatio(getZoomRatio());
		}
	}

	/**
	 * A non-null zoomOverride wins over the model zoom level; export code sets it to 1.0 so that
	 * sizes and painting are unzoomed.
	 */
	public double getZoomRatio() {
		return zoomOverride != null
			? zoomOverride.doubleValue()
			: UiScale.getInstance().toZoomRatio(diagramModel.getZoomLevel());
	}

	private final ScrollTracker scrollTracker = new ScrollTracker();
	final JScrollBar bottomScrollBar;
	/**
	 * Only horizontal scrolling through the bottom bar is handled, and only while that bar is
	 * visible. Content is shifted left by the bar value, so the value is added back before
	 * scrolling: value 100 and x 30 give 130. The caller's rectangle is changed in place.
	 */
	@Override
	public void scrollRectToVisible(Rectangle rectangle) {
		if (bottomScrollBar.isVisible()) {
			rectangle.x += getScrollOffsetX();
			scrollTracker.scrollToRectangle(rectangle);
		}
	}
	/**
	 * Both rulers share the ruler-area bar and the bottom bar, while the canvas takes only the
	 * vertical bar.
	 */
	private void linkScrollBars() {
		this.leftRuler.setScrollBars(horizontalScrollBar, bottomScrollBar);
		this.topRuler.setScrollBars(horizontalScrollBar, bottomScrollBar);
		this.canvas.setVerticalScrollBar(verticalScrollBar);
	}

	private static JComponent createCorner() {
		JLabel label = new JLabel();
		label.setOpaque(true);
		label.setBackground(BACKGROUND);

		return label;
	}

	private JScrollBar createHorizontalScrollBar() {
		JScrollBar scrollBar = new JScrollBar(SwingConstants.HORIZONTAL);
		this.configureScrollBar(scrollBar);
		return scrollBar;
	}

	private void configureScrollBar(JScrollBar scrollBar) {
		scrollBar.addAdjustmentListener(scrollListener);

		app.laf.ScrollBarStyler.install(scrollBar);
	}

	private JScrollBar createVerticalScrollBar() {
		JScrollBar scrollBar = new JScrollBar(SwingConstants.VERTICAL);
		this.configureScrollBar(scrollBar);
		return scrollBar;
	}

	private AdjustmentListener createAdjustmentListener() {
		return new ScrollPaneAdjustmentListener(this);
	}

	/**
	 * The order matters. The vertical bar comes first because the horizontal update subtracts its
	 * width when it is visible. The bottom bar comes last because showing it hides the horizontal
	 * bar and sets its value to zero.
	 */
	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		updateVerticalScrollBar();
		updateHorizontalScrollBar();
		updateBottomBarVisibility();
	}

	/**
	 * The extent is the pane width and the maximum is the preferred width (canvas plus ruler
	 * area); the current value is kept.
	 */
	private void updateBottomBarVisibility() {
		if (isBottomScrollBarNeeded()) {
			horizontalScrollBar.setVisible(false);
			horizontalScrollBar.setValue(0);
			bottomScrollBar.setVisible(true);
			bottomScrollBar.setValues(bottomScrollBar.getValue(),
				this.getWidth(), bottomScrollBar.getMinimum(),
				getPreferredSize().width);
		} else {
			bottomScrollBar.setVisible(false);
			bottomScrollBar.setValue(0);
		}
	}

	/**
	 * Canvas width 500 in a pane 560 wide: 0 + 500 + 80 = 580 > 560, so the bar is needed.
	 */
	private boolean isBottomScrollBarNeeded() {
		if (exporting) {
			return false;
		} else {
			return getBaseX() + canvas.getPreferredSize().width + DEFAULT_MARGIN > this.getWidth();
		}
	}

	/**
	 * The extent is the height between the top ruler and any horizontal bar, capped at the canvas
	 * height, and the bar shows only when the content does not fit. Pane 600, bar 16, ruler 30,
	 * content 1000: extent 554, bar visible.
	 */
	private void updateVerticalScrollBar() {
		final int height = canvas.getPreferredSize().height;
		final int extent = computeVerticalBarHeight(height);
		verticalScrollBar.setValues(verticalScrollBar.getValue(), extent,
			verticalScrollBar.getMinimum(), height);
		verticalScrollBar.setVisible((exporting?false:(extent < height)));
		resetIfHidden(verticalScrollBar);
	}

	/**
	 * A hidden bar goes back to 0, so it starts at the origin when it shows again.
	 */
	private static void resetIfHidden(JScrollBar scrollBar) {
		if (!scrollBar.isVisible() && scrollBar.getValue() != 0) {
			scrollBar.setValue(0);
		}
	}

	/**
	 * The total is the wider ruler, raised to any locked width. The extent is the pane width left
	 * after the canvas and vertical bar, capped at the total.
	 */
	private void updateHorizontalScrollBar() {
		final int totalWidth = clampToLockedWidth(computeContentWidth());
		final int extent = computeVisibleWidth(totalWidth);
		final int value = clampScrollValue(totalWidth, extent);
		horizontalScrollBar.setValues(value, extent,
			horizontalScrollBar.getMinimum(), totalWidth);
		horizontalScrollBar.setVisible((exporting?false:(extent < totalWidth)));
		resetIfHidden(horizontalScrollBar);
	}

	/**
	 * Pulls the value back so the window ends at the total: total 900, extent 400 and value 700
	 * give 500.
	 */
	private int clampScrollValue(final int totalWidth, final int extent) {
		int value = horizontalScrollBar.getValue();
		if (value + extent > totalWidth) {
			value = totalWidth - extent;
		}
		return value;
	}

	/**
	 * While locked, the width never drops below the lock but rises with the content. With a lock
	 * of 800, content 700 gives 800; content 900 gives 900 and stores 900 as the lock.
	 */
	private int clampToLockedWidth(int totalWidth) {
		if (lockedWidth != null) {
			int locked = lockedWidth.intValue();
			if (locked > totalWidth) {
				totalWidth = locked;
			} else {
				lockedWidth = Integer.valueOf(totalWidth);
			}
		}
		return totalWidth;
	}

	private int computeContentWidth() {
		return maxValue(topRuler.getPreferredSize().width,
			leftRuler.getPreferredSize().width);
	}

	private static int maxValue(int a, int b) {
		return a >= b ? a : b;
	}

	private int computeVerticalBarHeight(int desired) {
		int height = this.getHeight() - this.getHorizontalBarHeight()
			- this.getTopRulerHeight();

		if (height > desired) {
			return desired;
		}
		return height;
	}

	private int computeVisibleWidth(int desired) {
		int width = this.getWidth() - this.canvas.getWidth()
			- this.getVerticalBarWidth();

		if (width > desired) {
			return desired;
		}
		return width;
	}

	/**
	 * This reads the bar's last laid-out width.
	 */
	private int getVerticalBarWidth() {
		return (exporting || ! verticalScrollBar.isVisible())?0:verticalScrollBar.getWidth();
	}

	/**
	 * The order matters. The canvas is placed first because the handle, rulers, horizontal bar and
	 * corner read its bounds. The left ruler comes before the top ruler, which copies its x and
	 * width. The vertical bar comes before the bars and overview that read its width or x.
	 */
	@Override
	public void doLayout() {
		layoutCanvas();
		layoutResizeHandle();
		layoutLeftRuler();
		layoutVerticalScrollBar();
		layoutHorizontalScrollBar();
		layoutTopRuler();
		layoutCorner();
		layoutBottomScrollBar();
		layoutOverview();
	}

	/**
	 * The panel places itself first; when the vertical bar shows, it is then moved left so that
	 * its right edge meets the bar.
	 */
	private void layoutOverview() {
		if (overviewPanel == null) {
			return;
		}

		overviewPanel.setSize(overviewPanel.computeSize());
		overviewPanel.updateLocation();
		if (verticalScrollBar.isVisible()) {
			overviewPanel
				.setLocation(verticalScrollBar.getX() - overviewPanel.getWidth(), overviewPanel.getY());
		}
	}

	private void layoutBottomScrollBar() {
		if (bottomScrollBar.isVisible()) {
			Dimension preferredSize = bottomScrollBar.getPreferredSize();
			bottomScrollBar.setBounds(0, this.getHeight()
				- preferredSize.height, this.getWidth()
				- getVerticalBarWidth(), preferredSize.height);
		}
	}

	/**
	 * Covers the strip above the canvas, one ruler height tall, and moves left with the bottom bar
	 * just as the canvas does.
	 */
	private void layoutCorner() {
		final Rectangle bounds = new Rectangle(-1 * getScrollOffsetX(),
			0, canvas.getWidth(), topRuler
				.getHeight());
		cornerLabel.setBounds(bounds);
	}

	private void layoutTopRuler() {
		this.topRuler.setBounds(this.leftRuler.getX(), 0, this.leftRuler
			.getWidth(), getTopRulerHeight());
	}

	/**
	 * The bar runs down the right edge from below the top ruler to whichever horizontal bar is
	 * showing.
	 */
	private void layoutVerticalScrollBar() {
		if (verticalScrollBar.isVisible()) {
			Dimension preferredSize = verticalScrollBar.getPreferredSize();
			int top = getTopRulerHeight();
			verticalScrollBar.setBounds(this.getWidth() - preferredSize.width,
				top, preferredSize.width, this.getHeight() - top
					- getBottomBarHeight());
		}
	}

	/**
	 * Returns the bottom bar height when that bar shows, otherwise the ruler-area bar height, or 0
	 * when both are hidden.
	 */
	private int getBottomBarHeight() {
		if (bottomScrollBar.isVisible()) {
			return getBottomScrollBarHeight();
		} else {
			return getHorizontalBarHeight();
		}
	}

	private int getHorizontalBarHeight() {
		return (horizontalScrollBar.isVisible())?horizontalScrollBar.getHeight():0;
	}

	private int getBottomScrollBarHeight() {
		return (bottomScrollBar.isVisible())?bottomScrollBar.getHeight():0;
	}

	/**
	 * The bar spans the ruler area only: it starts at the canvas width and stops short of the
	 * vertical bar.
	 */
	private void layoutHorizontalScrollBar() {
		if (horizontalScrollBar.isVisible()) {
			Dimension preferredSize = horizontalScrollBar.getPreferredSize();
			int width = canvas.getWidth();
			horizontalScrollBar.setBounds(width, this.getHeight()
				- preferredSize.height, this.getWidth() - width
				- getVerticalBarWidth(), preferredSize.height);
		}
	}

	/**
	 * The handle is centred on the canvas right edge: canvas x 0, width 300 and handle width 8
	 * give x 296.
	 */
	private void layoutResizeHandle() {
		Dimension preferredSize = resizeHandle.getPreferredSize();
		resizeHandle.setBounds(canvas.getX() + canvas.getWidth()
			- (preferredSize.width) / 2, getTopRulerHeight(),
			preferredSize.width, canvas.getPreferredSize().height);
	}

	private int getTopRulerHeight() {
		return topRuler.getPreferredSize().height;
	}

	/**
	 * The canvas keeps its preferred size and moves left by the bottom bar value and up by the
	 * vertical bar value.
	 */
	private void layoutCanvas() {
		Dimension preferredSize = canvas.getPreferredSize();
		int relativeCanvasY = getCanvasY();
		canvas.setBounds(-1 * getScrollOffsetX() + getBaseX(), relativeCanvasY,
			preferredSize.width, preferredSize.height);
	}

	private int getBaseX(){
		return 0;
	}

	private int getScrollOffsetX() {
		return bottomScrollBar.isVisible() ? bottomScrollBar.getValue() : 0;
	}

	/**
	 * The ruler sits just right of the canvas, shifted by the ruler-area bar value, and takes the
	 * canvas y and height and the full content width.
	 */
	private void layoutLeftRuler() {
		int relativeCanvasX = getCanvasX();
		int relativeRulerX = canvas.getX() + canvas.getWidth()
			+ relativeCanvasX;
		this.leftRuler.setBounds(relativeRulerX, canvas.getY(),
			computeContentWidth(), canvas.getHeight());

		this.leftRuler.revalidate();
	}

	private int getCanvasY() {
		return getTopRulerHeight()
			+ ((exporting || !verticalScrollBar.isVisible()) ? 0 : -1
				* verticalScrollBar.getValue());
	}

	private int getCanvasX() {
		return ((exporting || !horizontalScrollBar.isVisible()) ? 0 : -1
			* horizontalScrollBar.getValue());
	}

	/**
	 * Later calls do nothing, even when the first call attached no view.
	 */
	public void initialize() {
		if (!initialized) {
			initialized = true;
			attachDiagramView();
		}
	}

	/**
	 * Only a ViewDiagram gets a view. When createView returns null, the canvas and top ruler get
	 * none and getViewScale returns 0.0.
	 */
	private void attachDiagramView() {
		if (!(this.diagramModel instanceof ViewDiagram)) {
			return;
		}
		ViewDiagram fixedDiagramModel = (ViewDiagram) this.diagramModel;
		diagramView = fixedDiagramModel.createView(false, getCanvasModel());

		if (diagramView == null) {
			return;
		}
		canvas.setView(fixedDiagramModel, diagramView);
		topRuler.setView(diagramView);
	}

	private ModelRepository getCanvasModel() {
		return diagramModel != null ? diagramModel.getModelRepository() : null;
	}

	public void addOverlay(EnterKeyAction imagePlacer) {
		selectionModel.add(imagePlacer);
	}

	public void clearOverlays() {
		selectionModel.clear();
	}

	public DiagramView getDiagramView() {
		DiagramView temp = null;
		if (diagramView != null) {
			temp = diagramView.getDiagramView();
		}
		return temp;
	}

	public double getViewScale(){
		return diagramView != null?diagramView.getTimeFrameWidth():0.0;
	}

	/**
	 * The context is notified before the new width is applied. An equal width, or a missing view,
	 * does nothing.
	 */
	public void setTimeFrameWidth(int aTimeFrameWidth) {
		if (diagramView == null) {
			return;
		}
		if (aTimeFrameWidth != getViewScale()) {
			notifyTimeFrameWidth();
			diagramView.setTimeFrameWidth(aTimeFrameWidth);
		}
	}

	private void notifyTimeFrameWidth() {
		ApplicationContext currentContext = ApplicationContext.getCurrent();
		if (currentContext != null) {
			currentContext.notifyChanged(diagramView
				.getModelPropertyByName("timeFrameWidth"));
		}
	}
	public void detachListener() {
		diagramModel.removePropertyChangeListener(zoomListener);
	}

	public double getScale() {
		return topRuler.getScale();
	}

	/**
	 * A rate of exactly 1.0 is ignored, and so is any rate when there is no view.
	 */
	public void setScale(double rate) {
		if (rate != 1.0d){
			if (diagramView != null){
				diagramView.applyScale(rate);
			}
		}
	}

	public void paintColumnHeader(Graphics g, JComponent targetComponent){
		topRuler.paintHeader(g, targetComponent);
	}

	/**
	 * A preferred size set explicitly wins. Otherwise the width is the canvas plus the ruler
	 * content width, and the height is the top ruler plus the canvas.
	 */
	@Override
	public Dimension getPreferredSize() {
		if (this.isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		return computePreferredSize();
	}

	private Dimension computePreferredSize() {
		Dimension result = new Dimension(0, 0);
		addFigureSize(result);
		addRulerWidth(result);
		return result;
	}

	private void addRulerWidth(Dimension result) {
		result.width += computeContentWidth();
	}

	private int scaleDown(int value) {
		double zoomRatio = this.getZoomRatio();
		if (zoomRatio != 1.0) {
			value = (int) (value / zoomRatio);
		}
		return value;
	}

	private void addFigureSize(Dimension result) {
		Dimension figureSize = canvas.getPreferredSize();
		result.width += figureSize.width;
		result.height = maxValue(result.height, getTopRulerHeight()
			+ figureSize.height);
	}

	/**
	 * Runs the painter in export state and restores the exporting flag, size and overlays in
	 * finally, even if painting throws. Restoring the size recomputes the scroll bars for the
	 * normal view.
	 */
	void paintWithPainter(Graphics g, GraphicsPainter painter) {
		double zoomRatio = getZoomRatio();
		boolean originalExporting = exporting;

		Dimension originalSize = getSize();
		EnterKeyAction[] originalOverlays = selectionModel.toArray();
		try {
			paintScaled(g, painter, zoomRatio);
		} finally {
			exporting = originalExporting;
			this.setSize(originalSize);
			selectionModel.setAll(originalOverlays);
		}
	}

	/**
	 * setSize reaches the overridden setBounds while exporting is true, so the bars are hidden for
	 * the output. Overlays are cleared so they are not drawn.
	 */
	private void paintScaled(Graphics g, GraphicsPainter painter, double zoomRatio) {
		exporting = true;
		this.setSize(getViewSize());
		selectionModel.clear();
		if (zoomRatio != 1.0) {
			paintAtScale(g, zoomRatio, painter);
		} else {
			painter.paint(g);
		}

	}

	/**
	 * During export the overview panel is hidden for this paint, and its former visibility is
	 * restored afterwards.
	 */
	@Override
	public void paint(Graphics g) {
		if (exporting) {
			boolean overviewVisible = overviewPanel.isVisible();
			try {
				overviewPanel.setVisible(false);
				ensureLayoutOnFirstPaint();
				super.paint(g);
			} finally {
				overviewPanel.setVisible(overviewVisible);
			}
		} else {
			ensureLayoutOnFirstPaint();
			super.paint(g);
		}
	}

	/**
	 * The tree is laid out by hand only on the first paint, and only on the event dispatch thread
	 * when the pane is not showing, so that off-screen painting gets child bounds.
	 */
	private void ensureLayoutOnFirstPaint() {
		if (!firstPaint) {
			return;
		}
		firstPaint = false;
		if (isShowing() || !SwingUtilities.isEventDispatchThread()) {
			return;
		}
		layoutComponentTree(this);
	}

	/**
	 * Lays out each container before its children, depth first; components that are not containers
	 * are skipped.
	 */
	private static void layoutComponentTree(Component aComponent) {
		if (aComponent instanceof Container) {
			Container container = (Container) aComponent;
			container.doLayout();
			layoutChildren(container);
		}
	}

	private static void layoutChildren(Container aContainer) {
		final int count = aContainer.getComponentCount();
		if (count <= 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			layoutComponentTree(aContainer.getComponent(i));
		}
	}

	/**
	 * Clearing the override in finally returns getZoomRatio to the model zoom.
	 */
	private void paintAtScale(Graphics g, final double scale, GraphicsPainter painter) {
		try {
			paintAtOne(g, painter);
		} finally {
			zoomOverride = null;
		}
	}

	private void paintAtOne(Graphics g, GraphicsPainter painter) {
		zoomOverride = Double.valueOf(1.0);
		revalidateIfEdt();
		painter.paint(g);
	}

	/**
	 * Off the event dispatch thread the override still changes getZoomRatio, but no relayout
	 * happens.
	 */
	private void revalidateIfEdt() {
		if (SwingUtilities.isEventDispatchThread()) {
			this.invalidate();
			this.validate();
		}
	}

	/**
	 * The image size is the view size, which is measured at zoom 1.0 when the diagram is zoomed.
	 */
	public DiagramExporter createExporter() {
		DiagramExporter renderer = new ScrollPaneRenderer(this, diagramModel, this,
			diagramModel.getName(), DiagramIcons.getInstance()
				.getIcon(diagramModel.getDiagramType()));

		renderer.setImageSize(this.getViewSize());

		return renderer;
	}

	private Dimension getViewSize() {
		return isZoomed()?getUnscaledSize():getPreferredSize();
	}

	/**
	 * Forces zoom 1.0 to read the preferred size, then restores the previous override in finally.
	 */
	private Dimension getUnscaledSize() {
		Double savedOverride = zoomOverride;
		try {
			return computeUnscaledPreferred();
		} finally {
			zoomOverride = savedOverride;
		}
	}

	private Dimension computeUnscaledPreferred() {
		zoomOverride = Double.valueOf(1.0);
		revalidateIfEdt();
		return getPreferredSize();
	}

	private boolean isZoomed() {
		return getZoomRatio() != 1.0;
	}

	private Double zoomOverride = null;

	private Dimension unscaleSize(Dimension size) {
		if (size != null) {
			double ratio = getZoomRatio();
			if (ratio != 1.0) {
				size.setSize(size.getWidth() / ratio, size.getHeight() / ratio);
			}
		}
		return size;
	}

	public int getViewWidth() {
		final Dimension dimension = getViewSize();
		return dimension.width;
	}

	public int getViewHeight() {
		final Dimension dimension = getViewSize();
		return dimension.height;
	}

	/**
	 * The container argument is not used; the whole pane is painted through paintDiagram.
	 */
	public void paintBackground(Graphics2D g, Container container) {
		this.paintDiagram(g);
	}

	public Color getBackgroundColor() {
		return this.getBackground();
	}

	public int getOriginX() {
		return 0;
	}

	public int getOriginY() {
		return 0;
	}

	private GraphicsPainter createPainter() {
		return new PaintGraphicsPainter(this);
	}

	void paintDiagram(Graphics2D graphics) {
		paintWithPainter(graphics, createPainter());
	}

	public Image createImage(ImageExportSettings request, final boolean useScaleRatio) {
		return new ScrollPaneImageRenderer(this, renderContext).render(request, useScaleRatio);
	}

	public void refreshAll() {
		canvas.refresh();
		resizeHandle.refresh();
		topRuler.refresh();
		leftRuler.refresh();
	}

	/**
	 * Both the diagram and the view, when one is attached, must allow changes while locked.
	 */
	public boolean isModifiable() {
		return diagramModel.isAllowModifyForLocked()
			&& isModelModifiable();
	}

	private boolean isModelModifiable() {
		return diagramView == null
			|| diagramView.isAllowModifyForLocked();
	}

	/**
	 * Locking captures the ruler-area bar maximum, and clampToLockedWidth then keeps the width
	 * from shrinking below it.
	 */
	private boolean lockWidth = false;
	private Integer lockedWidth = null;

	/**
	 * Setting the same state again does nothing, so an active lock is not captured a second time.
	 */
	public void setLocked(boolean locked) {
		if (locked == lockWidth) {
			return;
		}
		lockWidth = locked;
		if (lockWidth) {
			lockedWidth = Integer.valueOf(horizontalScrollBar.getMaximum());
		} else {
			lockedWidth = null;
		}
	}
}
