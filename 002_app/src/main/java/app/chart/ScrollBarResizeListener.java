/*
 * Keeps the host's scrollSync component clear of a vertical scroll bar. After the overlay's own
 * layout, it shifts scrollSync left by the width of a visible bar. It checks the main scroll pane
 * first and looks at the table scroll pane only when the main one shows no bar. Showing or hiding
 * the component lays out again the same way.
 */
package app.chart;

import java.awt.event.ComponentEvent;

import app.overlay.OverlayHost;
import app.overlay.ScrollOverlay;

class ScrollBarResizeListener extends ScrollOverlay {
    final ChartDiagramPanel host;
    ScrollBarResizeListener(ChartDiagramPanel host, OverlayHost proxy) {
        super(proxy);
        this.host= host;
        }
    @Override
    public void updateLayout() {
        super.updateLayout();
        // At most one bar's width is subtracted per layout, even when both bars are visible.
        if (host.mainScroll.getVerticalScrollBar().isVisible())
            host.scrollSync.setLocation(host.scrollSync.getX()-host.mainScroll.getVerticalScrollBar().getWidth(),host.scrollSync.getY());
        else if (host.tableScrollPane.getVerticalScrollBar().isVisible())
            host.scrollSync.setLocation(host.scrollSync.getX()-host.tableScrollPane.getVerticalScrollBar().getWidth(),host.scrollSync.getY());
        }
    @Override
    public void componentShown(ComponentEvent e) {
        super.componentShown(e);
        updateLayout();
        }
    @Override
    public void componentHidden(ComponentEvent e) {
        super.componentHidden(e);
        updateLayout();
        }
    }
