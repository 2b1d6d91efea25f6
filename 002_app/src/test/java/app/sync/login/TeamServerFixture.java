package app.sync.login;

import static app.chooser.OnEdt.onEdt;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.chooser.ProjectContext;
import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import teamserver.TeamServer;

/**
 * The set-up of the workbench tests against the team-server stand-in: the server on a free port of
 * this machine named as the workbench's team server, signed out and stopped after each test; the
 * main window's menu entries clicked by name.
 */
public abstract class TeamServerFixture {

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
}
