package app.crm;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.diagram.MatrixDiagram;
import app.priromex.DiagramEditor;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A diagram's context menu forms a matrix diagram of it: the dialog offers the model types shown
 * on the diagram (after the type groups); one put on the row and one on the column list, OK makes a matrix diagram named
 * after the diagram with those types (the column list's types are its rows, as the dialog stores
 * them) and the chosen kind.
 */
class MatrixDiagramDialogTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        app.context.ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /** Starts the workbench and opens a diagram "Flow" of the type, one shape of each type on it; its surface. */
    private DiagramEditor openFlow(String diagramType, String... types) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram(diagramType, "Flow", false, false);
            for (String type : types) {
                ChildElement shape = (ChildElement) d.createShape(type);
                shape.setModelElement(model.createModelElement(type, type + " 1"));
                shape.setBounds(10, 10, 80, 40);
                d.addElement(shape);
            }
            diagrams.openDiagram(d);
            return null;
        });
        return onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class));
    }

    @Test
    void formsAMatrixDiagramOfTheDiagramsTypes() throws Exception {
        DiagramEditor surface = openFlow("ActivityDiagram", "UseCase", "Actor");
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        JPopupMenu menu = surface.getComponentPopupMenu();
        assertNotNull(menu);

        AtomicReference<List<String>> offered = new AtomicReference<>();
        new Thread(() -> answer(offered)).start();
        formMatrixDiagram(surface);

        assertEquals(List.of("Requirement Elements", "Actor", "Use Case"), offered.get());
        assertEquals(1, diagrams.getDiagramsOfType(MatrixDiagram.DIAGRAM_TYPE_NAME).length);
        MatrixDiagram matrix = (MatrixDiagram) diagrams.getDiagramsOfType(MatrixDiagram.DIAGRAM_TYPE_NAME)[0];
        assertEquals("Flow", matrix.getName());
        assertArrayEquals(new String[] { "UseCase" }, matrix.getRowElementIds());
        assertArrayEquals(new String[] { "Actor" }, matrix.getColumnElementIds());
        assertEquals(0, matrix.getMatrixType());
        assertTrue(model.getFirst("Model", "Impact Analysis") != null);
    }

    /** A diagram showing a task and a data object: the dialog's templates offer BP Task - BP Data Object. */
    @Test
    void theTemplatesOfferThoseWhoseTypesTheDiagramShows() throws Exception {
        DiagramEditor surface = openFlow("BusinessProcessDiagram", "BPTask", "BPDataObject");
        AtomicReference<List<Object>> templates = new AtomicReference<>();
        new Thread(() -> {
            try {
                JDialog dialog = waitFor("Form Matrix Diagram of Flow");
                onEdt(() -> null);
                templates.set(onEdt(() -> {
                    List<Object> names = new ArrayList<>();
                    for (javax.swing.JComboBox<?> combo : all(dialog, javax.swing.JComboBox.class)) {
                        for (int k = 0; k < combo.getItemCount(); k++) {
                            if (combo.getItemAt(k) instanceof TemplateEntry) {
                                names.add(combo.getItemAt(k));
                            }
                        }
                    }
                    dialog.dispose();
                    return names;
                }));
            } catch (Exception e) {
                templates.set(List.of(e.toString()));
            }
        }).start();
        formMatrixDiagram(surface);
        app.chooser.OnEdt.waitFor(() -> templates.get() != null);
        assertEquals(List.of(new TemplateEntry("", "", (byte) 0), new TemplateEntry("BPTask", "BPDataObject", (byte) 2)), templates.get());
    }

    /**
     * On a business process diagram imported from the team server (Project > Web Diagrams...,
     * Import) the dialog offers the lanes and tasks inside the pool; a
     * matrix of the type group "BPMN Elements" by relationship lists them and marks the cell of
     * the two tasks a sequence flow joins.
     */
    @Test
    void aMatrixOfATypeGroupListsItsElementsAndMarksTheirRelationships() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        app.diagram.loader.WebDiagramImport.importDiagram(context, "Order", app.diagram.loader.WebDiagramImport.ORDER);
        List<String> offered = new ArrayList<>();
        List<String> marked = formMatrix("BPMN Elements", "BPMN Elements", offered);
        assertTrue(offered.containsAll(List.of("BPMN Elements", "BP Lane", "BP Task")), offered.toString());
        assertTrue(marked.contains("Take order/Answer call") || marked.contains("Answer call/Take order"), marked.toString());
        // the flow, whose ends are its connector's, runs from Take order to Answer call in both its cells
        assertTrue(tips.containsAll(List.of("Take order - Answer call: BP Sequence Flow (>)",
                "Answer call - Take order: BP Sequence Flow (<)")), tips.toString());
        assertEquals(List.of(), cut, "the relationship options' labels, cut short");
    }

    /** The rendered matrix cells' tooltips ("row - column: type (direction)"); the dialog's labels cut short. */
    private final List<String> tips = new ArrayList<>();
    private final List<String> cut = new ArrayList<>();

    /** A node and an artifact placed from the architecture palette, joined by its Access tool: their cell is marked. */
    @Test
    void aMatrixByRelationshipMarksAnAccess() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // the node and the artifact placed from the palette, then the access drawn from one to the other
        DiagramEditor surface = drawAccesses(context, "Landscape", new String[] { "AlvoTorNode", "AlvoTorArtifact" }, 1);
        assertEquals(List.of(2, 1), onEdt(() -> List.of(surface.getDiagram().getChildElements().length, surface.getDiagram().getConnectors().length)), "two shapes placed, the access drawn");
        List<String> marked = formMatrix("Alvo Tor Node", "Alvo Tor Artifact", new ArrayList<>());
        assertEquals(1, marked.size(), "the node's and the artifact's cell: " + marked);
        assertEquals(List.of(), cut, "the relationship options' labels, cut short");
    }

    /**
     * A matrix by child of an architecture diagram's node and two artifacts, moved on the Model
     * explorer's tree: Berth plan under Quay crane, Tide table under Berth plan. Every control of
     * the matrix window's options row (By: ... Parents, the Directory/Flat and the scope combos)
     * lies within the row, above the search boxes, at the window's opening size and maximized;
     * Parents then marks the node's cell with the artifact it holds below its child.
     */
    @Test
    void theMatrixWindowShowsEachOptionAndParentsMarksWhatHoldsAnElement() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        DiagramElement harbour = onEdt(() -> (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Harbour", false, false));
        List<ModelElement2> made = onEdt(() -> {
            List<ModelElement2> elements = new ArrayList<>();
            for (String[] s : new String[][] { { "AlvoTorNode", "Quay crane" }, { "AlvoTorArtifact", "Berth plan" }, { "AlvoTorArtifact", "Tide table" },
                    { "AlvoTorArtifact", "Manifest" } }) {
                ChildElement shape = (ChildElement) harbour.createShape(s[0]);
                elements.add(model.createModelElement(s[0], s[1]));
                shape.setModelElement(elements.get(elements.size() - 1));
                shape.setBounds(10, 10, 80, 40);
                harbour.addElement(shape);
            }
            return elements;
        });
        // each artifact dropped on the element that is to hold it
        app.modeltree.ModelTree tree = modelExplorer();
        for (int i = 1; i < 3; i++) {
            drag(tree, made.get(i), made.get(i - 1));
        }
        onEdt(() -> {
            diagrams.openDiagram(harbour);
            return null;
        });
        assertEquals(List.of("Berth plan/Quay crane"), formMatrix("Alvo Tor Node", "Alvo Tor Artifact", new ArrayList<>(), (byte) 1));

        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        ElementNames matrix = onEdt(() -> Components.find(window, ElementNames.class));
        app.chooser.OnEdt.waitFor(() -> notDrawn(window).isEmpty());
        assertEquals(List.of(), onEdt(() -> notDrawn(window)), "options not drawn at the opening size, " + onEdt(window::getSize));
        onEdt(() -> {
            for (JButton b : all(window, JButton.class)) {
                if ("Maximize".equals(b.getAccessibleContext().getAccessibleName())) {
                    b.doClick();
                }
            }
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> window.isMaximum() && notDrawn(window).isEmpty());
        assertEquals(List.of(), onEdt(() -> notDrawn(window)), "options not drawn maximized, " + onEdt(window::getSize));

        onEdt(() -> {
            Components.find(window, javax.swing.JCheckBox.class, "Parents").doClick();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> marked(matrix).size() == 2);
        assertEquals(List.of("Berth plan/Quay crane", "Tide table/Quay crane"), onEdt(() -> marked(matrix)), "By: Child with Parents");

        // Directory lists Tide table under Berth plan, which holds it; Flat by name again
        List<String> nested = List.of("Berth plan", "Tide table", "Manifest"), flat = List.of("Berth plan", "Manifest", "Tide table");
        for (List<String> order : List.of(nested, flat)) {
            onEdt(() -> {
                for (javax.swing.JComboBox<?> layout : all(window, javax.swing.JComboBox.class)) {
                    if (layout.getItemAt(0) instanceof app.workitem.transit.TreeMode) {
                        layout.setSelectedItem(order == nested ? app.workitem.transit.TreeMode.directory : app.workitem.transit.TreeMode.flat);
                    }
                }
                return null;
            });
            app.chooser.OnEdt.waitFor(() -> across(matrix).equals(order));
            assertEquals(order, onEdt(() -> across(matrix)), order == nested ? "Directory" : "Flat after Directory");
        }
    }

    /**
     * A matrix by child of an architecture diagram's nodes and artifact, nested on the Model
     * explorer's tree: Press house under Weather mast; Sorting line in the model Nursery block,
     * which New Model... on Seed vault's shape made under Seed vault; Harvest log under Sorting
     * line. Directory lists every node, each after what holds it (Sorting line after Seed vault,
     * at the top level, since the model between them is off the axis), with Sorting line's cell.
     */
    @Test
    void directoryListsANodeHeldThroughAModelOffTheAxis() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        DiagramElement orchard = onEdt(() -> (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Orchard", false, false));
        List<ChildElement> shapes = onEdt(() -> {
            List<ChildElement> placed = new ArrayList<>();
            for (String[] s : new String[][] { { "AlvoTorNode", "Weather mast" }, { "AlvoTorNode", "Press house" }, { "AlvoTorNode", "Seed vault" },
                    { "AlvoTorNode", "Sorting line" }, { "AlvoTorArtifact", "Harvest log" } }) {
                ChildElement shape = (ChildElement) orchard.createShape(s[0]);
                shape.setModelElement(model.createModelElement(s[0], s[1]));
                shape.setBounds(10 + 100 * placed.size(), 10, 80, 40);
                orchard.addElement(shape);
                placed.add(shape);
            }
            diagrams.openDiagram(orchard);
            return placed;
        });
        // New Model... on Seed vault's shape menu, named Nursery block
        DiagramEditor surface = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class));
        onEdt(() -> {
            app.priromex.SelectedShape figure = surface.figureOf(shapes.get(2));
            figure.dispatchEvent(new java.awt.event.MouseEvent(figure, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L,
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
            return null;
        });
        onEdt(() -> {
            JPopupMenu menu = (JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
            SwingUtilities.invokeLater(Components.find(menu, JMenuItem.class, "New Model...")::doClick);
            return null;
        });
        JDialog named = waitFor("New Model");
        onEdt(() -> {
            Components.find(named, javax.swing.JTextField.class).setText("Nursery block");
            Components.find(named, JButton.class, "OK").doClick();
            return null;
        });
        ModelElement2 seedVault = shapes.get(2).getModelElement();
        ModelElement2 nursery = onEdt(() -> seedVault.toChildrenArray()[0]);
        app.modeltree.ModelTree tree = modelExplorer();
        drag(tree, shapes.get(1).getModelElement(), shapes.get(0).getModelElement());
        drag(tree, shapes.get(3).getModelElement(), nursery);
        drag(tree, shapes.get(4).getModelElement(), shapes.get(3).getModelElement());
        onEdt(() -> {
            diagrams.openDiagram(orchard);
            return null;
        });
        assertEquals(List.of("Harvest log/Sorting line"), formMatrix("Alvo Tor Node", "Alvo Tor Artifact", new ArrayList<>(), (byte) 1));

        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        ElementNames matrix = onEdt(() -> Components.find(window, ElementNames.class));
        String directory = "[Weather mast, Press house, Seed vault, Sorting line] x [Harvest log]";
        onEdt(() -> {
            for (javax.swing.JComboBox<?> layout : all(window, javax.swing.JComboBox.class)) {
                if (layout.getItemAt(0) instanceof app.workitem.transit.TreeMode) {
                    layout.setSelectedItem(app.workitem.transit.TreeMode.directory);
                }
            }
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> directory.equals(axes(matrix)));
        assertEquals(directory, onEdt(() -> axes(matrix)), "Directory");
        assertEquals(List.of("Harvest log/Sorting line"), onEdt(() -> marked(matrix)), "Directory's cells");
    }

    /**
     * Form Matrix Diagram... left on the dialog's Structuring View, Directory, over an architecture
     * diagram's node and artifacts where Barometer lies under Rain gauge on the Model explorer's
     * tree: the new matrix opens with Directory in its options row, Barometer after Rain gauge, and
     * keeps that choice.
     */
    @Test
    void theNewMatrixOpensInTheDialogsStructuringView() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        List<ModelElement2> made = onEdt(() -> {
            DiagramElement station = (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Station", false, false);
            List<ModelElement2> elements = new ArrayList<>();
            for (String[] s : new String[][] { { "AlvoTorNode", "Logger" }, { "AlvoTorArtifact", "Rain gauge" }, { "AlvoTorArtifact", "Wind vane" },
                    { "AlvoTorArtifact", "Barometer" } }) {
                ChildElement shape = (ChildElement) station.createShape(s[0]);
                elements.add(model.createModelElement(s[0], s[1]));
                shape.setModelElement(elements.get(elements.size() - 1));
                shape.setBounds(10 + 100 * elements.size(), 10, 80, 40);
                station.addElement(shape);
            }
            diagrams.openDiagram(station);
            return elements;
        });
        drag(modelExplorer(), made.get(3), made.get(1));
        onEdt(() -> {
            diagrams.openDiagram(diagrams.getDiagrams()[0]);
            return null;
        });
        formMatrix("Alvo Tor Node", "Alvo Tor Artifact", new ArrayList<>(), (byte) 1);

        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        ElementNames matrix = onEdt(() -> Components.find(window, ElementNames.class));
        List<String> nested = List.of("Rain gauge", "Barometer", "Wind vane");
        app.chooser.OnEdt.afterTask(() -> across(matrix).equals(nested));
        assertEquals(List.of(app.workitem.transit.TreeMode.directory, nested), onEdt(() -> {
            for (javax.swing.JComboBox<?> layout : all(window, javax.swing.JComboBox.class)) {
                if (layout.getItemAt(0) instanceof app.workitem.transit.TreeMode) {
                    return List.of(layout.getSelectedItem(), across(matrix));
                }
            }
            return null;
        }), "the options row's structuring view and the names across the top");
        assertTrue(onEdt(() -> ((MatrixDiagram) diagrams.getDiagramsOfType(MatrixDiagram.DIAGRAM_TYPE_NAME)[0]).isDirectoryLayout()), "kept as Directory");
    }

    /** Project > Explorers..., Model, OK: the Model explorer's tree. */
    private app.modeltree.ModelTree modelExplorer() throws Exception {
        JMenuItem explorers = onEdt(() -> {
            for (Component item : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (item instanceof JMenuItem && "Explorers...".equals(((JMenuItem) item).getText())) {
                    return (JMenuItem) item;
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(explorers::doClick);
        JDialog chooser = waitFor("Explorers");
        onEdt(() -> {
            Components.find(chooser, javax.swing.JComboBox.class).setSelectedItem("Model");
            Components.find(chooser, JButton.class, "OK").doClick();
            return null;
        });
        return onEdt(() -> context.getMainWindow().getModelExplorer().getTree());
    }

    /** On the Model explorer's tree: the element dragged and dropped on the one that is to hold it. */
    private static void drag(app.modeltree.ModelTree tree, ModelElement2 moved, ModelElement2 holder) throws Exception {
        assertTrue(onEdt(() -> {
            tree.setSelectionPath(path(tree, moved));
            tree.startDrag();
            return tree.dropOn(path(tree, holder));
        }), moved.getName() + " dropped on " + holder.getName());
    }

    /** The names of the elements across the matrix's top, in their order. */
    private static List<String> across(ElementNames matrix) {
        List<String> names = new ArrayList<>();
        for (int c = 0; c < matrix.getTableModel().getColumnCount(); c++) {
            names.add(matrix.getTableModel().getRowElement(c).getName());
        }
        return names;
    }

    /**
     * A matrix of a node and an artifact on each of two architecture diagrams, formed from the
     * first: "Diagrams" picked in the options row's scope combo selects the Scope tab's Diagrams
     * radio; the second diagram chosen there (Add) leaves the matrix its two elements alone;
     * "Project" picked again gives back all four, each axis by name, and selects the Project radio.
     */
    @Test
    void theScopeComboBuildsTheMatrixOverTheScopeTabsChoice() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        DiagramElement harbour = onEdt(() -> {
            for (String[] d : new String[][] { { "Harbour", "Quay crane", "Berth plan" }, { "Depot", "Gate server", "Tide table" } }) {
                DiagramElement diagram = (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", d[0], false, false);
                for (int i = 1; i < 3; i++) {
                    ChildElement shape = (ChildElement) diagram.createShape(i == 1 ? "AlvoTorNode" : "AlvoTorArtifact");
                    shape.setModelElement(model.createModelElement(i == 1 ? "AlvoTorNode" : "AlvoTorArtifact", d[i]));
                    shape.setBounds(10, 10, 80, 40);
                    diagram.addElement(shape);
                }
            }
            return (DiagramElement) diagrams.getDiagrams()[0];
        });
        onEdt(() -> {
            diagrams.openDiagram(harbour);
            return null;
        });
        formMatrix("Alvo Tor Node", "Alvo Tor Artifact", new ArrayList<>());
        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        ElementNames matrix = onEdt(() -> Components.find(window, ElementNames.class));
        String whole = "[Gate server, Quay crane] x [Berth plan, Tide table]";
        assertEquals(whole, onEdt(() -> axes(matrix)), "the matrix opens over the project");

        assertEquals("Diagrams", pickScope(window, "Diagrams"), "the Scope tab's radio after Diagrams picked in the combo");
        onEdt(() -> {
            javax.swing.JTabbedPane tabs = Components.find(window, javax.swing.JTabbedPane.class);
            tabs.setSelectedIndex(tabs.indexOfTab("Scope"));
            for (JList<?> list : all(window, JList.class)) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if (list.getModel().getElementAt(i) instanceof app.diagram.Diagram
                            && "Depot".equals(((app.diagram.Diagram) list.getModel().getElementAt(i)).getName())) {
                        list.setSelectedIndex(i);
                    }
                }
            }
            JButton add = Components.find(window, JButton.class, "Add");
            assertTrue(add.isShowing(), "the Scope tab's Add");
            add.doClick();
            return null;
        });
        String depot = "[Gate server] x [Tide table]";
        app.chooser.OnEdt.waitFor(() -> depot.equals(axes(matrix)));
        assertEquals(depot, onEdt(() -> axes(matrix)), "Diagrams with Depot chosen");

        assertEquals("Project", pickScope(window, "Project"), "the Scope tab's radio after Project picked in the combo");
        app.chooser.OnEdt.waitFor(() -> whole.equals(axes(matrix)));
        assertEquals(whole, onEdt(() -> axes(matrix)), "Project picked again");
    }

    /** The entry picked in the options row's scope combo; once the events have run, the Scope tab's radio selected. */
    private String pickScope(Container window, String entry) throws Exception {
        onEdt(() -> {
            for (javax.swing.JComboBox<?> box : all(window, javax.swing.JComboBox.class)) {
                if (box.getItemCount() == 3 && "Project".equals(box.getItemAt(0))) {
                    box.setSelectedItem(entry);
                }
            }
            return null;
        });
        return onEdt(() -> all(window, javax.swing.JRadioButton.class).stream().filter(AbstractButton::isSelected)
                .map(AbstractButton::getText).findFirst().orElse(null));
    }

    /**
     * A matrix formed from an architecture diagram's surface menu (Alvo Tor Node on Row, Alvo
     * Tor Artifact on Column, OK) opens at its size inside the main window; Model/Package picked
     * in the options row's scope combo: the matrix keeps a row's height and more, and the tabs'
     * headers, then the Scope tab's radios, lie inside the window below the search row.
     */
    @Test
    void underModelPackageTheMatrixAndTheScopeTabStayInTheWindow() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        onEdt(() -> {
            app.diagram.DiagramElement d = (app.diagram.DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Wharf", false, false);
            for (String type : new String[] { "AlvoTorNode", "AlvoTorArtifact" }) {
                app.diagram.ChildElement shape = (app.diagram.ChildElement) d.createShape(type);
                shape.setModelElement(model.createModelElement(type, type.substring(7)));
                shape.setBounds(10, 10, 80, 40);
                d.addElement(shape);
            }
            diagrams.openDiagram(d);
            return null;
        });
        formMatrix("Alvo Tor Node", "Alvo Tor Artifact", new ArrayList<>());
        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        ElementNames view = onEdt(() -> Components.find(window, ElementNames.class));
        app.chooser.OnEdt.afterTask(() -> view.getRowTable().getRowCount() == 1);
        java.awt.Dimension opening = onEdt(window::getSize);

        pickScope(window, "Model/Package");
        app.chooser.OnEdt.afterTask(() -> view.getRowTable().getRowCount() == 0 && offScreen(window).isEmpty());
        assertEquals(List.of(), onEdt(() -> offScreen(window)), "Model/Package picked at the opening size, " + opening);
        onEdt(() -> {
            javax.swing.JTabbedPane tabs = Components.find(window, javax.swing.JTabbedPane.class);
            tabs.setSelectedIndex(tabs.indexOfTab("Scope"));
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> offScreen(window).isEmpty());
        assertEquals(List.of(), onEdt(() -> offScreen(window)), "the Scope tab under Model/Package, " + opening);
    }

    /**
     * What the matrix window does not show whole, below its search row and inside its content: the
     * matrix (less than a row high), a tab's header, a radio of the selected tab (the Scope tab's),
     * each with its bounds in the window.
     */
    private static List<String> offScreen(javax.swing.JInternalFrame window) {
        java.awt.Container content = window.getContentPane();
        app.textfield.HintTextField search = Components.find(window, app.textfield.HintTextField.class);
        java.awt.Rectangle row = javax.swing.SwingUtilities.convertRectangle(search.getParent(), search.getParent().getBounds(), content);
        java.awt.Rectangle shown = new java.awt.Rectangle(0, row.y + row.height, content.getWidth(), content.getHeight() - row.y - row.height);
        List<String> hidden = new java.util.ArrayList<>();
        ElementNames view = Components.find(window, ElementNames.class);
        javax.swing.JViewport matrix = (javax.swing.JViewport) view.getTable().getParent();
        if (matrix.getHeight() < view.getTable().getRowHeight()) {
            hidden.add("matrix " + matrix.getWidth() + "x" + matrix.getHeight());
        }
        javax.swing.JTabbedPane tabs = Components.find(window, javax.swing.JTabbedPane.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            java.awt.Rectangle at = javax.swing.SwingUtilities.convertRectangle(tabs, tabs.getBoundsAt(i), content);
            if (!shown.contains(at)) {
                hidden.add(tabs.getTitleAt(i) + " " + at);
            }
        }
        for (javax.swing.JRadioButton radio : all((java.awt.Container) tabs.getSelectedComponent(), javax.swing.JRadioButton.class)) {
            java.awt.Rectangle at = javax.swing.SwingUtilities.convertRectangle(radio.getParent(), radio.getBounds(), content);
            if (!radio.isShowing() || !shown.contains(at)) {
                hidden.add(radio.getText() + " " + at);
            }
        }
        return hidden;
    }

    /** The names down the matrix's side and across its top, in their order: "[down] x [across]". */
    static String axes(ElementNames matrix) {
        List<String> down = new ArrayList<>(), across = new ArrayList<>();
        for (int r = 0; r < matrix.getRowTable().getRowCount(); r++) {
            down.add(ElementNames.getName(((ProxyNode) matrix.getRowTable().getValueAt(r, 0)).getProxy()));
        }
        for (int c = 0; c < matrix.getTable().getColumnCount(); c++) {
            across.add(matrix.getTable().getColumnName(c));
        }
        return down + " x " + across;
    }

    /**
     * The controls of the matrix window's options row (the row of Parents) that the window lays
     * out outside the row's bounds or down on the search row beneath it, each by its text, a
     * combo as "combo:" and its choice.
     */
    private static List<String> notDrawn(Container window) {
        Component parents = Components.find(window, javax.swing.JCheckBox.class, "Parents");
        Container row = parents.getParent();
        java.awt.Rectangle search = SwingUtilities.convertRectangle(Components.find(window, app.textfield.HintTextField.class).getParent(),
                Components.find(window, app.textfield.HintTextField.class).getBounds(), window);
        List<String> hidden = new ArrayList<>();
        for (Component c : row.getComponents()) {
            java.awt.Rectangle at = SwingUtilities.convertRectangle(row, c.getBounds(), window);
            if (!new java.awt.Rectangle(row.getSize()).contains(c.getBounds()) || at.y + at.height > search.y) {
                hidden.add(c instanceof javax.swing.JComboBox ? "combo:" + ((javax.swing.JComboBox<?>) c).getSelectedItem()
                        : c instanceof AbstractButton ? ((AbstractButton) c).getText() : ((javax.swing.JLabel) c).getText());
            }
        }
        return hidden;
    }

    /** The tree path of the element's node on the Model explorer's tree. */
    static javax.swing.tree.TreePath path(JTree tree, ModelElement2 element) {
        javax.swing.tree.DefaultMutableTreeNode root = (javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
            javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() instanceof app.explorer.ExplorerNode && ((app.explorer.ExplorerNode) node.getUserObject()).getElement() == element) {
                return new javax.swing.tree.TreePath(node.getPath());
            }
        }
        return null;
    }

    /**
     * The front diagram's Form Matrix Diagram...: notes the offered types, puts the row and column
     * types on their lists, By: Relationship, OK; the opened matrix's marked cells (row/column).
     */
    private List<String> formMatrix(String row, String column, List<String> offered) throws Exception {
        return formMatrix(row, column, offered, (byte) 2);
    }

    /** The same with the kind of matrix given ("By:": 1 child, 2 relationship ...), the dialog's labels cut short noted. */
    private List<String> formMatrix(String row, String column, List<String> offered, byte kind) throws Exception {
        DiagramEditor surface = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class));
        ElementNames matrix = openMatrix(surface, row, column, kind, dialog -> {
            JList<?> available = all(dialog, JList.class).get(0);
            for (int k = 0; k < available.getModel().getSize(); k++) {
                offered.add(available.getModel().getElementAt(k).toString());
            }
            cut.addAll(cutLabels(dialog));
        });
        return onEdt(() -> marked(matrix));
    }

    /**
     * An architecture diagram of the name opened; the palette's shapes of the types placed on it, left
     * to right; then, with the palette's Access tool, an access drawn from the first shape to the shape
     * of each index given. The diagram's surface.
     */
    static DiagramEditor drawAccesses(ProjectContext context, String name, String[] types, int... to) throws Exception {
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramEditor surface = onEdt(() -> {
            diagrams.openDiagram(diagrams.createDiagram("AlvoTorDiagram", name, false, false));
            return Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class);
        });
        for (String type : types) {
            tool(context, type);
            press(surface, 100 + 200 * onEdt(() -> surface.getDiagram().getChildElements().length), 80, java.awt.event.MouseEvent.BUTTON1);
        }
        ChildElement[] shapes = onEdt(() -> surface.getDiagram().getChildElements());
        for (int i : to) {
            tool(context, "AlvoTorAccess");
            for (ChildElement end : new ChildElement[] { shapes[0], shapes[i] }) {
                press(onEdt(() -> surface.figureOf(end)), 5, 5, java.awt.event.MouseEvent.BUTTON1);
            }
        }
        return surface;
    }

    /** The palette's tool of the type taken: an access by its button, a shape through its mouse listener (as PlacedShapeJobTest clicks it). */
    private static void tool(ProjectContext context, String type) throws Exception {
        onEdt(() -> {
            for (javax.swing.JToggleButton b : all(context.getMainWindow().getDesktop().getSelectedFrame(), javax.swing.JToggleButton.class)) {
                if (type.equals(b.getName()) && type.endsWith("Access")) {
                    b.doClick();
                } else if (type.equals(b.getName())) {
                    for (java.awt.event.MouseListener l : b.getMouseListeners()) {
                        l.mouseClicked(new java.awt.event.MouseEvent(b, java.awt.event.MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 1, false, java.awt.event.MouseEvent.BUTTON1));
                    }
                }
            }
            return null;
        });
    }

    /** A press of the button (the right one the platform's popup trigger) on the component at x, y. */
    static void press(Component on, int x, int y, int button) throws Exception {
        onEdt(() -> {
            on.dispatchEvent(new java.awt.event.MouseEvent(on, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, button == java.awt.event.MouseEvent.BUTTON3
                    ? java.awt.event.InputEvent.BUTTON3_DOWN_MASK : java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, y, 1,
                    button == java.awt.event.MouseEvent.BUTTON3, button));
            return null;
        });
    }

    /**
     * The surface's Form Matrix Diagram...: the row and the column type put on Models on Row and Models
     * on Column, By: the kind (1 child, 2 relationship ...); once the dialog's labels show whole, the
     * answer's own reading or choice (on the event thread), OK. The new matrix once its table is built.
     */
    static ElementNames openMatrix(DiagramEditor surface, String row, String column, byte kind, java.util.function.Consumer<JDialog> answer) throws Exception {
        String diagram = onEdt(() -> surface.getDiagram().getName());
        new Thread(() -> {
            try {
                JDialog dialog = waitFor("Form Matrix Diagram of " + diagram);
                SwingUtilities.invokeAndWait(() -> {
                    JList<?> available = all(dialog, JList.class).get(0);
                    List<AbstractButton> add = new ArrayList<>();
                    for (AbstractButton b : all(dialog, AbstractButton.class)) {
                        if (b.getClass() == JButton.class && "".equals(b.getText())) {
                            add.add(b);
                        }
                    }
                    for (int k = 0; k < available.getModel().getSize(); k++) {
                        for (int side = 0; side < 2; side++) {
                            if ((side == 0 ? row : column).equals(available.getModel().getElementAt(k).toString())) {
                                available.setSelectedIndex(k);
                                add.get(2 * side).doClick();
                            }
                        }
                    }
                    for (javax.swing.JComboBox<?> by : all(dialog, javax.swing.JComboBox.class)) {
                        if (by.getItemCount() > 2 && by.getItemAt(2) instanceof Byte) {
                            by.setSelectedItem(kind);
                        }
                    }
                });
                app.chooser.OnEdt.waitFor(() -> cutLabels(dialog).isEmpty());
                SwingUtilities.invokeAndWait(() -> answer.accept(dialog));
                SwingUtilities.invokeLater(() -> pressOk(dialog));
            } catch (Exception e) {
                // the caller's assertions fail
            }
        }).start();
        formMatrixDiagram(surface);
        javax.swing.JDesktopPane desktop = (javax.swing.JDesktopPane) SwingUtilities.getAncestorOfClass(javax.swing.JDesktopPane.class, surface);
        ElementNames matrix = app.chooser.OnEdt.shown(() -> Components.find(desktop.getSelectedFrame(), ElementNames.class));
        app.chooser.OnEdt.waitFor(() -> matrix.getTableModel().getRowCount() > 0);
        return matrix;
    }

    /** The matrix's marked cells (the model's row element, across the top / its column element, down the side), their tooltips noted. */
    private List<String> marked(ElementNames matrix) {
        List<String> cells = new ArrayList<>();
        app.table.MatrixTableModel table = matrix.getTableModel();
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (table.getValueAt(r, c) != null) {
                    cells.add(table.getRowElement(c).getName() + "/" + table.getColumnElement(r).getName());
                    tips.add(((javax.swing.JComponent) matrix.getTable().prepareRenderer(matrix.getTable().getCellRenderer(r, c), r, c)).getToolTipText());
                }
            }
        }
        return cells;
    }

    /** The dialog's showing labels narrower than their text. */
    private static List<String> cutLabels(Container dialog) {
        List<String> cut = new ArrayList<>();
        for (javax.swing.JLabel label : all(dialog, javax.swing.JLabel.class)) {
            if (label.isShowing() && label.getText() != null && label.getWidth() < label.getPreferredSize().width) {
                cut.add(label.getText());
            }
        }
        return cut;
    }

    /** OK with no row and no column types warns and makes no matrix diagram. */
    @Test
    void okWithoutTypesWarnsAndMakesNothing() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        onEdt(() -> {
            diagrams.openDiagram(diagrams.createDiagram("ActivityDiagram", "Empty", false, false));
            return null;
        });
        DiagramEditor surface = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class));
        AtomicReference<String> warning = new AtomicReference<>();
        new Thread(() -> {
            try {
                JDialog dialog = waitFor("Form Matrix Diagram of Empty");
                SwingUtilities.invokeLater(() -> pressOk(dialog));
                JDialog missing = waitFor("Missing Column and Row");
                warning.set(missing.getTitle());
                SwingUtilities.invokeLater(() -> {
                    missing.dispose();
                    dialog.dispose();
                });
            } catch (InterruptedException e) {
                // the assertions below fail
            }
        }).start();
        formMatrixDiagram(surface);
        assertEquals("Missing Column and Row", warning.get());
        assertEquals(0, diagrams.getDiagramsOfType(MatrixDiagram.DIAGRAM_TYPE_NAME).length);
    }

    /** The diagram's popup menu: Form Matrix Diagram... clicked. */
    static void formMatrixDiagram(DiagramEditor surface) throws Exception {
        onEdt(() -> {
            for (Component item : surface.getComponentPopupMenu().getComponents()) {
                if (item instanceof JMenuItem && "Form Matrix Diagram...".equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
    }

    /** The dialog's OK pressed. */
    static void pressOk(Container dialog) {
        for (AbstractButton b : all(dialog, AbstractButton.class)) {
            if ("OK".equals(b.getText())) {
                b.doClick();
            }
        }
    }

    static JDialog waitFor(String titleStart) throws InterruptedException {
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle() != null
                        && ((JDialog) w).getTitle().startsWith(titleStart)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new InterruptedException("no dialog " + titleStart);
    }

    /** In the dialog: notes the offered types, puts Actor on the row list, Use Case on the column list, OK. */
    private static void answer(AtomicReference<List<String>> offered) {
        app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Form Matrix Diagram of Flow")) {
                    SwingUtilities.invokeLater(() -> {
                        JList available = all(w, JList.class).get(0);
                        List<String> names = new ArrayList<>();
                        for (int k = 0; k < available.getModel().getSize(); k++) {
                            names.add(available.getModel().getElementAt(k).toString());
                        }
                        offered.set(names);
                        List<AbstractButton> add = new ArrayList<>();
                        for (AbstractButton b : all(w, AbstractButton.class)) {
                            if (b.getClass() == JButton.class && "".equals(b.getText())) {
                                add.add(b);
                            }
                        }
                        available.setSelectedIndex(1);
                        add.get(0).doClick();
                        available.setSelectedIndex(2);
                        add.get(2).doClick();
                        pressOk(w);
                        if (w.isShowing()) {
                            w.dispose();
                        }
                    });
                    return Boolean.TRUE;
                }
            }
            return null;
        });
    }
}
