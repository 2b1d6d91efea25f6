/*
 * Checks the lookup of mnemonic keys against the workbench's menu bar, and the Help > Keys message
 * that lists them. The first test sets mnemonics on the event thread and then queries the lookup.
 * The second test clicks Keys later on the event thread and polls for the option pane. Each test
 * starts its own workbench, and its main window is disposed afterwards.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.startup.Workbench;

/**
 * A mnemonic key names the first entry of the workbench's menu bar that has it, menus before their
 * entries, case aside.
 */
class MnemonicLookupTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });
    }

    @Test
    void theFirstEntryWithTheMnemonicIsNamedMenusFirst() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        MnemonicLookup lookup = new MnemonicLookup(context);
        // No menu or entry of the fresh workbench has a q mnemonic.
        assertFalse(onEdt(() -> lookup.hasMnemonic('q')));
        onEdt(() -> {
            JMenu file = context.getMainWindow().getJMenuBar().getMenu(0);
            JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
            // File's first entry and the Edit menu both get Q. The expected answer "Edit" shows
            // that menus are checked before entries, even though File comes first. Setting 'Q' and
            // asking for 'q' checks that case does not matter.
            file.getItem(0).setMnemonic('Q');
            edit.setMnemonic('Q');
            // Edit's fourth entry gets J, and its text is what the lookup returns for 'j'.
            edit.getItem(3).setMnemonic('J');
            return null;
        });
        assertTrue(onEdt(() -> lookup.hasMnemonic('q')));
        assertEquals("Edit", onEdt(() -> lookup.getMnemonicText('q')));
        assertEquals("Jump to Element...", onEdt(() -> lookup.getMnemonicText('j')));
    }

    /** Help > Keys lists the menu commands' keys, then the menus' Alt keys as the lookup names them. */
    @Test
    void helpKeysNamesTheAltKeysOfTheMenus() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // The Help menu is taken as the last menu of the bar.
        javax.swing.JMenu help = onEdt(() -> context.getMainWindow().getJMenuBar().getMenu(context.getMainWindow().getJMenuBar().getMenuCount() - 1));
        // Keys opens a modal option pane, so it is clicked later rather than from inside onEdt,
        // which would block.
        javax.swing.SwingUtilities.invokeLater(() -> {
            for (int i = 0; i < help.getItemCount(); i++) {
                if ("Keys".equals(help.getItem(i).getName())) {
                    help.getItem(i).doClick();
                }
            }
        });
        String text = null;
        // Polls about ten seconds for a showing dialog that holds a JOptionPane, closes it and
        // takes its message as text.
        for (int i = 0; i < 100 && text == null; i++) {
            Thread.sleep(100);
            text = onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    javax.swing.JOptionPane pane = w instanceof javax.swing.JDialog && w.isShowing()
                        ? Components.find((javax.swing.JDialog) w, javax.swing.JOptionPane.class) : null;
                    if (pane != null) {
                        w.dispose();
                        return String.valueOf(pane.getMessage());
                    }
                }
                return null;
            });
        }
        assertTrue(text.contains("Project > Open...: Ctrl+O"), text);
        assertTrue(text.contains("Alt+P: Project"), text);
    }
}
