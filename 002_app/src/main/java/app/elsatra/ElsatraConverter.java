package app.elsatra;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JOptionPane;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DeliverableCollection;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.ModelElement2;

/**
 * Handles state conversion for architecture elements.
 * When a user shift-clicks an element, its state is switched after
 * confirmation and the deliverable files are rebuilt accordingly.
 */
public class ElsatraConverter {
    /**
     * Checks for shift-click on an architecture element and, after
     * confirmation, converts it between its two states.
     */
    public static void handleShiftClick(MouseEvent event, Diagram diagram) {
        // Only shift-clicks act; plain clicks pass through untouched.
        if (event.isShiftDown()) {
            ModelElement2 element = diagram.getRootElement(true);
            if (element instanceof ArchitectureElement) {
                ArchitectureElement archElement = (ArchitectureElement)element;
                // Only states 0 and 2 bring up a prompt; an element in any other state is left
                // alone.
                if (0 == archElement.getKind()) {
                    // The conversion runs only on YES; NO or closing the dialog changes nothing.
                    if (JOptionPane.showConfirmDialog(event.getComponent(),
                            "Convert to Author?", "Author ELSATRA",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                    == JOptionPane.YES_OPTION) {
                        convertToElsatra(archElement);
                    }
                } else if (2 == archElement.getKind()) {
                    if (JOptionPane.showConfirmDialog(event.getComponent(),
                            "Convert to ELSATRA?", "Author ELSATRA",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                    == JOptionPane.YES_OPTION) {
                        convertToAuthor(archElement);
                    }
                }
            }
        }
    }

    /** Switches an architecture element from state 0 to state 2 and rebuilds its documents. */
    public static void convertToElsatra(ArchitectureElement element) {
        Project project = element.getModelRepository().getProject();

        // This guard makes the call a no-op unless the element is in state 0, so a repeated call
        // cannot rebuild the documents twice.
        if (0 == element.getKind()) {
            // The state is switched before the documents are rebuilt and is not rolled back if a
            // rebuild fails.
            element.setKind(2);
            // Passing false means no collection is created; a null or empty collection leaves
            // nothing to rebuild.
            DeliverableCollection deliverables = element.getDeliverables(false);
            if (deliverables != null && (!deliverables.isMetaModelElementEmpty())) {
                ArtifactDocument[] elements = deliverables.getDocuments();

                for (ArtifactDocument docElement : elements) {
                    convertElementToElsatra(element, docElement, project);
                }
            }
        }
    }

    /** Rebuilds a document's file from its repository file and the connector's phase. */
    private static void convertElementToElsatra(ArchitectureElement element, ArtifactDocument docElement, Project project) {
        ConnectorRef connectorRef = docElement.getConnector();
        // A document with no connector gets a null phase.
        EAPhaseModel elsatraPhase = (connectorRef != null) ? connectorRef.getPhase() : null;
        String fileName = docElement.getFileName();
        // The current file is resolved from the repository by name before its phase path is built.
        File actualFile = ArtifactDocument.getRepositoryFile(fileName);

        docElement.setFile(ArtifactDocument.buildPhasePath(element, elsatraPhase, actualFile));
    }

    /** Switches an architecture element from state 2 back to state 0 and rebuilds its documents. */
    public static void convertToAuthor(ArchitectureElement element) {
        Project project = element.getModelRepository().getProject();

        // This guard makes the call a no-op unless the element is in state 2.
        if (2 == element.getKind()) {
            element.setKind(0);
            // Passing false means no collection is created; a null or empty collection leaves
            // nothing to rebuild.
            DeliverableCollection deliverables = element.getDeliverables(false);
            if (deliverables != null && (!deliverables.isMetaModelElementEmpty())) {
                ArtifactDocument[] elements = deliverables.getDocuments();
                for (ArtifactDocument docElement : elements) {
                    convertElementToAuthor(element, docElement, project);
                }
            }
        }
    }

    /** Rebuilds a document's file from the project's files folder and the element's target kind. */
    private static void convertElementToAuthor(ArchitectureElement element, ArtifactDocument docElement, Project project) {
        ConnectorRef connectorRef = docElement.getConnector();
        EAPhaseModel phase = (connectorRef != null) ? connectorRef.getPhase() : null;
        String fileName = docElement.getFileName();

        // Unlike the other direction, the file is resolved inside the project's files folder.
        File actualFile = ArtifactDocument.getFilesFolderFile(fileName, project);

        // The path is built from the element's kind (the state it was just switched to), not from
        // the element itself.
        docElement.setFile(ArtifactDocument.buildArtifactPath(element.getKind(), phase, actualFile));

    }
}
