package app.diagram.actions;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.project.Project;

/**
 * The workbench's Recent Diagrams window (Project > Recent Diagrams...): the diagrams opened
 * before the one in front, the last opened first, as a list with when each was opened and as
 * previews; any of them can be chosen and opened again. Its view state is kept between openings.
 */
public class RecentDiagrams extends RecentDiagramsPanel {

    private static final ViewOptions options = new ViewOptions();

    RecentDiagrams(Project project, Diagram diagram) {
        super(options, project, diagram);
    }

    /** Opens the window over the project's diagram in front (none for null). */
    public static JInternalFrame show(JDesktopPane desktop, Project project, Diagram current) {
        return new RecentDiagrams(project, current).showOn(desktop);
    }

    @Override
    protected String getTitle() {
        return Translator.getInstance().translate("Recent Diagrams");
    }

    @Override
    protected scopeCombo createScopeCombo(Project project) {
        return new scopeCombo(project);
    }
}
