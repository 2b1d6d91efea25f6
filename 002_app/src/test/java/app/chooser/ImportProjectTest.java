package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.element.ModelObject;
import app.project.Project;
import app.startup.Workbench;
import app.tree.ModelElementNode;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Project > Import Project... merges a saved project into the open one: its elements and diagrams
 * arrive beside the project's own (matched by id when imported again; an element whose name is
 * taken gets a number); an unsaved project imports nothing.
 */
class ImportProjectTest {

    private ProjectContext context;

    /** Process-author mode (for the JVM), as the Process menu's test needs it. */
    @BeforeAll
    static void authorMode() throws Exception {
        app.deliverable.AddDeliverableTest.authorMode();
    }

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void theSavedProjectsElementsAndDiagramsArrive(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File billing = dir.resolve("billing.vpp").toFile();
        onEdt(() -> {
            Project other = new Project();
            ModelElement2 invoice = other.getProjectModel().createModelElement("Class", "Invoice");
            Diagram diagram = other.getDiagramSet().createDiagram("ClassDiagram", "Billing", false, false);
            DiagramElement2 shape = diagram.createShape("Class");
            shape.setModelElement(invoice);
            diagram.addElement(shape);
            assertTrue(other.saveToProjectFile(billing, null));
            other.closeProject();
            return null;
        });
        File shop = dir.resolve("shop.vpp").toFile();
        onEdt(() -> {
            context.getProject().getProjectModel().createModelElement("Class", "Customer");
            return context.saveProjectAs(shop);
        });

        assertTrue(onEdt(() -> hasMenuEntry("Import Project...")));
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });

        ModelRepository model = context.getProject().getProjectModel();
        ModelElement2 invoice = model.findChild("Class", "Invoice");
        assertNotNull(invoice);
        assertNotNull(model.findChild("Class", "Customer"));
        Diagram imported = context.getProject().getDiagramSet().getDiagramByName("Billing");
        assertEquals("ClassDiagram", imported.getDiagramType());
        // the imported diagram's shape shows the element now in the project
        assertEquals(1, imported.getDiagramElements().length);
        assertSame(invoice, imported.getDiagramElements()[0].getModelElement());

        // imported again: the elements and diagram are matched by id, nothing doubles
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });
        assertEquals(2, java.util.Arrays.stream(model.getElementsByType("Class")).filter(e -> !e.isDeleted()).count());
        assertEquals(1, context.getProject().getDiagramSet().getDiagramsOfType("ClassDiagram").length);
        assertEquals(1, imported.getDiagramElements().length);
    }

    @Test
    void anImportedElementWhoseNameIsTakenGetsANumber(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File billing = dir.resolve("billing.vpp").toFile();
        onEdt(() -> {
            Project other = new Project();
            other.getProjectModel().createModelElement("Class", "Invoice");
            assertTrue(other.saveToProjectFile(billing, null));
            other.closeProject();
            return null;
        });
        ModelElement2 own = onEdt(() -> {
            ModelElement2 invoice = context.getProject().getProjectModel().createModelElement("Class", "Invoice");
            context.saveProjectAs(dir.resolve("shop.vpp").toFile());
            return invoice;
        });

        onEdt(() -> {
            context.importProject(billing);
            return null;
        });

        ModelRepository model = context.getProject().getProjectModel();
        assertEquals("Invoice", own.getName());
        ModelElement2 imported = model.findChild("Class", "Invoice2");
        assertNotNull(imported);
        assertNotSame(own, imported);

        // imported again, the element matched by id keeps its number: no two classes named Invoice
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });
        assertEquals("Invoice", own.getName());
        assertEquals("Invoice2", imported.getName());
    }

    @Test
    void anUnsavedProjectImportsNothing(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File billing = dir.resolve("billing.vpp").toFile();
        onEdt(() -> {
            Project other = new Project();
            other.getProjectModel().createModelElement("Class", "Invoice");
            assertTrue(other.saveToProjectFile(billing, null));
            other.closeProject();
            return null;
        });
        // the open project has no file: the user is told to save it first
        new Thread(() -> dismissDialogs()).start();
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });
        assertEquals(null, context.getProject().getProjectModel().findChild("Class", "Invoice"));
    }

    @Test
    void aProjectOfTheSameIdIsImportedOnlyWhenConfirmed(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File copy = dir.resolve("other").resolve("shop.vpp").toFile();
        copy.getParentFile().mkdirs();
        onEdt(() -> {
            Project other = new Project();
            other.getProjectModel().createModelElement("Class", "Invoice");
            assertTrue(other.saveToProjectFile(copy, null));
            other.closeProject();
            return null;
        });
        onEdt(() -> context.saveProjectAs(dir.resolve("shop.vpp").toFile()));

        // asked whether to import a project of the same id: the question is closed unanswered
        new Thread(() -> dismissDialogs()).start();
        onEdt(() -> {
            context.importProject(copy);
            return null;
        });
        assertEquals(null, context.getProject().getProjectModel().findChild("Class", "Invoice"));
    }

    /**
     * Project > Import Project... of a copy whose diagram (the project's, same id) holds one more
     * shape: the shape is merged into the project's diagram, and no window opens on a copy.
     */
    @Test
    void aDiagramTheProjectHoldsIsMergedShapeByShape(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File shop = dir.resolve("shop.vpp").toFile();
        File copy = dir.resolve("shop-copy.vpp").toFile();
        String id = onEdt(() -> {
            Project project = context.getProject();
            Diagram diagram = project.getDiagramSet().createDiagram("ClassDiagram", "Billing", false, false);
            ModelElement2 sales = project.getProjectModel().createModelElement("Package", "Sales");
            for (String name : new String[] {"Invoice", "Payment"}) {
                DiagramElement2 shape = diagram.createShape("Class");
                // as a shape placed from the palette and renamed (Rename... writes the nickname)
                ModelElement2 element = project.getProjectModel().createModelElement("Class", null);
                element.setNickname(name);
                sales.addChild(element);
                shape.setModelElement(element);
                diagram.addElement(shape);
                assertTrue(context.saveProjectAs("Invoice".equals(name) ? shop : copy));
            }
            return diagram.getId();
        });
        assertTrue(onEdt(() -> context.openProject(shop)));
        importThroughMenu(copy);

        Project project = context.getProject();
        Diagram billing = onEdt(() -> project.getDiagramSet().getDiagram(id));
        assertEquals(1, onEdt(() -> project.getDiagramSet().getDiagramsOfType("ClassDiagram").length));
        assertEquals(2, onEdt(() -> billing.getDiagramElements().length), "the copy's shape merged into the project's diagram");
        assertEquals("Payment", onEdt(() -> billing.getDiagramElements()[1].getModelElement().getNickname()));
        java.util.List<String> titles = onEdt(() -> java.util.Arrays.stream(context.getMainWindow().getDesktop().getAllFrames()).map(f -> f.getTitle()).collect(java.util.stream.Collectors.toList()));
        assertTrue(titles.stream().noneMatch(t -> t.endsWith(" 2")), titles.toString());
    }

    /**
     * Project > Import Project... of another new project, saved: the default viewpoints, stakeholders,
     * legends, viewpoint properties and UeXcelerInfo of both are matched (by name), each stands once;
     * the imported project's own class comes over.
     */
    @Test
    void theDefaultsOfAnotherProjectAreNotDoubled(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File alpha = dir.resolve("alpha.vpp").toFile();
        onEdt(() -> {
            context.getProject().getProjectModel().createModelElement("Class", "Invoice");
            return context.saveProjectAs(alpha);
        });
        onEdt(() -> {
            for (java.awt.Component c : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (c instanceof javax.swing.JMenuItem && "New".equals(((javax.swing.JMenuItem) c).getText())) {
                    ((javax.swing.JMenuItem) c).doClick();
                }
            }
            return context.saveProjectAs(dir.resolve("beta.vpp").toFile());
        });
        String[] types = {"Viewpoint", "ViewpointStakeholder", "PriroMex", "ColorLegend", "EAViewpointProperty", "UeXcelerInfo", "ViewpointLookup"};
        java.util.List<Integer> before = onEdt(() -> counts(types));
        assertTrue(before.get(0) > 0, before.toString());

        importThroughMenu(alpha);
        OnEdt.afterTask(() -> true);
        assertEquals(before, onEdt(() -> counts(types)));
        assertEquals(1, onEdt(() -> context.getProject().getProjectModel().countElementsByType("Class")));
    }

    /**
     * Project > Import Project... of a project whose brainstorm note carries a tag the open project
     * has no match for: the tag comes over into the project's tags, and the note keeps it.
     */
    @Test
    void anImportedNotesTagWithoutAMatchComesOver(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File ideas = dir.resolve("ideas.vpp").toFile();
        String note = onEdt(() -> {
            Project other = new Project();
            ModelElement2 tag = other.getProjectModel().createModelElement("BrainstormNoteTagContainer", "Tags").createChild("BrainstormNoteTag", "urgent");
            tag.createChild("TagValue", "urgent").setModelPropertyAsString("value", "urgent");
            ModelElement2 idea = other.getProjectModel().createModelElement("BrainstormNote", "Idea");
            idea.getModelPropertyAsMetaModelElementCollection("tags", true).addMetaModelElement(tag);
            assertTrue(other.saveToProjectFile(ideas, null));
            other.closeProject();
            return idea.getId();
        });
        onEdt(() -> {
            ModelElement2 tag = context.getProject().getProjectModel().createModelElement("BrainstormNoteTagContainer", "Tags").createChild("BrainstormNoteTag", "later");
            tag.createChild("TagValue", "later").setModelPropertyAsString("value", "later");
            return context.saveProjectAs(dir.resolve("shop.vpp").toFile());
        });

        importThroughMenu(ideas);
        ModelRepository model = context.getProject().getProjectModel();
        java.util.List<String> tags = onEdt(() -> java.util.Arrays.stream(model.getElementsByType("BrainstormNoteTag"))
                .filter(t -> !t.isDeleted()).map(ModelElement2::getName).sorted().collect(java.util.stream.Collectors.toList()));
        assertEquals(java.util.List.of("later", "urgent"), tags);
        ModelElement2 kept = onEdt(() -> ((app.workitem.transit.BrainstormNote) model.findElement(note)).getTagCollection().toMetaModelElementArray()[0]);
        assertEquals("urgent", kept.getName());
        assertTrue(!kept.isDeleted());
    }

    /** The elements of each type the open project's model holds. */
    private java.util.List<Integer> counts(String[] types) {
        ModelRepository model = context.getProject().getProjectModel();
        return java.util.Arrays.stream(types).map(model::countElementsByType).collect(java.util.stream.Collectors.toList());
    }

    /** Project > Import Project..., the file given in its chooser. */
    private void importThroughMenu(File file) throws Exception {
        Components.projectMenu(context.getMainWindow(), "Import Project...", file);
    }

    /**
     * Project > Import Project... of a Save as... copy holding the project's own grid: its columns
     * keep their kinds (Related Use Cases stays that column, not a blank property column) and their
     * names (a second grid's Name column, beside the first's in the one column container, is no "Name2").
     */
    @Test
    void aGridTheProjectHoldsKeepsItsColumns(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File shop = dir.resolve("shop.vpp").toFile();
        File copy = dir.resolve("shop-copy.vpp").toFile();
        app.diagram.ModelGrid grid = onEdt(() -> {
            app.diagram.ModelGrid made = app.workitem.GridDiagramUtil.createGridDiagram(context.getProject(), null, "Actor");
            app.workitem.GridDiagramUtil.createGridDiagram(context.getProject(), null, "Class");
            assertTrue(context.saveProjectAs(copy));
            assertTrue(context.saveProjectAs(shop));
            return made;
        });
        java.util.List<String> before = onEdt(() -> headers(grid));
        assertTrue(before.contains("Related Use Cases"), before.toString());
        java.util.List<String> columns = onEdt(this::columnNames);

        importThroughMenu(copy);
        assertEquals(before, onEdt(() -> headers(grid)));
        assertEquals(columns, onEdt(this::columnNames));
    }

    /** The names of the grids' columns, as the Model explorer lists them under their container. */
    private java.util.List<String> columnNames() {
        return java.util.Arrays.stream(context.getProject().getProjectModel().getElementsByType("GridDiagramColumn"))
                .map(ModelElement2::getName).sorted().collect(java.util.stream.Collectors.toList());
    }

    /** Project > Import Project... of a text file named as a project: the user is told, nothing is imported. */
    @Test
    void aFileThatIsNoProjectIsTold(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File fake = dir.resolve("fake.vpp").toFile();
        java.nio.file.Files.writeString(fake.toPath(), "not a project");
        onEdt(() -> context.saveProjectAs(dir.resolve("shop.vpp").toFile()));
        String[] told = new String[1];
        Thread answer = new Thread(() -> told[0] = OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                javax.swing.JOptionPane pane = w.isShowing() && w instanceof javax.swing.JDialog ? Components.find((javax.swing.JDialog) w, javax.swing.JOptionPane.class) : null;
                if (pane != null) {
                    w.dispose();
                    return String.valueOf(pane.getMessage());
                }
            }
            return null;
        }));
        answer.start();
        importThroughMenu(fake);
        answer.join();
        assertTrue(told[0] != null && told[0].contains(fake.getPath()), String.valueOf(told[0]));
    }

    /** Import Project... of a project holding an authored process offers Add Deliverable, as Open... of it does. */
    @Test
    void theProcessMenuFollowsTheImportedProcess(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        javax.swing.JFrame main = context.getMainWindow();
        File process = dir.resolve("process.vpp").toFile();
        Components.authorProcess(context, process);
        // saved, then a new project saved without a process: the short Process menu
        onEdt(() -> {
            Components.menuItem(main.getJMenuBar(), java.awt.event.KeyEvent.VK_S).doClick();
            Components.menuItem(main.getJMenuBar(), java.awt.event.KeyEvent.VK_N).doClick();
            return null;
        });
        Components.projectMenu(main, "Save as...", dir.resolve("ranch.vpp").toFile());
        assertEquals(null, Components.menuEntry(main, "Process", "Add Deliverable"));

        importThroughMenu(process);
        assertNotNull(Components.menuEntry(main, "Process", "Add Deliverable"), "the Process menu offers Add Deliverable");
    }

    /** The headers of the grid's window, opened. */
    private java.util.List<String> headers(app.diagram.ModelGrid grid) {
        context.getProject().getDiagramSet().openDiagram(grid);
        javax.swing.JTable table = Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), app.filter.GridPanel.class).getTable();
        java.util.List<String> headers = new java.util.ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) {
            headers.add(table.getColumnName(c));
        }
        return headers;
    }

    private javax.swing.JMenuItem menuItem(String name) {
        javax.swing.JMenuBar bar = context.getMainWindow().getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
                if (bar.getMenu(m).getItem(i) != null && name.equals(bar.getMenu(m).getItem(i).getName())) {
                    return bar.getMenu(m).getItem(i);
                }
            }
        }
        return null;
    }

    private boolean hasMenuEntry(String name) {
        return menuItem(name) != null;
    }

    private static void dismissDialogs() {
        OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    w.dispose();
                    return w;
                }
            }
            return null;
        });
    }

    /**
     * Import of a project whose class had its attribute replaced (one of the same
     * type and name at the same place): the class's shape in the open project keeps its element node,
     * now for the new attribute (app.mirror.MirrorSynchronizer, run by app.merge.ModelMerger).
     */
    @Test
    void theShapesNodeFollowsTheReplacedAttribute(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File billing = dir.resolve("billing.vpp").toFile();
        String total = onEdt(() -> {
            Project other = new Project();
            ModelElement2 invoice = other.getProjectModel().createModelElement("Class", "Invoice");
            String id = invoice.createChild("Attribute", "total").getId();
            Diagram diagram = other.getDiagramSet().createDiagram("ClassDiagram", "Billing", false, false);
            DiagramElement2 shape = diagram.createShape("Class");
            shape.setModelElement(invoice);
            diagram.addElement(shape);
            other.saveToProjectFile(billing, null);
            other.closeProject();
            return id;
        });
        onEdt(() -> context.saveProjectAs(dir.resolve("shop.vpp").toFile()));
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });
        ModelObject shape = (ModelObject) context.getProject().getDiagramSet().getDiagramByName("Billing").getDiagramElements()[0];
        ModelElementNode node = shape.findNode(total, true);
        node.setValue("12");
        node.setPart("part");
        node.setOwner("owner");

        // in the linked file, the attribute is replaced by a new one of the same name
        String replaced = onEdt(() -> {
            Project other = new Project();
            other.openProject(billing, false);
            ModelElement2 invoice = other.getProjectModel().findChild("Class", "Invoice");
            invoice.removeChild(invoice.toChildrenArray()[0]);
            String id = invoice.createChild("Attribute", "total").getId();
            other.saveToProjectFile(billing, null);
            other.closeProject();
            return id;
        });
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });

        DiagramElement2 after = context.getProject().getDiagramSet().getDiagramByName("Billing").getDiagramElements()[0];
        assertSame(shape, after);
        assertEquals(replaced, after.getModelElement().toChildrenArray()[0].getId());
        ModelElementNode followed = shape.findNode(replaced, false);
        assertEquals("12", followed.getValue());
        assertEquals("part", followed.getPart());
        assertEquals("owner", followed.getOwner());
    }
}
