/*
 * Drives file attachments on model elements through Swing, much as a user would. It covers a group
 * shape's popup opening a dialog of per-kind rows, and attaching, filtering, exporting, saving and
 * reopening references. It also covers copies nested by parent folder, in-place description edits,
 * Delete confirmed by Yes or No, stored copies removed and restored by undo, and FileKind matching
 * by extension. The helpers do the user's part: menuOf builds a shape's popup by reflection,
 * answer presses Delete while a second thread clicks the confirmation button, settle lets queued
 * UI work run, and find, labels and visibility walk the component tree. The ApplicationContext
 * history is a shared singleton, so it is reset before each step that is later undone.
 */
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

    /**
     * JUnit injects a fresh temporary directory here for each test. Every source file, export
     * target and saved project lives under it.
     */
    @TempDir
    Path dir;

    /** Job: a group shape's popup opens the attached files; attached, deleted and undone files follow in their rows. */
    @Test
    void groupShapeOpensItsAttachedFilesWhichFollowTheReferences() throws Exception {
        Project project = new Project();
        app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) project.getProjectModel()
            .createModelElement("BPGroup", "Contracts");
        // The shape is bound to the group element, so the popup and the dialog both speak for
        // "Contracts".
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Overview", false, false);
        ChildElement shape = (ChildElement) diagram.createShape("BPGroup");
        shape.setModelElement(group);
        diagram.addElement(shape);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        // The editor is opened before menuOf looks up the figures shown for the diagram's shapes.
        surface.fireOpened();
        File pdf = Files.writeString(dir.resolve("offer.pdf"), "pdf").toFile();
        File zip = Files.writeString(dir.resolve("sources.zip"), "zip").toFile();
        // Only the PDF is attached before the dialog opens, so its first count reads Document (1).
        new AttachedFiles(group).attach(pdf);

        JPopupMenu menu = menuOf(surface, shape);
        JDialog[] dialog = new JDialog[1];
        // doClick runs the menu action on the event thread, and invokeAndWait returns only once
        // the handler is done, so the dialog can be looked up next.
        SwingUtilities.invokeAndWait(() -> {
            JMenuItem item = find(menu, "Attached Files...");
            item.doClick();
        });
        // The dialog is matched by a title ending in the element's name. Among several matches,
        // the last window listed wins.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getTitle().endsWith("Contracts")) {
                dialog[0] = (JDialog) w;
            }
        }
        assertNotNull(dialog[0]);
        // Row counts are refreshed after the model changes, so settle lets pending UI work run
        // before the labels are read.
        settle();
        assertTrue(labels(dialog[0]).contains("Document (1)"), labels(dialog[0]).toString());

        // A separate AttachedFiles instance adds the zip. The open dialog is still expected to
        // gain an Archive (1) row, so it follows the group's references rather than one instance.
        ModelItem added = new AttachedFiles(group).attach(zip);
        settle();
        assertTrue(labels(dialog[0]).contains("Archive (1)"), labels(dialog[0]).toString());
        assertEquals(2, group.getCount());

        AttachedFiles files = new AttachedFiles(group);
        CategoryPanel panel = files.getPanel();
        files.refresh();
        settle();
        // "OFFER" matches offer.pdf regardless of case. Rows keep attach order (pdf, then zip),
        // which gives [true, false]; an empty matcher shows both rows again.
        SwingUtilities.invokeAndWait(() -> panel.filter(new app.search.TextMatcher("OFFER")));
        assertEquals(List.of(true, false), visibility(panel));
        SwingUtilities.invokeAndWait(() -> panel.filter(new app.search.TextMatcher("")));
        assertEquals(List.of(true, true), visibility(panel));
        File out = Files.createDirectory(dir.resolve("out")).toFile();
        // Copies land in a sub-folder named after the group and come back in reference order.
        // Index 1 is therefore sources.zip, holding the text "zip".
        List<File> copies = files.exportTo(out.getPath());
        assertEquals(List.of(new File(new File(out, "Contracts"), "offer.pdf"), new File(new File(out, "Contracts"), "sources.zip")), copies);
        assertEquals("zip", Files.readString(copies.get(1).toPath()));

        ApplicationContext history = ApplicationContext.getInstance();
        // The history is cleared so that the single undo below reverts only the removal made by
        // the wrapper refresh.
        history.reset();
        // After this refresh the test expects the zip reference to be gone: the group holds one
        // reference and the Archive row counts 0.
        SwingUtilities.invokeAndWait(() -> new ElementWrapper(added).refresh());
        settle();
        assertTrue(labels(dialog[0]).contains("Archive (0)"), labels(dialog[0]).toString());
        assertEquals(1, group.getCount());
        SwingUtilities.invokeAndWait(history::undo);
        settle();
        assertTrue(labels(dialog[0]).contains("Archive (1)"), labels(dialog[0]).toString());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);

        // Saving and reopening checks that references persist in order. Each keeps the absolute
        // path of the file that was attached and its file name as the display name.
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
        // Both calls copy the same source into the same store. The group name "My Docs.v2" becomes
        // the folder My_Docs_v2, with the space and dot replaced by underscores.
        File first = new FileExporter().exportFile(original, target.getPath(), group);
        File second = new FileExporter().exportFile(original, target.getPath(), group);
        assertEquals(new File(new File(target, "My_Docs_v2"), "a.txt"), first);
        assertEquals(first.getParentFile(), second.getParentFile());
        // The second copy goes into the same folder under a new name that still ends in .txt, so
        // the first copy is not overwritten.
        assertNotEquals(first, second);
        assertTrue(second.getName().endsWith(".txt"));
        // A target directory that does not exist yields null instead of a file.
        assertNull(new FileExporter().exportFile(original, dir.resolve("missing").toString(), group));
    }

    /** A row's description is edited in place; Delete asks first and removes the reference only on Yes. */
    @Test
    void rowEditsTheDescriptionAndRemovesTheReferenceOnlyOnYes() throws Exception {
        Project project = new Project();
        app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) project.getProjectModel()
            .createModelElement("DocumentationCabinetDrawer", "Drawer");
        File txt = Files.writeString(dir.resolve("notes.txt"), "n").toFile();
        AttachedFiles files = new AttachedFiles(group);
        ModelItem item = files.attach(txt);
        CategoryPanel panel = files.getPanel();
        settle();
        FilePanel row = find(panel, FilePanel.class);
        DescriptionField field = find(row, DescriptionField.class);
        // Editing runs in order on the event thread: start the edit, type into the nested editor,
        // then commit, which writes the text to the reference's description.
        SwingUtilities.invokeAndWait(() -> {
            field.startEdit();
            find(field, DescriptionEditor.class).setText("Signed copy");
            field.commit();
        });
        assertEquals("Signed copy", item.getDescription());
        SwingUtilities.invokeAndWait(() -> item.setDescription("first line\nsecond line"));
        // A description with a line break shows on one line. Here "first line\nsecond line"
        // becomes "first line second line".
        assertEquals("first line second line", field.getValue());

        // No leaves the single reference in place. Yes removes it, marks the item deleted and
        // leaves the source file on disk.
        answer(row, "No");
        assertEquals(1, group.getCount());
        answer(row, "Yes");
        assertEquals(0, group.getCount());
        assertTrue(item.isDeleted());
        assertTrue(txt.exists(), "a file outside the project's folder stays");
    }

    /**
     * Where the project keeps its files, an attached file is copied into the project's folder; a
     * delete removes the copy (never the original) and undo puts reference and copy back.
     */
    @Test
    void storedCopyIsDeletedWithTheReferenceAndRestoredByUndo() throws Exception {
        Project project = new Project();
        // A unique project name gives this run its own storage root under the revision service.
        // That root is where attached files are copied, and the finally block deletes it.
        String id = "test-" + java.util.UUID.randomUUID();
        project.getConfigHolder().setName(id);
        project.getConfigHolder().setLocation(dir.toString());
        File root = new File(app.revision.RevisionServiceLocator.getInstance().getRoot().resolveRoot(id));
        try {
            app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) project.getProjectModel()
                .createModelElement("BPGroup", "Offers");
            File original = Files.writeString(dir.resolve("offer.pdf"), "pdf").toFile();
            AttachedFiles files = new AttachedFiles(group);
            ModelItem item = files.attach(original);
            // The stored copy sits at root/Offers/offer.pdf. The reference then points at this
            // copy, not at the file in the temporary directory.
            File copy = new File(new File(root, "Offers"), "offer.pdf");
            assertEquals(copy.getAbsolutePath(), item.getPath());
            assertTrue(copy.isFile());
            // Asking for the panel and settling builds the row before answer looks for it.
            files.getPanel();
            settle();
            ApplicationContext history = ApplicationContext.getInstance();
            history.reset();

            answer(find(files.getPanel(), FilePanel.class), "Yes");
            assertFalse(copy.exists());
            assertTrue(original.exists());
            assertEquals(0, group.getCount());

            SwingUtilities.invokeAndWait(history::undo);
            assertTrue(copy.isFile());
            assertEquals(1, group.getCount());
        } finally {
            deleteTree(root);
        }
    }

    /**
     * Deletes depth-first. File.delete does not remove a non-empty directory, so children go
     * first; listFiles returns null for a plain file or a missing path, which is then deleted
     * directly.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Presses Delete on the row and answers the confirmation with the given button. */
    private static void answer(FilePanel row, String choice) throws Exception {
        // The confirmation is modal, so the Delete handler blocks inside invokeAndWait until it is
        // answered. This thread waits for a dialog whose first content component is a JOptionPane,
        // then clicks the chosen button through invokeLater, which runs inside the modal dialog's
        // own event loop.
        Thread user = new Thread(() -> {
            JDialog shown = app.chooser.OnEdt.shown(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            SwingUtilities.invokeLater(() -> find(shown, javax.swing.JButton.class, choice).doClick());
        });
        user.start();
        // The key event goes straight to the row's key listeners, so the row needs no keyboard
        // focus.
        java.awt.event.KeyEvent delete = new java.awt.event.KeyEvent(row, java.awt.event.KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_DELETE, java.awt.event.KeyEvent.CHAR_UNDEFINED);
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.event.KeyListener listener : row.getKeyListeners()) {
                listener.keyPressed(delete);
            }
        });
        // The join is bounded to ten seconds so that a dialog which never shows cannot hang the
        // test.
        user.join(10000);
        settle();
    }

    private static <T extends Component> T find(Container container, Class<T> type) {
        return find(container, type, null);
    }

    /**
     * Searches depth-first and returns the first match in component order, or null. A null text
     * matches any component of the type; otherwise the text is compared with the button's label.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((javax.swing.AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void fileKindsGoByExtensionAndOtherTakesTheRest() {
        // Extensions match regardless of case. A bare name such as "png" has no extension and is
        // not an image.
        assertTrue(FileKind.DOCUMENT.matches("Offer.PDF"));
        assertTrue(FileKind.IMAGE.matches("a.png"));
        assertFalse(FileKind.IMAGE.matches("png"));
        // OTHER takes names that no other kind claims. "a.zip" is claimed by another kind, and
        // null matches no kind.
        assertTrue(FileKind.OTHER.matches("notes"));
        assertFalse(FileKind.OTHER.matches("a.zip"));
        assertFalse(FileKind.DOCUMENT.matches(null));
    }

    /**
     * The sleep gives delayed UI updates time to be queued. The empty invokeAndWait then returns
     * only after everything queued before it has run on the event thread.
     */
    private static void settle() throws Exception {
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Finds the figure drawn for the shape, then its mouse listener whose class is named
     * ProcessShapeMenu. It calls that listener's private createMenu by reflection, which yields
     * the popup without a real right-click.
     */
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

    /**
     * Looks only at the menu's top-level items; submenus are not searched.
     */
    private static JMenuItem find(JPopupMenu menu, String text) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Collects the visibility of each FilePanel in depth-first order and does not descend into the
     * rows themselves.
     */
    private static List<Boolean> visibility(Container container) {
        List<Boolean> shown = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof FilePanel) {
                shown.add(c.isVisible());
            } else if (c instanceof Container) {
                shown.addAll(visibility((Container) c));
            }
        }
        return shown;
    }

    /**
     * Gathers the text of every JLabel with non-null text, depth-first, including labels nested
     * inside other labels.
     */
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
