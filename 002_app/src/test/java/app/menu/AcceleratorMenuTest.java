/*
 * Checks that one AcceleratorMenu builds different entries depending on the global TabState. Under
 * the process tab it gives five labelled entries once null labels are filtered out; under the
 * process-only tab it gives exactly two, compared unfiltered. Because the tab state is a shared
 * singleton, each test sets it back to the base tab afterwards.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.menuentry.MenuEntry;
import app.tab.TabState;

class AcceleratorMenuTest {

    @AfterEach
    void backToBase() {
        TabState.getInstance().setShowingTab(TabState.BASE_TAB);
    }

    private static List<String> labels(MenuEntry[] entries) {
        List<String> labels = new ArrayList<>();
        for (MenuEntry e : entries) {
            labels.add(e.getLabel());
        }
        return labels;
    }

    @Test
    void theMenuFollowsTheShowingTab() {
        AcceleratorMenu menu = new AcceleratorMenu();

        TabState.getInstance().setShowingTab(TabState.PROCESS_TAB);
        assertEquals(List.of("ELSATRA ADM", "Architecture Repository", "Progress Status",
                "New JIT Agile Process", "Import JIT Agile Process"),
                labels(menu.buildItems()).stream().filter(l -> l != null).toList());

        TabState.getInstance().setShowingTab(TabState.PROCESS_ONLY_TAB);
        assertEquals(List.of("New JIT Agile Process", "Import JIT Agile Process"), labels(menu.buildItems()));
    }
}
