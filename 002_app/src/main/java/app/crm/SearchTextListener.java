/*
 * Refreshes the owner on each text change, except when the text equals the placeholder, as when
 * setSearchText shows the hint.
 */
package app.crm;

import app.textfield.TextChangeListener;

class SearchTextListener implements TextChangeListener {
    final SearchBox owner;
    SearchTextListener(SearchBox owner) {
        this.owner = owner;
    }
    public void onTextChanged(String text) {
        if (! this.owner.searchField.getPlaceholder().equals(text)) {
            this.owner.owner.refresh();
        }
    }
}
