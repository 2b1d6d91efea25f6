/*
 * Top-level view of a diagram: a scroll pane around a ZoomPane, with a panel of floating controls
 * that ZoomLayout lays over it. It listens to the diagram for zoomRatio changes and to its page
 * model for problem changes. It answers the ZoomPane's DocumentHost queries by delegating to the
 * diagram when that is a FishboneDocument, and otherwise returns null or false or does nothing.
 * Most export and measuring calls pass straight to the ZoomPane, and dispose detaches both
 * listeners once.
 */
package app.arrow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.PageModel;
import app.diagram.Diagram;
import app.diagram.ImageExportSettings;
import app.diagram.FishboneDocument;
import app.overlay.OverlayPanel;
import app.print.Drawable;
import v.cjh.DiagramPaper;
import app.swing.WheelHandler;
import app.tags.ui.ScrollPaneStyler;
import app.util.UiScale;

/**
 * Scrollable host of a {@link ZoomPane} that follows the zoom ratio of its
 * diagram.
 */
public class ZoomPanel extends JComponent implements DocumentHost {
    
    /**
     * Panel of floating controls; ZoomLayout keeps it out of the BorderLayout regions and sizes it
     * itself.
     */
    OverlayPanel scrollPane;
    /**
     * The zoomed page view, created inside createScrollPane during construction.
     */
    ZoomPane pageView;
    
    final Diagram document;
    /**
     * The result of the constructor's own getPageSettings call; the problem listener is added to
     * and removed from this instance only, and it is null without a FishboneDocument.
     */
    private final PageModel pageModel;

    /**
     * Kept so that detachModelListener removes the same instance that was added.
     */
    private PropertyChangeListener modelListener = null;
    private final DiagramPaper options;

    //UI components
    JScrollPane scrollPane2;
    
    /**
     * Order matters here: document must be set before getPageSettings reads it, and
     * createScrollPane creates pageView, which the wheel listener below needs.
     */
    public ZoomPanel(Diagram document, DiagramPaper options) {
        this.document =  document;
        this.options = options;
        pageModel = getPageSettings();
        attachModelListener();
        
        JScrollPane pageViewScrollPane = createScrollPane();
        this.setLayout(new ZoomLayout(this));

        // The overlay is assigned to scrollPane inside the add argument, so ZoomLayout can already
        // recognise it when add reaches addLayoutComponent.
        this.add(scrollPane = new OverlayPanel(new ScrollHost (this)));
        this.add(BorderLayout.CENTER, pageViewScrollPane);
        this.document.addDiagramListener (zoomListener);

        pageView.addMouseWheelListener (createWheelListener ());
        
    }

    /**
     * The overlay panel lies over the scroll pane: Swing paints the two together, so a repaint of
     * the page (a zoom) does not draw over the floating controls.
     */
    @Override
    public boolean isOptimizedDrawingEnabled () {
        return false;
    }

    static void scrollBarBy (JScrollBar bar, int delta) {
        // Hidden bars are left alone; JScrollBar.setValue clamps the sum into the bar's range, so
        // a delta past the end stops at the end.
        if (bar.isVisible ()) {
            bar.setValue (bar.getValue () + delta);
        }
    }

    private WheelHandler createWheelListener () {
        return new WheelScroller (this);
    }

    private final PropertyChangeListener zoomListener = new ZoomListener (this);
    private boolean closed = false;

    void onZoomChange (PropertyChangeEvent event) {
        // Other diagram properties are ignored.
        if ("zoomRatio".equals (event.getPropertyName ())) 
        {
            refreshZoom ();
        }        
    }
    
    /**
     * Truncates the same way ZoomPane.scale does: 10 at zoom 1.5 gives 15, and at zoom 1.25 gives
     * 12.
     */
    int scale (int value) {
        if (isZoomed ()) {
            return (int) (value * getZoom ());
        } else {
            return value;
        }
    }

    private boolean isZoomed () {
        return getZoom () != 1.0d;
    }

    public double getZoom () {
        // The diagram's zoom ratio is passed through the UI scale, so screen scaling and the
        // user's zoom combine into one factor.
        return UiScale.getInstance ().scale (document.getZoomRatio());
    }

    private void refreshZoom () {
        applyZoomToFocus ();
        // Revalidation leads to ZoomPane.doLayout, which places the page again and, on a zoom
        // change, schedules the refresh of the tracked editor.
        revalidateView ();
    }
    
    private void applyZoomToFocus () {
        Component focus =
                KeyboardFocusManager.getCurrentKeyboardFocusManager ()
                .getFocusOwner ();
        // Only a focused in-place editor is rescaled here. Other editors follow through ZoomPane's
        // layout.
        if (focus instanceof TextEditorBase) {
            TextEditorBase focusBox = (TextEditorBase) focus;
            focusBox.setZoom (getZoom ());
        }
    }
    
    private void revalidateView () {
        pageView.revalidate ();
    }
    
    private void attachModelListener ()
    {
        // There is no page model when the diagram is not a FishboneDocument, and then nothing is
        // listened to.
        if (pageModel != null) {
            pageModel.addPropertyChangeListener (createModelListener ());
        }
    }
    
    private PropertyChangeListener createModelListener () {
        modelListener = new ProblemListener (this);
        return modelListener;
    }
    
    void onProblemChange (PropertyChangeEvent event) {
        // Only the problem property resets the page content.
        if ("problem".equals (event.getPropertyName()))
        {
            pageView.resetContent();
        }
    }
    
    public PageModel getPageSettings () {
        PageModel result = null;
        FishboneDocument doc = getDocument();
        if (doc != null) {
            // Each call asks the document for a page model built from its page layout; the result
            // is null when the diagram is not a FishboneDocument.
            result = doc.createPageModel (true, doc.getPageLayout ());
        }
        return result;
    }

    private JScrollPane createScrollPane () {
        scrollPane2 = new JScrollPane (createPageView ());
        ScrollPaneStyler.style (scrollPane2);
        return scrollPane2;
    }

    private ZoomPane createPageView () {
        // Passes this panel as the DocumentHost, so the pane's queries come back to the methods
        // below.
        pageView = new ZoomPane (this, options);
        return pageView;
    }
    
    public void dispose () {
        // The closed flag makes repeat calls do nothing, so the listeners are removed only once.
        if (!closed) {
            closed = true;
            // Content is updated before the listeners are detached.
            pageView.updateContent();
            detachModelListener ();
            this.document.removeDiagramListener (zoomListener);
        }
    }
    
    private void detachModelListener () {
        if (pageModel != null) {
            pageModel.removePropertyChangeListener (modelListener);
        }
    }

    public int getOffsetX() {
        return this.pageView.getOffsetX();
    }

    public int getOffsetY() {
        return this.pageView.getOffsetY();
    }

    public Color getBackgroundColor() {
        return this.pageView.getBackgroundColor();
    }

    public void paintOverlay(Graphics2D g, Container root) {
        this.pageView.paintOverlay(g, root);
    }

    public int getContentWidth() {
        return this.pageView.getContentWidth();
    }

    public int getContentHeight() {
        return this.pageView.getContentHeight();
    }

    public void refresh () {
        this.pageView.refresh ();
    }

    public Drawable createDrawable () {
        return pageView.createDrawable ();
    }

    public Image renderImage (ImageExportSettings renderOptions, boolean showFeedback) {
        return pageView.renderImage (renderOptions, showFeedback);
    }

    public void invalidateView () {
        this.pageView.invalidateContent();
    }

    public JComponent getViewComponent () {
        return pageView.asComponent ();
    }

    public String getDocumentName () {
        FishboneDocument doc = getDocument ();
        return (doc != null ? doc.getDocumentName () : null);
    }

    public FishboneDocument getDocument () {
        // Any other Diagram yields null, which the document-based methods below treat as no
        // document.
        return document instanceof FishboneDocument ?
            (FishboneDocument) document : null;
    }

    public boolean isEditable () {
        FishboneDocument doc = getDocument ();
        // Editable only with a FishboneDocument whose isAllowModifyForLocked returns true.
        return doc != null?
            doc.isAllowModifyForLocked(): false;
    }

    public void setDocumentName (String name) {
        FishboneDocument doc = getDocument ();
        if (doc != null) {
            doc.setDocumentName (name);
        }
    }

    public FishboneCategoryModel getSelection() {
        FishboneCategoryModel result = null;
        final FishboneDocument fbnDoc = getDocument();
        if (fbnDoc != null) {
            result = fbnDoc.getSelection();
        }
        return result;
    }

    public void setHighlights (List<FishboneComponent> selections) {
        List<FishboneCategoryModel> models = toSelections(selections);
        // Nothing is highlighted when the list is empty, for example when every component has a
        // null model.
        if (models != null && !models.isEmpty()) {
            final FishboneDocument fbnDoc = getDocument();
            if (fbnDoc != null) {
                fbnDoc.highlightCategories(models);
            }
        }
    }

    private static List<FishboneCategoryModel> toSelections (
            List<FishboneComponent> selections) {
        List<FishboneCategoryModel> result = null;
        // Null or empty input yields an empty list, never null.
        if (selections != null && !selections.isEmpty()) {
            result = new ArrayList<FishboneCategoryModel>(selections.size ());
            collectSelections(selections, result);
        }
        if (result == null) {
            result = Collections.emptyList();
        }
        return result;
    }

    private static void collectSelections (List<FishboneComponent> selections, List<FishboneCategoryModel> result) {
        for (FishboneComponent selection : selections) {
            // Components without a model are dropped, so three components with one null model give
            // two models.
            FishboneCategoryModel model = selection.getModel();
            if (model != null) {
                result.add(model);
            }
        }
    }

    /** The room above the page: the page's scaled origin in the view. */
    public int getMarginTop () {
        return pageView.pageArea.getY ();
    }

    /** The room below the page, to the view's bottom. */
    public int getMarginBottom () {
        // Clamped at zero: a preferred height of 800 with the page at y 50 and 700 high leaves 50,
        // and a page that reaches past the view's height gives 0.
        return Math.max (0, pageView.getPreferredSize ().height - pageView.pageArea.getY () - pageView.pageArea.getHeight ());
    }

    /** The floating scroll and zoom controls over the page. */
    public JComponent getToolbar () {
        return scrollPane;
    }

    /** The editor (the diagram's window) the panel is shown in; null while it is in none. */
    public app.editor.Editor getEditor () {
        for (Component c = getParent (); c != null; c = c.getParent ()) {
            if (c instanceof app.editor.Editor) {
                return (app.editor.Editor) c;
            }
        }
        return null;
    }
}
