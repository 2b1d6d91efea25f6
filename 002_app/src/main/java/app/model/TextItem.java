package app.model;

/** A text of a report: plain text, or HTML where it says so. */
public class TextItem extends BaseTransformer {

    private String text;
    private boolean html;

    public TextItem() {
        super(ItemType.Text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isHtml() {
        return html;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }
}
