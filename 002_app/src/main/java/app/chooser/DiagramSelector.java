package app.chooser;

import app.diagram.Diagram;

/** Selects a diagram in the workbench: its window comes to the front (opened where it isn't); shown only, where not to be activated. */
class DiagramSelector {

    private final ProjectContext context;

    DiagramSelector(ProjectContext context) {
        this.context = context;
    }

    void select(Diagram diagram, boolean activate) {
        if (activate) {
            context.goToDiagram(diagram);
        } else {
            diagram.getDiagramHolder().showDiagram(diagram);
        }
    }
}
