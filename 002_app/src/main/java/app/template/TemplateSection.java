package app.template;

import java.util.ArrayList;
import java.util.List;

import app.definition.SectionModel;

/**
 * A process of a template file (found by its path, the activity id): its steps in order. It is
 * also a section of the deliverable the template is for, which the steps under it write.
 */
public class TemplateSection {

    private final String path;
    private final List<TemplateEntry> entries = new ArrayList<TemplateEntry>();
    private final SectionModel item;

    public TemplateSection(String path) {
        this.path = path;
        this.item = new SectionModel(path);
    }

    public String getPath() {
        return path;
    }

    public TemplateEntry[] getEntries() {
        return entries.toArray(new TemplateEntry[entries.size()]);
    }

    public void addEntry(TemplateEntry entry) {
        entries.add(entry);
        entry.section = this;
    }

    /** The deliverable's section this process stands for (named by its path). */
    SectionModel getItem() {
        return item;
    }
}
