package app.workitem;

/**
 * A cell's text as it is to be shown, saying whether it is HTML (a rich text) or plain.
 */
public class TextValue {

    private final String text;
    private final boolean html;

    public TextValue(String text, boolean html) {
        this.text = text;
        this.html = html;
    }

    public String getText() {
        return text;
    }

    public boolean isHtml() {
        return html;
    }
}
