package app.selection;

/** What can be selected in the team-work client's browser: a document, a folder's entry. */
public interface SelectedObject {

    String getName();
}
