package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.activity.ActivityPanel;
import app.archive.ArchiveSupport;
import app.context.ApplicationContext;
import app.diagram.view.PertChartFrame;
import app.export.ActivityCard;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;

/**
 * Project > Work Items, a work item's card double-clicked: the step's window
 * (app.diagram.view.PertChartFrame) shows its Activity tab, whose Complete (confirmed) completes
 * the step's current detail step; the diagram asked to select the sample section shows it.
 */
class StepActivityWindowTest {

    @TempDir
    File dir;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void aWorkItemOpensInItsActivityWindowAndItsStepIsCompleted() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.setFile(new File(dir, "Process.vpp"));
        ChildItem detail = onEdt(() -> {
            ArchitectureElement process = ArchiveSupport.createProcess(project, "Work items", 4);
            ConnectorRef lane = WorkItemBuilder.ensureLane(process);
            EAProcessStepModel item = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
            ChildItem step = WorkItemBuilder.createDetailStep(item);
            step.setName("Business scenarios");
            item.setProcessStepKind(1);
            lane.getActivities(true).addMetaModelElement(item);
            item.setLane(lane);
            return step;
        });
        onEdt(() -> {
            JMenu menu = context.getMainWindow().getJMenuBar().getMenu(0);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem entry = menu.getItem(i);
                if (entry != null && "Work Items".equals(entry.getName())) {
                    entry.doClick();
                }
            }
            return null;
        });
        onEdt(() -> {
            ActivityCard card = Components.find(context.getMainWindow().getDesktop(), ActivityCard.class);
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            return null;
        });
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        assertTrue(window instanceof PertChartFrame, "the work item opens in its step window: " + window);
        JTabbedPane tabs = onEdt(() -> Components.find(window.getContentPane(), JTabbedPane.class));
        assertEquals("Activity", onEdt(() -> tabs.getTitleAt(0)));
        ActivityPanel panel = onEdt(() -> (ActivityPanel) tabs.getComponentAt(0));

        // the sample link's request to the step's diagram (SampleLinkListener) reaches the window's panel
        onEdt(() -> {
            ((app.diagram.DiagramElement) ((PertChartFrame) window).getDiagram()).performAction("selectSection", null, "sample");
            return null;
        });
        assertEquals(2, onEdt(() -> Components.find(panel, app.pager.Accordion.class).getSelectedIndex()), "the sample is shown");

        JButton complete = onEdt(() -> Components.find(panel, JButton.class, "Complete"));
        assertTrue(onEdt(complete::isEnabled), "the current step can be completed");
        SwingUtilities.invokeLater(complete::doClick);
        JButton yes = null;
        for (int i = 0; i < 100 && yes == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    yes = Components.find((Container) w, JButton.class, "Yes");
                }
            }
        }
        assertNotNull(yes, "Complete asks first");
        JButton answer = yes;
        SwingUtilities.invokeAndWait(answer::doClick);
        onEdt(() -> null);
        assertTrue(onEdt(detail::getCompleted), "the step is completed");
    }
}
