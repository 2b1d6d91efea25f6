package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshOnChangeAction implements ActionListener {
    final ChartDiagramPanel host;

    RefreshOnChangeAction(ChartDiagramPanel host) {
        this.host= host;
        }

    public void actionPerformed(ActionEvent e) {
        // Changes are ignored while the context is inactive or the chart is being loaded.
        if (!host.context.isActive() || host.loadGuard.isLocked()) return;
        host.rebuildTable(true, false, SortPolicy.FollowExisting, null, null);
        }

    }
