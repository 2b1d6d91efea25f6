/*
 * A diagram frame whose content pane is a ZoomPanel created in createContentPane. Its size,
 * margin, color, export, painting, toolbar, refresh, cache and release calls all forward to that
 * panel. Availability comes from a preferences flag, and the paper icon is loaded once for all
 * instances.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JComponent;

import app.diagram.Diagram;
import app.diagram.ImageExportSettings;
import app.priromex.EditorContext;
import app.priromex.TransformHandler;
import app.diagram.edit.DiagramFrame;

public class FishboneDiagram extends DiagramFrame implements v.cjh.DiagramPaper {
    @Override
    public boolean isAvailable() {
        return app.preferences.DiagramPreferences.available;
    }
    /**
     * Loaded once when the class initializes. getPaperIcon and getFrameIcon both return this same
     * instance.
     */
    private static final Icon paperIcon =
            app.icons.IconLoader.load("icons/VPUML/diagram/fishbonediagram/FishboneDiagramPaper.png");

    public static Icon getPaperIcon() {
        return paperIcon;
    }

    public FishboneDiagram(Diagram diagram, TransformHandler transformHandler, EditorContext editorContext, boolean flag) {
        super(diagram, transformHandler, editorContext, flag);
    }

    @Override
    public Icon getFrameIcon() {
        return paperIcon;
    }

    @Override
    public app.editor.Editor getEditor() {
        return zoomPanel().getEditor();
    }

    public int getMinHeight() {
        return zoomPanel().getContentHeight();
    }

    public int getMinWidth() {
        return zoomPanel().getContentWidth();
    }
    public Image createImage(ImageExportSettings options, boolean flag) {
        return zoomPanel().renderImage(options, flag);
    }

    public Color getBackgroundColor() {
        return zoomPanel().getBackgroundColor();
    }
    public void paintDiagram(Graphics2D graphics, Container container) {
        zoomPanel().paintOverlay(graphics, container);
    }
    public int getMarginTop() {
        return zoomPanel().getMarginTop();
    }
    public int getMarginBottom() {
        return zoomPanel().getMarginBottom();
    }
    public JComponent getToolbar() {
        return zoomPanel().getToolbar();
    }

    @Override
    protected JComponent createContentPane() {
        return new ZoomPanel(getDiagram(), this);
    }

    @Override
    protected void refreshView() {
        zoomPanel().refresh();
    }

    /**
     * Relies on createContentPane having supplied the content view. Any other view type makes this
     * cast throw a ClassCastException.
     */
    private ZoomPanel zoomPanel(){
        return (ZoomPanel) getContentView();
    }

    /**
     * Clearing the frame's cache is forwarded as an invalidation of the zoom panel's view.
     */
    @Override
    protected void clearCache() {
        zoomPanel().invalidateView();
    }

    @Override
    protected void releaseResources() {
        zoomPanel().dispose();
    }
}
