/*
 * Runs a local team server, signs in, builds a project and commits it twice, then compares
 * revision 1 with the latest through DiagramCompare in project, model and diagram scope, and once
 * through the Teamwork menu's dialogs. Results are copied into TreeMaps so their toString lists
 * entries in sorted key order for string assertions. The static block sets the workspace property
 * before the test runs; the finally block signs out, restores the team-server preference, stops
 * the server and disposes the window.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import app.compare.CompareOptions;
import app.compare.CompareResult;
import app.compare.CompareScope;
import app.compare.DiagramChange;
import app.compare.ElementChange;
import app.compare.PropertyChange;
import app.diagram.Diagram;
import app.preferences.DiagramPreferences;
import app.projects.MainWindow;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.ModelElement2;

/**
 * A team-work project compared from its first revision to its latest: the elements added, deleted
 * and changed (with their changed names and owners, by path), and the diagrams added; in diagram
 * scope only the diagrams listed.
 */
class DiagramCompareTest {

    /**
     * A temporary directory created once when the class loads; the saved projects go here.
     */
    private static final Path WORKSPACE;

    static {
        try {
            WORKSPACE = Files.createTempDirectory("workspace");
        } catch (IOException e) {
            // A static initializer cannot throw the checked IOException, so it is wrapped.
            throw new IllegalStateException(e);
        }
        // Set in the static block so the property is in place before the test builds its window.
        System.setProperty("workbench.workspace", WORKSPACE.toString());
    }

    /**
     * Entries are matched by component name (getName), not by their shown text, across every menu
     * of the bar; JMenu.getItem returns null for separators, which are skipped.
     */
    private static javax.swing.JMenuItem menuItem(ProjectContext context, String name) {
        javax.swing.JMenuBar bar = context.getMainWindow().getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
                javax.swing.JMenuItem item = bar.getMenu(m).getItem(i);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    /** The dialog showing other than the one given (null for any). */
    private static javax.swing.JDialog waitForDialog(javax.swing.JDialog other) throws InterruptedException {
        // Leaving out other lets the second wait pass over the first dialog while it is still
        // showing.
        javax.swing.JDialog shown = OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing() && w != other) {
                    return (javax.swing.JDialog) w;
                }
            }
            return null;
        });
        // A null here means no dialog came up, and it becomes a test failure.
        if (shown == null) {
            throw new AssertionError("no dialog");
        }
        return shown;
    }

    @Test
    void theChangesSinceARevisionAreListedByPath() throws Exception {
        // The server URL below is built from the port the server reports after starting.
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        // The preference is kept so the finally block can put it back.
        String teamServer = DiagramPreferences.teamServer;
        ProjectContext context = null;
        try {
            DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
            context = onEdt(() -> {
                ProjectContext c = new ProjectContext(new MainWindow("test"));
                c.newProject();
                return c;
            });
            ProjectContext workbench = context;
            // Signing in uses the server URL set above.
            assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(DiagramPreferences.teamServer));
            ModelElement2[] elements = onEdt(() -> {
                ModelElement2 shop = workbench.getProject().getRepository().createModelElement("Package", "Shop");
                ModelElement2 order = workbench.getProject().getRepository().createModelElement("UseCase", "Order");
                ModelElement2 cancel = workbench.getProject().getRepository().createModelElement("UseCase", "Cancel");
                // a file of its own: the repository keeps each file name as one project
                workbench.saveProjectAs(WORKSPACE.resolve("compared-" + System.nanoTime() + ".vpp").toFile());
                // This first commit, passing order, becomes revision 1, from which every compare
                // below starts.
                RevisionServiceLocator.getInstance().getVcsClient().commit(null, workbench.getProject(), new Diagram[0], "first",
                        new ModelElement2[] {order});
                return new ModelElement2[] {shop, order, cancel};
            });
            // Second round: Order is renamed Purchase and moved under Shop, Cancel is deleted,
            // Refund and the Flow diagram are added, then all is committed as "second".
            Diagram flow = onEdt(() -> {
                elements[1].setName("Purchase");
                elements[0].addChild(elements[1]);
                elements[2].delete();
                workbench.getProject().getRepository().createModelElement("UseCase", "Refund");
                Diagram made = workbench.getProject().getDiagramSet().createDiagram("UseCaseDiagram", "Flow", false, false);
                RevisionServiceLocator.getInstance().getVcsClient().commit(null, workbench.getProject(), new Diagram[0], "second",
                        new ModelElement2[] {elements[1]});
                return made;
            });

            // Project scope with no ids compares the whole project from revision 1.
            CompareResult result = new DiagramCompare(context.getProject(), context.teamworkClient)
                    .compare(new CompareOptions(1, CompareScope.Project, null));
            assertNotNull(result);
            Map<String, String> changes = new TreeMap<>();
            for (ElementChange change : result.getElements()) {
                changes.put(change.getName(), change.getChangeType().name());
            }
            // Shop counts as updated because it gained a child, and the moved element is named by
            // its path, Shop.Purchase.
            assertEquals("{Cancel=Delete, Refund=New, Shop=Update, Shop.Purchase=Update}", changes.toString());
            // The loop keeps the last element named "Shop.Purchase"; the check above ensures there
            // is one.
            ElementChange purchase = null;
            for (ElementChange change : result.getElements()) {
                purchase = "Shop.Purchase".equals(change.getName()) ? change : purchase;
            }
            Map<String, String> details = new TreeMap<>();
            for (PropertyChange detail : purchase.getDetails()) {
                details.put(detail.getName(), detail.getOldValue() + " -> " + detail.getNewValue());
            }
            // Parent goes from null to Shop because Order had no owner at revision 1.
            assertEquals("{Parent=null -> Shop, name=Order -> Purchase}", details.toString());
            // Only Flow is listed, as no diagram existed at revision 1.
            assertEquals(1, result.getDiagrams().length);
            DiagramChange added = result.getDiagrams()[0];
            assertEquals("Flow New", added.getName() + " " + added.getChangeType());

            // Teamwork > Compare with Revision... lists the same, from the revision chosen
            javax.swing.JMenuItem compare = onEdt(() -> menuItem(workbench, "Compare with Revision..."));
            // The click is queued rather than run through onEdt, so the test thread can go on to
            // look for the dialog it opens.
            javax.swing.SwingUtilities.invokeLater(compare::doClick);
            javax.swing.JDialog ask = waitForDialog(null);
            onEdt(() -> {
                // OK accepts the revision the first dialog offers; the test changes nothing in it.
                Components.find(ask, javax.swing.JButton.class, "OK").doClick();
                return null;
            });
            // The second dialog, the listing of changes, is told apart from the first by excluding
            // it.
            javax.swing.JDialog shown = waitForDialog(ask);
            String listed = onEdt(() -> Components.find(shown, javax.swing.JTextArea.class).getText());
            onEdt(() -> {
                Components.find(shown, javax.swing.JButton.class, "OK").doClick();
                return null;
            });
            // Each change is listed as its kind, path and type, with changed properties on
            // indented lines below.
            assertTrue(listed.contains("Update: Shop.Purchase (UseCase)\n    name: Order -> Purchase"), listed);
            assertTrue(listed.contains("New: Diagram Flow"), listed);

            // in model scope only the elements under the models listed
            CompareResult inShop = new DiagramCompare(context.getProject(), context.teamworkClient)
                    .compare(new CompareOptions(1, CompareScope.Model, new String[] {elements[0].getId()}));
            // Model scope with Shop's id keeps only Shop and what lies under it, so Cancel and
            // Refund drop out.
            Map<String, String> shopChanges = new TreeMap<>();
            for (ElementChange change : inShop.getElements()) {
                shopChanges.put(change.getName(), change.getChangeType().name());
            }
            assertEquals("{Shop=Update, Shop.Purchase=Update}", shopChanges.toString());

            // in diagram scope only the diagrams listed, and no elements
            CompareResult flowOnly = new DiagramCompare(context.getProject(), context.teamworkClient)
                    .compare(new CompareOptions(1, CompareScope.Diagram, new String[] {flow.getId()}));
            // In diagram scope the element list is null, not an empty array.
            assertEquals(null, flowOnly.getElements());
        } finally {
            // Signing out comes before stopping the server, and the preference is restored even if
            // the test failed.
            RevisionServiceLocator.getInstance().getSession().signOut();
            DiagramPreferences.teamServer = teamServer;
            server.stop();
            // context stays null if building the window failed, and then there is nothing to
            // dispose.
            if (context != null) {
                // The lambda needs an effectively final local, which context, assigned in the try,
                // is not.
                ProjectContext shown = context;
                onEdt(() -> {
                    shown.getMainWindow().dispose();
                    return null;
                });
            }
        }
    }
}
