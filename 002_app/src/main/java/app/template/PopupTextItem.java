package app.template;

/** A text shown folded, unfolding over the template when clicked. */
public class PopupTextItem extends TemplateItem {

    public final String text;

    public PopupTextItem(String text) {
        this.text = text;
    }
}
