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
        assertFalse(onEdt(() -> lookup.hasMnemonic('q')));
        onEdt(() -> {
            JMenu file = context.getMainWindow().getJMenuBar().getMenu(0);
            JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
            file.getItem(0).setMnemonic('Q');
            edit.setMnemonic('Q');
            edit.getItem(2).setMnemonic('J');
            return null;
        });
        assertTrue(onEdt(() -> lookup.hasMnemonic('q')));
        assertEquals("Edit", onEdt(() -> lookup.getMnemonicText('q')));
        assertEquals("Jump to Element...", onEdt(() -> lookup.getMnemonicText('j')));
    }
}
