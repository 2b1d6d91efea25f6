/*
 * Tells the overlay framework where the chart's floating controls belong. They float over the main
 * scroll pane and target the main panel, with no scroll bars of their own. Each createController
 * call builds a new ChartScrollHelper for the given context.
 */
package app.chart;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.overlay.OverlayContext;
import app.overlay.OverlayController;
import app.overlay.OverlayHost;

class ChartScrollHost implements OverlayHost {
    
    final ChartDiagramPanel host;
    ChartScrollHost(ChartDiagramPanel host) {
        this.host= host;
        }

    public boolean isFloating() {
        return true;
        }

    public OverlayController createController(OverlayContext proxy) {
        return new ChartScrollHelper(this, proxy);
        }

    public JComponent getViewComponent() {
        // the matrix below the chart's tool bar, whose buttons the controls would cover
        return host.mainScroll;
        }

    public JComponent getTargetComponent() {
        return host.mainPanel;
        }

    /**
     * Both scroll bar getters return null, so the overlay has no bars to follow.
     */
    public JScrollBar getHorizontalScrollBar() {
        return null;
        }

    public JScrollBar getVerticalScrollBar() {
        return null;
        }

    }
