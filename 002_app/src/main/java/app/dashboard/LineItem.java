package app.dashboard;

/** A line across a dashboard, parting what is above it from what is below. */
public class LineItem extends BaseTransformer {

    public LineItem(String name) {
        super(name);
    }
}
