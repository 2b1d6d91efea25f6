package app.overlay;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;

import app.diagram.Diagram;
import app.i18n.Messages;

/**
 * Floating controls over a diagram's view: zoom in, zoom out and the diagram's settings, in an
 * action bar that a subclass fills (collectActions gives these three).
 */
public abstract class OverlayControllerBase implements OverlayController {
    protected final ActionBar actionBar;

    protected OverlayControllerBase(OverlayContext context) {
        actionBar = new ActionBar(context);
    }

    /** The component the controls belong to. */
    protected abstract Component getOwnerComponent();

    protected abstract Diagram getDiagram();

    protected abstract void openSettings();

    /** Shows the owner at the diagram's zoom after a zoom in or out (drawn again, where it follows the zoom itself). */
    protected void refreshView() {
        getOwnerComponent().repaint();
    }

    /** Adds zoom in, zoom out and settings. */
    protected void collectActions(List<OverlayAction> actions) {
        actions.add(new OverlayAction(Messages.get("Zoom In"), () -> {
            getDiagram().zoomIn();
            refreshView();
        }));
        actions.add(new OverlayAction(Messages.get("Zoom Out"), () -> {
            getDiagram().zoomOut();
            refreshView();
        }));
        actions.add(new OverlayAction(Messages.get("Settings..."), this::openSettings));
    }

    public JComponent getComponent() {
        return actionBar;
    }
}
