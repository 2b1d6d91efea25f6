package app.priromex;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.project.Project;
import app.startup.Workbench;

/**
 * An architecture diagram's window offers the Implementation & Migration palette and the business,
 * application, technology and motivation layers' items: a click on an element type, then on the
 * diagram, places a shape of that type there.
 */
class AlvoTorPaletteTest {

    private ProjectContext context;
    private DiagramEditor surface;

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

    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** Opens an architecture diagram, clicks the palette button of the type, then the diagram at (120, 80). */
    private DiagramElement placeFromPalette(String type) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Roadmap", false, false);
            diagrams.openDiagram(d);
            return d;
        });
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        surface = all(window, DiagramEditor.class).get(0);
        JToggleButton found = null;
        for (JToggleButton button : all(window, JToggleButton.class)) {
            if (type.equals(button.getName())) {
                found = button;
            }
        }
        JToggleButton typeButton = found;
        onEdt(() -> {
            for (java.awt.event.MouseListener l : typeButton.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(typeButton, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        assertSame(surface.findModel(type), surface.getDragItem());
        onEdt(() -> {
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, 120, 80, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        assertEquals(1, diagram.getChildElements().length);
        assertEquals(type, diagram.getChildElements()[0].getShapeType());
        assertEquals(120, diagram.getChildElements()[0].getX());
        assertNull(surface.getDragItem());
        return diagram;
    }


    /** Places the layer's item from the palette: its shape shows the model element created with it. */
    private ChildElement placeElement(String type) throws Exception {
        ChildElement shape = placeFromPalette(type).getChildElements()[0];
        assertEquals(type, shape.getModelElement().getModelType());
        return shape;
    }

    /** The shape's figure on the surface, painted as the surface paints it. */
    private int[] paint(ChildElement shape) throws Exception {
        return onEdt(() -> {
            SelectedShape figure = surface.figureOf(shape);
            figure.setLineColor(Color.BLACK);
            BufferedImage image = new BufferedImage(figure.getWidth(), figure.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            figure.paint(g);
            g.dispose();
            return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        });
    }

    /** The palette's items also create the model element the shape shows. */
    @Test
    void implementationAndMigrationItemCreatesItsElementAndShape() throws Exception {
        placeElement("AlvoTorGap");
    }

    @Test
    void applicationItemCreatesItsElementAndShape() throws Exception {
        placeElement("AlvoTorApplicationComponent");
    }

    /** The element and its shape are kept with the project. */
    @Test
    void businessItemCreatesItsElementAndShape(@TempDir java.nio.file.Path dir) throws Exception {
        ChildElement actor = placeElement("AlvoTorBusinessActor");
        java.io.File file = dir.resolve("palette.vpp").toFile();
        assertTrue(onEdt(() -> context.getProject().saveToProjectFile(file, null)));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        DiagramElement reopened = (DiagramElement) opened.getProjectModel().findElement(actor.getDiagram().getId());
        assertEquals(actor.getModelElement().getId(), reopened.getChildElements()[0].getModelElement().getId());
        assertEquals("AlvoTorBusinessActor", reopened.getChildElements()[0].getModelElement().getModelType());
    }

    /** A technology node's shape is drawn as the diagram's node option says (box, then symbol). */
    @Test
    void technologyItemCreatesItsElementAndAShapeFollowingTheDisplayOption() throws Exception {
        ChildElement node = placeElement("AlvoTorNode");
        int[] box = paint(node);
        ((DiagramElement) node.getDiagram()).setShowNodeOption(3);
        assertFalse(Arrays.equals(box, paint(node)));
    }

    /**
     * System software, a node and a network box placed from the palette in one window are
     * drawn by their technology figures (app.alvotor's edit parts: the kind's icon in the corner, or
     * the symbol; the network box rounded with the network symbol); the window's name strip
     * (app.raci.DiagramPanel) renames the diagram in place on a double click.
     */
    @Test
    void technologyShapesFromThePaletteAreDrawnByTheirFiguresAndTheNameStripRenames() throws Exception {
        ChildElement software = placeElement("AlvoTorSystemSoftware");
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        for (String type : new String[] {"AlvoTorNode", "AlvoTorNetworkBox"}) {
            JToggleButton button = all(window, JToggleButton.class).stream().filter(b -> type.equals(b.getName())).findFirst().get();
            int x = type.equals("AlvoTorNode") ? 300 : 500;
            onEdt(() -> {
                for (java.awt.event.MouseListener l : button.getMouseListeners()) {
                    l.mouseClicked(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
                }
                for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                    l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, x, 80, 1, false, MouseEvent.BUTTON1));
                }
                return null;
            });
        }
        onEdt(() -> {
            surface.clearSelection(); // the shape placed last is drawn without its selection
            return null;
        });
        DiagramElement diagram = (DiagramElement) software.getDiagram();
        ChildElement[] shapes = diagram.getChildElements();
        assertEquals(3, shapes.length);
        int black = Color.BLACK.getRGB();
        int white = Color.WHITE.getRGB();
        int[][] drawn = new int[3][];
        for (int i = 0; i < 3; i++) {
            ChildElement shape = shapes[i];
            onEdt(() -> {
                surface.figureOf(shape).setFillPaint(Color.WHITE);
                return null;
            });
            drawn[i] = paint(shape);
            assertEquals(80 * 40, drawn[i].length);
        }
        assertEquals(black, drawn[0][2 * 80 + 79], "system software: the box's right edge");
        assertNotEquals(white, drawn[0][4 * 80 + 70], "system software: its circle's top, 4 in from the corner");
        assertEquals(black, drawn[1][38 * 80 + 79], "node: the box's right edge");
        assertEquals(black, drawn[1][16 * 80 + 57], "node: the icon's front face, 10 in from the corner");
        assertEquals(0, drawn[2][80 + 1] >>> 24, "network box: outside the rounded corner");
        assertEquals(black, drawn[2][40], "network box: the top edge");
        assertEquals(white, drawn[2][30 * 80 + 40], "network box: inside");
        assertEquals(black, drawn[2][7 * 80 + 74], "network box: a node of the network symbol");
        assertEquals(black, drawn[2][13 * 80 + 66], "network box: the opposite node");
        diagram.setShowNodeOption(3);
        int[] node = paint(shapes[1]);
        assertEquals(white, node[38 * 80 + 79], "node as its symbol: below the side face");
        assertEquals(black, node[20 * 80], "node as its symbol: the front face");
        ((app.diagram.element.NodeItem) shapes[1]).setOption(2);
        assertEquals(black, paint(shapes[1])[38 * 80 + 79], "node: the shape's own option, a box");
        ((app.diagram.element.SystemSoftwareItem) software).setOption(3);
        int[] symbol = paint(software);
        assertEquals(white, symbol[2 * 80 + 79], "system software as its symbol: outside the circle");
        assertNotEquals(white, symbol[40], "system software as its symbol: the circle's top");

        // the palette's Network tool joins the system software and the node clicked: a line with an open head at each end
        JToggleButton network = all(window, JToggleButton.class).stream().filter(b -> "AlvoTorNetwork".equals(b.getName())).findFirst().get();
        onEdt(() -> {
            network.doClick();
            for (ChildElement end : new ChildElement[] {software, shapes[1]}) {
                SelectedShape figure = surface.figureOf(end);
                for (java.awt.event.MouseListener l : figure.getMouseListeners()) {
                    l.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
            }
            return null;
        });
        app.diagram.DeployedObject link = (app.diagram.DeployedObject) Arrays.stream(diagram.getDiagramElements())
                .filter(e -> e instanceof app.diagram.DeployedObject).findFirst().get();
        assertEquals("AlvoTorNetwork", link.getShapeType());
        assertSame(software, link.getFrom());
        assertSame(shapes[1], link.getTo());
        int[] line = onEdt(() -> {
            surface.clearSelection();
            SelectedShape figure = surface.figureOf(link);
            figure.setLineColor(Color.BLACK);
            BufferedImage image = new BufferedImage(figure.getWidth(), figure.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            figure.paint(g);
            g.dispose();
            int y = 100 - figure.getY();
            return new int[] {image.getRGB(250 - figure.getX(), y), image.getRGB(200 - figure.getX() + 4, y - 2), image.getRGB(300 - figure.getX() - 4, y - 2)};
        });
        assertEquals(black, line[0], "the line between the shapes");
        assertNotEquals(0, line[1] >>> 24, "the head at the system software");
        assertNotEquals(0, line[2] >>> 24, "the head at the node");

        app.raci.DiagramPanel strip = all(window, app.raci.DiagramPanel.class).get(0);
        javax.swing.JLabel name = (javax.swing.JLabel) strip.getComponent(0);
        assertEquals("Roadmap", name.getText());
        javax.swing.JTextField field = onEdt(() -> {
            for (java.awt.event.MouseListener l : name.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(name, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 2, false, MouseEvent.BUTTON1));
            }
            javax.swing.JTextField f = (javax.swing.JTextField) strip.getComponent(0);
            f.setText("Data centre");
            f.postActionEvent();
            return f;
        });
        assertEquals("Data centre", diagram.getName());
        assertSame(name, strip.getComponent(0));
        assertFalse(field.isShowing());
    }

    @Test
    void motivationItemCreatesItsElementAndAShapeFollowingTheDisplayOption() throws Exception {
        ChildElement requirement = placeElement("AlvoTorRequirement");
        int[] box = paint(requirement);
        ((DiagramElement) requirement.getDiagram()).setShowRequirementOption(3);
        assertFalse(Arrays.equals(box, paint(requirement)));
    }

    /** Joins the shape placed from the palette to a second one of the type with the access tool; the second shape. */
    private ChildElement access(ChildElement source, String targetType) throws Exception {
        ChildElement artifact = onEdt(() -> {
            surface.select(surface.findModel(targetType));
            surface.placeDragItem(300, 80);
            return (ChildElement) surface.getDiagram().getChildElements()[1];
        });
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        for (JToggleButton button : all(window, JToggleButton.class)) {
            if ("AlvoTorAccess".equals(button.getName())) {
                onEdt(() -> {
                    button.doClick();
                    return null;
                });
            }
        }
        pressFigures(source, artifact);
        return artifact;
    }

    /** The access tool joins two shapes clicked with an access connector and its relationship: a read access points at the artifact. */
    @Test
    void accessConnectorItemJoinsTwoShapesWithItsRelationship() throws Exception {
        ChildElement artifact = access(placeElement("AlvoTorInfrastructureService"), "AlvoTorArtifact");
        app.diagram.DeployedObject access = null;
        for (Object element : surface.getDiagram().getDiagramElements()) {
            if (element instanceof app.diagram.DeployedObject) {
                access = (app.diagram.DeployedObject) element;
            }
        }
        assertEquals("AlvoTorAccess", access.getShapeType());
        assertSame(artifact, access.getTo());
        assertEquals("AlvoTorAccess", access.getModelElement().getModelType());
        assertTrue(((Port) surface.figureOf(access)).getFigureDecorations().getTargetDecoration() != null);
    }

    /** Edit > Undo Connect takes the access and its relationship out of the project; Redo brings both back. */
    @Test
    void undoConnectTakesTheRelationshipOutAndRedoBringsItBack() throws Exception {
        access(placeElement("AlvoTorInfrastructureService"), "AlvoTorArtifact");
        app.workitem.transit.ModelRepository model = context.getProject().getProjectModel();
        for (int key : new int[] {java.awt.event.KeyEvent.VK_Z, java.awt.event.KeyEvent.VK_Y}) {
            javax.swing.JMenuItem item = onEdt(() -> app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), key));
            String entry = onEdt(item::getText);
            assertTrue(entry.endsWith(" Connect"), entry);
            javax.swing.SwingUtilities.invokeAndWait(item::doClick);
            boolean undone = key == java.awt.event.KeyEvent.VK_Z;
            assertEquals(undone ? 2 : 3, (int) onEdt(() -> surface.getDiagram().getDiagramElements().length), entry);
            assertEquals(undone ? 0 : 1, (int) onEdt(() -> model.getElementsByType("AlvoTorAccess").length), entry);
        }
    }

    /**
     * Once the access is drawn its button is let go; taken again, Escape drops the tool and lets
     * the button go, so that clicks on the two shapes draw nothing.
     */
    @Test
    void theAccessToolIsLetGoOnceDrawnAndOnEscape() throws Exception {
        ChildElement service = placeElement("AlvoTorInfrastructureService");
        ChildElement artifact = access(service, "AlvoTorArtifact");
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        JToggleButton tool = all(window, JToggleButton.class).stream().filter(b -> "AlvoTorAccess".equals(b.getName())).findFirst().get();
        assertFalse(tool.isSelected(), "let go once the access is drawn");
        onEdt(() -> {
            tool.doClick();
            return escape();
        });
        assertFalse(tool.isSelected(), "let go on Escape");
        pressFigures(service, artifact);
        assertEquals(3, surface.getDiagram().getDiagramElements().length, "no second access after Escape");
    }

    /**
     * A shape tool's button (clicked as a user does) is let go once its shape is placed, and drops the
     * Network tool taken before it; after a double click it stays, placing shapes, until Escape.
     */
    @Test
    void aShapeToolIsLetGoOncePlacedAndKeptByADoubleClickUntilEscape() throws Exception {
        ChildElement software = placeElement("AlvoTorSystemSoftware");
        java.util.Map<String, JToggleButton> tools = tools();
        click(tools.get("AlvoTorNetwork"), 1);
        click(tools.get("AlvoTorNode"), 1);
        press(300, 80);
        assertFalse(tools.get("AlvoTorNode").isSelected(), "let go once the node is placed");
        pressFigures(software, surface.getDiagram().getChildElements()[1]);
        assertEquals(2, surface.getDiagram().getDiagramElements().length, "the Network tool was dropped for the Node tool");
        click(tools.get("AlvoTorArtifact"), 1);
        click(tools.get("AlvoTorArtifact"), 2);
        press(500, 80);
        assertEquals(4, press(500, 200));
        assertTrue(tools.get("AlvoTorArtifact").isSelected(), "kept by the double click");
        onEdt(this::escape);
        assertFalse(tools.get("AlvoTorArtifact").isSelected(), "let go on Escape");
        assertEquals(4, press(500, 300), "no shape placed after Escape");
    }

    /**
     * A connector tool double-clicked (Network) joins pair after pair of shapes clicked until Escape
     * lets it go.
     */
    @Test
    void aConnectorToolKeptByADoubleClickDrawsUntilEscape() throws Exception {
        java.util.Map<String, JToggleButton> tools = keptToolJoins(placeElement("AlvoTorNode"), "AlvoTorDevice", "AlvoTorDevice", "AlvoTorNetwork");
        assertEquals(5, surface.getDiagram().getDiagramElements().length, "two connectors drawn");
        assertTrue(tools.get("AlvoTorNetwork").isSelected(), "kept by the double click");
        onEdt(this::escape);
        assertFalse(tools.get("AlvoTorNetwork").isSelected(), "let go on Escape");
    }

    /**
     * A kept Access tool (double-clicked) stays past a pair the metamodel's rules rule out (a
     * business actor reading a node): the next pair, node to artifact, is joined.
     */
    @Test
    void aKeptAccessToolStaysPastARefusedPair() throws Exception {
        java.util.Map<String, JToggleButton> tools = keptToolJoins(placeElement("AlvoTorBusinessActor"), "AlvoTorNode", "AlvoTorArtifact", "AlvoTorAccess");
        assertEquals(4, surface.getDiagram().getDiagramElements().length, "the node's access drawn, the actor's not");
        assertTrue(tools.get("AlvoTorAccess").isSelected(), "kept past the refused pair");
    }

    /**
     * Beside the shape given, a shape of each of the two types placed from the palette; the
     * connector tool taken by a double click joins the given shape to the first, then the first to
     * the second. The palette buttons by their tools' names.
     */
    private java.util.Map<String, JToggleButton> keptToolJoins(ChildElement from, String first, String second, String connector) throws Exception {
        java.util.Map<String, JToggleButton> tools = tools();
        click(tools.get(first), 1);
        press(300, 80);
        click(tools.get(second), 1);
        press(500, 80);
        ChildElement[] shapes = surface.getDiagram().getChildElements();
        click(tools.get(connector), 1);
        click(tools.get(connector), 2);
        pressFigures(from, shapes[1], shapes[1], shapes[2]);
        return tools;
    }

    /** The diagram window's palette buttons by their tools' names. */
    private java.util.Map<String, JToggleButton> tools() {
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        java.util.Map<String, JToggleButton> tools = new java.util.HashMap<>();
        all(window, JToggleButton.class).forEach(b -> tools.put(b.getName(), b));
        return tools;
    }

    /** A press on each shape's figure in turn, as a user's click on it. */
    private void pressFigures(ChildElement... ends) throws Exception {
        for (ChildElement end : ends) {
            onEdt(() -> {
                SelectedShape figure = surface.figureOf(end);
                for (java.awt.event.MouseListener l : figure.getMouseListeners()) {
                    l.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
                return null;
            });
        }
    }

    /** Escape pressed on the surface (on the event dispatch thread); whether a binding took it. */
    private boolean escape() {
        return javax.swing.SwingUtilities.processKeyBindings(new java.awt.event.KeyEvent(surface, java.awt.event.KeyEvent.KEY_PRESSED, 0L, 0,
                java.awt.event.KeyEvent.VK_ESCAPE, java.awt.event.KeyEvent.CHAR_UNDEFINED));
    }

    /** A click on the surface at x, y; the count of the diagram's shapes and connectors then. */
    private int press(int x, int y) throws Exception {
        return onEdt(() -> {
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
            }
            return surface.getDiagram().getDiagramElements().length;
        });
    }

    /** A user's click on the palette button: pressed, released, clicked (count 2: the second click of a double click). */
    private static void click(JToggleButton button, int count) throws Exception {
        onEdt(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                button.dispatchEvent(new MouseEvent(button, id, 0L, 0, 3, 3, count, false, MouseEvent.BUTTON1));
            }
            return null;
        });
    }

    /** An access the metamodel's rules rule out (a business actor reading a node) is not drawn. */
    @Test
    void accessTheRulesRuleOutIsNotDrawn() throws Exception {
        access(placeElement("AlvoTorBusinessActor"), "AlvoTorNode");
        assertEquals(2, surface.getDiagram().getDiagramElements().length);
    }
}
