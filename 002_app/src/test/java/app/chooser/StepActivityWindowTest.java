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
import app.workitem.transit.DiagramNode;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.WorkItemDefinition;
import app.workitem.ArtifactPair;
import app.workitem.WorkItemListener;

/**
 * Project > Work Items, a work item's card double-clicked: the step's window
 * (app.diagram.view.PertChartFrame) shows its Activity tab, whose Complete (confirmed) completes
 * the step's current detail step; the diagram asked to select the sample section shows it.
 */
class StepActivityWindowTest {

    @TempDir
    File dir;

    private ProjectContext context;

    private EAProcessStepModel item;

    @AfterEach
    void close() throws Exception {
        app.preferences.DiagramPreferences.editStepsEnabled = true;
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** A process with a work item (a JIT step of one detail step) in the started workbench; the detail step. */
    private ChildItem workItem() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.setFile(new File(dir, "Process.vpp"));
        return onEdt(() -> {
            ArchitectureElement process = ArchiveSupport.createProcess(project, "Work items", 4);
            ConnectorRef lane = WorkItemBuilder.ensureLane(process);
            item = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
            ChildItem step = WorkItemBuilder.createDetailStep(item);
            step.setName("Business scenarios");
            item.setProcessStepKind(1);
            lane.getActivities(true).addMetaModelElement(item);
            item.setLane(lane);
            return step;
        });
    }

    /** Project > Work Items, the work item's card double-clicked: the window in front. */
    private JInternalFrame openWorkItem() throws Exception {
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
        return onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
    }

    /**
     * A work item made by Project > Work Items > Create Work Item: its window composes its steps
     * (Step: + adds one); the Activity Steps' "Composer" turns to performing them, where Complete
     * (confirmed) completes the current step and, on the completed step, Re-open (confirmed)
     * opens it again; "Composer" again composes.
     */
    @Test
    void aWorkItemsStepsAreComposedThenPerformedInItsWindow() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        EAProcessStepModel made = app.export.WorkItemListTest.create(context, "Create Work Item", "Scope").getWorkItem();
        JInternalFrame window = openWorkItem();
        assertTrue(window instanceof PertChartFrame, "the work item opens in its step window: " + window);
        assertTrue(onEdt(() -> window.getWidth() >= 400 && window.getHeight() >= 300), "the step window opens at a usable size: " + window.getBounds());
        JTabbedPane tabs = onEdt(() -> Components.find(window.getContentPane(), JTabbedPane.class));
        assertEquals("Activity", onEdt(() -> tabs.getTitleAt(0)));
        ActivityPanel panel = onEdt(() -> (ActivityPanel) tabs.getComponentAt(0));

        // the sample link's request to the step's diagram (SampleLinkListener) reaches the window's panel
        onEdt(() -> {
            ((app.diagram.DiagramElement) ((PertChartFrame) window).getDiagram()).performAction("selectSection", null, "sample");
            return null;
        });
        app.pager.Accordion sections = onEdt(() -> Components.find(panel, app.pager.Accordion.class));
        assertEquals(2, onEdt(sections::getSelectedIndex), "the sample is selected");
        // the switch's animation ends with the sample's pane shown (component 3: the header, then a pane per section)
        Components.sectionsSettled(sections);
        assertTrue(onEdt(() -> sections.getComponent(3).isVisible()), "the sample is shown");
        Components.openSection(panel, "Overview"); // back to the steps, as a user does

        // composing: the step list's + adds a second step
        onEdt(() -> {
            for (JButton b : buttons(panel, new java.util.ArrayList<>())) {
                if ("Add Step".equals(b.getToolTipText()) && b.isShowing()) b.doClick();
            }
            return null;
        });
        ChildItem[] steps = onEdt(() -> made.getDetailStepsCreating(false).getItems());
        assertEquals(2, steps.length, "a step is added");
        assertNull(onEdt(() -> shown(panel, "Complete Step")), "composing, a step is not completed");

        app.pager.Paginator pager = onEdt(() -> Components.find(panel, app.pager.Paginator.class));
        Components.clickPager(pager, "backBounds", 0);
        JButton complete = onEdt(() -> shown(panel, "Complete Step"));
        assertNotNull(complete, "performing, the current step can be completed");
        assertNull(onEdt(() -> shown(panel, "Add Artifact")), "performing, no artifact is added");
        SwingUtilities.invokeLater(complete::doClick);
        JButton yes = button("Yes");
        assertNotNull(yes, "Complete asks first");
        SwingUtilities.invokeAndWait(yes::doClick);
        onEdt(() -> null);
        assertTrue(onEdt(steps[0]::getCompleted), "the step is completed");

        Components.clickPager(pager, "pageBounds", 0);
        JButton reopen = onEdt(() -> shown(panel, "Re-open Step"));
        assertNotNull(reopen, "the completed step can be re-opened");
        SwingUtilities.invokeLater(reopen::doClick);
        JButton sure = button("Yes");
        assertEquals("Re-open Step", onEdt(() -> ((JDialog) SwingUtilities.getWindowAncestor(sure)).getTitle()), "Re-open asks to re-open");
        SwingUtilities.invokeAndWait(sure::doClick);
        onEdt(() -> null);
        assertFalse(onEdt(steps[0]::getCompleted), "the step is open again");
        assertFalse(onEdt(steps[0]::getSkip), "and not skipped");

        Components.clickPager(pager, "backBounds", 0);
        assertNotNull(onEdt(() -> shown(panel, "Add Artifact")), "composing again");
    }

    /**
     * With the second of two steps completed first, the window shows the first, open step, and
     * its navigator selects that step's page.
     */
    @Test
    void theNavigatorSelectsTheShownStepWhenALaterStepIsCompleted() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        EAProcessStepModel made = app.export.WorkItemListTest.create(context, "Create Work Item", "Scope").getWorkItem();
        JInternalFrame window = openWorkItem();
        ActivityPanel panel = onEdt(() -> (ActivityPanel) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));
        onEdt(() -> {
            for (JButton b : buttons(panel, new java.util.ArrayList<>())) {
                if ("Add Step".equals(b.getToolTipText()) && b.isShowing()) b.doClick();
            }
            return null;
        });
        ChildItem[] steps = onEdt(() -> made.getDetailStepsCreating(false).getItems());
        app.pager.Paginator pager = onEdt(() -> Components.find(panel, app.pager.Paginator.class));
        Components.clickPager(pager, "backBounds", 0);
        Components.clickPager(pager, "pageBounds", 1);
        JButton complete = onEdt(() -> shown(panel, "Complete Step"));
        SwingUtilities.invokeLater(complete::doClick);
        SwingUtilities.invokeAndWait(button("Yes")::doClick);
        onEdt(() -> null);
        assertTrue(onEdt(steps[1]::getCompleted), "the second step is completed");
        assertFalse(onEdt(steps[0]::getCompleted), "the first is open");
        assertNotNull(onEdt(() -> shown(panel, "Complete Step")), "the open first step is shown");
        java.lang.reflect.Field selected = app.pager.Paginator.class.getDeclaredField("selectedPage");
        selected.setAccessible(true);
        assertEquals(1, (int) onEdt(() -> selected.getInt(pager)), "the navigator selects the shown step's page");
    }

    /** The button with the text that the panel shows; null where it shows none. */
    private static JButton shown(Container panel, String text) {
        for (JButton b : buttons(panel, new java.util.ArrayList<>())) {
            if (text.equals(b.getText()) && b.isShowing()) return b;
        }
        return null;
    }

    /**
     * The work item's Add Artifact > Rich Text adds a text artifact, named in its dialog; its
     * diagram artifact's button, Configure Artifact..., opens the artifact's dialog, whose name is
     * kept on OK in both revisions; its right click offers the copy configuration.
     */
    @Test
    void artifactsAreAddedAndConfiguredFromTheActivityPanel() throws Exception {
        ChildItem detail = workItem();
        DiagramNode diagramArtifact = diagramArtifact(detail);
        JInternalFrame window = openWorkItem();
        Container panel = onEdt(() -> (Container) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));

        onEdt(() -> {
            Components.find(panel, JButton.class, "Add Artifact").doClick();
            return null;
        });
        JMenuItem richText = onEdt(() -> menuItem("Rich Text"));
        assertNotNull(richText, "Add Artifact offers Rich Text");
        SwingUtilities.invokeLater(richText::doClick);
        // the new artifact's editor: named, OK keeps it
        rename(dialog("Configure Text Artifact"), "Notes");
        HtmlTextArtifact text = onEdt(() -> {
            for (app.workitem.transit.ModelElement2 v : detail.getWorkItem().getWorkingRevision().getValues(false).toMetaModelElementArray()) {
                if (v instanceof HtmlTextArtifact) return (HtmlTextArtifact) v;
            }
            return null;
        });
        assertNotNull(text, "a text artifact is added");

        clickArtifact(panel, diagramArtifact);
        JMenuItem configure = onEdt(() -> menuItem("Configure Artifact..."));
        assertNotNull(configure, "the diagram artifact's menu offers Configure Artifact...");
        SwingUtilities.invokeLater(configure::doClick);
        rename(dialog("Configure Use Case Diagram Artifact"), "Context");
        assertEquals("Context", onEdt(diagramArtifact::getNickname), "the name is kept");
        assertEquals("Context", onEdt(() -> diagramArtifact.getCounterpart().getNickname()), "in both revisions");

        // a right click on it offers Configure Copy From..., the copy configuration of the artifact
        onEdt(() -> {
            for (JButton b : buttons(panel, new java.util.ArrayList<>())) {
                Object shown = b.getClientProperty("EaWorkItemArtifact");
                if (shown instanceof app.workitem.ArtifactDefinition && ((app.workitem.ArtifactDefinition) shown).getArtifact() == diagramArtifact) {
                    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
                }
            }
            return null;
        });
        JMenuItem copyFrom = onEdt(() -> menuItem("Configure Copy From..."));
        assertNotNull(copyFrom, "the artifact's right-click menu offers Configure Copy From...");
        SwingUtilities.invokeLater(copyFrom::doClick);
        JDialog copies = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && "Configure Copy From".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(copies, "the copy configuration opens");
        JDialog shownCopies = copies;
        onEdt(() -> {
            Components.find(shownCopies, JButton.class, "Cancel").doClick();
            return null;
        });
    }

    /** The dialog with the title on the screen, once its name field is there; null after 10 s. */
    private static JDialog dialog(String title) throws InterruptedException {
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())
                        && Components.find((Container) w, javax.swing.JTextField.class) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found == null) {
            throw new AssertionError("no dialog " + title);
        }
        return found;
    }

    /** Types the name into the dialog's name field and presses OK. */
    private static void rename(JDialog dialog, String name) throws Exception {
        onEdt(() -> {
            Components.find(dialog, javax.swing.JTextField.class).setText(name);
            Components.find(dialog, JButton.class, "OK").doClick();
            return null;
        });
        onEdt(() -> null);
        assertFalse(onEdt(dialog::isShowing), "OK closes " + dialog.getTitle());
    }

    /** A use case diagram artifact added to the work item. */
    private DiagramNode diagramArtifact(ChildItem detail) throws Exception {
        return onEdt(() -> {
            java.util.List<ArtifactPair> added = new java.util.ArrayList<>();
            WorkItemBuilder builder = new WorkItemBuilder(item, detail.getWorkItem(), null);
            builder.addListener(new WorkItemListener() {
                public void onFormPart(EAProcessStepModel s, TimerEventRef w, WorkItemDefinition part) {
                }

                public void onArtifact(EAProcessStepModel s, TimerEventRef w, ArtifactPair pair) {
                    added.add(pair);
                }
            });
            builder.addDiagramArtifact("UseCaseDiagram");
            return (DiagramNode) added.get(0).revision;
        });
    }

    /** The artifact's button of the panel clicked. */
    private static void clickArtifact(Container panel, Object artifact) throws Exception {
        onEdt(() -> {
            for (JButton b : buttons(panel, new java.util.ArrayList<>())) {
                Object shown = b.getClientProperty("EaWorkItemArtifact");
                if (shown instanceof app.workitem.ArtifactDefinition && ((app.workitem.ArtifactDefinition) shown).getArtifact() == artifact) {
                    b.doClick();
                }
            }
            return null;
        });
    }

    /**
     * Where a work item's steps are performed (its window's "Composer" clicked), a diagram
     * artifact's button opens the artifact's diagram, made for the work item, in its window in
     * front (through the process provider, ElementLoader.openDialog).
     */
    @Test
    void aDiagramArtifactOpensItsDiagramInItsWindow() throws Exception {
        ChildItem detail = workItem();
        DiagramNode artifact = diagramArtifact(detail);
        JInternalFrame window = openWorkItem();
        Container panel = perform(window);
        clickArtifact(panel, artifact);
        JInternalFrame front = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        assertNotSame(window, front, "the artifact's diagram opens in a window of its own");
        app.diagram.Diagram diagram = ((app.editor.Editor) front).getDiagram();
        assertEquals("UseCaseDiagram", diagram.getDiagramType());
        assertSame(front, context.getEditorRuntime().getDiagramEditor().findEditor(diagram), "kept by the editor manager");
        assertNotNull(((app.frame.DiagramFrame) front).getProperties(), "opened by the process provider with its load options");
    }

    /**
     * A work item with a new revision shows the panel's Revision button; its dialog's Decide Later
     * closes it and keeps both revisions as they were (the choice is put off).
     */
    @Test
    void decideLaterPutsOffTheNewRevision() throws Exception {
        ChildItem detail = workItem();
        diagramArtifact(detail);
        TimerEventRef ref = onEdt(detail::getWorkItem);
        assertTrue(onEdt(() -> ArchiveSupport.hasNewRevision(ref)), "the work item has a new revision");
        int working = onEdt(() -> ref.getWorkingRevision().getValues(false).toMetaModelElementArray().length);
        JInternalFrame window = openWorkItem();
        Container panel = onEdt(() -> (Container) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));
        JButton revision = onEdt(() -> Components.find(panel, JButton.class, "Revision"));
        assertNotNull(revision, "the panel offers the new revision");
        SwingUtilities.invokeLater(revision::doClick);
        JButton later = button("Decide Later");
        assertNotNull(later, "the revision dialog offers Decide Later");
        SwingUtilities.invokeAndWait(later::doClick);
        onEdt(() -> null);
        assertFalse(onEdt(later::isShowing), "Decide Later closes the dialog");
        assertTrue(onEdt(() -> ArchiveSupport.hasNewRevision(ref)), "the new revision is kept");
        assertEquals(working, onEdt(() -> ref.getWorkingRevision().getValues(false).toMetaModelElementArray().length),
                "the working revision is unchanged");
    }

    /**
     * Add Artifact > Data Table makes the work item's new revision; the step window's Revision
     * button opens "New Revision" on the screen, its Decide Later in sight.
     */
    @Test
    void theNewRevisionDialogFitsTheScreen() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        app.export.WorkItemListTest.create(context, "Create Work Item", "Release plan");
        JInternalFrame window = openWorkItem();
        Container panel = onEdt(() -> (Container) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));
        onEdt(() -> {
            Components.find(panel, JButton.class, "Add Artifact").doClick();
            return null;
        });
        SwingUtilities.invokeLater(onEdt(() -> menuItem("Data Table"))::doClick);
        rename(dialog("Configure Data Table Artifact"), "Budget");
        SwingUtilities.invokeAndWait(Components.find(showing("Message"), JButton.class, "OK")::doClick);
        SwingUtilities.invokeLater(onEdt(() -> Components.find(panel, JButton.class, "Revision"))::doClick);
        JButton later = button("Decide Later");
        onEdt(() -> null);
        onEdt(() -> {
            Window revision = SwingUtilities.getWindowAncestor(later);
            java.awt.Rectangle screen = revision.getGraphicsConfiguration().getBounds();
            assertTrue(screen.contains(revision.getBounds()), "New Revision at " + revision.getBounds() + " on a screen of " + screen);
            assertTrue(inSight(later), "Decide Later in sight");
            return null;
        });
        SwingUtilities.invokeAndWait(later::doClick);
    }

    /**
     * Add Artifact > Diagram > AlvoTor Diagram: "Configure AlvoTor Diagram Artifact" puts Prefix on
     * a row of its own below the Viewpoint combo, its editor's U button in sight.
     */
    @Test
    void theArtifactDialogShowsThePrefixBelowTheViewpoint() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        app.export.WorkItemListTest.create(context, "Create Work Item", "Design review");
        JInternalFrame window = openWorkItem();
        Container panel = onEdt(() -> (Container) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));
        addDiagramArtifact(panel, "AlvoTor Diagram");
        JDialog artifact = dialog("Configure AlvoTor Diagram Artifact");
        onEdt(() -> null);
        onEdt(() -> {
            java.awt.Component viewpoint = Components.find(artifact, javax.swing.JComboBox.class);
            java.awt.Component prefix = null;
            for (javax.swing.JLabel l : all(artifact, javax.swing.JLabel.class, new java.util.ArrayList<>())) {
                if ("Prefix:".equals(l.getText())) prefix = l;
            }
            assertTrue(prefix.getY() >= viewpoint.getY() + viewpoint.getHeight(), "Prefix below the Viewpoint combo");
            assertTrue(inSight(Components.find(artifact, javax.swing.AbstractButton.class, "U")), "the prefix editor's U in sight");
            Components.find(artifact, JButton.class, "Cancel").doClick();
            return null;
        });
    }

    /**
     * A chart artifact added from the panel makes the work item's new revision: its notice is not
     * given over the Configure Chart dialog that follows, but once the step window comes to the
     * front again, and not each time after.
     */
    @Test
    void theNewRevisionNoticeIsGivenOnceAndNotOverADialog() throws Exception {
        workItem();
        JInternalFrame window = openWorkItem();
        Container panel = onEdt(() -> (Container) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));
        addDiagramArtifact(panel, "Chart Diagram");
        JDialog artifact = dialog("Configure Chart Diagram Artifact");
        onEdt(() -> {
            Components.find(artifact, javax.swing.JTextField.class).setText("Who does what");
            return null;
        });
        SwingUtilities.invokeLater(Components.find(artifact, JButton.class, "OK")::doClick);
        JDialog chart = showing("Configure Chart");
        Thread.sleep(500);
        onEdt(() -> null);
        assertNull(onEdt(() -> shown("Message")), "no notice over the Configure Chart dialog");
        SwingUtilities.invokeAndWait(Components.find(chart, JButton.class, "Cancel")::doClick);

        JInternalFrame list = onEdt(() -> {
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                if ("Work Items".equals(f.getName())) return f;
            }
            return null;
        });
        for (int time = 0; time < 2; time++) {
            onEdt(() -> {
                list.setSelected(true);
                return null;
            });
            onEdt(() -> {
                window.setSelected(true);
                return null;
            });
            if (time == 0) {
                SwingUtilities.invokeAndWait(Components.find(showing("Message"), JButton.class, "OK")::doClick);
            } else {
                Thread.sleep(500);
                onEdt(() -> null);
                assertNull(onEdt(() -> shown("Message")), "the notice is given once");
            }
        }
    }

    /** Whether the component lies whole within each of its parents up to its window: a user sees it. */
    private static boolean inSight(java.awt.Component c) {
        java.awt.Rectangle r = new java.awt.Rectangle(c.getSize());
        for (java.awt.Component p = c; !(p instanceof Window); p = p.getParent()) {
            r.translate(p.getX(), p.getY());
            if (!new java.awt.Rectangle(p.getParent().getSize()).contains(r)) return false;
        }
        return true;
    }

    /** The dialog with the title on the screen, waited for. */
    private static JDialog showing(String title) throws Exception {
        for (int i = 0; i < 100 && onEdt(() -> shown(title)) == null; i++) {
            Thread.sleep(100);
        }
        return onEdt(() -> shown(title));
    }

    private static JDialog shown(String title) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
        }
        return null;
    }

    /**
     * Where the step's steps are performed, the panel's Custom Artifacts opens the artifact list,
     * whose Add menu's Diagram... (BranchListener) adds the diagram artifact named in its dialog.
     */
    @Test
    void customArtifactsOffersADiagramArtifact() throws Exception {
        ChildItem detail = workItem();
        JInternalFrame window = openWorkItem();
        Container panel = perform(window);
        {
            JButton custom = onEdt(() -> Components.find(panel, JButton.class, "Custom Artifacts"));
            assertNotNull(custom, "the panel offers Custom Artifacts");
            SwingUtilities.invokeLater(custom::doClick);
            JButton add = button("Add");
            assertNotNull(add, "the artifact list opens");
            JButton remove = Components.find(SwingUtilities.getRootPane(add), JButton.class, "Remove");
            assertTrue(onEdt(() -> inSight(remove)), "its Remove shows beside Add");
            SwingUtilities.invokeAndWait(add::doClick);
            JMenuItem diagram = onEdt(() -> menuItem("Diagram..."));
            assertNotNull(diagram, "its Add menu offers Diagram...");
            SwingUtilities.invokeLater(diagram::doClick);
            rename(dialog("Add Diagram"), "Context");
            TimerEventRef ref = onEdt(detail::getWorkItem);
            boolean added = false;
            for (int i = 0; i < 50 && !added; i++) {
                added = onEdt(() -> {
                    for (app.workitem.transit.ModelElement2 v : ref.getWorkingRevision().getValues(false).toMetaModelElementArray()) {
                        if (v instanceof app.workitem.transit.TransitNodeLink && "Context".equals(v.getName())) return true;
                    }
                    return false;
                });
                if (!added) Thread.sleep(100);
            }
            assertTrue(added, "Diagram... adds the named diagram artifact to the work item");
        }
    }

    /** The window's Activity Steps' "Composer" clicked: its panel, performing the step. */
    private static Container perform(JInternalFrame window) throws Exception {
        Container panel = onEdt(() -> (Container) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));
        Components.clickPager(onEdt(() -> Components.find(panel, app.pager.Paginator.class)), "backBounds", 0);
        return panel;
    }

    /** The panel's Add Artifact > Diagram, the type chosen in Select Diagram Type's list, OK pressed. */
    private static void addDiagramArtifact(Container panel, String type) throws Exception {
        onEdt(() -> {
            Components.find(panel, JButton.class, "Add Artifact").doClick();
            return null;
        });
        SwingUtilities.invokeLater(onEdt(() -> menuItem("Diagram"))::doClick);
        JButton ok = button("OK");
        onEdt(() -> {
            javax.swing.JList<Object> types = Components.find(SwingUtilities.getRootPane(ok), javax.swing.JList.class);
            for (int i = 0; i < types.getModel().getSize(); i++) {
                java.awt.Component shown = types.getCellRenderer().getListCellRendererComponent(types, types.getModel().getElementAt(i), i, false, false);
                if (type.equals(((javax.swing.JLabel) shown).getText())) types.setSelectedIndex(i);
            }
            return null;
        });
        SwingUtilities.invokeLater(ok::doClick);
    }

    /** Add Artifact > Diagram asks for the diagram type in a list that names every type it offers. */
    @Test
    void theDiagramTypeListNamesEachType() throws Exception {
        workItem();
        JInternalFrame window = openWorkItem();
        Container panel = onEdt(() -> (Container) Components.find(window.getContentPane(), JTabbedPane.class).getComponentAt(0));
        onEdt(() -> {
            Components.find(panel, JButton.class, "Add Artifact").doClick();
            return null;
        });
        JMenuItem diagram = onEdt(() -> menuItem("Diagram"));
        SwingUtilities.invokeLater(diagram::doClick);
        JButton cancel = button("Cancel");
        assertNotNull(cancel, "Select Diagram Type opens");
        java.util.List<String> names = onEdt(() -> {
            javax.swing.JList<?> list = all(SwingUtilities.getWindowAncestor(cancel), javax.swing.JList.class, new java.util.ArrayList<>()).get(0);
            java.util.List<String> shown = new java.util.ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                @SuppressWarnings("unchecked")
                javax.swing.ListCellRenderer<Object> renderer = (javax.swing.ListCellRenderer<Object>) list.getCellRenderer();
                shown.add(((javax.swing.JLabel) renderer.getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false)).getText());
            }
            return shown;
        });
        SwingUtilities.invokeAndWait(cancel::doClick);
        assertTrue(names.contains("Chart Diagram"), names.toString());
        for (String name : names) {
            assertTrue(name != null && !name.isEmpty(), "an entry without text in " + names);
        }
    }

    /** The entry with the text of a popup menu on the screen. */
    private static JMenuItem menuItem(String text) {
        for (Window w : Window.getWindows()) {
            for (javax.swing.JPopupMenu menu : all(w, javax.swing.JPopupMenu.class, new java.util.ArrayList<>())) {
                for (java.awt.Component c : menu.getComponents()) {
                    if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()) && menu.isShowing()) {
                        return (JMenuItem) c;
                    }
                }
            }
        }
        return null;
    }

    /** The button with the text of a dialog on the screen, waited for. */
    private static JButton button(String text) throws InterruptedException {
        return app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                JButton found = w.isShowing() && w instanceof JDialog ? Components.find((Container) w, JButton.class, text) : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
    }

    private static <T> java.util.List<T> all(Container c, Class<T> type, java.util.List<T> found) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) all((Container) child, type, found);
        }
        return found;
    }

    private static java.util.List<JButton> buttons(Container c, java.util.List<JButton> found) {
        return all(c, JButton.class, found);
    }
}
