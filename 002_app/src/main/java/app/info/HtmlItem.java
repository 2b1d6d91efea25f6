package app.info;

/** A whole HTML document of an info group, shown as it is. */
public class HtmlItem implements InfoItem {

    public final String html;

    public HtmlItem(String html) {
        this.html = html;
    }
}
