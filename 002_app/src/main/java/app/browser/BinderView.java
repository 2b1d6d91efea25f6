package app.browser;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.binding.ItemBinder;
import app.diagram.ArchitectureRoadmapDiagram;
import app.diagram.Diagram;
import app.diagram.MaturityAnalysis;
import app.diagram.MigrationRoadmapDiagram;
import app.diagram.ModelGrid;
import app.filter.DeferredRefreshPanel;
import app.project.Project;
import app.render.RenderContext;
import app.scroll.DiagramScrollPane;
import app.scroll.TimelinePanel;
import app.view.ItemView;
import ui.zoompane.DiagramPane;
import ui.zoompane.ScrollCoordinator;

/**
 * The view of a diagram window's diagram (made by the workbench's ViewProvider): the diagram's
 * surface, or the chart, timeline, grid, matrix or lanes of its own that the diagram's kind
 * shows. Integrated, the view sits in a scroll pane of the window (a roadmap's scroll pane
 * scrolls itself, as a chart's matrix and settings card do).
 */
public class BinderView implements ItemView {

    private final JComponent view;

    private final JComponent component;

    public BinderView(ItemBinder owner, boolean integrated, boolean automatic) {
        view = viewOf(owner.getDiagram(), owner.getSurface(), automatic);
        component = integrated && !(view instanceof DiagramScrollPane || view instanceof app.chart.ChartDiagramPanel) ? new JScrollPane(view) : view;
    }

    public JComponent getView() {
        return view;
    }

    public JComponent getComponent() {
        return component;
    }

    /**
     * What the window shows of the diagram: a maturity analysis its chart (ui.zoompane.DiagramPane,
     * drawn with the project's antialiasing), a migration roadmap the timeline of its projects'
     * bars (app.scroll.TimelinePanel), a grid diagram the grid of its elements
     * (app.filter.DeferredRefreshPanel, with the elements' context menus), an architecture roadmap
     * its lanes and time frames in a scroll pane of their own (app.scroll.DiagramScrollPane), a
 * matrix diagram its relationship matrix (app.crm.ElementNames), a chart diagram its chart of codes
     * (app.chart.ChartDiagramPanel),
     * another diagram its shapes on the surface. The mouse wheel over the chart or the timeline
     * zooms it. Automatic, a grid or chart follows the model (and the undo history) while shown.
     */
    private static JComponent viewOf(Diagram diagram, JComponent surface, boolean automatic) {
        JComponent view;
        if (diagram instanceof MaturityAnalysis) {
            Project project = diagram.getProject();
            DiagramPane pane = new DiagramPane(diagram, new RenderContext(project == null || project.isGraphicsAntialiasing(),
                    project == null || project.isTextAntialiasing()));
            pane.ensureDiagramLoaded();
            view = pane;
        } else if (diagram instanceof MigrationRoadmapDiagram) {
            view = new TimelinePanel((MigrationRoadmapDiagram) diagram);
        } else if (diagram instanceof ModelGrid) {
            DeferredRefreshPanel grid = new DeferredRefreshPanel((ModelGrid) diagram, null);
            grid.initUi();
            if (!automatic) {
                return grid;
            }
            grid.activate();
            // the grid stops following the model once its window is gone
            grid.addHierarchyListener(e -> {
                if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !grid.isDisplayable()) {
                    grid.release();
                }
            });
            return grid;
        } else if (diagram instanceof app.diagram.MatrixDiagram) {
            return new app.crm.ElementNames((app.diagram.MatrixDiagram) diagram);
        } else if (diagram instanceof app.diagram.DiagramPart) {
            return new app.datatable.ui.ConfigOperationPanel(diagram);
        } else if (diagram instanceof app.diagram.ChartDiagram) {
            app.chart.ChartDiagramPanel chart = new app.chart.ChartDiagramPanel(diagram);
            chart.loadFromSpec(Boolean.FALSE);
            if (!automatic) {
                return chart;
            }
            chart.activate();
            // the chart stops following the model and the undo history once its window is gone
            chart.addHierarchyListener(e -> {
                if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !chart.isDisplayable()) {
                    chart.deactivate();
                    chart.dispose();
                }
            });
            return chart;
        } else if (diagram instanceof ArchitectureRoadmapDiagram) {
            Project project = diagram.getProject();
            DiagramScrollPane pane = new DiagramScrollPane(diagram, new RenderContext(project == null || project.isGraphicsAntialiasing(),
                    project == null || project.isTextAntialiasing()));
            pane.initialize();
            return pane;
        } else {
            return surface;
        }
        view.addHierarchyListener(e -> {
            JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, view);
            if (scroll != null && view.getMouseWheelListeners().length == 0) {
                new ScrollCoordinator(scroll, diagram).install(view);
            }
        });
        return view;
    }

}
