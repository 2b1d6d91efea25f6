package app.activity;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChartDiagram;
import app.editor.Editor;
import app.export.ActivityCard;
import app.preferences.DiagramPreferences;
import app.priromex.SelectedShape;
import app.startup.Workbench;
import teamserver.TeamServer;

/**
 * A work item made in Project > Work Items (Create Work Item), its card double-clicked: the step's
 * window, whose Add Artifact adds the artifacts named in their dialogs, their diagrams opened from
 * their buttons (a shape's Details..., a chart's setting, the step's sample offered); the window in
 * process-author mode; the work item's export from the Work Items window.
 */
class StepArtifactsTest {

    private ProjectContext context;

    /** The Work Items window's list of cards. */
    private Container list;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        DiagramPreferences.editStepsEnabled = true;
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    /** A data table artifact named in its dialog: its button and the diagram it opens carry the name. */
    @Test
    void anArtifactShowsTheNameTypedInItsDialog() throws Exception {
        JInternalFrame window = workItem("Release plan");
        addArtifact(window, "Data Table", "Budget");
        assertNotNull(onEdt(() -> button(window, "Budget")), "the artifact's button shows its name");
        JInternalFrame front = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        assertEquals("Budget", front.getTitle(), "the data table's diagram is named after the artifact");
    }

    /**
     * A business process diagram artifact's diagram, opened from its button, gets a task pasted
     * (Edit > Copy Shapes on a web diagram imported by Project > Web Diagrams..., Edit > Paste
     * Shapes); the task's Details... shows its form, though the artifact has no detail rows yet.
     */
    @Test
    void detailsOfAShapeOnADiagramWithDetailArtifactShowItsForm() throws Exception {
        TeamServer server = new TeamServer(0);
        server.start();
        try {
            DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
            JInternalFrame window = workItem("Stakeholder map");
            context.getProject().getConfigHolder().setName("p1");
            String token = new ObjectMapper().readTree(call("/rest/scrum/client/init", null, null)).get("sessionId").asText();
            String number = call("/rest/diagrams/projects/p1/initVp", null, token);
            call("/rest/diagrams/projects/" + number + "/diagrams", new ObjectMapper().writeValueAsString(Map.of("name", "Release flow",
                    "type", "BusinessProcessDiagram", "thumbnail", "", "content", "<mxGraphModel vpId=\"D1\" diagramType=\"BusinessProcessDiagram\">"
                    + "<root><mxCell id=\"0\"/><UserObject vpId=\"S1\" modelVpId=\"M1\" label=\"Plan release\"><mxCell id=\"2\" vertex=\"1\""
                    + " style=\"shape=BPTask\"><mxGeometry x=\"100\" y=\"40\" width=\"90\" height=\"50\" as=\"geometry\"/></mxCell></UserObject></root></mxGraphModel>")), token);

            addArtifact(window, "Diagram > Business Process Diagram", "Sponsors");
            JInternalFrame sponsors = openArtifactsDiagram(window, "Sponsors");
            menu(0, "Web Diagrams...");
            JDialog web = dialog("Web Diagrams");
            JList<?> diagrams = onEdt(() -> Components.find(web, JList.class));
            OnEdt.waitFor(() -> diagrams.getModel().getSize() == 1);
            onEdt(() -> {
                diagrams.setSelectedIndex(0);
                Components.find(web, AbstractButton.class, "Import").doClick();
                return null;
            });
            OnEdt.waitFor(() -> !"Sponsors".equals(context.getMainWindow().getDesktop().getSelectedFrame().getTitle()));
            SelectedShape task = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), SelectedShape.class));
            press(task, MouseEvent.BUTTON1);
            menu(1, "Copy Shapes");
            onEdt(() -> {
                sponsors.setSelected(true);
                return null;
            });
            menu(1, "Paste Shapes");
            SelectedShape pasted = onEdt(() -> Components.find(sponsors, SelectedShape.class));
            press(pasted, MouseEvent.BUTTON3);
            click(menuItem("Details..."));
            assertNotNull(dialog("Plan release"), "Details... shows the task's form");
        } finally {
            DiagramPreferences.teamServer = null;
            server.stop();
        }
    }

    /**
     * A chart artifact configured in the Configure Chart dialog that its adding opens (the scope a
     * package made by Project > Instant Reverse..., rows and columns its classes) opens, from its
     * button, a chart diagram with that scope, rows and columns.
     */
    @Test
    void aChartArtifactsDiagramShowsItsChartSetting(@TempDir Path sources) throws Exception {
        Files.createDirectories(sources.resolve("shop"));
        Files.writeString(sources.resolve("shop/Item.java"), "package shop;\npublic class Item { }\n");
        JInternalFrame window = workItem("Staffing plan");
        menu(0, "Instant Reverse...");
        JDialog open = dialog("");
        onEdt(() -> {
            JFileChooser chooser = Components.find(open, JFileChooser.class);
            chooser.setSelectedFile(sources.toFile());
            chooser.approveSelection();
            return null;
        });
        app.workitem.transit.ModelRepository model = context.getProject().getProjectModel();
        OnEdt.waitFor(() -> model.findChild("Package", "shop") != null && model.findChild("Package", "shop").getChildByName("Class", "Item") != null);
        addArtifact(window, "Diagram > Chart Diagram", "Who does what");
        JDialog chart = dialog("Configure Chart");
        onEdt(() -> {
            JTree scope = Components.find(chart, JTree.class);
            scope.startEditingAtPath(scope.getPathForRow(1)); // the package "shop", under the project
            JCheckBox check = Components.find(scope, JCheckBox.class);
            check.dispatchEvent(new MouseEvent(check, MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
            Components.find(chart, AbstractButton.class, "Add").doClick();
            return null;
        });
        OnEdt.waitFor(() -> all(chart, JList.class, new java.util.ArrayList<>()).get(1).getModel().getSize() > 0); // the scope's model types, once listed
        onEdt(() -> {
            for (String add : new String[] {"ClearRowsListener", "ClearColumnsListener"}) { // the rows' and the columns' + buttons
                for (JList<?> types : all(chart, JList.class, new java.util.ArrayList<>())) {
                    for (int i = 0; i < types.getModel().getSize(); i++) {
                        if ("Class".equals(String.valueOf(types.getModel().getElementAt(i)))) types.setSelectedIndex(i);
                    }
                }
                for (javax.swing.JButton plus : all(chart, javax.swing.JButton.class, new java.util.ArrayList<>())) {
                    for (java.awt.event.ActionListener l : plus.getActionListeners()) {
                        if (l.getClass().getSimpleName().equals(add)) plus.doClick();
                    }
                }
            }
            Components.find(chart, AbstractButton.class, "OK").doClick();
            return null;
        });
        notices();
        ChartDiagram opened = (ChartDiagram) ((Editor) openArtifactsDiagram(window, "Who does what")).getDiagram();
        String shop = onEdt(() -> model.findChild("Package", "shop").getId());
        assertArrayEquals(new String[] {shop}, opened.getScopePackageIds(), "the chart's scope is the setting's package");
        assertEquals(1, opened.getRowHeaderConfig().length, "its rows are the setting's");
        assertEquals(1, opened.getColumnHeaderConfig().length, "its columns are the setting's");
        // at the window's opening size each of the tool bar's controls and the floating ones takes its own click
        for (javax.swing.JButton control : onEdt(() -> all(context.getMainWindow().getDesktop().getSelectedFrame(), javax.swing.JButton.class, new java.util.ArrayList<>()))) {
            String name = control.getText() + "/" + control.getToolTipText();
            if (name.matches("x/.*|Filter by Code/.*|/Refresh|/Configure|Zoom In/.*|Zoom Out/.*|Settings.../.*")) {
                assertSame(control, onEdt(() -> {
                    java.awt.Point centre = SwingUtilities.convertPoint(control, control.getWidth() / 2, control.getHeight() / 2, control.getTopLevelAncestor());
                    return SwingUtilities.getDeepestComponentAt(control.getTopLevelAncestor(), centre.x, centre.y);
                }), name + " takes its own click");
            }
        }
        // Settings...: the chart's settings card scrolls in the window by its own scroll bar, which
        // lies whole in the window; scrolled to its end, it shows the card's OK and Cancel
        JInternalFrame chartWindow = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        onEdt(() -> {
            Components.find(chartWindow, AbstractButton.class, "Settings...").doClick();
            return null;
        });
        javax.swing.JScrollBar bar = onEdt(() -> ((javax.swing.JScrollPane) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class,
                Components.find(chartWindow, app.chart.ChartHeaderPanel.class))).getVerticalScrollBar());
        assertEquals(onEdt(() -> bar.getHeight()), onEdt(() -> bar.getVisibleRect().height), "the card's scroll bar lies in the window");
        onEdt(() -> {
            bar.setValue(bar.getMaximum());
            return null;
        });
        for (String text : new String[] {"OK", "Cancel"}) {
            AbstractButton button = onEdt(() -> Components.find(chartWindow.getContentPane(), AbstractButton.class, text));
            assertEquals(onEdt(() -> button.getHeight()), onEdt(() -> button.getVisibleRect().height), text + " in view");
        }
    }

    /**
     * A sample typed in the step window's View Sample (the steps edited) marks the step as having
     * one: the diagram of the work item's artifact, opened from its button, offers Show Sample.
     */
    @Test
    void aTypedSampleIsOfferedOnTheArtifactsDiagram() throws Exception {
        JInternalFrame window = workItem("Staffing plan");
        Components.openSection(window, "View Sample"); // the section unfolded, its animation over, before typing
        OnEdt.waitFor(() -> shownSample(window) != null);
        onEdt(() -> {
            shownSample(window).getEditor().requestFocusInWindow();
            shownSample(window).getEditor().setText("Hire two testers by May, then train them on the ledger checks every Friday with the controller");
            return null;
        });
        addArtifact(window, "Diagram > Business Process Diagram", "Sponsors");
        JInternalFrame sponsors = openArtifactsDiagram(window, "Sponsors");
        assertTrue(onEdt(() -> {
            for (javax.swing.JLabel label : all(sponsors, javax.swing.JLabel.class, new java.util.ArrayList<>())) {
                if ("Show Sample".equals(label.getText())) return label.isShowing();
            }
            return false;
        }), "the artifact's diagram offers Show Sample");
        // Show Sample shows the typed sample beside the diagram
        showSample(sponsors);
        OnEdt.waitFor(() -> Components.find(sponsors, app.diagram.view.PertSamplePanel.class) != null);
        assertTrue(onEdt(() -> {
            app.diagram.view.PertSamplePanel sample = Components.find(sponsors, app.diagram.view.PertSamplePanel.class);
            javax.swing.JEditorPane text = Components.find(sample, javax.swing.JEditorPane.class);
            return sample.getPreferredSize().width > 20 && text != null && text.getText().contains("Hire two testers by May");
        }), "Show Sample shows the typed sample");
        // the whole sample reads: beside the diagram, inside the window, none of it under Hide Sample,
        // which shows whole in the panel
        java.util.concurrent.Callable<Boolean> readable = () -> {
            app.diagram.view.PertSamplePanel sample = Components.find(sponsors, app.diagram.view.PertSamplePanel.class);
            javax.swing.JEditorPane text = Components.find(sample, javax.swing.JEditorPane.class);
            java.awt.Rectangle hide = Components.find(sample, app.diagram.view.ClickableLabelPanel.class).getBounds();
            return sample.getX() > 0 && !SwingUtilities.convertRectangle(text.getParent(), text.getBounds(), sample).intersects(hide)
                    && hide.x >= 0 && hide.getMaxX() <= sample.getWidth();
        };
        OnEdt.waitFor(() -> { try { return readable.call(); } catch (Exception e) { return false; } });
        assertTrue(onEdt(readable), "the sample is read whole beside the diagram");
        // a short sample typed instead (the steps edited again): shown again, it and Hide Sample read whole
        onEdt(() -> {
            window.setSelected(true);
            return null;
        });
        Components.clickPager(onEdt(() -> Components.find(window, app.pager.Paginator.class)), "backBounds", 0);
        Components.openSection(window, "View Sample");
        OnEdt.waitFor(() -> shownSample(window) != null);
        onEdt(() -> {
            shownSample(window).getEditor().requestFocusInWindow();
            shownSample(window).getEditor().setText("Hi");
            return null;
        });
        openArtifactsDiagram(window, "Sponsors");
        showSample(sponsors);
        java.util.concurrent.Callable<Boolean> shortOne = () -> readable.call() && Components.find(sponsors, javax.swing.JEditorPane.class).getText().contains("Hi");
        OnEdt.waitFor(() -> { try { return shortOne.call(); } catch (Exception e) { return false; } });
        assertTrue(onEdt(shortOne), "a short sample and Hide Sample are read whole");
    }

    /** A click on the diagram's Show Sample. */
    private static void showSample(JInternalFrame diagram) throws Exception {
        onEdt(() -> {
            for (javax.swing.JLabel label : all(diagram, javax.swing.JLabel.class, new java.util.ArrayList<>())) {
                for (java.awt.event.MouseListener l : "Show Sample".equals(label.getText()) ? label.getMouseListeners() : new java.awt.event.MouseListener[0]) {
                    l.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
                }
            }
            return null;
        });
    }

    /** The step window's editor of the sample, once it shows. */
    private static v.bwb.ComponentWrapper shownSample(JInternalFrame window) {
        java.util.List<v.bwb.ComponentWrapper> editors = all(window, v.bwb.ComponentWrapper.class, new java.util.ArrayList<>());
        return editors.size() == 2 && editors.get(1).isShowing() ? editors.get(1) : null;
    }

    /**
     * The Work Items window's Export of a work item, in the workbench running as an evaluation:
     * the archive's info.xml says so (IsEval true).
     */
    @Test
    void anExportOfTheEvaluationSaysSo(@TempDir Path dir) throws Exception {
        createWorkItem("Release plan");
        onEdt(() -> {
            ActivityCard card = Components.find(list, ActivityCard.class);
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
            SwingUtilities.invokeLater(all(list, javax.swing.JButton.class, new java.util.ArrayList<>()).get(1)::doClick); // Export
            return null;
        });
        JDialog save = dialog("");
        onEdt(() -> {
            JFileChooser chooser = Components.find(save, JFileChooser.class);
            chooser.setSelectedFile(dir.resolve("items.dat").toFile());
            chooser.approveSelection();
            return null;
        });
        JDialog done = dialog("");
        onEdt(() -> {
            Components.find(done, AbstractButton.class).doClick();
            return null;
        });
        assertTrue(onEdt(() -> context.getMainWindow().getTitle()).contains("Evaluation"), "the workbench runs as an evaluation");
        try (java.util.zip.ZipFile items = new java.util.zip.ZipFile(dir.resolve("items.dat").toFile());
                java.util.zip.ZipInputStream item = new java.util.zip.ZipInputStream(items.getInputStream(items.getEntry("Data001.dat")))) {
            while (!item.getNextEntry().getName().equals("info.xml")) {
            }
            assertTrue(new String(item.readAllBytes(), StandardCharsets.UTF_8).contains("<IsEval>true</IsEval>"), "info.xml says IsEval true");
        }
    }

    /**
     * Process-author mode (the author file beside the working directory, a JVM of its own started
     * there, as a user starts the workbench): a work item's step window shows its Activity tab.
     */
    @Test
    void theStepWindowShowsItsActivityInProcessAuthorMode(@TempDir Path dir) throws Exception {
        String output = authorRun(dir);
        assertTrue(output.contains("author mode, Activity tab shown"), output.substring(Math.max(0, output.length() - 2000)));
    }

    /**
     * In process-author mode (where a work item's step can be skipped): a skipped
     * step's button re-opens it, and says so.
     */
    @Test
    void aSkippedStepsButtonSaysReopen(@TempDir Path dir) throws Exception {
        String output = authorRun(dir, "skip");
        assertTrue(output.contains("skipped: true, its button: Re-open Step"), output.substring(Math.max(0, output.length() - 2000)));
    }

    /**
     * Custom Artifacts > Values > Remove of an artifact made by Add Artifact, Yes,
     * Close: the artifact's button goes, the row keeps the others and Custom Artifacts.
     */
    @Test
    void anArtifactRemovedInValuesLeavesTheRowsOtherButtons() throws Exception {
        JInternalFrame window = workItem("Berth map");
        addArtifact(window, "Rich Text", "Crew");
        addArtifact(window, "Data Table", "Gate list");
        Components.clickPager(onEdt(() -> Components.find(window, app.pager.Paginator.class)), "backBounds", 0);
        click(onEdt(() -> button(window, "Custom Artifacts")));
        JDialog values = dialog("Values");
        onEdt(() -> {
            JList<?> entries = Components.find(values, JList.class);
            for (int i = 0; i < entries.getModel().getSize(); i++) {
                if (String.valueOf(entries.getModel().getElementAt(i)).startsWith("Crew")) entries.setSelectedIndex(i);
            }
            return null;
        });
        click(onEdt(() -> Components.find(values, AbstractButton.class, "Remove")));
        JDialog sure = dialog("Remove");
        onEdt(() -> {
            Components.find(sure, AbstractButton.class, "Yes").doClick();
            Components.find(values, AbstractButton.class, "Close").doClick();
            return null;
        });
        OnEdt.waitFor(() -> !values.isShowing());
        onEdt(() -> null);
        assertNull(onEdt(() -> button(window, "Crew")), "the removed artifact's button goes");
        assertNotNull(onEdt(() -> button(window, "Gate list")), "the other artifact keeps its button");
        assertNotNull(onEdt(() -> button(window, "Custom Artifacts")), "the row keeps Custom Artifacts");
    }

    /** The author-mode run (main with the arguments) in a JVM of its own started in the folder: its output. */
    private static String authorRun(Path dir, String... args) throws Exception {
        Files.createDirectories(dir.resolve("resources"));
        Files.createFile(dir.resolve("resources/author_process.txt"));
        java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "-Duser.home=" + dir.resolve("home"), "-Dworkbench.workspace=" + dir.resolve("ws"), StepArtifactsTest.class.getName()));
        command.addAll(java.util.List.of(args));
        Process run = new ProcessBuilder(command)
                .directory(Files.createDirectories(dir.resolve("work")).toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("output.txt").toFile()).start();
        boolean ended = run.waitFor(180, java.util.concurrent.TimeUnit.SECONDS);
        run.destroyForcibly();
        String output = Files.readString(dir.resolve("output.txt"), StandardCharsets.UTF_8);
        assertTrue(ended, "the author-mode run ended: " + output.substring(Math.max(0, output.length() - 2000)));
        return output;
    }

    /**
     * The author-mode run: Project > Work Items, a work item made and opened; says what its window
     * shows. With "skip": a second step (Step: + once), performing, Skip Step, Yes, the step's
     * number clicked; says whether it is skipped and what its button reads.
     */
    public static void main(String[] args) throws Exception {
        try {
            StepArtifactsTest run = new StepArtifactsTest();
            JInternalFrame window = run.workItem("Release plan");
            boolean shown = onEdt(() -> Components.find(window, javax.swing.JTabbedPane.class).isShowing());
            System.out.println((app.archive.EnvironmentFlags.getInstance().isEnabled() ? "author mode, " : "") + "Activity tab " + (shown ? "shown" : "hidden"));
            if (args.length > 0) {
                ActivityPanel panel = onEdt(() -> Components.find(window, ActivityPanel.class));
                onEdt(() -> {
                    for (javax.swing.JButton b : all(panel, javax.swing.JButton.class, new java.util.ArrayList<>())) {
                        if ("Add Step".equals(b.getToolTipText()) && b.isShowing()) b.doClick();
                    }
                    return null;
                });
                app.pager.Paginator pager = onEdt(() -> Components.find(panel, app.pager.Paginator.class));
                Components.clickPager(pager, "backBounds", 0);
                click(onEdt(() -> button(window, "Skip Step")));
                JDialog sure = dialog("Skip Step");
                onEdt(() -> {
                    Components.find(sure, AbstractButton.class, "Yes").doClick();
                    return null;
                });
                Components.clickPager(pager, "pageBounds", 0);
                System.out.println(onEdt(() -> "skipped: " + panel.currentStep.getSkip() + ", its button: "
                        + (panel.skipButton.isShowing() ? panel.skipButton.getText() : "none")));
            }
        } finally {
            System.exit(0); // the workbench's windows would keep the run alive
        }
    }

    /** The entry of the main window's menu (0 Project, 1 Edit) named so, clicked. */
    private void menu(int index, String name) throws Exception {
        onEdt(() -> {
            for (Component c : context.getMainWindow().getJMenuBar().getMenu(index).getMenuComponents()) {
                if (c instanceof JMenuItem && name.equals(c.getName())) SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
            }
            return null;
        });
    }

    /** A press and release of the mouse button on the shape (the right one a popup trigger). */
    private static void press(Component shape, int button) throws Exception {
        onEdt(() -> {
            int mask = button == MouseEvent.BUTTON3 ? java.awt.event.InputEvent.BUTTON3_DOWN_MASK : java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
            shape.dispatchEvent(new MouseEvent(shape, MouseEvent.MOUSE_PRESSED, 0, mask, 1, 10, 1, button == MouseEvent.BUTTON3, button));
            shape.dispatchEvent(new MouseEvent(shape, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 10, 1, false, button));
            return null;
        });
    }

    /** A call to the team-server stand-in; its answer. */
    private static String call(String path, String body, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(DiagramPreferences.teamServer + path).openConnection();
        if (token != null) http.setRequestProperty("X-VP-Session-Token", token);
        if (body != null) {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Project > Work Items, > Create Work Item named, OK, its card double-clicked: the step's window. */
    private JInternalFrame workItem(String name) throws Exception {
        createWorkItem(name);
        return openCard();
    }

    /** Project > Work Items, (+) > Create Work Item named, OK: its card in the Work Items window. */
    private void createWorkItem(String name) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            for (Component c : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (c instanceof JMenuItem && "Work Items".equals(c.getName())) ((JMenuItem) c).doClick();
            }
            return null;
        });
        list = onEdt(() -> {
            Container items = null;
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                if ("Work Items".equals(f.getName())) items = f.getContentPane();
            }
            Components.find(items, javax.swing.JButton.class).doClick();
            return items;
        });
        click(menuItem("Create Work Item"));
        JDialog create = dialog("");
        onEdt(() -> {
            Components.find(create, JTextField.class).setText(name);
            Components.find(create, AbstractButton.class, "OK").doClick();
            return null;
        });
    }

    /** The work item's card double-clicked: the step's window in front. */
    private JInternalFrame openCard() throws Exception {
        onEdt(() -> {
            ActivityCard card = Components.find(list, ActivityCard.class);
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            return null;
        });
        return onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
    }

    /**
     * The step's window turned to performing its steps (its Activity Steps' "Composer" clicked):
     * the artifact's button opens its diagram.
     */
    private JInternalFrame openArtifactsDiagram(JInternalFrame window, String artifact) throws Exception {
        Components.clickPager(onEdt(() -> Components.find(window, app.pager.Paginator.class)), "backBounds", 0);
        notices();
        onEdt(() -> {
            button(window, artifact).doClick();
            return null;
        });
        notices();
        return onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
    }

    /**
     * The window's Add Artifact > the kind (Diagram: the type chosen in Select Diagram Type); the
     * artifact's dialog named, OK (the revision notice after it closed).
     */
    private void addArtifact(JInternalFrame window, String kind, String name) throws Exception {
        onEdt(() -> {
            button(window, "Add Artifact").doClick();
            return null;
        });
        click(menuItem(kind.startsWith("Diagram") ? "Diagram" : kind));
        if (kind.startsWith("Diagram")) {
            JDialog types = dialog("Select Diagram Type");
            onEdt(() -> {
                JList entries = Components.find(types, JList.class);
                for (int i = 0; i < entries.getModel().getSize(); i++) {
                    Component shown = entries.getCellRenderer().getListCellRendererComponent(entries, entries.getModel().getElementAt(i), i, false, false);
                    if (kind.equals("Diagram > " + ((javax.swing.JLabel) shown).getText())) entries.setSelectedIndex(i);
                }
                Components.find(types, AbstractButton.class, "OK").doClick();
                return null;
            });
        }
        JDialog dialog = dialog("Configure ");
        onEdt(() -> {
            Components.find(dialog, JTextField.class).setText(name);
            Components.find(dialog, AbstractButton.class, "OK").doClick();
            return null;
        });
        notices();
    }

    /** The revision notice ("There is a new revision available...") closed wherever it shows. */
    private static void notices() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && "Message".equals(((JDialog) w).getTitle())) {
                        Components.find((Container) w, AbstractButton.class, "OK").doClick();
                    }
                }
                return null;
            });
        }
    }

    private static AbstractButton button(JInternalFrame window, String text) {
        return Components.find(window.getContentPane(), AbstractButton.class, text);
    }

    private static void click(AbstractButton entry) throws Exception {
        onEdt(() -> {
            SwingUtilities.invokeLater(entry::doClick);
            return null;
        });
    }

    /** The entry of the popup menu on the screen, once the events have run. */
    private static JMenuItem menuItem(String text) throws Exception {
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                for (JPopupMenu menu : w.isShowing() ? all(w, JPopupMenu.class, new java.util.ArrayList<>()) : new java.util.ArrayList<JPopupMenu>()) {
                    JMenuItem item = Components.find(menu, JMenuItem.class, text);
                    if (item != null) {
                        menu.setVisible(false);
                        return item;
                    }
                }
            }
            StringBuilder sb = new StringBuilder(); for (Window w : Window.getWindows()) sb.append(w.getClass().getSimpleName() + w.isShowing() + all(w, JPopupMenu.class, new java.util.ArrayList<>()).size() + " ");
            throw new AssertionError("no menu entry " + text + sb);
        });
    }

    private static <T> java.util.List<T> all(Container c, Class<T> type, java.util.List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) all((Container) child, type, found);
        }
        return found;
    }

    /** The dialog on the screen whose title starts so, waited for (10 s). */
    private static JDialog dialog(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            JDialog found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().startsWith(title)) return (JDialog) w;
                }
                return null;
            });
            if (found != null) return found;
        }
        throw new AssertionError("no dialog " + title);
    }
}
