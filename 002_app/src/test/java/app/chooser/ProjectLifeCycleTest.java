/*
 * Drives a started workbench through project life-cycle steps and checks the results in the main
 * window's title, the documentation editor and the files stored with a project. Each test starts
 * its own workbench with Workbench.start and an empty argument array, and keeps the returned
 * ProjectContext in a field. Every touch of Swing state goes through onEdt, which runs the lambda
 * on the event dispatch thread and hands its value back to the test thread. Projects are saved
 * into a JUnit temporary directory. After each test, every window is disposed, so a test finds
 * none of the previous test's windows still showing.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.Diagram;
import app.docs.DocumentEditor;
import app.project.Project;
import app.startup.Workbench;

/**
 * The project life cycle as the workbench's ProjectStateListener follows it: a diagram made marks
 * the title unsaved, closing a project (another one shown) puts its documentation editor's text
 * into it and closes the editor, and a copy of the project written keeps the open diagrams, which
 * open again with it.
 */
class ProjectLifeCycleTest {

    /**
     * JUnit injects a fresh directory for each test and removes it afterwards; the projects saved
     * here go with it.
     */
    @TempDir
    File dir;

    /**
     * Set by each test from Workbench.start and read by the lambdas; the tests never clear it.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Disposes every window, not just the main window, so the documentation editor and any
        // dialog a test opened are gone too; the lambda returns null only because onEdt takes a
        // value-returning lambda.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void closingTheProjectKeepsItsDocumentationAndClosesTheEditor() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File other = new File(dir, "other.vpp");
        // A second project is written to disk first so that openProject later has a real file to
        // switch to; the assertion fails the test if the save reports false.
        assertTrue(onEdt(() -> new Project().saveProjectAs(other)));
        Project first = context.getProject();
        // Opens the documentation editor through its menu item, types into the text area that
        // Components.find returns first, and makes a diagram so that the project has an unsaved
        // change.
        DocumentEditor editor = onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), "Documentation...").doClick();
            DocumentEditor shown = context.toolManager.getDocEditor(false);
            Components.find(shown.getContentPane(), javax.swing.JTextArea.class).setText("Scope of the model");
            first.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
            return shown;
        });
        assertTrue(onEdt(() -> context.getMainWindow().getTitle()).startsWith(SaveIndicator.MARK), "a diagram made: unsaved");
        // a message in the status bar keeps the mark
        assertTrue(onEdt(() -> {
            context.applyNamingStyle(app.project.NamingConverter.STYLE_CAMEL);
            return context.getMainWindow().getTitle();
        }).startsWith(SaveIndicator.MARK));

        // Switching to the other project is what must push the typed text into the first project
        // and close its editor; the assertions below check the editor, the editor lookup and the
        // stored text in that order.
        assertTrue(onEdt(() -> context.openProject(other)));
        assertTrue(onEdt(editor::isClosed));
        assertNull(onEdt(() -> context.toolManager.getDocEditor(false)));
        // The stored bytes are decoded as UTF-8, so the comparison holds only if the editor writes
        // its text in that encoding.
        assertEquals("Scope of the model",
            new String(first.getProjectFiles().find(DocumentEditor.DOCUMENTATION_FILE).getData(), StandardCharsets.UTF_8));
        // The project just opened has no changes yet, so its title carries no mark.
        assertFalse(onEdt(() -> context.getMainWindow().getTitle()).startsWith(SaveIndicator.MARK));
        // the project shown tells it turned read-only: the Teamwork menu's tip says so
        assertEquals("Offline, read-only, Scrum", onEdt(() -> {
            // Setting read-only to false and then to true makes sure the state really changes, so
            // a listener that reacts only to a change fires even when the project was already
            // read-only. The Teamwork menu is taken by index 3, so this depends on the menu order.
            context.getProject().setReadonly(false);
            context.getProject().setReadonly(true);
            return context.getMainWindow().getJMenuBar().getMenu(3).getToolTipText();
        }));
    }

    @Test
    void theDocumentationClosedByItsCloseButtonKeepsItsText() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        DocumentEditor editor = onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), "Documentation...").doClick();
            DocumentEditor shown = context.toolManager.getDocEditor(false);
            Components.find(shown.getContentPane(), javax.swing.JTextArea.class).setText("Scope of the model");
            return shown;
        });
        // Clicks each button in the editor window whose accessible name is "Close"; no other
        // project is opened in this test, so only the close button can have stored the text.
        onEdt(() -> {
            for (javax.swing.AbstractButton button : Components.all(editor, javax.swing.AbstractButton.class)) {
                if ("Close".equals(button.getAccessibleContext().getAccessibleName())) {
                    button.doClick();
                }
            }
            return null;
        });
        assertTrue(onEdt(editor::isClosed));
        assertEquals("Scope of the model",
            new String(project.getProjectFiles().find(DocumentEditor.DOCUMENTATION_FILE).getData(), StandardCharsets.UTF_8));
    }

    @Test
    void aCopyOfTheProjectOpensWithItsOpenDiagrams() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File copy = new File(dir, "copy.vpp");
        // Makes two diagrams but opens only Flow with goToDiagram before saving, so the copy
        // records one open diagram.
        onEdt(() -> {
            Diagram flow = context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
            context.getProject().getDiagramSet().createDiagram("UseCaseDiagram", "Uses", false, false);
            context.goToDiagram(flow);
            return context.getProject().saveProjectAs(copy);
        });
        // Reopening the copy must restore exactly the diagram that was open: Flow, and not Uses,
        // which was made but never opened.
        assertTrue(onEdt(() -> context.openProject(copy)));
        Diagram[] open = onEdt(context::getOpenDiagrams);
        assertEquals(1, open.length);
        assertEquals("Flow", open[0].getName());
        // The open diagrams are kept as a project file under OPEN_DIAGRAMS_FILE.
        assertNotNull(context.getProject().getProjectFiles().find(SettingsApplier.OPEN_DIAGRAMS_FILE));
    }

    /** Revisions an update brought from the team server signal a refresh: each open diagram window is drawn again (ViewRefreshHandler). */
    @Test
    void revisionsBroughtByAnUpdateDrawTheOpenDiagramsAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // A CopyOnWriteArrayList, because the listener adds on the event thread while the test
        // thread reads the size.
        java.util.List<Object> updated = new java.util.concurrent.CopyOnWriteArrayList<>();
        onEdt(() -> {
            context.goToDiagram(context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false));
            // A dynamic proxy implements DiagramChangeListener; it records the first argument of
            // each onUpdated call and returns null for every method.
            context.getEditorRuntime().getDiagramEditor().addDiagramChangeListener((DiagramChangeListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DiagramChangeListener.class}, (proxy, method, args) -> {
                    if ("onUpdated".equals(method.getName())) {
                        updated.add(args[0]);
                    }
                    return null;
                }));
            return null;
        });
        // Fired from the test thread, not on the event thread.
        app.revision.RevisionServiceLocator.getInstance().fireRevisionsChanged();
        // Two empty onEdt calls wait until the queue has passed them twice, so work the fire
        // posted, and work that work posted in turn, has run before the count is checked.
        onEdt(() -> null);
        onEdt(() -> null);
        // Exactly one update is expected, for the one diagram window that is open: Flow.
        assertEquals(1, updated.size());
        assertEquals("Flow", ((app.editor.Editor) updated.get(0)).getDiagram().getName());
    }

    /**
     * Finds an item by its component name, not by its shown text, across every menu of the bar;
     * null menus and null items such as separators are skipped, and an unknown name fails the test
     * with that name.
     */
    private static JMenuItem menuItem(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }
}
