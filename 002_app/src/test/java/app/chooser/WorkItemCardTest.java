/*
 * Builds a process with a lane that holds one process step named Scope. That step has two detail
 * steps, and only the first carries a rich-text artifact, renamed Notes. The test then opens Work
 * Items from the first menu and right-clicks the activity card to bring up its popup. It chooses
 * Show Card and collects every label text in the dialog that opens. The assertions check the
 * template heading and the artifact header, and that the template rendered the artifact's name
 * followed by the default description. Each step runs in its own onEdt call, so events posted by
 * one step have run before the next reads the UI.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.context.ApplicationContext;
import app.export.ActivityCard;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;

/**
 * Project > Work Items, a work item's card right-clicked, Show Card: the card lists the item's
 * artifacts, each headed by its template and showing what the shipped template renders for it.
 */
class WorkItemCardTest {

    /**
     * JUnit supplies a fresh temporary directory for each test; the project's file is set inside
     * it.
     */
    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        // Resets the shared application state, then on the event thread clears any open menu
        // selection, so a popup left up is closed, and disposes every window.
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void showCardRendersTheArtifactsTemplates() throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            Project project = context.getProject();
            project.setFile(new File(dir, "Process.vpp"));
            ArchitectureElement process = ArchiveSupport.createProcess(project, "Work items", 4);
            ConnectorRef lane = WorkItemBuilder.ensureLane(process);
            // The step is named Scope, the name that later appears at the end of the template
            // heading.
            EAProcessStepModel item = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
            ChildItem step = WorkItemBuilder.createDetailStep(item);
            // The step gets kind 1 and is tied to the lane both ways: added to the lane's activity
            // list and given the lane as its own.
            item.setProcessStepKind(1);
            lane.getActivities(true).addMetaModelElement(item);
            item.setLane(lane);
            // Adds a rich-text artifact to the first detail step's work item, then renames the
            // first value of that work item's working revision to Notes, the name the card
            // renders.
            new WorkItemBuilder(item, step.getWorkItem(), null).addHtmlTextArtifact();
            step.getWorkItem().getWorkingRevision().getValues(false).toMetaModelElementArray()[0].setName("Notes");
            // a second step, without artifacts yet
            WorkItemBuilder.createDetailStep(item);
            // The first menu of the bar, searched for the Work Items item by component name.
            JMenu menu = context.getMainWindow().getJMenuBar().getMenu(0);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && "Work Items".equals(menu.getItem(i).getName())) {
                    menu.getItem(i).doClick();
                }
            }
            return null;
        });
        onEdt(() -> {
            ActivityCard card = Components.find(context.getMainWindow().getDesktop(), ActivityCard.class);
            // A synthetic right-button press at (5,5) with the popup-trigger flag set to true,
            // dispatched straight to the card so its context menu opens.
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        // the card's menu, read while it is up, once the events have run
        JMenuItem show = onEdt(() -> {
            // Each showing window is searched for a showing Show Card item, since a popup can sit
            // in a window of its own; null means no such item is up.
            for (Window w : Window.getWindows()) {
                JMenuItem item = w.isShowing() ? Components.find(w, JMenuItem.class, "Show Card") : null;
                if (item != null && item.isShowing()) {
                    return item;
                }
            }
            return null;
        });
        assertNotNull(show, "the card's menu offers Show Card");
        onEdt(() -> {
            show.doClick();
            return null;
        });
        List<String> texts = onEdt(() -> {
            // The card dialog is found by its window name, and all its label texts are gathered
            // depth-first.
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && "Work Item Card".equals(w.getName())) {
                    return labels(((JDialog) w).getContentPane(), new ArrayList<>());
                }
            }
            return null;
        });
        assertNotNull(texts, "the work item's card is shown");
        // The heading joins the template's name, its id path and the process step's name, Scope.
        assertTrue(texts.contains("Rich Text Artifact (id: System/EAWorkItemHtmlTextArtifact/Basic.xml > Scope)"), "the template: " + texts);
        assertTrue(texts.contains("[Artifact] Notes"), "the artifact header: " + texts);
        // what the template renders: the artifact's name, then its description or the default
        assertTrue(texts.indexOf("Notes") > texts.indexOf("[Artifact] Notes"), "the rendered name: " + texts);
        // The default text is rendered because the artifact was given no description.
        assertTrue(texts.contains("(no description)"), "the rendered template: " + texts);
        assertFalse(texts.contains("<Empty>"), "the template is found: " + texts);
    }

    /**
     * Walks the tree depth-first in component order and adds the text of each JLabel whose text is
     * non-null. It descends into every container, JLabels included, since every AWT component in
     * Swing is a Container. It returns the same list it was given.
     */
    private static List<String> labels(Container c, List<String> into) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) {
                into.add(((JLabel) child).getText());
            }
            if (child instanceof Container) {
                labels((Container) child, into);
            }
        }
        return into;
    }
}
