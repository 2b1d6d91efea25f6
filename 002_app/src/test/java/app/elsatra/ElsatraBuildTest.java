/*
 * Starts the workbench so that its process provider is in place, builds the ELSATRA diagram into a
 * new Project and checks its structure. The phase codes, the first phase's lanes and the links
 * reaching one form are read back through ArchitectureDiagramBuilder. close disposes every window
 * afterwards, the workbench's included.
 */
package app.elsatra;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.archive.PairedRef;
import app.archive.ParamRef;
import app.chooser.OnEdt;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;

/** The ELSATRA process built into a new project, with the workbench's process provider (app.chooser.ElementLoader). */
class ElsatraBuildTest {

    @AfterEach
    void close() throws Exception {
        // Every window is disposed, including the main window that Workbench.start opened.
        OnEdt.onEdt(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void elsatraProcessIsBuiltWithOrderedPhasesLanesAndItsStatementLinks() throws Exception {
        // The workbench is started only for its process provider; its own project is not the one
        // used below.
        OnEdt.onEdt(() -> Workbench.start(new String[0]));
        Project project = new Project();
        ArchitectureElement root = ArchitectureDiagramBuilder.createElsatraDiagram(project);

        assertEquals("ELSATRA", root.getName());
        EAPhaseModel[] phases = root.getPhases(false).getItems();
        assertEquals(Arrays.asList("P0", "PA", "PB", "PC", "PD", "PE"),
                Arrays.stream(phases).limit(6).map(EAPhaseModel::getCode).toList());
        assertEquals(Arrays.asList("L1", "L2", "L3", "L4", "L5"),
                Arrays.stream(phases[0].getAspects(false).getItems()).map(ConnectorRef::getCode).toList());

        // The statement of architecture work (PA/L5/A1/S1) is reached by the three PA/L1/A2 steps.
        EAProcessStepModel statement = ArchitectureDiagramBuilder.findProcessStep(root, "PA", "L5", "A1");
        // The first step that creates the statement leads to the work item whose revision holds
        // the form.
        ChildItem step = statement.getDetailStepsCreating(false).getItems()[0];
        Revision revision = step.getWorkItem().getWorkingRevision();
        Questionnaire form = null;
        // If several values are forms, the last one wins.
        for (ModelElement2 value : revision.getValues(false).toMetaModelElementArray()) {
            if (value instanceof Questionnaire) {
                form = (Questionnaire) value;
            }
        }
        PairedRef[] links = ArchitectureDiagramBuilder.getIncomingLinks(form);
        // Three steps link in, and the first link comes from PA/L1/A2/S1.
        assertEquals(3, links.length);
        assertEquals(new ParamRef("PA", "L1", "A2", "S1"), links[0].getFirst());
    }
}
