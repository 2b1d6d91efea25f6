package app.explorer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.project.Project;
import app.workitem.transit.ModelItem;

class AttachedFilesTest {

    @TempDir
    Path dir;

    /** Job: a group shape's popup opens the attached files; attached, deleted and undone files follow in their rows. */
    @Test
    void groupShapeOpensItsAttachedFilesWhichFollowTheReferences() throws Exception {
        Project project = new Project();
        app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) project.getProjectModel()
            .createModelElement("BPGroup", "Contracts");
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Overview", false, false);
        ChildElement shape = (ChildElement) diagram.createShape("BPGroup");
        shape.setModelElement(group);
        diagram.addElement(shape);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        surface.fireOpened();
        File pdf = Files.writeString(dir.resolve("offer.pdf"), "pdf").toFile();
        File zip = Files.writeString(dir.resolve("sources.zip"), "zip").toFile();
        new AttachedFiles(group).attach(pdf);

        JPopupMenu menu = menuOf(surface, shape);
        JDialog[] dialog = new JDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            JMenuItem item = find(menu, "Attached Files...");
            item.doClick();
        });
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getTitle().endsWith("Contracts")) {
                dialog[0] = (JDialog) w;
            }
        }
        assertNotNull(dialog[0]);
        settle();
        assertTrue(labels(dialog[0]).contains("Document (1)"), labels(dialog[0]).toString());

        ModelItem added = new AttachedFiles(group).attach(zip);
        settle();
        assertTrue(labels(dialog[0]).contains("Archive (1)"), labels(dialog[0]).toString());
        assertEquals(2, group.getCount());

        ApplicationContext history = ApplicationContext.getInstance();
        history.reset();
        SwingUtilities.invokeAndWait(() -> new ElementWrapper(added).refresh());
        settle();
        assertTrue(labels(dialog[0]).contains("Archive (0)"), labels(dialog[0]).toString());
        assertEquals(1, group.getCount());
        SwingUtilities.invokeAndWait(history::undo);
        settle();
        assertTrue(labels(dialog[0]).contains("Archive (1)"), labels(dialog[0]).toString());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);

        File saved = dir.resolve("files.vpp").toFile();
        assertTrue(project.saveToProjectFile(saved, null));
        Project opened = new Project();
        assertTrue(opened.openProject(saved, false));
        app.workitem.transit.DiagramElement group2 = (app.workitem.transit.DiagramElement) opened.getProjectModel().findElement(group.getId());
        ModelItem[] refs = group2.getReferenceList(false).getElements();
        assertEquals(2, refs.length);
        assertEquals(zip.getAbsolutePath(), refs[1].getPath());
        assertEquals("sources.zip", refs[1].getDisplayName());
    }

    /** Attaching copies into the project's folder, one sub-folder a parent, never over a file there. */
    @Test
    void exportNestsByParentsAndKeepsExistingFiles() throws Exception {
        Project project = new Project();
        app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) project.getProjectModel()
            .createModelElement("BPGroup", "My Docs.v2");
        File original = Files.writeString(dir.resolve("a.txt"), "one").toFile();
        File target = Files.createDirectory(dir.resolve("store")).toFile();
        File first = new FileExporter().exportFile(original, target.getPath(), group);
        File second = new FileExporter().exportFile(original, target.getPath(), group);
        assertEquals(new File(new File(target, "My_Docs_v2"), "a.txt"), first);
        assertEquals(first.getParentFile(), second.getParentFile());
        assertNotEquals(first, second);
        assertTrue(second.getName().endsWith(".txt"));
        assertNull(new FileExporter().exportFile(original, dir.resolve("missing").toString(), group));
    }

    @Test
    void fileKindsGoByExtensionAndOtherTakesTheRest() {
        assertTrue(FileKind.DOCUMENT.matches("Offer.PDF"));
        assertTrue(FileKind.IMAGE.matches("a.png"));
        assertFalse(FileKind.IMAGE.matches("png"));
        assertTrue(FileKind.OTHER.matches("notes"));
        assertFalse(FileKind.OTHER.matches("a.zip"));
        assertFalse(FileKind.DOCUMENT.matches(null));
    }

    private static void settle() throws Exception {
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static JPopupMenu menuOf(DiagramEditor surface, ChildElement shape) throws Exception {
        for (SelectedShape figure : surface.getNodes()) {
            if (figure.getChildElement() == shape) {
                for (java.awt.event.MouseListener listener : figure.getMouseListeners()) {
                    if (listener.getClass().getSimpleName().equals("ProcessShapeMenu")) {
                        Method create = listener.getClass().getDeclaredMethod("createMenu");
                        create.setAccessible(true);
                        return (JPopupMenu) create.invoke(listener);
                    }
                }
            }
        }
        throw new AssertionError("no menu on the shape");
    }

    private static JMenuItem find(JPopupMenu menu, String text) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static List<String> labels(Container container) {
        List<String> texts = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText() != null) {
                texts.add(((JLabel) c).getText());
            }
            if (c instanceof Container) {
                texts.addAll(labels((Container) c));
            }
        }
        return texts;
    }
}
