/*
 * Overlay controller for the ZoomPanel's floating controls: it fills its action bar once at
 * construction and ties the inherited behaviour to the panel, its diagram and the diagram settings
 * dialog.
 */
package app.arrow;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import app.diagram.Diagram;
import app.dialogs.DiagramSettingsDialog;
import app.overlay.OverlayAction;
import app.overlay.OverlayContext;
import app.overlay.OverlayControllerBase;

class ScrollSupport extends OverlayControllerBase
{
    final ScrollHost owner;

    public ScrollSupport (ScrollHost owner, OverlayContext callback)
    {
        super (callback);
        this.owner = owner;

        // The actions are gathered only here, so the bar keeps the set collected at construction;
        // the list starts with room for ten and grows if more are added.
        ArrayList<OverlayAction> commands = new ArrayList<OverlayAction>(10);
        collectActions (commands);
        
        actionBar.setActions(commands.toArray (new OverlayAction[commands.size ()]));
    }

    @Override
    protected Component getOwnerComponent ()
    {
        // Returns the ZoomPanel that owns the host, not the page view.
        return owner.owner;
    }

    @Override
    protected Diagram getDiagram ()
    {
        return owner.owner.document;
    }

    @Override
    protected void openSettings ()
    {
        // Opens the settings dialog over the panel's root window with the diagram's dialog
        // context, passing null as the last argument.
        DiagramSettingsDialog.show (
                SwingUtilities.getRoot (owner.owner),
                owner.owner.document.getDialogContext (),
                owner.owner.document, null);
    }

}
