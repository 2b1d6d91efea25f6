/*
 * Refreshes the given SearchLabel whenever the item selection it listens to changes.
 */
package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SearchItemListener implements ItemListener {
    final SearchLabel label;

    SearchItemListener(SearchLabel searchLabel) {
        label = searchLabel;
    }

    public void itemStateChanged(ItemEvent e) {
        label.refresh();
    }
}
