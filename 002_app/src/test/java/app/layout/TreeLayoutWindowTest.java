package app.layout;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

/**
 * A breakdown structure diagram opened from the workbench hangs each shape from the shape of
 * its model element's parent; its window's Layout button arranges the tree (children of the top
 * side by side below it, in model order; deeper children stacked and indented), and Edit > Undo
 * puts the shapes back.
 */
class TreeLayoutWindowTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void layoutButtonArrangesTheTreeAndUndoPutsItBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ChildElement[] shapes = tree(200, 10, 500, 300, 5, 400, 300, 600);
        Container frame = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        model surface = (model) find(frame, model.class);
        assertNotNull(surface);
        // three connectors hang a and b from the top, c from a
        LayoutNode a = node(surface, shapes[1]);
        LayoutNode c = node(surface, shapes[3]);
        assertSame(node(surface, shapes[0]), DepthUtil.parentOf(a));
        assertSame(a, DepthUtil.parentOf(c));
        assertNull(DepthUtil.parentOf(node(surface, shapes[0])));
        // and are drawn: the line from the top's centre to a's, at its middle
        assertTrue(drawnAt(surface, 390, 175));

        AbstractButton layout = onEdt(() -> button(frame, "Layout"));
        onEdt(() -> {
            layout.doClick();
            return null;
        });
        // a and b side by side, 40 below the top (bottom 50), centred under it: a's subtree 120
        // wide (c indented 40), + 20 + 80, from 200 + (80 - 220) / 2 = 130; a first, as in the
        // model, though b lay left of it
        assertEquals(130, shapes[1].getX());
        assertEquals(90, shapes[1].getY());
        assertEquals(270, shapes[2].getX());
        assertEquals(90, shapes[2].getY());
        // c below a, indented 40 and 20 below its bottom
        assertEquals(170, shapes[3].getX());
        assertEquals(150, shapes[3].getY());
        assertEquals(new Rectangle(170, 150, 80, 40), c.getBounds());
        assertEquals(200, shapes[0].getX());
        assertTrue(drawnAt(surface, 205, 70));

        undoLayout();
        assertEquals(500, shapes[1].getX());
        assertEquals(5, shapes[2].getX());
        assertEquals(600, shapes[3].getY());
    }

    @Test
    void aTreeLaidOutPastTheLeftEdgeMovesTheDiagramRightAndUndoPutsItBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement[] shapes = onEdt(() -> {
            DiagramElement work = (DiagramElement) diagrams.createDiagram("BreakdownStructure", "Work", false, false);
            ChildElement top = shape(work, 0, 10);
            ChildElement a = shape(work, 300, 300);
            ChildElement b = shape(work, 400, 300);
            ChildElement other = shape(work, 600, 10);
            top.getModelElement().addChild(a.getModelElement());
            top.getModelElement().addChild(b.getModelElement());
            diagrams.openDiagram(work);
            return new ChildElement[] {top, a, b, other};
        });
        Container frame = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        model surface = (model) find(frame, model.class);
        // only the tree of the selected shape is laid out
        onEdt(() -> {
            surface.select(node(surface, shapes[0]));
            button(frame, "Layout").doClick();
            return null;
        });
        // a would start at (80 - 180) / 2 = -50: the whole diagram moves 50 right
        assertEquals(0, shapes[1].getX());
        assertEquals(100, shapes[2].getX());
        assertEquals(50, shapes[0].getX());
        assertEquals(650, shapes[3].getX());
        assertEquals(10, shapes[3].getY());

        // Edit > Undo Layout: every shape, the top and the one outside the tree too, goes back
        undoLayout();
        assertEquals(0, shapes[0].getX());
        assertEquals(300, shapes[1].getX());
        assertEquals(400, shapes[2].getX());
        assertEquals(600, shapes[3].getX());
    }

    @Test
    void aTopNodeDraggedOntoAnotherIsHungBelowItUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement[] shapes = onEdt(() -> {
            DiagramElement work = (DiagramElement) diagrams.createDiagram("BreakdownStructure", "Work", false, false);
            ChildElement top = shape(work, 200, 10);
            ChildElement a = shape(work, 200, 90);
            ChildElement loose = shape(work, 600, 10);
            top.getModelElement().addChild(a.getModelElement());
            diagrams.openDiagram(work);
            return new ChildElement[] {top, a, loose};
        });
        Container frame = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        model surface = (model) find(frame, model.class);
        LayoutNode top = node(surface, shapes[0]);
        LayoutNode loose = node(surface, shapes[2]);
        int connectors = surface.getDiagramItems().size();
        // dragged by (-380, 10): the mouse comes over the top node, and moves on it (the node,
        // hung below it at 250, 90, is where the next point is measured from) before it lets go
        onEdt(() -> {
            drag(loose, 5, 5, -375, 15, -20, -60);
            return null;
        });
        assertSame(top, DepthUtil.parentOf(loose));
        assertEquals(connectors + 1, surface.getDiagramItems().size());
        assertEquals(90, shapes[2].getY());
        assertEquals(90, shapes[1].getY());

        JMenuItem undo = onEdt(() -> undoItem(context));
        assertEquals("Undo Move", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertNull(DepthUtil.parentOf(loose));
        assertEquals(connectors, surface.getDiagramItems().size());
        assertEquals(600, shapes[2].getX());
        assertEquals(10, shapes[2].getY());
        assertEquals(200, shapes[1].getX());

        // over the top node (hung second, at 250, 90) and away again, the mouse 100 left and 200
        // below there: the tree goes back, the node is not hung there and ends below the mouse
        onEdt(() -> {
            drag(loose, 5, 5, -375, 15, -95, 205);
            return null;
        });
        assertNull(DepthUtil.parentOf(loose));
        assertEquals(connectors, surface.getDiagramItems().size());
        assertEquals(150, shapes[2].getX());
        assertEquals(290, shapes[2].getY());
        assertEquals(200, shapes[1].getX());
        assertEquals(90, shapes[1].getY());
        onEdt(() -> {
            undoItem(context).doClick();
            return null;
        });
        assertEquals(600, shapes[2].getX());
        assertEquals(connectors, surface.getDiagramItems().size());
    }

    @Test
    void aNodeResizedFromItsCornerKeepsItsSizeAndTheNodesBelowItFollow() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ChildElement[] shapes = tree(200, 10, 130, 90, 270, 90, 170, 150);
        Container frame = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        model surface = (model) find(frame, model.class);
        // a (below the top) dragged from its bottom right corner 40 wider and 40 higher: c is
        // placed below it again (TreeLayout), 20 below its new bottom
        onEdt(() -> {
            drag(node(surface, shapes[1]), 78, 38, 98, 58, 118, 78);
            return null;
        });
        assertEquals(new Rectangle(130, 90, 120, 80), new Rectangle(shapes[1].getX(), shapes[1].getY(), shapes[1].getWidth(), shapes[1].getHeight()));
        assertEquals(170, shapes[3].getX());
        assertEquals(190, shapes[3].getY());
        // the top dragged 80 wider and 40 higher (GraphLayouter, the diagram's grid of 10 as its
        // spacing): a and b, now overlapped, go 10 below its new bottom; c, below a, stays
        onEdt(() -> {
            drag(node(surface, shapes[0]), 78, 38, 118, 58, 158, 78);
            return null;
        });
        assertEquals(160, shapes[0].getWidth());
        assertEquals(80, shapes[0].getHeight());
        assertEquals(100, shapes[1].getY());
        assertEquals(100, shapes[2].getY());
        assertEquals(190, shapes[3].getY());

        JMenuItem undo = onEdt(() -> undoItem(context));
        assertEquals("Undo Resize", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(80, shapes[0].getWidth());
        assertEquals(90, shapes[1].getY());
        assertEquals(90, shapes[2].getY());

        // a node is not made smaller than its caption needs (BoundsExpander, on the grid)
        String name = "Deliver the integration test plan";
        LayoutNode c = node(surface, shapes[3]);
        int least = onEdt(() -> {
            shapes[3].getModelElement().setName(name);
            drag(c, 78, 38, 40, 20, 10, 10);
            return c.getFontMetrics(shapes[3].getFont()).stringWidth(name) + 8;
        });
        assertTrue(shapes[3].getWidth() >= least);
        assertTrue(shapes[3].getWidth() < least + 10);
        assertEquals(0, shapes[3].getWidth() % 10);
    }

    @Test
    void aNodeDroppedOnAnotherStaysHungBelowItAfterSaveAndReopen(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ChildElement[] shapes = tree(200, 10, 130, 90, 270, 90, 170, 150);
        model surface = (model) find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), model.class);
        // Leaf (under Left) dragged onto Right and let go there: hung below Right
        onEdt(() -> {
            drag(node(surface, shapes[3]), 5, 5, 130, -40);
            return null;
        });
        assertSame(node(surface, shapes[2]), DepthUtil.parentOf(node(surface, shapes[3])));
        java.io.File file = dir.resolve("work.vpp").toFile();
        app.chooser.Components.projectMenu(context.getMainWindow(), "Save as...", file);
        assertTrue(file.isFile());

        // Project > Open... of the file, the diagram opened again: Leaf still hangs below Right
        app.project.Project saved = context.getProject();
        app.chooser.Components.projectMenu(context.getMainWindow(), "Open...", file);
        OnEdt.waitFor(() -> context.getProject() != saved);
        model reopened = onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            diagrams.openDiagram(diagrams.getDiagramsOfType("BreakdownStructure")[0]);
            return (model) find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), model.class);
        });
        LayoutNode leaf = onEdt(() -> {
            for (Object item : reopened.getDiagramItems()) {
                if (item instanceof LayoutNode && shapes[3].getId().equals(((LayoutNode) item).getChildElement().getId())) {
                    return (LayoutNode) item;
                }
            }
            return null;
        });
        assertEquals(shapes[2].getId(), DepthUtil.parentOf(leaf).getChildElement().getId());
    }

    /** Edit > Undo Layout. */
    private void undoLayout() throws Exception {
        JMenuItem undo = onEdt(() -> undoItem(context));
        assertEquals("Undo Layout", undo.getText());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
    }

    /** Presses at (x0, y0), drags through the further points, lets go at the last. */
    private static void drag(LayoutNode figure, int x0, int y0, int... path) {
        figure.dispatchEvent(mouse(figure, java.awt.event.MouseEvent.MOUSE_PRESSED, x0, y0));
        for (int i = 0; i < path.length; i += 2) {
            figure.dispatchEvent(mouse(figure, java.awt.event.MouseEvent.MOUSE_DRAGGED, path[i], path[i + 1]));
        }
        figure.dispatchEvent(mouse(figure, java.awt.event.MouseEvent.MOUSE_RELEASED, path[path.length - 2], path[path.length - 1]));
    }

    private static java.awt.event.MouseEvent mouse(LayoutNode figure, int id, int x, int y) {
        int mask = id == java.awt.event.MouseEvent.MOUSE_RELEASED ? 0 : java.awt.event.MouseEvent.BUTTON1_DOWN_MASK;
        return new java.awt.event.MouseEvent(figure, id, 0L, mask, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1);
    }

    /**
     * A new breakdown structure Work, opened in its window, of four shapes at the points given
     * (x, y each): the first holds the second and the third, the second holds the fourth.
     */
    private ChildElement[] tree(int... points) throws Exception {
        return onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            DiagramElement work = (DiagramElement) diagrams.createDiagram("BreakdownStructure", "Work", false, false);
            ChildElement[] shapes = new ChildElement[4];
            for (int i = 0; i < shapes.length; i++) {
                shapes[i] = shape(work, points[2 * i], points[2 * i + 1]);
            }
            shapes[0].getModelElement().addChild(shapes[1].getModelElement());
            shapes[0].getModelElement().addChild(shapes[2].getModelElement());
            shapes[1].getModelElement().addChild(shapes[3].getModelElement());
            diagrams.openDiagram(work);
            return shapes;
        });
    }

    private static ChildElement shape(DiagramElement diagram, int x, int y) {
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        shape.setModelElement(diagram.getModelRepository().createElement("EAPhase"));
        shape.setBounds(x, y, 80, 40);
        diagram.addElement(shape);
        return shape;
    }

    /** Whether the surface, painted, is dark about the point (where a connector's line runs). */
    private static boolean drawnAt(model surface, int x, int y) throws Exception {
        java.awt.image.BufferedImage image = onEdt(() -> {
            java.awt.image.BufferedImage painted = new java.awt.image.BufferedImage(surface.getWidth(), surface.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = painted.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, painted.getWidth(), painted.getHeight());
            surface.paint(g);
            g.dispose();
            return painted;
        });
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                if ((image.getRGB(x + dx, y + dy) & 0xFF) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    private static LayoutNode node(model surface, ChildElement shape) {
        for (Object item : surface.getDiagramItems()) {
            if (item instanceof LayoutNode && ((LayoutNode) item).getChildElement() == shape) {
                return (LayoutNode) item;
            }
        }
        return null;
    }

    private static JMenuItem undoItem(ProjectContext context) {
        javax.swing.JMenuBar bar = context.getMainWindow().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && item.getText() != null && item.getText().startsWith("Undo")) {
                    return item;
                }
            }
        }
        return null;
    }

    private static AbstractButton button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Component find(Container container, Class<?> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
