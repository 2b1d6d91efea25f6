package app.sync.login;

import static app.chooser.OnEdt.onEdt;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.chooser.Components;
import app.chooser.ProjectContext;
import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.ModelElement2;
import teamserver.TeamServer;

/**
 * The set-up of the workbench tests against the team-server stand-in: the server on a free port of
 * this machine named as the workbench's team server, signed out and stopped after each test; the
 * main window's menu entries clicked by name; the option dialog shown; a commit from a grid row.
 */
public abstract class TeamServerFixture {

    static {
        // a workspace of the test's own (each test class runs in a JVM of its own), not the user's:
        // the team-work repository kept there numbers the revisions committed
        try {
            System.setProperty("workbench.workspace", java.nio.file.Files.createTempDirectory("workbench").toString());
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @TempDir
    protected Path dir;

    protected TeamServer server;
    protected String base;
    protected ProjectContext context;

    @BeforeEach
    void startServer() throws Exception {
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        DiagramPreferences.teamServer = base;
    }

    @AfterEach
    void stop() throws Exception {
        ActionManager.getInstance().switchSource(ViewDiagram.UeXceler, null);
        ActionManager.getInstance().switchSource(ViewDiagram.JIT, null);
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signOut();
        server.stop();
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    protected void click(String name) throws Exception {
        onEdt(() -> {
            menuItem(name).doClick();
            return null;
        });
    }

    protected JMenuItem menuItem(String name) {
        for (int i = 0; i < context.getMainWindow().getJMenuBar().getMenuCount(); i++) {
            JMenu menu = context.getMainWindow().getJMenuBar().getMenu(i);
            for (Component item : menu.getMenuComponents()) {
                if (item instanceof JMenuItem && name.equals(item.getName())) {
                    return (JMenuItem) item;
                }
            }
        }
        return null;
    }

    /** Writes a project file linked to the stand-in's project of that id, as a checkout leaves it. */
    protected boolean saveTeamProject(java.io.File file, String id) throws Exception {
        return onEdt(() -> {
            app.project.Project team = new app.project.Project();
            team.getConfigHolder().setLocation(base);
            team.getConfigHolder().setId(id);
            team.getConfigHolder().setName(id);
            return team.saveProjectAs(file);
        });
    }

    /** Project > Open... of the file, chosen in the file dialog. */
    protected void open(java.io.File file) throws Exception {
        SwingUtilities.invokeLater(() -> menuItem("Open...").doClick());
        javax.swing.JFileChooser chooser = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                javax.swing.JFileChooser found = w.isShowing() && w instanceof JDialog ? Components.find((JDialog) w, javax.swing.JFileChooser.class) : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> file.equals(context.getProject().getProjectFile()));
    }

    protected static JDialog shownDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** The element's row of the grid in front, its menu's Teamwork > Commit... with the comment: what the workbench then says. */
    protected String commitFromGrid(ModelElement2 element, String comment) throws Exception {
        app.filter.GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), app.filter.GridPanel.class));
        JMenuItem commit = onEdt(() -> {
            panel.refresh();
            panel.selectObject(element.getMetaModelProxy());
            JMenu teamwork = Components.find(new app.contextmenu.ElementMenuBuilder(panel).buildMenu(panel.getSelectedModelElements(), element), JMenu.class, "Teamwork");
            return (JMenuItem) teamwork.getMenuComponent(0);
        });
        SwingUtilities.invokeLater(commit::doClick);
        String told = null;
        for (String answer : new String[] { comment, null }) {
            JDialog[] asked = new JDialog[1];
            app.chooser.OnEdt.waitFor(() -> (asked[0] = shownDialog()) != null);
            told = onEdt(() -> {
                JOptionPane pane = (JOptionPane) asked[0].getContentPane().getComponent(0);
                pane.setInputValue(answer);
                pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
                return String.valueOf(pane.getMessage());
            });
        }
        return told;
    }
}
