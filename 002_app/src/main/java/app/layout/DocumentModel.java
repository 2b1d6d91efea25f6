package app.layout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the page layout stand-in: the content a generation places on a document's pages beside
 * the template's own text (groups of template shapes), its pages, and the paragraph styles that
 * content names (id to name), which the written document must hold.
 */
public class DocumentModel {
    private final TemplateSet templates;
    private final Pages pages = new Pages();
    private final List<ShapeGroup> groups = new ArrayList<ShapeGroup>();
    private final Map<String, String> styles = new LinkedHashMap<String, String>();

    public DocumentModel(TemplateSet templates) {
        this.templates = templates;
    }

    public Pages getPages() {
        return pages;
    }

    public Map<String, String> getStyles() {
        return styles;
    }

    public void addGroup(ShapeGroup group) {
        groups.add(group);
    }

    /** The groups added and not yet laid out; they count as laid out from now on. */
    List<ShapeGroup> takeGroups() {
        List<ShapeGroup> taken = new ArrayList<ShapeGroup>(groups);
        groups.clear();
        return taken;
    }
}
