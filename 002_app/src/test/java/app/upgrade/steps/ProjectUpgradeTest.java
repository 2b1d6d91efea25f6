/*
 * Saves small projects, then rewrites each saved archive so it looks as if an older or newer
 * version wrote it. rewriteModel swaps the format value in the info entry and passes the model's
 * property sets through a change before writing them back. Some tests open the result through the
 * running workbench's Project menu, with openFromMenu answering the file chooser; others call
 * Project.openProject directly. The assertions read the upgraded property sets, palette, types and
 * model elements, and the last test does the same for a SQLite user story database opened through
 * Database.open.
 */
package app.upgrade.steps;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.SubDiagram;
import app.persist.FormatDetector;
import app.project.Project;
import app.startup.Workbench;
import app.properties.PropertySet;
import app.storage.Database;
import app.storage.ModelContext;
import app.viewpoint.ElementTypeGroups;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** An older project file is brought to the current version as it opens. */
class ProjectUpgradeTest {

    /**
     * JUnit creates and removes this folder for each test; every project file is written under it.
     */
    @TempDir
    Path dir;

    /**
     * Set only by the tests that start the workbench; close disposes its window when it is
     * present.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * The workbench's Project > Open... of an older file: the upgrade steps change the model it
     * shows; the diagram's id (its BPMN id) stays through Project > Save and the next Open....
     */
    @Test
    void olderProjectIsUpgradedAsItOpens() throws Exception {
        Project project = new Project();
        SubDiagram process = (SubDiagram) project.getDiagramSet().createDiagram(SubDiagram.DIAGRAM_TYPE_NAME, "Order", false, false);
        // The .vpp file is a zip archive that rewriteModel reads and writes entry by entry.
        File file = dir.resolve("old.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        // The file as an older version wrote it: its format, a BPMN id and the last view of the diagram.
        rewrite(file, "20161101", process.getId());

        context = onEdt(() -> Workbench.start(new String[0]));
        // Opened through the menu, so the upgrade runs on the same path a user takes.
        openFromMenu(file);
        Project opened = context.getProject();
        assertNotNull(opened.getDiagramSet().findDiagram(process.getId()));
        ModelContext data = opened.getDbProject();
        // The raw property set of the diagram, found by its id among the stored model sets.
        PropertySet diagram = Arrays.stream(data.getModelSets()).filter(s -> s.getId().equals(process.getId())).findFirst().get();
        // The rewrite put bpmnId P-7 and lastViewX 120 on the diagram; the upgrade carries P-7
        // over as userID and drops both old properties, while the name stays.
        assertEquals("P-7", diagram.getProperty("userID"));
        assertFalse(diagram.hasProperty("bpmnId"));
        assertFalse(diagram.hasProperty("lastViewX"));
        assertEquals("Order", diagram.getProperty("name"));
        // Steps of 20161111 and later ran; the PERT chart of 20161111 put its task on the palette before the BPMN diagram.
        assertEquals(Arrays.asList("PERTTask", "BusinessProcessDiagram"), data.getPaletteShapes());
        // The upgrade adds these types to the model's type list.
        assertNotNull(data.getTypes().find("DocumentationCabinetDrawer"));
        assertNotNull(data.getTypes().find("BSElement"));
        assertEquals("P-7", onEdt(() -> opened.getProjectModel().findElement(process.getId()).getModelPropertyAsString("userID")));
        onEdt(() -> {
            // Ctrl+S saves back to the same file, which is then opened again to show that the id
            // survives.
            Components.menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_S).doClick();
            return null;
        });
        openFromMenu(file);
        // A different Project object shows that the second open read the file rather than keeping
        // the first project.
        assertNotSame(opened, context.getProject());
        assertEquals("P-7", onEdt(() -> context.getProject().getProjectModel().findElement(process.getId()).getModelPropertyAsString("userID")));
    }

    /** Project > Open... (Ctrl+O), the file chosen in its chooser. */
    private void openFromMenu(File file) throws Exception {
        // The timer fires every 100 ms on the event thread and is started before the click,
        // because onEdt waits on a click that does not return until the chooser is answered.
        javax.swing.Timer timer = new javax.swing.Timer(100, null);
        timer.addActionListener(e -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                javax.swing.JFileChooser chooser = w.isShowing() && w instanceof javax.swing.JDialog
                        ? Components.find((javax.swing.JDialog) w, javax.swing.JFileChooser.class) : null;
                if (chooser != null) {
                    // Stopped before approving, so the chooser is answered once.
                    timer.stop();
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                }
            }
        });
        timer.start();
        onEdt(() -> {
            Components.menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_O).doClick();
            return null;
        });
    }

    @Test
    void motivationShapesOfAnOlderFileShowAsTheirTypeOrAsAnOtherShape() throws Exception {
        Project project = new Project();
        SubDiagram process = (SubDiagram) project.getDiagramSet().createDiagram(SubDiagram.DIAGRAM_TYPE_NAME, "Motivation", false, false);
        File file = dir.resolve("shapes.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        // Own show options 4, 8, none and 3, as the shape helper sets them.
        PropertySet stakeholder = shape("AlvoTorStakeholder", 4);
        PropertySet principle = shape("AlvoTorPrinciple", 8);
        PropertySet goal = shape("AlvoTorGoal", 0);
        PropertySet symbol = shape("AlvoTorDriver", 3);
        // The diagram gets these four shapes and a display option pairing the goal option's name
        // with 5.
        rewrite(file, "20161001", process.getId(), diagram -> {
            diagram.setProperty("elements", new PropertySet[] { stakeholder, principle, goal, symbol });
            diagram.setProperty("displayOptions", new String[] { "showGoalOption", "5" });
        });

        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // Opened without the workbench; openProject returns true here, as asserted.
        PropertySet diagram = Arrays.stream(opened.getDbProject().getModelSets()).filter(s -> s.getId().equals(process.getId())).findFirst().get();
        PropertySet[] shapes = (PropertySet[]) diagram.getProperty("elements");
        // Own type 4 (vertical symbol) and 8 become type 6, at their size, the name aligned by the type.
        assertEquals(6, shapes[0].getProperty("showOption"));
        assertEquals(1, shapes[0].getProperty("modelElementNameAlignment"));
        assertEquals(80, shapes[0].getProperty("width"));
        assertEquals(2, shapes[1].getProperty("modelElementNameAlignment"));
        // Without its own type, the goal follows the diagram's option for goals (5): type 6, aligned left.
        assertEquals(6, shapes[2].getProperty("showOption"));
        assertEquals(0, shapes[2].getProperty("modelElementNameAlignment"));
        // A symbol (type 3) stays as it is.
        assertEquals(3, shapes[3].getProperty("showOption"));
        assertFalse(shapes[3].hasProperty("modelElementNameAlignment"));
    }

    /**
     * A shape's raw property set at 10,20, sized 80 by 40; a showOption of 0 leaves the property
     * out, as for the goal.
     */
    private static PropertySet shape(String type, int showOption) {
        PropertySet shape = new PropertySet(type, type + "-1");
        shape.setProperty("x", 10);
        shape.setProperty("y", 20);
        shape.setProperty("width", 80);
        shape.setProperty("height", 40);
        if (showOption != 0) {
            shape.setProperty("showOption", showOption);
        }
        return shape;
    }

    @Test
    void legacyViewpointsMoveOntoTheCatalogsStakeholdersAndLayers() throws Exception {
        Project project = new Project();
        SubDiagram process = (SubDiagram) project.getDiagramSet().createDiagram(SubDiagram.DIAGRAM_TYPE_NAME, "Order", false, false);
        File file = dir.resolve("viewpoints.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        // Legacy sets built by hand: two stakeholders, and a viewpoint that names both by
        // Reference and carries a business layer flag and an overview.
        PropertySet managers = legacy("ViewpointStakeholder", "Managers");
        PropertySet auditors = legacy("ViewpointStakeholder", "Auditors");
        PropertySet view = legacy("Viewpoint", "Audit View");
        view.setProperty("businessLayer", "true");
        view.setProperty("overview", "old");
        view.setProperty("stakeholders", new PropertySet.Reference[] {
                new PropertySet.Reference(managers.getId()), new PropertySet.Reference(auditors.getId()) });
        // The three legacy sets are appended to the saved model's sets, and the file is marked
        // with an older format.
        rewriteModel(file, "20161001", sets -> {
            PropertySet[] more = Arrays.copyOf(sets, sets.length + 3);
            more[sets.length] = managers;
            more[sets.length + 1] = auditors;
            more[sets.length + 2] = view;
            return more;
        });

        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        ModelRepository model = opened.getProjectModel();
        // the catalog's lookup, with its stakeholders and viewpoints as children
        ModelElement2 lookup = model.getElementsByType("ViewpointLookup")[0];
        assertEquals("Viewpoint Lookup", lookup.getName());
        // The catalog's own Managers stakeholder, a child of the lookup and predefined as visible.
        ModelElement2 catalogManagers = Arrays.stream(model.getElementsByType("ViewpointStakeholder"))
                .filter(e -> "Managers".equals(e.getName())).findFirst().orElse(null);
        assertSame(lookup, catalogManagers.getParent());
        assertTrue(((app.workitem.transit.Stakeholder) catalogManagers).isPredefineVisible());
        // the legacy stakeholder of a catalog name is gone; the other stays
        assertNull(model.findElement(managers.getId()));
        assertNotNull(model.findElement(auditors.getId()));
        // the legacy viewpoint names the catalog's stakeholder, and its layer became palette types
        app.workitem.transit.Viewpoint audit = (app.workitem.transit.Viewpoint) model.findElement(view.getId());
        // The viewpoint's references now point to the catalog's Managers and the kept Auditors, in
        // their old order.
        assertEquals(Arrays.asList(catalogManagers, model.findElement(auditors.getId())),
                Arrays.asList(audit.getStakeholders().toMetaModelElementArray()));
        List<String> palette = Arrays.asList(audit.getPaletteShapeTypes());
        // The businessLayer flag became the Business and Motivation layers' types on the
        // viewpoint's palette.
        assertTrue(palette.containsAll(ElementTypeGroups.getTypesOfLayer("Business")));
        assertTrue(palette.containsAll(ElementTypeGroups.getTypesOfLayer("Motivation")));
        PropertySet stored = Arrays.stream(opened.getDbProject().getModelSets()).filter(s -> s.getId().equals(view.getId())).findFirst().get();
        assertFalse(stored.hasProperty("businessLayer"));
        assertFalse(stored.hasProperty("overview"));
    }

    /**
     * Project > Open... of a file from before the viewpoint catalogue (a saved project without its
     * lookup, viewpoints, stakeholders and viewpoint properties, at 20161001): the Model explorer
     * lists the project's roots and the upgrade's StyleSet, its styles under it and each viewpoint
     * property under its viewpoint; so again after Project > Save and Open... of the file.
     */
    @Test
    void anUpgradedCatalogueShowsInItsContainersInTheModelExplorer() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File file = dir.resolve("mill.vpp").toFile();
        // Save as... writes the newly started project to the file through the Project menu.
        Components.projectMenu(context.getMainWindow(), "Save as...", file);
        List<String> catalogue = Arrays.asList("ViewpointLookup", "Viewpoint", "ViewpointStakeholder", "EAViewpointProperty");
        // Drops every set of the catalogue's four types and marks the file with an older format,
        // so opening it runs the catalogue upgrade.
        rewriteModel(file, "20161001", sets -> Arrays.stream(sets).filter(s -> !catalogue.contains(s.getTypeName())).toArray(PropertySet[]::new));
        // Two rounds: the first opens the rewritten file and saves it, and the second opens that
        // saved file, so the result must also hold after a save.
        for (int open = 0; open < 2; open++) {
            Project before = context.getProject();
            openFromMenu(file);
            // Waits until the context holds a different project, since the open completes after
            // the chooser is answered.
            app.chooser.OnEdt.afterTask(() -> context.getProject() != before);
            // Explorers... is clicked later on the event thread because it opens a dialog that the
            // next line waits for.
            javax.swing.SwingUtilities.invokeLater(() -> Components.find(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(),
                    javax.swing.JMenuItem.class, "Explorers...").doClick());
            javax.swing.JDialog chooser = app.chooser.OnEdt.shown(() -> Arrays.stream(java.awt.Window.getWindows())
                    .filter(w -> w instanceof javax.swing.JDialog && w.isShowing()).map(javax.swing.JDialog.class::cast).findFirst().orElse(null));
            List<String> roots = onEdt(() -> {
                // Choosing Model in the dialog's combo box and pressing OK shows the Model
                // explorer, whose root's children are then listed.
                Components.find(chooser, javax.swing.JComboBox.class).setSelectedItem("Model");
                Components.find(chooser, javax.swing.JButton.class, "OK").doClick();
                javax.swing.tree.TreeModel tree = context.getMainWindow().getModelExplorer().getTree().getModel();
                List<String> shown = new java.util.ArrayList<>();
                for (int i = 0; i < tree.getChildCount(tree.getRoot()); i++) {
                    Object root = tree.getChild(tree.getRoot(), i);
                    // Each entry is the node's text and its child count, such as StyleSet 98.
                    shown.add(root + " " + tree.getChildCount(root));
                }
                return shown;
            });
            // the new project's 8 roots, with the upgrade's StyleSet holding the 98 legends' styles
            assertEquals(Arrays.asList("UseCase 0", "Case Story 0", "Context 0", "Ue Xceler Info 0", "DB Lookup Container 0",
                    "WF Scenario Container 0", "requirement 0", "StyleSet 98", "Viewpoint Lookup 86"), roots);
            ModelElement2 risk = onEdt(() -> Arrays.stream(context.getProject().getProjectModel().getElementsByType("EAViewpointProperty"))
                    .filter(e -> "Risk".equals(e.getName())).findFirst().get());
            // The viewpoint property Risk sits under a Viewpoint rather than at the root.
            assertEquals("Viewpoint", onEdt(() -> risk.getParent().getModelType()));
            onEdt(() -> {
                // Saves, so the second round opens the file that this round wrote.
                Components.menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_S).doClick();
                return null;
            });
        }
    }

    private static PropertySet legacy(String type, String name) {
        // The id is the type, a dash, and the name with spaces turned into dashes, such as
        // Viewpoint-Audit-View.
        PropertySet set = new PropertySet(type, type + "-" + name.replace(' ', '-'));
        set.setProperty("name", name);
        return set;
    }

    @Test
    void currentProjectIsLeftAsItIs() throws Exception {
        Project project = new Project();
        SubDiagram process = (SubDiagram) project.getDiagramSet().createDiagram(SubDiagram.DIAGRAM_TYPE_NAME, "Order", false, false);
        File file = dir.resolve("new.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        // The same BPMN id and view values at the current format, so nothing is upgraded.
        rewrite(file, FormatDetector.CURRENT_FORMAT, process.getId());

        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        PropertySet diagram = Arrays.stream(opened.getDbProject().getModelSets()).filter(s -> s.getId().equals(process.getId())).findFirst().get();
        // bpmnId is kept as written, no userID appears, and no palette shapes are added.
        assertEquals("P-7", diagram.getProperty("bpmnId"));
        assertNull(diagram.getProperty("userID"));
        assertTrue(opened.getDbProject().getPaletteShapes().isEmpty());
    }

    /** Project > Open... of a file a newer version wrote is refused with one message; a file that opens is logged as information. */
    @Test
    void newerProjectIsRefusedWithOneMessageAndAnOpenedOneIsLoggedAsInformation() throws Exception {
        Project project = new Project();
        File newer = dir.resolve("newer.vpp").toFile();
        File current = dir.resolve("current.vpp").toFile();
        // Both files start as the same project; only the newer one gets a later format.
        assertTrue(project.saveToProjectFile(newer, null) && project.saveToProjectFile(current, null));
        // An identity change, so only the format value is rewritten.
        rewriteModel(newer, "20991231", sets -> sets);
        context = onEdt(() -> Workbench.start(new String[0]));
        Project shown = context.getProject();
        List<Object> told = new java.util.ArrayList<>();
        // Opened later on the event thread, so this loop can answer whatever message the open
        // shows.
        javax.swing.SwingUtilities.invokeLater(() -> context.openProject(newer));
        // every message shown is answered, until none has come for three seconds
        for (int quiet = 0; quiet < 60; quiet++) {
            // Each pass waits 50 ms, so 60 passes without a message make the three seconds.
            Thread.sleep(50);
            javax.swing.JOptionPane pane = onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    // A showing dialog whose first content component is a JOptionPane is taken as
                    // a message.
                    if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                        javax.swing.JOptionPane shownPane = (javax.swing.JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
                        told.add(shownPane.getMessage());
                        // Setting the value answers the message, so the open can go on.
                        shownPane.setValue(javax.swing.JOptionPane.OK_OPTION);
                        return shownPane;
                    }
                }
                return null;
            });
            // An answered message resets the quiet count, so the loop ends only after 60 passes in
            // a row without one.
            quiet = pane == null ? quiet : 0;
        }
        assertEquals(1, told.size(), told.toString());
        assertTrue(String.valueOf(told.get(0)).startsWith("The project file was written by a newer version"), told.toString());
        // The refused open leaves the shown project in place.
        assertSame(shown, context.getProject());

        // A copy-on-write list, so the listener can add entries while this thread reads them.
        List<app.events.LogEvent> logged = new java.util.concurrent.CopyOnWriteArrayList<>();
        app.events.EventBus.getInstance().addListener(e -> {
            if (e instanceof app.events.LogEvent && e.toString().startsWith("Project opened")) {
                logged.add((app.events.LogEvent) e);
            }
        });
        // Opened directly on the event thread; true means the current file opened, and one Project
        // opened event is expected at INFO level.
        assertTrue(onEdt(() -> context.openProject(current)));
        assertEquals(1, logged.size());
        assertEquals(app.events.LogEvent.INFO, logged.get(0).getLevel());
    }

    @Test
    void userStoryDatabaseOfAnOlderVersionGetsTheInactiveTagColumn() throws Exception {
        // A new database already has UxTag.Inactive, as selecting the inserted row shows.
        Database db = Database.createEmpty();
        try (Statement s = db.getConnection().createStatement()) {
            s.executeUpdate("insert into UxTag (Name) values ('urgent')");
            try (ResultSet rs = s.executeQuery("select Inactive from UxTag")) {
                assertTrue(rs.next());
            }
        }
        db.close();

        // A file an older version wrote: the tables without the column, its info at 20161001.
        File file = dir.resolve("old.vux").toFile();
        // Built by hand through the SQLite JDBC driver: the schema's create statements, an info
        // table, an older DbVersion in UxProjectInfo and one tag row.
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + file); Statement s = c.createStatement()) {
            for (String sql : app.storage.DatabaseSchema.createTableStatements) {
                s.executeUpdate(sql);
            }
            s.executeUpdate("create table UxDatabaseInfo (Name varchar(255), ProductName varchar(255), Created bigint(20), Modified bigint(20), PlatformId varchar(64))");
            s.executeUpdate("insert into UxDatabaseInfo (Name) values ('old')");
            s.executeUpdate("insert into UxProjectInfo (DbVersion) values ('20161001')");
            s.executeUpdate("insert into UxTag (Name) values ('urgent')");
        }
        Database old = Database.open(file);
        // The cross join of one tag row and one info row gives a single row: the old tag has
        // Inactive 0, and the version is raised by the upgrade.
        try (Statement s = old.getConnection().createStatement(); ResultSet rs = s.executeQuery("select Inactive, DbVersion from UxTag, UxProjectInfo")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getInt(1));
            assertEquals("20161109", rs.getString(2));
        }
        old.close();
    }

    /** Writes the file's format and gives the diagram the properties of the older version. */
    private static void rewrite(File file, String format, String diagramId) throws Exception {
        // The default change gives the diagram's set bpmnId P-7 and lastViewX 120.
        rewrite(file, format, diagramId, set -> {
            set.setProperty("bpmnId", "P-7");
            set.setProperty("lastViewX", 120);
        });
    }

    /**
     * Applies the change only to the set whose id matches and returns the same array.
     */
    private static void rewrite(File file, String format, String diagramId, java.util.function.Consumer<PropertySet> change) throws Exception {
        rewriteModel(file, format, sets -> {
            for (PropertySet set : sets) {
                if (set.getId().equals(diagramId)) {
                    change.accept(set);
                }
            }
            return sets;
        });
    }

    /** Writes the file's format and replaces the sets of its model as the change gives them. */
    private static void rewriteModel(File file, String format, java.util.function.UnaryOperator<PropertySet[]> change) throws Exception {
        // A LinkedHashMap keeps the archive's entry order when the entries are written back.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        // Every entry is read into memory before the file is opened for writing, since the
        // FileOutputStream below truncates it.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        }
        Properties info = new Properties();
        // The info entry is a Properties file, and only its format key changes.
        info.load(new ByteArrayInputStream(entries.get(FormatDetector.INFO_ENTRY)));
        info.setProperty(FormatDetector.FORMAT_KEY, format);
        ByteArrayOutputStream infoOut = new ByteArrayOutputStream();
        info.store(infoOut, null);
        entries.put(FormatDetector.INFO_ENTRY, infoOut.toByteArray());
        // The model entry is decoded to property sets, passed through the change, and serialized
        // again as one array with ObjectOutputStream.
        PropertySet[] sets = change.apply(ModelRepository.readSets(new ByteArrayInputStream(entries.get(FormatDetector.MODEL_ENTRY))));
        ByteArrayOutputStream model = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(model)) {
            out.writeObject(sets);
        }
        entries.put(FormatDetector.MODEL_ENTRY, model.toByteArray());
        // Every entry is written back under its old name, replacing the file's contents.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
            }
        }
    }
}
