package app.model;

/** Vertical space in a report, in pixels. */
public class MainWindow extends BaseTransformer {

    private final int spacing;

    public MainWindow(int spacing) {
        super(ItemType.Spacing);
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }
}
