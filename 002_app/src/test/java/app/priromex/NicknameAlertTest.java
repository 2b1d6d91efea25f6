/*
 * Checks the nickname alert. With a nickname set active and a nickname given to an element,
 * renaming that element marks the nickname obsolete and puts a NicknameAlertWidget on the open
 * diagram's surface, beside that shape's figure. Setting the nickname again clears both the mark
 * and the widget, and taking the shape off the diagram removes the widget too. The second test
 * saves and reopens a project to show that the mark and the nickname are stored. Once the diagram
 * is open, model changes go through invokeAndWait on the event thread.
 */
package app.priromex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * On the workbench's diagram window, a shape whose element was renamed after its nickname was set
 * shows the nickname alert beside its top right corner until the nickname is set again.
 */
class NicknameAlertTest {

    @Test
    void aRenamedElementsShapeShowsTheAlertUntilItsNicknameIsSetAgain() throws Exception {
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            Project project = context.getProject();
            ModelElement2 task = project.getProjectModel().createModelElement("BPTask", "Order");
            // The nickname set is switched on before the nickname is given.
            german(project);
            task.setNickname("Bestellung");
            // This element never gets a nickname, so renaming it raises no alert.
            ModelElement2 plain = project.getProjectModel().createModelElement("BPTask", "Ship");
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Orders", false, false);
            ChildElement shape = shape(diagram, task, 40);
            shape(diagram, plain, 240);
            DiagramEditor surface = app.chooser.OnEdt.onEdt(() -> {
                project.getDiagramSet().openDiagram(diagram);
                return surfaceIn(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
            });
            // No alert right after opening, since nothing has been renamed yet.
            assertNull(alertOn(surface));

            SwingUtilities.invokeAndWait(() -> {
                task.setName("Purchase order");
                plain.setName("Deliver");
            });
            // Only the element that had a nickname is flagged after the renames.
            NicknameAlertWidget alert = alertOn(surface);
            assertNotNull(alert, "the renamed element's nickname is out of date");
            assertTrue(task.isNicknameObsoleted());
            assertFalse(plain.isNicknameObsoleted(), "an element without a nickname has none out of date");
            SelectedShape figure = surface.figureOf(shape);
            SwingUtilities.invokeAndWait(() -> {
                // doLayout places the alert first; its x equals the figure's right edge, x plus
                // width.
                surface.doLayout();
                assertEquals(figure.getX() + figure.getWidth(), alert.getX());
                // A move 2 pixels inside the alert's corner, sent to the surface rather than the
                // widget, sets the surface's tooltip.
                surface.dispatchEvent(new MouseEvent(surface, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                        alert.getX() + 2, alert.getY() + 2, 0, false));
            });
            assertEquals("The nickname is out of date", surface.getToolTipText());

            // A new nickname clears the flag and removes the widget.
            SwingUtilities.invokeAndWait(() -> task.setNickname("Einkaufsbestellung"));
            assertNull(alertOn(surface));
            assertFalse(task.isNicknameObsoleted());
            // Renaming back to "Order", the name the nickname was given under, still brings the
            // alert back.
            SwingUtilities.invokeAndWait(() -> task.setName("Order"));
            assertNotNull(alertOn(surface), "a later rename brings the alert back");

            // the shape taken off the diagram takes its alert with it
            SwingUtilities.invokeAndWait(() -> diagram.removeShape(shape));
            // Lets any events already queued behind the removal run before the checks.
            SwingUtilities.invokeAndWait(() -> { });
            // figureOf answers null for a shape no longer on the diagram.
            assertNull(surface.figureOf(shape));
            assertNull(alertOn(surface));
        } finally {
            ApplicationContext.getInstance().reset();
            app.chooser.OnEdt.onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void anOutOfDateNicknameIsKeptWithTheProject(@TempDir Path dir) {
        Project project = new Project();
        ModelElement2 task = project.getProjectModel().createModelElement("BPTask", "Order");
        german(project);
        task.setNickname("Bestellung");
        task.setName("Purchase order");
        File file = dir.resolve("nicknames.vpp").toFile();
        // Saved after the rename, so the stored nickname is already out of date.
        assertTrue(project.saveToProjectFile(file, null));

        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // Found again by id: the obsolete mark and the nickname both survive the save.
        ModelElement2 read = opened.getProjectModel().findElement(task.getId());
        assertTrue(read.isNicknameObsoleted());
        assertEquals("Bestellung", read.getNickname());
    }

    /** A nickname set chosen (Edit > Nickname): the elements show nicknames beside their names. */
    private static void german(Project project) {
        // Adds the set "Deutsch" to the project and makes it current.
        project.getProjectModel().getNicknames().add("Deutsch");
        project.getProjectModel().switchNickname("Deutsch");
    }

    /**
     * Adds a task shape bound to the element at x, y 40, sized 100 by 40.
     */
    private static ChildElement shape(DiagramElement diagram, ModelElement2 element, int x) {
        ChildElement shape = (ChildElement) diagram.createShape("BPTask");
        shape.setModelElement(element);
        shape.setBounds(x, 40, 100, 40);
        diagram.addElement(shape);
        return shape;
    }

    /**
     * Depth-first; a matching branch is searched twice, once to test for a result and once to
     * return it.
     */
    private static NicknameAlertWidget alertOn(Container root) {
        for (Component c : root.getComponents()) {
            if (c instanceof NicknameAlertWidget) {
                return (NicknameAlertWidget) c;
            }
            if (c instanceof Container && alertOn((Container) c) != null) {
                return alertOn((Container) c);
            }
        }
        return null;
    }

    /**
     * Same search as alertOn, for the DiagramEditor.
     */
    private static DiagramEditor surfaceIn(Container root) {
        for (Component c : root.getComponents()) {
            if (c instanceof DiagramEditor) {
                return (DiagramEditor) c;
            }
            if (c instanceof Container && surfaceIn((Container) c) != null) {
                return surfaceIn((Container) c);
            }
        }
        return null;
    }
}
