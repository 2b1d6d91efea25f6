/*
 * Checks that the creator returned by AutoGenerator.getCreator() turns each deliverable it is
 * given into a reference item in a drawer's reference list. The test starts the workbench on the
 * event thread, then builds an architecture process holding a drawer and a deliverable. It calls
 * create twice, once with a phase label and once without, and reads the drawer's list back in call
 * order. The main window is disposed after the test.
 */
package app.archive;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelItem;

/**
 * The workbench registers the creator that an archive run hands the deliverables it met to: each
 * becomes a reference to the project file in the deliverable's drawer.
 */
class ArchiveItemCreatorTest {

    /**
     * Stays null if Workbench.start throws, which is why close checks it before disposing the
     * window.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aMetDeliverableIsFiledAsAReferenceInItsDrawer() throws Exception {
        // Run through onEdt because starting the workbench builds its main window.
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = new Project();
        ArchitectureElement process = (ArchitectureElement) project.getProjectModel().createElement("EnterpriseArchitecture");
        DiagramElement drawer = (DiagramElement) process.createChild("DocumentationCabinetDrawer", "Architecture Charter");
        ArtifactDocument charter = (ArtifactDocument) process.createChild("EADeliverable", "Charter");
        // Links the charter to the drawer; the first create call reaches the drawer through
        // charter.getDiagramElement(), the second is given the drawer directly.
        charter.setModule(drawer);
        File file = new File("plan.vpp").getAbsoluteFile();

        // With phase "Phase A" the item is named phase, " - ", deliverable name: "Phase A -
        // Charter".
        AutoGenerator.getCreator().create(null, process, charter, null, charter.getDiagramElement(), "Phase A",
                "Auto generated from Charter", file);
        // A null phase leaves the name as the deliverable's own, "Charter"; the item lands second
        // because items keep the order of the calls.
        AutoGenerator.getCreator().create(null, process, charter, null, drawer, null, "Auto generated from Charter", file);

        ModelItem[] items = drawer.getReferenceList(false).getElements();
        assertEquals(2, items.length);
        assertEquals("Phase A - Charter", items[0].getName());
        assertEquals(file.getPath(), items[0].getPath());
        assertEquals("Auto generated from Charter", items[0].getDescription());
        assertEquals("Charter", items[1].getName());
    }
}
