package app.lanrarix;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.priromex.SelectedShape;
import app.project.Project;
import app.shapes.ProcessDiagram;
import app.startup.Workbench;
import app.tree.TreeActionBase;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Task;

/**
 * Process-author mode: a deliverable whose template's step asks for a diagram (${DIAGRAM, NAME,
 * DIAGRAM_TYPE=...}) is added to a phase of the authored process; the activity's window, opened
 * from its task, offers the optional diagram artifact's Configure Artifact..., whose dialog, with
 * the grouping and property dialogs behind it, writes to both revisions.
 */
class DeliverableArtifactConfigTest {

    @TempDir
    File dir;

    private ProjectContext context;

    /** Process-author mode, as a user turns it on: the author file beside the working directory. */
    @BeforeAll
    static void authorMode() throws Exception {
        app.deliverable.AddDeliverableTest.authorMode();
    }

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    @Test
    void theActivitysDiagramArtifactIsConfiguredWithItsGroupingAndProperty() throws Exception {
        JDialog config = configureArtifact();
        onEdt(() -> {
            for (JComboBox<?> box : all(config, JComboBox.class)) {
                if (box.getItemAt(0) instanceof ViewType) box.setSelectedItem(ViewType.Summary);
            }
            return null;
        });
        AbstractButton[] adds = onEdt(() -> all(config, AbstractButton.class).stream().filter(b -> "Add".equals(b.getText())).toArray(AbstractButton[]::new));
        click(adds[0]);
        menu("Alvo Tor Work Package");
        click(adds[1]);
        JDialog grouping = dialog("Create Grouping");
        onEdt(() -> {
            Components.find(grouping, JTextField.class).setText("Core");
            Components.find(grouping, AbstractButton.class, "OK").doClick();
            Components.find(config, JTabbedPane.class).setSelectedIndex(1);
            return null;
        });
        click(adds[2]);
        JDialog property = dialog("Select Property");
        onEdt(() -> {
            Components.find(property, AbstractButton.class, "OK").doClick();
            return null;
        });
        click(onEdt(() -> Components.find(config, AbstractButton.class, "Add to Summary Column")));
        JDialog column = dialog("Select Column");
        onEdt(() -> {
            Components.find(column, AbstractButton.class, "OK").doClick();
            Components.find(config, AbstractButton.class, "OK").doClick();
            return null;
        });
        OnEdt.waitFor(() -> !config.isShowing());

        ModelElement2[] nodes = onEdt(() -> context.getProject().getProjectModel().getElementsByType("EAWorkItemDiagramWithDetailArtifactDefinition"));
        assertEquals(2, nodes.length, "the artifact and its counterpart");
        for (ModelElement2 element : nodes) {
            DiagramNode node = (DiagramNode) element;
            assertEquals(3, node.getOutputKind(), "Summary");
            assertEquals("[AlvoTorWorkPackage]", Arrays.toString(node.getModelTypes()));
            assertEquals("[Core]", Arrays.toString(node.getGroupByModelNames()), "the grouping named in its dialog");
            assertEquals(1, node.getRows(false).metaModelElementCount(), "the property chosen in its dialog");
            assertEquals(1, node.getColumns(false).metaModelElementCount(), "and its summary column");
        }
    }

    /**
     * The workbench in author mode: a saved project's process authored (Process > Author Process),
     * a task of its diagram made a phase and opened (its menu's Add Phase, Open Phase), a
     * deliverable added (Process > Add Deliverable), its activity opened (Open Activity), the
     * diagram artifact's Configure Artifact...: the dialog.
     */
    private JDialog configureArtifact() throws Exception {
        File template = new File(dir, "Vision.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + p("$Activity A1 Scope") + p("$Step S1 Identify the stakeholders")
                    + p("${DIAGRAM, Stakeholder map, DIAGRAM_TYPE=AlvoTorDiagram}") + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> context.saveProjectAs(new File(dir, "process.vpp")));
        click(entry("Author Process"));
        JDialog name = dialog("Author Process - Create Enterprise Process");
        onEdt(() -> {
            Components.find(name, JTextField.class).setText("Enterprise");
            Components.find(name, AbstractButton.class, "OK").doClick();
            return null;
        });
        OnEdt.waitFor(() -> ArchiveSupport.findProcess(context.getProject(), 2, null) != null);
        // the process diagram has no palette: its task is placed as the diagram's template makes one
        Container process = onEdt(() -> {
            Project project = context.getProject();
            ProcessDiagram surface = ProcessDiagram.ownerOf(TreeActionBase.getProcessDiagram(ArchiveSupport.findProcess(project, 2, null), project));
            surface.getTemplate("BPTask").create(surface).getModelElement().setName("Vision");
            return surface;
        });
        rightClick(process, "Add Phase");
        rightClick(process, "Open Phase");
        Container phase = onEdt(() -> ProcessDiagram.ownerOf(context.getProject().getDiagramSet().getActiveDiagram()));
        Timer choosing = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? Components.find(w, JFileChooser.class) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(template);
                    chooser.approveSelection();
                }
            }
        });
        choosing.start();
        click(entry("Add Deliverable"));
        OnEdt.waitFor(() -> task(phase) != null);
        choosing.stop();
        rightClick(phase, "Open Activity");
        JInternalFrame step = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        click(onEdt(() -> Components.find(step, AbstractButton.class, "Stakeholder map")));
        menu("Configure Artifact...");
        return dialog("Configure Diagram Artifact");
    }

    private static String p(String text) {
        return "<w:p><w:r><w:t xml:space=\"preserve\">" + text + "</w:t></w:r></w:p>";
    }

    /** The Process menu's entry. */
    private JMenuItem entry(String entry) throws Exception {
        return onEdt(() -> {
            JMenu menu = Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, "Process");
            menu.doClick();
            return Components.find(menu.getPopupMenu(), JMenuItem.class, entry);
        });
    }

    /** The surface's task shape (one that stands for a task). */
    private static SelectedShape task(Container surface) {
        for (Component c : surface.getComponents()) {
            if (c instanceof SelectedShape && ((SelectedShape) c).getModelElement() instanceof Task) return (SelectedShape) c;
        }
        return null;
    }

    /** A right click on the surface's task, the entry of the menu it opens chosen. */
    private static void rightClick(Container surface, String entry) throws Exception {
        onEdt(() -> {
            SelectedShape shape = task(surface);
            shape.dispatchEvent(new MouseEvent(shape, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3));
            shape.dispatchEvent(new MouseEvent(shape, MouseEvent.MOUSE_RELEASED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON3));
            return null;
        });
        menu(entry);
    }

    /** The entry of the menu open now, chosen once the events have run (the menu closing first, as on a click). */
    private static void menu(String entry) throws Exception {
        Thread.sleep(200);
        JMenuItem item = onEdt(() -> {
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return Components.find(menu, JMenuItem.class, entry);
        });
        assertNotNull(item, "the menu offers " + entry);
        click(item);
    }

    /** A click in an event of its own (it may open a modal dialog), the events run after it. */
    private static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeLater(button::doClick);
        Thread.sleep(300);
        onEdt(() -> null);
    }

    /** The dialog of the title showing, once the events have run. */
    private static JDialog dialog(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            JDialog found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
                }
                return null;
            });
            if (found != null) return found;
            Thread.sleep(100);
        }
        fail("no dialog " + title);
        return null;
    }

    private static <T> java.util.List<T> all(Container root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }
}
