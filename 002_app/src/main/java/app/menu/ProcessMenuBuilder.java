/*
 * Builds the process tab menu: ELSATRA and Architecture Repository first, then Progress Status and
 * the JIT group, each behind a requested separator. Every entry but Export JIT uses an Operation
 * mode, so with the environment flag on only Export JIT can appear.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

import app.menuentry.MenuEntry;

public class ProcessMenuBuilder {

    public static MenuEntry[] buildProcessMenu(EditPermissionFilter permFilter) {
        final List<MenuEntry> menuEntries = new ArrayList<MenuEntry>(8);

        populateProcessMenu(menuEntries, permFilter);

        return menuEntries.toArray(new MenuEntry[menuEntries.size()]);
    }

    public static void populateProcessMenu(List<MenuEntry> menuEntries, EditPermissionFilter permFilter) {
        ItsmMenuEntries.addElsatraMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addArchitectureRepoMenu(menuEntries, false, permFilter); // Architecture Repository

        // Separated from the ELSATRA and Architecture Repository entries, if any were added.
        ItsmMenuEntries.addProgressStatusMenu(menuEntries, true, permFilter);

        ItsmMenuEntries.addJitAgileMenu(menuEntries, true, permFilter);
        ItsmMenuEntries.addImportJitMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addExportJitMenu(menuEntries, false, permFilter);
    }

}
