package app.crm;

/** Whether a matrix is searched: either search box holds a text. */
class SearchState {

    private final SearchBox[] boxes;

    SearchState(SearchBox... boxes) {
        this.boxes = boxes;
    }

    boolean isSearching() {
        for (SearchBox box : boxes) {
            String text = box.getSearchText();
            if (text != null && text.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
