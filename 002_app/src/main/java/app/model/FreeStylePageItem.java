package app.model;

/** A free-style page of a report: its text boxes, and whether it is the report's title page. */
public class FreeStylePageItem extends BaseTransformer implements FreeStyleLayout {

    private final TextBox[] textBoxes;
    private final boolean title;

    public FreeStylePageItem(TextBox[] textBoxes, boolean title) {
        super(ItemType.FreeStylePageItem);
        this.textBoxes = textBoxes;
        this.title = title;
    }

    /** The page's layout: the page itself, as the report lists it. */
    public FreeStyleLayout getLayout() {
        return this;
    }

    @Override
    public TextBox[] getTextBoxes() {
        return textBoxes;
    }

    @Override
    public boolean hasTitle() {
        return title;
    }
}
