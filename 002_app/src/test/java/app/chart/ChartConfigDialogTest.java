/*
 * ChartConfigDialog is opened on the two chart settings that adding a chart artifact to a work
 * item yields, and its ChartHeaderPanel is driven by selecting type entries and calling
 * addSelectedItems. The dialog is shown through invokeLater so its modal loop never blocks the
 * test thread; open's AtomicInteger holds -2 until showDialog returns, and waitUntil polls it.
 * waitFor finds a showing dialog by title, all walks a component tree, and click finds a button
 * anywhere in a component's window. One test reaches the same dialog through the workbench's menus
 * and the step window.
 */
package app.chart;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.crm.TypeSpec;
import app.matrix.FilteredListModel;
import app.matrix.InstanceTree;
import app.project.Project;
import app.workitem.ArtifactPair;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementArray;
import app.workitem.transit.ModelElementList2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitChart;
import app.workitem.transit.WorkItemDefinition;

/**
 * A chart artifact of a work item is configured in the chart configuration dialog: the model
 * types of its scope and their elements are offered, some put on the rows and on the columns, OK stores them as
 * the chart setting's row and column headers, in both revisions, saved with the project; OK without columns is refused,
 * and Cancel keeps the setting. Its "..." button makes new code types.
 */
class ChartConfigDialogTest {

    /**
     * Puts the UseCase type on the rows and the Actor type plus the element "Clerk" on the
     * columns, clicks OK, and checks both settings and a save-and-load round trip.
     */
    @Test
    void okStoresTheRowsAndColumnsInBothRevisions() throws Exception {
        TransitChart[] charts = chartArtifact();
        AtomicInteger result = open(charts);
        Window configure = waitFor("Configure Chart");
        ChartHeaderPanel panel = onEdt(() -> all(configure, ChartHeaderPanel.class).get(0));
        onEdt(() -> {
            add(panel, "UseCase", panel.getRowList());
            add(panel, "Actor", panel.getColumnList());
            // an element of the scope from the Instances tab
            all(panel, JTabbedPane.class).get(0).setSelectedIndex(1);
            InstanceTree instances = all(panel, InstanceTree.class).get(0);
            for (int row = 0; row < instances.getRowCount(); row++) {
                // Each tree row's text is compared through the tree's own text conversion to find
                // "Clerk".
                if ("Clerk".equals(instances.convertValueToText(instances.getPathForRow(row).getLastPathComponent(), false, false, true, row, false))) {
                    instances.setSelectionRow(row);
                }
            }
            panel.getListPanel().addSelectedItems(panel.getColumnList());
            return click(panel, "OK");
        });
        // 0 is the result expected from OK; the Cancel tests only wait for the value to leave -2.
        waitUntil(() -> result.get() == 0);

        for (TransitChart chart : charts) {
            MetaModelLink[] rows = chart.getRows(false).getLinks();
            MetaModelLink[] columns = chart.getColumns(false).getLinks();
            assertEquals(1, rows.length);
            // Kind 0 marks a model type header, and kind 1 marks an element header.
            assertEquals(0, rows[0].getKind());
            assertEquals("UseCase", rows[0].getTargetName());
            assertEquals("Actor", columns[0].getTargetName());
            assertEquals(1, columns[1].getKind());
            // An element header's target name is the element's id, which findElement resolves back
            // to "Clerk".
            assertEquals("Clerk", chart.getModelRepository().findElement(columns[1].getTargetName()).getName());
            assertEquals(1, chart.getScopes(false).metaModelElementCount());
        }

        // The configuration is saved with the project and read back.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole repository is written to bytes and loaded into a fresh one, and the chart is
        // looked up again by its id.
        charts[0].getModelRepository().save(out);
        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        TransitChart loaded = (TransitChart) opened.findElement(charts[0].getId());
        assertEquals("UseCase", loaded.getRows(false).getLinks()[0].getTargetName());
        assertEquals(0, loaded.getColumns(false).getLinks()[0].getKind());
        assertEquals("Requirements", loaded.getScopes(false).getMetaModelElementAt(0).getName());
    }

    /**
     * The job from the workbench: Project > Work Items, a work item's card double-clicked opens its
     * step window (app.diagram.view.PertChartFrame), whose Activity tab shows the chart artifact's
     * button; its menu (ProcessActions.showArtifactMenu) offers Configure Chart Setting..., which
     * opens this dialog on the artifact's chart settings; OK stores the headers in both revisions.
     */
    @Test
    void theStepWindowsArtifactMenuOpensTheDialog() throws Exception {
        // Starts the workbench, builds a process with a lane and a work item holding the chart
        // artifact, opens Work Items, double-clicks the work item's card, opens the chart
        // artifact's menu in the step window and takes Configure Chart Setting... from it.
        app.chooser.ProjectContext context = onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            Project project = context.getProject();
            project.setFile(java.nio.file.Files.createTempDirectory("chart").resolve("Process.vpp").toFile());
            TransitChart[] charts = onEdt(() -> {
                app.workitem.transit.ArchitectureElement process = app.archive.ArchiveSupport.createProcess(project, "Work items", 4);
                app.workitem.transit.ConnectorRef lane = WorkItemBuilder.ensureLane(process);
                EAProcessStepModel item = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
                ChildItem detail = WorkItemBuilder.createDetailStep(item);
                // The work item is added to the lane's activities and linked back to the lane, so
                // Work Items shows a card for it.
                item.setProcessStepKind(1);
                lane.getActivities(true).addMetaModelElement(item);
                item.setLane(lane);
                return chartSettings(item, detail, project.getProjectModel());
            });
            onEdt(() -> {
                javax.swing.JMenu menu = context.getMainWindow().getJMenuBar().getMenu(0);
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i) != null && "Work Items".equals(menu.getItem(i).getName())) {
                        menu.getItem(i).doClick();
                    }
                }
                app.export.ActivityCard card = app.chooser.Components.find(context.getMainWindow().getDesktop(), app.export.ActivityCard.class);
                // A press and a release with click count 2 at point 5,5 act as the double-click on
                // the card.
                card.dispatchEvent(new java.awt.event.MouseEvent(card, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
                card.dispatchEvent(new java.awt.event.MouseEvent(card, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
                return null;
            });
            javax.swing.JMenuItem item = onEdt(() -> {
                java.awt.Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
                for (javax.swing.JButton b : all(window, javax.swing.JButton.class)) {
                    if (b.getClientProperty("EaWorkItemArtifact") != null) { // the chart artifact's button
                        b.doClick();
                    }
                }
                for (Window w : Window.getWindows()) {
                    // The artifact menu is searched for in every window and only a showing
                    // "Configure Chart Setting..." item counts; null means it never appeared.
                    for (javax.swing.JMenuItem i : all(w, javax.swing.JMenuItem.class)) {
                        if ("Configure Chart Setting...".equals(i.getText()) && i.isShowing()) {
                            return i;
                        }
                    }
                }
                return null;
            });
            assertTrue(item != null, "the chart artifact's menu offers Configure Chart Setting...");
            // Posted without waiting, because the item opens the modal dialog.
            SwingUtilities.invokeLater(item::doClick);
            Window dialog = waitFor("Configure Chart");
            ChartHeaderPanel panel = onEdt(() -> all(dialog, ChartHeaderPanel.class).get(0));
            onEdt(() -> {
                add(panel, "UseCase", panel.getRowList());
                add(panel, "Actor", panel.getColumnList());
                return click(panel, "OK");
            });
            // The dialog closing after OK is the signal that the headers are stored.
            waitUntil(() -> !dialog.isShowing());
            for (TransitChart chart : charts) {
                assertEquals("UseCase", chart.getRows(false).getLinks()[0].getTargetName());
                assertEquals("Actor", chart.getColumns(false).getLinks()[0].getTargetName());
            }
        } finally {
            // Disposing every window in finally closes the workbench even when an assertion fails,
            // because this class has no teardown.
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
        }
    }

    /** OK without columns says so and keeps the dialog open; Cancel then closes it and keeps the setting. */
    @Test
    void okWithoutColumnsStaysOpenAndCancelKeepsTheSetting() throws Exception {
        // Adds a row but no column and clicks OK, expecting a "Missing Column" message; after it
        // is closed, Cancel must leave both settings without headers.
        TransitChart[] charts = chartArtifact();
        AtomicInteger result = open(charts);
        Window dialog = waitFor("Configure Chart");
        ChartHeaderPanel panel = onEdt(() -> all(dialog, ChartHeaderPanel.class).get(0));
        // Posted without waiting, because OK without columns shows a modal message.
        SwingUtilities.invokeLater(() -> {
            add(panel, "UseCase", panel.getRowList());
            click(panel, "OK");
        });
        Window message = waitFor("Missing Column");
        onEdt(() -> {
            // The message is disposed directly, and the configure dialog must stay open behind it.
            message.dispose();
            return null;
        });
        assertTrue(onEdt(dialog::isShowing));
        onEdt(() -> click(panel, "Cancel"));
        waitUntil(() -> result.get() != -2);
        assertFalse(dialog.isShowing());
        // Neither revision received headers: the first has no rows and the second no columns.
        assertNull(charts[0].getRows(false));
        assertNull(charts[1].getColumns(false));
    }

    /** Stored headers come back into the lists: a model type, an element (found by its id; one no longer found is left out) and a generic type. */
    @Test
    void storedHeadersAreListedAgain() throws Exception {
        // Stores four row headers: the Actor type, the Order element by id, an element id "gone"
        // that resolves to nothing, and the generic Requirement type. The dialog is expected to
        // list three of them.
        TransitChart[] charts = chartArtifact();
        ModelElement2 order = charts[0].getModelRepository().getElementsByType("UseCase")[0];
        onEdt(() -> {
            ModelElementArray rows = new ModelElementArray();
            rows.addMetaModelElement(header(charts[0], 0, "Actor"));
            rows.addMetaModelElement(header(charts[0], 1, order.getId()));
            rows.addMetaModelElement(header(charts[0], 1, "gone"));
            rows.addMetaModelElement(header(charts[0], 2, "Requirement"));
            charts[0].setRows(rows);
            return null;
        });
        AtomicInteger result = open(charts);
        Window configure = waitFor("Configure Chart");
        ChartHeaderPanel panel = onEdt(() -> all(configure, ChartHeaderPanel.class).get(0));
        List<String> listed = onEdt(() -> {
            List<String> entries = new ArrayList<>();
            JList rows = panel.getRowList();
            for (int i = 0; i < rows.getModel().getSize(); i++) {
                Object entry = rows.getModel().getElementAt(i);
                // Each entry is rendered through the list's own renderer, so the text is what a
                // user sees; generic TypeSpec entries get the " (generic)" suffix.
                JLabel shown = (JLabel) rows.getCellRenderer().getListCellRendererComponent(rows, entry, i, false, false);
                entries.add(shown.getText() + (entry instanceof TypeSpec && ((TypeSpec) entry).generic ? " (generic)" : ""));
            }
            // Cancel is clicked in the same event-thread block, after the entries are read.
            click(panel, "Cancel");
            return entries;
        });
        waitUntil(() -> result.get() != -2);
        assertEquals(List.of("Actor", "Order", "Requirement (generic)"), listed);
    }

    /**
     * Makes a ChartHeader child of the chart with the given kind (0 type, 1 element id, 2 generic
     * type, as the test above shows) and target.
     */
    private static MetaModelLink header(TransitChart chart, int kind, String target) {
        MetaModelLink link = (MetaModelLink) chart.createChild("ChartHeader");
        link.setKind(kind);
        link.setTargetName(target);
        return link;
    }

    /** The "..." button's code type actions make a code type with its codes, which the code type combo then offers. */
    @Test
    void theCodeTypeMenuMakesACodeType() throws Exception {
        // Opens the "..." button's Code Types dialog, picks "New Code Type...", names the type
        // "Approval" and enters the codes "A=Approves, S". The codes are expected to read back as
        // A=Approves and S=S.
        TransitChart[] charts = chartArtifact();
        AtomicInteger result = open(charts);
        Window dialog = waitFor("Configure Chart");
        ChartHeaderPanel panel = onEdt(() -> all(dialog, ChartHeaderPanel.class).get(0));
        // Posted without waiting, because "..." opens a modal dialog.
        SwingUtilities.invokeLater(() -> click(panel, "..."));
        Window choice = waitFor("Code Types");
        onEdt(() -> {
            all(choice, JComboBox.class).get(0).setSelectedItem("New Code Type...");
            return click(all(choice, JComboBox.class).get(0), "OK");
        });
        answer("Approval");
        answer("A=Approves, S");
        JComboBox types = panel.getListPanel().getChartTypeCombo();
        // The combo is polled until it offers a relationship set named "Approval".
        waitUntil(() -> {
            for (int i = 0; i < types.getItemCount(); i++) {
                if (types.getItemAt(i) instanceof ChartRelationshipSet && "Approval".equals(((ChartRelationshipSet) types.getItemAt(i)).getName())) {
                    return true;
                }
            }
            return false;
        });
        List<String> codes = new ArrayList<>();
        ChartRelationshipSet set = ChartRelationships.getSet(charts[0].getModelRepository(), "Approval", new String[0][], false);
        for (ModelElement2 code : set.getRelationshipList(false).toMetaModelElementArray()) {
            codes.add(((MetaModelAttribute) code).getCode() + "=" + code.getName());
        }
        // A code given without "=name" takes the code itself as its name, and the space after the
        // comma is dropped.
        assertEquals(List.of("A=Approves", "S=S"), codes);
        onEdt(() -> click(panel, "Cancel"));
        waitUntil(() -> result.get() != -2);
    }

    /** Types the text into the input dialog that shows and takes OK. */
    private static void answer(String text) throws Exception {
        // Waits until the dialog closes, so the next answer call cannot find this same "Input"
        // dialog.
        Window input = waitFor("Input");
        onEdt(() -> {
            all(input, JTextField.class).get(0).setText(text);
            return click(all(input, JTextField.class).get(0), "OK");
        });
        waitUntil(() -> !input.isShowing());
    }

    /** Shows the dialog on the event thread; its result (-2 while open). */
    private static AtomicInteger open(TransitChart[] charts) {
        // -2 marks "still open"; tests wait for the value to change from it, or to become 0 after
        // OK.
        AtomicInteger result = new AtomicInteger(-2);
        SwingUtilities.invokeLater(() -> result.set(ChartConfigDialog.showDialog(charts[0], charts[1], null)));
        return result;
    }

    /** A chart artifact added to a work item (its chart settings in the working and new revision), its scope a package with a use case and an actor. */
    private static TransitChart[] chartArtifact() throws Exception {
        return onEdt(() -> {
            Project project = new Project();
            ModelRepository model = project.getProjectModel();
            EAProcessStepModel step = (EAProcessStepModel) model.createElement("EAProcessStep");
            return chartSettings(step, WorkItemBuilder.createDetailStep(step), model);
        });
    }

    /** The chart settings of a chart artifact added to the step's work item, as chartArtifact makes them. */
    private static TransitChart[] chartSettings(EAProcessStepModel step, ChildItem detail, ModelRepository model) {
        {
            // The listener collects the artifact pairs that addDiagramArtifact reports; the first
            // pair's revision and second revision each carry a chart setting.
            TimerEventRef workItem = detail.getWorkItem();
            WorkItemBuilder builder = new WorkItemBuilder(step, workItem, null);
            List<ArtifactPair> added = new ArrayList<>();
            builder.addListener(new WorkItemListener() {
                public void onFormPart(EAProcessStepModel s, TimerEventRef w, WorkItemDefinition part) {
                }

                public void onArtifact(EAProcessStepModel s, TimerEventRef w, ArtifactPair pair) {
                    added.add(pair);
                }
            });
            builder.addDiagramArtifact("ChartDiagram");
            TransitChart chart = ((DiagramNode) added.get(0).revision).getChartSetting();
            TransitChart other = ((DiagramNode) added.get(0).secondRevision).getChartSetting();
            // Only the first setting gets the scope here: a package "Requirements" holding the use
            // case "Order" and the actor "Clerk". The OK test expects both settings to report one
            // scope afterwards.
            ModelElement2 pack = model.createModelElement("Package", "Requirements");
            pack.addChild(model.createModelElement("UseCase", "Order"));
            pack.addChild(model.createModelElement("Actor", "Clerk"));
            ModelElementList2 scope = new ModelElementList2();
            scope.addMetaModelElement(pack);
            chart.setScopes(scope);
            return new TransitChart[] { chart, other };
        }
    }

    /** Selects the model type among those the scope offers and adds it to the list. */
    private static void add(ChartHeaderPanel panel, String typeName, JList target) {
        // Selects the matching entry in every list backed by a FilteredListModel, assuming every
        // entry there is a TypeSpec, and then adds the selection to the target list.
        for (JList list : all(panel, JList.class)) {
            if (list.getModel() instanceof FilteredListModel) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if (typeName.equals(((TypeSpec) list.getModel().getElementAt(i)).typeName)) {
                        list.setSelectedIndex(i);
                    }
                }
            }
        }
        panel.getListPanel().addSelectedItems(target);
    }

    /** Clicks the dialog's showing button of the text. */
    private static Object click(Component inside, String text) {
        // Searches the whole window of the given component and clicks only a showing button. It
        // returns null in every case so it can serve as the value of an onEdt block.
        for (AbstractButton b : all(SwingUtilities.getWindowAncestor(inside), AbstractButton.class)) {
            if (text.equals(b.getText()) && b.isShowing()) {
                b.doClick();
                return null;
            }
        }
        return null;
    }

    private static Window waitFor(String title) throws InterruptedException {
        // Polls through OnEdt.shown for a showing JDialog with exactly this title; a null result
        // fails the test with the title in the message.
        Window shown = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return w;
                }
            }
            return null;
        });
        assertNotNull(shown, "no dialog " + title);
        return shown;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        app.chooser.OnEdt.waitFor(done);
        // The condition is evaluated once more on the event thread and asserted, so the test fails
        // if it still does not hold after polling.
        assertTrue(onEdt(done::getAsBoolean));
    }

    /**
     * Depth-first and in component order; it keeps searching inside matching containers, so nested
     * matches are returned too.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (child instanceof Container) {
                result.addAll(all((Container) child, type));
            }
        }
        return result;
    }
}
