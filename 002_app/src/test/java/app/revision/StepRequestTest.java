package app.revision;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.startup.Workbench;
import app.archive.ArchiveSupport;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;

/**
 * In a project that a team server keeps, the workbench's service takes a step's Complete / Skip /
 * Re-open as a request to the server: a step whose process the server keeps no process map of is
 * refused with a message titled by the request, and the local step is left as it is.
 */
class StepRequestTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aStepWithoutAProcessMapOnTheServerIsRefusedAndLeftOpen() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ChildItem step = onEdt(() -> {
            context.getProject().getConfigHolder().setId("p1");
            EAProcessStepModel scope = (EAProcessStepModel) context.getProject().getProjectModel().createModelElement("EAProcessStep", "Scope");
            ChildItem detail = (ChildItem) scope.createChild("EADetailStep", "S1");
            detail.setStepId("S1");
            detail.setProcessStep(scope);
            scope.getDetailStepsCreating(true).addMetaModelElement(detail);
            return detail;
        });
        assertTrue(step.getModelRepository().getModel().isServerBacked());

        javax.swing.SwingUtilities.invokeLater(() -> RevisionServiceLocator.getInstance().getService()
                .request(context.getMainWindow(), RevisionAction.COMPLETE, step.getId(), "Complete Scope"));
        JDialog refusal = null;
        for (int i = 0; i < 100 && refusal == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Complete Scope".equals(((JDialog) w).getTitle())) {
                    refusal = (JDialog) w;
                }
            }
        }
        assertNotNull(refusal, "the request is refused over the workbench");
        JDialog shown = refusal;
        onEdt(() -> {
            shown.dispose();
            return null;
        });
        assertFalse(onEdt(() -> ArchiveSupport.isClosed(step)), "the server carries the request out, not the workbench");
    }
}
