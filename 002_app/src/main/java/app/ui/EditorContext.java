package app.ui;

/** Where a page of an element's specification is edited: the title the specification lists it under. */
public class EditorContext {

    private final String title;

    public EditorContext(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
