package app.info;

/** Text of an info group, shown as HTML body text (it may hold inline markup). */
public class TextItem implements InfoItem {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
