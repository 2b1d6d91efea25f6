package app.chart;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.scroll.ScrollHelper;
import app.scroll.ScrollProxy;
import app.scroll.ScrollSupport;

/**
 * Scroll support over mainPanel. It is always enabled and supplies no scrollbars of its own.
 */
class ChartScrollHost implements ScrollSupport {
    
    final ChartDiagramPanel host;
    ChartScrollHost(ChartDiagramPanel host) {
        this.host= host;
        }

    public boolean isEnabled() {
        return true;
        }

    public ScrollHelper createHelper(ScrollProxy proxy) {
        return new ChartScrollHelper(this, proxy);
        }

    public JComponent getScrollComponent() {
        return host.mainPanel;
        }

    public JComponent getFocusComponent() {
        return host.mainPanel;
        }

    /**
     * Both scrollbar getters return null, so the proxy gets no bars from this host.
     */
    public JScrollBar getHorizontalScrollBar() {
        return null;
        }

    public JScrollBar getVerticalScrollBar() {
        return null;
        }

    }
