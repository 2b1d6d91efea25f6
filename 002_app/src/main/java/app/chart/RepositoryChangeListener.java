package app.chart;

import javax.swing.SwingUtilities;

import app.workitem.transit.ModelRepository;
import app.workitem.transit.RepositoryListener;

/**
 * A change of the project's model: the side panel's lists are brought up to date, and the matrix
 * is rebuilt (in its present order) before the next filter is applied.
 */
class RepositoryChangeListener implements RepositoryListener {

    final ChartDiagramPanel host;

    RepositoryChangeListener(ChartDiagramPanel host) {
        this.host = host;
    }

    public void repositoryChanged(ModelRepository repository) {
        host.needsRefresh = true;
        if (host.isActive()) {
            SwingUtilities.invokeLater(new RefreshRunnable(host));
        }
    }
}
