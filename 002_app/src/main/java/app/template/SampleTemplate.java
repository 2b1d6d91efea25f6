package app.template;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The content of a step's instruction or sample: its items, top to bottom, and how binding it is.
 */
public class SampleTemplate {

    public final String name;
    public final TemplateFlag flag;
    private final List<TemplateItem> items = new ArrayList<TemplateItem>();

    public SampleTemplate(String name, TemplateFlag flag) {
        this.name = name;
        this.flag = flag;
    }

    public TemplateItem[] getItems() {
        return items.toArray(new TemplateItem[items.size()]);
    }

    public TextItem addText(String text, String style) {
        TextItem item = new TextItem(text, style);
        items.add(item);
        return item;
    }

    public ImageItem addImage(File file, int width, int height) {
        ImageItem item = new ImageItem(file, width, height);
        items.add(item);
        return item;
    }

    /**
     * Takes a step's text (HTML) as the template's text, in the style given (the default paragraph
     * where null), and gives its item.
     */
    public TextItem parse(String text, String style) {
        return addText(text, style);
    }

    public void add(TemplateItem item) {
        items.add(item);
    }
}
