package app.sample;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.template.ColumnItem;
import app.template.ImageItem;
import app.template.TemplateItem;
import app.template.TextItem;

/**
 * A content cell of a row ({Cell} ... {End of Cell}): its paragraphs, pictures and tables top to
 * bottom, as a template column; all cells of a row share the style mode of their block.
 */
public class ListEntry extends ColumnItem {

    public final StyleMode styleMode;
    private final List<TemplateItem> items = new ArrayList<TemplateItem>();

    public ListEntry(StyleMode styleMode) {
        super(new TemplateItem[0]);
        this.styleMode = styleMode;
    }

    public void add(String text, String style) {
        items.add(new TextItem(text, style));
    }

    public void add(File image, int width, int height) {
        items.add(new ImageItem(image, width, height));
    }

    /** A table, as the HTML of its preview. */
    public void add(String html) {
        items.add(new TextItem(html, null));
    }

    @Override
    public TemplateItem[] getItems() {
        return items.toArray(new TemplateItem[items.size()]);
    }
}
