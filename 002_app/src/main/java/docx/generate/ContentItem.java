package docx.generate;

import java.util.ArrayList;
import java.util.List;

import app.sample.BlockTarget;

/**
 * A block read from a Word document between its start and end tags: its paragraphs, pictures,
 * tables, notes and content rows in order, and where it goes: a name that groups it with others,
 * the step it is read inside (parent) or the step it belongs to (target).
 */
public abstract class ContentItem {

    private final String key;
    private final Object parent;
    private final BlockTarget target;
    private final List<ContentPart> parts = new ArrayList<ContentPart>();

    protected ContentItem(String key, Object parent, BlockTarget target) {
        this.key = key;
        this.parent = parent;
        this.target = target;
    }

    public String key() {
        return key;
    }

    public Object parent() {
        return parent;
    }

    public BlockTarget target() {
        return target;
    }

    public List<ContentPart> parts() {
        return parts;
    }

    public void addTable(TableLayout layout) {
        parts.add(layout);
    }

    /** A paragraph: its HTML, its plain text and its paragraph style's id. */
    public void addParagraph(String html, String plain, String styleId) {
        parts.add(new TextItem(html, styleId));
    }

    /** A paragraph that is a field, %NAME%: its plain text, with no paragraph style. */
    public void addField(String field) {
        parts.add(new TextItem(field, null));
    }

    public void addImage(String partName, int width, int height) {
        parts.add(new ImageItem(partName, width, height));
    }
}
