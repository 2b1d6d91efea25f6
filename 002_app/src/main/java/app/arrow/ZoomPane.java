/*
 * Layered pane that holds a PageArea at a zoom-dependent origin and can measure, paint and render
 * its content as if the zoom were 1.0. The zoom comes from the DocumentHost unless zoomOverride is
 * set. doLayout places the page through ContentPlacer and, when the zoom has changed since the
 * previous layout, posts a ContentRefresher so that a tracked InlineEditor can rescale. Unit-zoom
 * measuring and painting set zoomOverride to 1, lay out again on the event dispatch thread and
 * then drop the override. paintWith also resizes the pane while it paints and restores the size
 * afterwards.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.PageModel;
import app.diagram.FishboneDocument;
import app.diagram.ImageExportSettings;
import app.widgets.LayoutDelegate;
import app.print.Drawable;
import v.cjh.DiagramPaper;
import app.swing.SwingHelper;
import app.util.Logger2;
import app.util.UiScale;

public class ZoomPane extends JLayeredPane implements Zoomable
{
    /**
     * Zoom in effect at the end of the last doLayout; scheduleRefresh compares the current zoom
     * against it to detect a change.
     */
    private double zoom = 1.0d;
    /**
     * The last InlineEditor added to this pane, or null once it is removed; addImpl and remove
     * keep this field in step.
     */
    InlineEditor content = null;

    @Override
    protected void addImpl (Component comp, Object constraints, int index)
    {
        super.addImpl (comp, constraints, index);
        if (comp instanceof InlineEditor) {
            content = (InlineEditor) comp;
        }
    }

    @Override
    public void remove (Component comp)
    {
        super.remove (comp);
        if (comp == content) {
            content = null;
        }
    }

    private void scheduleRefresh ()
    {
        // Posts only when an editor is present and the zoom differs from the one recorded at the
        // last layout, for example 1.0 then 1.5; the refresh runs later on the event queue, after
        // this layout pass.
        if (content != null && getZoom () != zoom) {
            SwingUtilities.invokeLater (new ContentRefresher (this));
        }
    }


    /** Places {@link #pageArea} at the scaled origin
     * {@link #ORIGIN_X}, {@link #ORIGIN_Y}. */
    private final LayoutDelegate layout = new ContentPlacer (this);

    private static final int ORIGIN_X = 50;
    private static final int ORIGIN_Y = 50;
    /** Extra width and height added to the page's preferred size,
     * before scaling. */
    private static final int MARGIN = 20;
    /**
     * Source of the document name, editability, zoom, page settings and selection that this pane
     * forwards.
     */
    private final DocumentHost host;
    final PageArea pageArea;
    /**
     * Paper settings whose render context ImagePainter uses for image export.
     */
    private final DiagramPaper options;

    int scale (int value)
    {
        // Truncates toward zero: 50 at zoom 1.5 gives 75, and 50 at zoom 1.25 gives 62 (62.5 is
        // cut down).
        if (isZoomed ()) {
            return (int) (value * getZoom ());
        } else {
            return value;
        }
    }

    private boolean isZoomed ()
    {
        return getZoom () != 1.0d;
    }

    @Override
    public Dimension getPreferredSize ()
    {
        // A size fixed with setPreferredSize takes precedence over the computed one.
        if (isPreferredSizeSet ()) {
            return super.getPreferredSize ();
        } else {
            return computePreferredSize ();
        }
    }

    private static int scaleForDpi (int value)
    {
        return UiScale.getInstance ().scale (value);
    }

    private Dimension computePreferredSize ()
    {
        Dimension pageDim = layout.getLayoutSize ();
        // The layout delegate's size grows by the scaled margin in both directions, so 20 becomes
        // 30 at zoom 1.5.
        int margin = scale (MARGIN);
        pageDim.width += margin;
        pageDim.height += margin;
        return pageDim;
    }


    @Override
    public void doLayout ()
    {
        // This must run before zoom is updated below; otherwise the comparison in scheduleRefresh
        // could never see a change.
        scheduleRefresh ();
        // The pane has a null layout manager, so this call is what positions pageArea.
        layout.layout ();
        zoom = getZoom ();
    }

    void paintContent (Graphics2D g)
    {
        // PaintAction calls this pane's own paint, so the children are drawn too, all under
        // paintWith's unit-zoom sizing.
        paintWith (g, createPainter ());
    }

    private Painter createPainter ()
    {
        return new PaintAction (this);
    }


    public ZoomPane (DocumentHost host,
                     DiagramPaper options)
    {
        this.host = host;
        this.options = options;
        // pageArea must exist before initComponents adds it.
        this.pageArea = new PageArea (this);
        this.initComponents ();
        addMouseListener (createMouseListener ());
    }

    private MouseListener createMouseListener ()
    {
        return new FocusOnPress (this);
    }

    @Override
    protected void paintComponent (Graphics g)
    {
        Color oldColor = g.getColor ();
        g.setColor (getBackground ());
        try {
            // Fills the whole pane with the background colour (white, set in initComponents) and
            // puts the caller's colour back even if the fill throws.
            g.fillRect (0, 0, getWidth (), getHeight ());
        } finally {
            g.setColor (oldColor);
        }
    }

    private void initComponents ()
    {
        setOpaque (true);
        setBackground (Color.WHITE);
        // With no layout manager, the doLayout override does the placement instead.
        setLayout(null);

        add (pageArea);
    }


    public void refresh ()
    {
        pageArea.refresh ();
        revalidateIfSizeChanged ();
    }

    private void revalidateIfSizeChanged ()
    {
        // Lays out once more when the first pass changed the preferred size.
        Dimension originalDim = getPreferredSize ();
        revalidateSafely ();
        if (!getPreferredSize ().equals (originalDim)) {
            revalidateSafely ();
        }
    }

    public String getDocumentName ()
    {
        return host.getDocumentName ();
    }

    public JLayeredPane getContentLayer ()
    {
        return this;
    }

    public boolean isEditable ()
    {
        return host.isEditable ();
    }

    public void setDocumentName (String s)
    {
        host.setDocumentName (s);
    }

    public double getZoom ()
    {
        // While measuring or painting at unit zoom, zoomOverride is 1.0 and hides the host's zoom.
        if (zoomOverride != null) {
            return zoomOverride;
        } else {
            return host.getZoom ();
        }
    }

    public void resetContent ()
    {
        pageArea.resetContent ();
    }

    public PageModel getPageSettings ()
    {
        return host.getPageSettings ();
    }

    public void updateContent ()
    {
        pageArea.updateContent ();
    }

    public FishboneCategoryModel getSelection ()
    {
        return host.getSelection ();
    }

    public void setHighlights (List<FishboneComponent> selections)
    {
        host.setHighlights (selections);
    }

    /** Paints through the given {@code Painter} with this container sized
     * as at zoom 1.0; the size and the painting flag are restored afterwards.
     */
    void paintWith (Graphics g,
                    Painter painter)
    {
        // These values are captured before paintZoomed so the finally block can restore the
        // painting flag and the on-screen size however painting ends.
        double zoom = getZoom ();
        boolean oldPainting = painting;
        Dimension viewSize = getSize ();
        try {
            paintZoomed (g, painter, zoom);
        } finally {
            painting = oldPainting;
            setSize (viewSize);
        }
    }

    private void paintZoomed (Graphics g, Painter painter, double zoom)
    {
        painting = true;
        // The pane takes its unit-zoom preferred size so that painting covers the whole content
        // rather than only the visible view size.
        setSize (measureAtUnitZoom ());
        // At zoom 1.0 the current layout already matches, so the painter runs directly.
        if (zoom != 1.0d) {
            paintScaled (g, zoom, painter);
        } else {
            painter.paint (g);
        }
    }

    void revalidateSafely ()
    {
        // Off the event dispatch thread, the layout is handed to that thread and this call waits;
        // LayoutTask then re-enters here and takes the first branch.
        if (SwingUtilities.isEventDispatchThread ()) {
            SwingHelper.revalidateNow (this);
        } else {
            try {
                layoutOnEdt ();
            } catch (InvocationTargetException ex) {
                // Failures are logged and not rethrown, so callers carry on with whatever layout
                // is current.
                Logger2.log (ex);
            } catch (InterruptedException ex) {
                Logger2.log (ex);
            }
        }
    }

    private void layoutOnEdt ()
	throws InterruptedException,
        InvocationTargetException
    {
        SwingUtilities.invokeAndWait (new LayoutTask (this));
    }

    private void paintAtUnitZoom (Graphics g, Painter painter)
    {
        // Layout is redone here only when already on the event dispatch thread; the painter then
        // sees positions computed at zoom 1.0.
        zoomOverride = 1d;
        revalidateOnEdt ();
        painter.paint (g);
    }

    private void paintScaled (Graphics g,
                              double zoom,
                              Painter painter)
    {
        try {
            paintAtUnitZoom (g, painter);
        } finally {
            // Clears the override rather than restoring an earlier value, so the host's zoom
            // applies again after painting.
            zoomOverride = null;
        }
    }

    private Dimension measureAtUnitZoom ()
    {
        // When the pane is unzoomed, the current preferred size already is the unit-zoom size, so
        // no extra layout is needed.
        if (isZoomed ()) {
            Double oldOverride = zoomOverride;
            try {
                return measureUnzoomed ();
            } finally {
                // Restores whatever override was active before, so a call nested inside paintWith
                // keeps that setting.
                zoomOverride = oldOverride;
            }
        } else {
            return getPreferredSize ();
        }
    }

    private Dimension measureUnzoomed ()
    {
        zoomOverride = 1d;
        // Layout must run under the override before the size is read, since computePreferredSize
        // depends on positions and a margin scaled by getZoom.
        revalidateSafely ();
        return getPreferredSize ();
    }

    private void revalidateOnEdt ()
    {
        if (SwingUtilities.isEventDispatchThread ()) {
            invalidate ();
            validate ();
        }
    }

    /**
     * When non-null, replaces the host's zoom in getZoom; it is set to 1.0 only for unit-zoom
     * measuring and painting.
     */
    private Double zoomOverride = null;
    /**
     * True while paintWith runs; afterwards it goes back to its earlier value.
     */
    private boolean painting = false;

    public Drawable createDrawable ()
    {
        ZoomedDrawable drawable = null;
        FishboneDocument document = this.host.getDocument ();
        // Returns null when the host has no FishboneDocument, so callers must check the result.
        if (document != null)
        {
            drawable = new ZoomedDrawable (this,
                                           document,
                                           this,
                                           document.getDisplayTitle (),
                                           FishboneDiagram.getPaperIcon (),
                                           document);
            // The page size is measured at zoom 1.0, so the output does not depend on the
            // on-screen zoom.
            drawable.setPageSize (measureAtUnitZoom ());
        }
        return drawable;
    }

    public int getContentHeight ()
    {
        // Content dimensions are reported at zoom 1.0 whatever the display zoom is.
        return measureAtUnitZoom ().height;
    }

    public int getContentWidth ()
    {
        return measureAtUnitZoom ().width;
    }

    public void paintOverlay (Graphics2D g, Container root)
    {
    }

    public Color getBackgroundColor ()
    {
        return null;
    }

    public int getOffsetX ()
    {
        return 0;
    }

    public int getOffsetY ()
    {
        return 0;
    }

    public Image renderImage (ImageExportSettings renderOptions,
                              boolean showFeedback)
    {
        // Each call builds a new ImagePainter; rendering reaches paintContent and so paints at
        // unit zoom.
        return new ImagePainter (this, options).render (renderOptions, showFeedback);
    }

    public JComponent asComponent ()
    {
        return this;
    }

    public void invalidateContent ()
    {
        pageArea.invalidateContent ();
    }
}
