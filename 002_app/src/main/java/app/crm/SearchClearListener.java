/*
 * Clear-button handler: when a search is active it focuses the field, empties the search text and
 * has the owner refresh; otherwise it does nothing.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchClearListener implements ActionListener {
    final SearchBox owner;
    SearchClearListener(SearchBox owner) {
        this.owner = owner;
    }
    public void actionPerformed(ActionEvent event) {
        SearchState state = this.owner.owner.getSearchState();

        if (! state.isSearching())
            return;

        // Clear search hints and reset search results.
        this.owner.searchField.requestFocus();
        this.owner.setSearchText("");
        this.owner.owner.refresh();
    }
}
