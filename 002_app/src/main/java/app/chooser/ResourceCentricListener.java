/*
 * Reacts to option changes by property name, in three groups. AutoHideResourceCentric resets the
 * auto-hide delay and refreshes diagrams. A fixed set of display options refreshes diagrams. The
 * connector highlighting option updates the highlight on each shape item's canvas. Any other name
 * does nothing.
 */
package app.chooser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import app.context.AppContext;
import app.editor.DiagramCanvas;
import app.editor.ShapeItem;
import app.shape.ResourceCentric;
import app.util.Logger2;

class ResourceCentricListener implements PropertyChangeListener {
    final DiagramEditor owner;

    ResourceCentricListener(DiagramEditor owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        String ts = event.getPropertyName();
        if ("AutoHideResourceCentric".equals(ts)) {
            // The delay is the configured auto-hide delay only while the centric panel is showing;
            // otherwise -1 is passed.
            ResourceCentric.setAutoHideDelay(owner.centricPanel.isShowing() ? AppContext.getInstance().getOptions().getAutoHideDelay() : -1);
            owner.refreshDiagrams();
        } else if (!"ShowDiagramAlignmentGuide".equals(ts) && !"ShowExtraResourceCentric".equals(ts) && !"ShowResourceCentric".equals(ts) && !"ShowGroupResource"
            .equals(ts) && !"ShowGenericResourcesOnly".equals(ts) && !"ResourceCentricInterface".equals(ts) && !"ShowResourceCentricDelay".equals(ts) && !"AlignmentGuide"
            .equals(ts)) {
            // Of the names outside the refresh set, this is the only one that triggers any action.
            if ("HighlightConnectorsOfSelectedOrMouseOverShape".equals(ts)) {
                Iterator iterator = owner.shapeItems.iterator();

                while (iterator.hasNext()) {
                    // The try wraps each item separately, so a failure on one item is logged and
                    // the loop moves on to the next.
                    try {
                        Object item = iterator.next();
                        if (item instanceof ShapeItem) {
                            DiagramCanvas modelEditor = ((ShapeItem) item).getCanvas();
                            if (modelEditor != null) {
                                modelEditor.updateHighlight(false);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                }
            }
        } else {
            owner.refreshDiagrams();
        }

    }
}
