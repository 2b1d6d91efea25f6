package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * Edit > Nickname: Configure Nicknames... adds a nickname set and switches to it; the elements then
 * show that set's nicknames, Original their own names, and each set keeps its nicknames.
 */
class NicknameMenuTest {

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

    @Test
    void aNicknameSetKeepsItsNicknamesAndOriginalShowsTheNames() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        assertEquals("[Configure Nicknames..., null, Original]", texts(openNickname()).toString());

        configureNicknames("Français");
        JMenu nickname = onEdt(this::openNickname);
        assertEquals("[Configure Nicknames..., null, Original, Français]", texts(nickname).toString());
        assertTrue(nickname.getItem(3).isSelected());

        onEdt(() -> {
            order.setNickname("Commande");
            openNickname().getItem(2).doClick();
            return null;
        });
        assertEquals("Order", order.getNickname());
        onEdt(() -> {
            openNickname().getItem(3).doClick();
            return null;
        });
        assertEquals("Commande", order.getNickname());

        // a name another set has is refused, saying so
        configureNicknames("Français");
        JDialog refused = waitForDialog();
        assertNotNull(refused, "the refusal");
        onEdt(() -> {
            Components.find(refused, JButton.class, "OK").doClick();
            return null;
        });
        assertEquals(1, context.getProject().getModel().getNicknames().getNames().length);
    }

    /** Issue 55 item 5: the nickname sets are saved with the project; Open... of the file offers them again, each with its nicknames. */
    @Test
    void aNicknameSetComesBackWithTheProjectOpenedAgain(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        configureNicknames("German");
        assertTrue(onEdt(this::openNickname).getItem(3).isSelected());
        onEdt(() -> {
            order.setNickname("Auftrag");
            return null;
        });
        java.io.File file = dir.resolve("nick.vpp").toFile();
        Components.projectMenu(context.getMainWindow(), "Save as...", file);
        app.project.Project saved = context.getProject();
        Components.projectMenu(context.getMainWindow(), "Open...", file);
        app.chooser.OnEdt.waitFor(() -> context.getProject() != saved);

        ModelElement2 opened = onEdt(() -> context.getProject().getProjectModel().findElement(order.getId()));
        JMenu nickname = onEdt(this::openNickname);
        assertEquals("[Configure Nicknames..., null, Original, German]", texts(nickname).toString());
        assertTrue(nickname.getItem(3).isSelected());
        assertEquals("Auftrag", onEdt(opened::getNickname));
        onEdt(() -> {
            openNickname().getItem(2).doClick();
            return null;
        });
        assertEquals("Order", onEdt(opened::getNickname));
        onEdt(() -> {
            openNickname().getItem(3).doClick();
            return null;
        });
        assertEquals("Auftrag", onEdt(opened::getNickname));
    }

    /** Edit > Nickname > Configure Nicknames..., the set's name typed, OK. */
    private void configureNicknames(String name) throws Exception {
        JMenuItem configure = onEdt(() -> openNickname().getItem(0));
        javax.swing.SwingUtilities.invokeLater(configure::doClick);
        JDialog dialog = waitForDialog();
        assertNotNull(dialog, "the Configure Nicknames question");
        onEdt(() -> {
            Components.find(dialog, JTextField.class).setText(name);
            Components.find(dialog, JButton.class, "OK").doClick();
            return null;
        });
    }

    private JMenu openNickname() {
        JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
        for (int i = 0; i < edit.getItemCount(); i++) {
            if (edit.getItem(i) instanceof JMenu && "Nickname".equals(edit.getItem(i).getText())) {
                JMenu nickname = (JMenu) edit.getItem(i);
                // worked out again as it opens
                nickname.setSelected(false);
                nickname.setSelected(true);
                return nickname;
            }
        }
        throw new AssertionError("no Nickname menu");
    }

    private static List<String> texts(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            texts.add(menu.getItem(i) == null ? null : menu.getItem(i).getText());
        }
        return texts;
    }

    private static JDialog waitForDialog() throws InterruptedException {
        return app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }
}
