package app.archive;

import java.io.File;

import javax.swing.JComponent;

import app.diagram.Diagram;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelItem;

/**
 * Files an archive item for a deliverable met by an archive run: a reference to the project file,
 * in the drawer of the documentation cabinet the deliverable is filed in, named after the
 * deliverable (with the phase it was met in, where there is one) and described as generated.
 * The workbench registers it at its start (AutoGenerator.setCreator).
 */
public class ArchiveItemCreator implements ItemCreator {

    public void create(JComponent comp, ArchitectureElement project, ArtifactDocument deliverable, Diagram deliverableList,
            DiagramElement deliverableType, String phaseName, String description, File projectFile) {
        ModelItem item = (ModelItem) deliverableType.getModelRepository().createElement(ModelItem.MODEL_TYPE);
        item.setName(phaseName == null ? deliverable.getName() : phaseName + " - " + deliverable.getName());
        item.setPath(projectFile.getAbsolutePath());
        item.setDescription(description);
        deliverableType.getReferenceList(true).addMetaModelElement(item);
    }
}
