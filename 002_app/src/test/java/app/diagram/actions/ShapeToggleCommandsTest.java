/*
 * Exercises two undoable commands on diagram shapes through the workbench's menus. One is a check
 * toggle run from a shape's popup menu on the current selection. The other arranges the child
 * shapes of an infrastructure service in a grid and resizes the service. Each test starts the
 * workbench, builds a diagram on the EDT, and opens it. It then finds the diagram's DiagramEditor
 * in the selected frame and works the menus with click, item and openMenu from DiagramActionsTest.
 * Undo and Redo are looked up in the main menu bar by key code. After each test the context is
 * reset, any open menu path is cleared and the main window disposed.
 */
package app.diagram.actions;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static app.diagram.actions.DiagramActionsTest.click;
import static app.diagram.actions.DiagramActionsTest.find;
import static app.diagram.actions.DiagramActionsTest.item;
import static app.diagram.actions.DiagramActionsTest.openMenu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.startup.Workbench;

/**
 * The toggle commands from a diagram window of the workbench: Checked on a shape's menu checks the
 * selected shapes (app.edit.undo.ToggleCommand), and Arrange Inner Shapes on an infrastructure
 * service lays out the shapes in it through its edit part (app.toggle.ToggleCommand); the Edit
 * menu's Undo and Redo take both back and again.
 */
class ShapeToggleCommandsTest {

    /**
     * JUnit gives each test a fresh temporary directory; the saved project file is written there.
     */
    @org.junit.jupiter.api.io.TempDir
    java.nio.file.Path folder;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        // Clears any menu path a popup left open so the next test does not start with a menu
        // showing.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Opening makes the diagram's frame the desktop's selected one, so the editor is looked up in
     * that frame's content pane afterwards.
     */
    private DiagramEditor open(DiagramElement diagram) throws Exception {
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(diagram);
            return null;
        });
        return find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
    }

    /**
     * Maps a model shape to the figure the editor draws for it; menus and painting work on
     * figures, while the assertions read bounds from the shapes.
     */
    private SelectedShape figure(DiagramEditor surface, ChildElement shape) {
        return surface.figureOf(shape);
    }

    @Test
    void checkedTogglesTheSelectedShapesUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement[] shapes = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement[] made = new ChildElement[3];
            for (int i = 0; i < made.length; i++) {
                made[i] = (ChildElement) flow.createShape("EAPhase");
                // Each shape gets its own model element; locking the third one's element before
                // opening is what later keeps that shape unchecked.
                made[i].setModelElement(flow.getModelRepository().createElement("EAPhase"));
                // Shapes start 100 apart horizontally and are 80 wide, so none overlap.
                made[i].setBounds(10 + 100 * i, 10, 80, 40);
                flow.addElement(made[i]);
            }
            made[2].getModelElement().lockWithUI(null);
            diagrams.openDiagram(flow);
            return made;
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        // three shapes selected; the menu of one of them keeps the selection
        onEdt(() -> {
            for (ChildElement shape : shapes) {
                surface.select(figure(surface, shape));
            }
            return null;
        });
        click(item(openMenu(figure(surface, shapes[0])), "Checked"));
        assertTrue(shapes[0].isChecked());
        assertTrue(shapes[1].isChecked());
        assertFalse(shapes[2].isChecked(), "a locked element's shape is left alone");
        // Reopening the menu shows Checked as selected for the first shape; the path is cleared
        // afterwards so the undo click starts with no popup open.
        assertTrue(item(openMenu(figure(surface, shapes[0])), "Checked").isSelected());
        MenuSelectionManager.defaultManager().clearSelectedPath();

        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        // A single undo takes back the toggle on both checked shapes at once.
        click(undo);
        assertFalse(shapes[0].isChecked());
        assertFalse(shapes[1].isChecked());
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Y));
        assertTrue(shapes[0].isChecked());
        assertTrue(shapes[1].isChecked());

        // the check state is saved with the shapes
        java.io.File file = folder.resolve("checked.vpp").toFile();
        // The project is saved on the EDT and the file is opened into a separate Project, so the
        // counts below come from the file and not from the live model.
        assertTrue(onEdt(() -> context.getProject().saveToProjectFile(file, null)));
        app.project.Project opened = new app.project.Project();
        assertTrue(opened.openProject(file, false));
        // The diagram is found in the reopened model by the first diagram's id; all three shapes
        // come back, and exactly two of them are checked.
        ChildElement[] reopened = ((DiagramElement) opened.getProjectModel().findElement(shapes[0].getDiagram().getId())).getChildElements();
        assertEquals(3, reopened.length);
        int checkedShapes = 0;
        for (ChildElement shape : reopened) {
            checkedShapes += shape.isChecked() ? 1 : 0;
        }
        assertEquals(2, checkedShapes);
    }

    @Test
    void anInfrastructureServiceArrangesItsInnerShapesInItsGridUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement[] shapes = onEdt(() -> {
            DiagramElement architecture = (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Infrastructure", false, false);
            ChildElement service = (ChildElement) architecture.createShape("AlvoTorInfrastructureService");
            service.setBounds(100, 100, 60, 40);
            architecture.addElement(service);
            // Index 0 is the service itself, so made[i] and places[i - 1] line up for the three
            // nodes, added as its children in that order.
            ChildElement[] made = {service, null, null, null};
            int[][] places = {{400, 300}, {150, 500}, {120, 120}};
            for (int i = 1; i < made.length; i++) {
                made[i] = (ChildElement) architecture.createShape("AlvoTorNode");
                made[i].setBounds(places[i - 1][0], places[i - 1][1], 80, 40);
                service.addChild(made[i]);
            }
            return made;
        });
        DiagramEditor surface = open((DiagramElement) shapes[0].getDiagram());

        click(item(openMenu(figure(surface, shapes[0])), "Arrange Inner Shapes"));
        // in the order they were placed in it, two to a row under the caption, the service grown to hold them
        assertEquals(new Rectangle(110, 120, 80, 40), bounds(shapes[1]));
        assertEquals(new Rectangle(200, 120, 80, 40), bounds(shapes[2]));
        assertEquals(new Rectangle(110, 170, 80, 40), bounds(shapes[3]));
        assertEquals(new Rectangle(100, 100, 190, 120), bounds(shapes[0]));
        // The figure's x is the model x of 200 scaled by the editor's zoom and cast to int.
        assertEquals((int) (200 * surface.getZoom()), figure(surface, shapes[2]).getX(), "the figures follow");

        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        click(undo);
        // Undo restores each node's own earlier bounds and the service's first size of 60 by 40.
        assertEquals(new Rectangle(400, 300, 80, 40), bounds(shapes[1]));
        assertEquals(new Rectangle(120, 120, 80, 40), bounds(shapes[3]));
        assertEquals(new Rectangle(100, 100, 60, 40), bounds(shapes[0]));
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Y));
        assertEquals(new Rectangle(200, 120, 80, 40), bounds(shapes[2]));

        // a shape moved to the front of the service takes the first cell
        onEdt(() -> {
            // With shapes[3] moved to the front, the order becomes 3, 1, 2, so shapes[3] takes the
            // first cell and shapes[2] drops to the second row.
            shapes[3].setOrder(0);
            return null;
        });
        click(item(openMenu(figure(surface, shapes[0])), "Arrange Inner Shapes"));
        assertEquals(new Rectangle(110, 120, 80, 40), bounds(shapes[3]));
        assertEquals(new Rectangle(110, 170, 80, 40), bounds(shapes[2]));

        // drawn by its edit part (app.alvotor.InfrastructureEditPart): a box; shown as its symbol
        // (the diagram's technology service option), a bar with round ends that holds no grid
        onEdt(() -> {
            surface.clearSelection();
            return null;
        });
        // Shifting the ARGB pixel right by 24 leaves its alpha; a nonzero alpha means the box
        // paints its top left corner.
        assertTrue(corner(figure(surface, shapes[0])) >>> 24 != 0, "the box's corner");
        onEdt(() -> {
            ((DiagramElement) shapes[0].getDiagram()).setShowTechnologyServiceOption(3);
            return null;
        });
        // Zero alpha means the corner pixel is left transparent.
        assertEquals(0, corner(figure(surface, shapes[0])) >>> 24, "the symbol's round end");
        javax.swing.JPopupMenu menu = openMenu(figure(surface, shapes[0]));
        for (javax.swing.MenuElement element : menu.getSubElements()) {
            // Each popup entry is cast to JMenuItem, and none may read Arrange Inner Shapes while
            // the service is shown as its symbol.
            assertFalse("Arrange Inner Shapes".equals(((JMenuItem) element).getText()));
        }
    }

    /** The top left pixel of the figure as the surface paints it. */
    private static int corner(SelectedShape figure) throws Exception {
        // The image is the figure's own size, so pixel 0,0 is the figure's top left corner; it is
        // read after the graphics context is disposed.
        return onEdt(() -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(figure.getWidth(), figure.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = image.createGraphics();
            figure.paint(g);
            g.dispose();
            return image.getRGB(0, 0);
        });
    }

    /**
     * Bounds come from the model shape, not its figure, so they stay in diagram units whatever the
     * zoom.
     */
    private static Rectangle bounds(ChildElement shape) {
        return new Rectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
    }
}
