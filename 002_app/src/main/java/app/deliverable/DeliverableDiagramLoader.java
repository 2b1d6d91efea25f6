package app.deliverable;

import java.awt.Component;
import java.io.File;

import v.importer.ImportOptions;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.WorkItemBuilder;

/**
 * The Class DeliverableDiagramLoader.
 */
final class DeliverableDiagramLoader extends ModelBackedDialog {

    final ArchitectureElement project;

    final File file;

    final ImportOptions options;

    final Component parent;

    /**
     * Instantiates a new deliverable diagram loader.
     * 
     * @param title
     *            the title
     * @param desc
     *            the desc
     * @param project
     *            the project
     * @param file
     *            the file
     * @param options
     *            the options
     * @param parent
     *            the parent
     */
    DeliverableDiagramLoader(String title,
            String desc,
            ArchitectureElement project,
            File file,
            ImportOptions options,
            Component parent) {

        super(title, desc);

        this.project = project;
        this.file = file;
        this.options = options;
        this.parent = parent;
    }

    /**
     * Builds the diagram.
     * 
     * @return the EA process step model
     */
    protected EAProcessStepModel buildDiagram() {

        // This local Project is the repository's project and shadows the ArchitectureElement field
        // of the same name; both are passed on below.
        Project project = this.project.getModelRepository().getProject();

        ProjectDiagramArrays arrays = ProcessLauncher.doImport(this.file, true,
                true, project, this.options, this.parent);

        // Only the first imported diagram is kept. Any further diagrams the import returns are
        // ignored.
        EAProcessStepModel diagram = arrays.firstDiagram();

        // When the import yields no diagram, nothing is attached and null is returned as the
        // model.
        if (diagram != null) {

            ConnectorRef lane = WorkItemBuilder.ensureLane(this.project);

            // The diagram is added to the lane's child list and through addChild, and the lane
            // becomes its owner.
            lane.getActivities(true).addMetaModelElement(diagram);
            lane.addChild(diagram);
            diagram.setLane(lane);
        }

        return diagram;
    }

    /**
     * Creates the model.
     * 
     * @return the model element2
     */
    @Override
    protected ModelElement2 createModel() {

        return buildDiagram();
    }
}
