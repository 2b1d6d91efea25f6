package app.topics;

/** A help topic the workbench can show: its key and its title. */
public class Topic {

    private final String key;

    private final String title;

    public Topic(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
