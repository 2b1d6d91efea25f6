package app.overview;

/** An entry of an overview's menu: its text and what choosing it does. */
public class OverviewItem {
    private final String name;
    private final Runnable action;

    public OverviewItem(String name, Runnable action) {
        this.name = name;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void perform() {
        action.run();
    }
}
