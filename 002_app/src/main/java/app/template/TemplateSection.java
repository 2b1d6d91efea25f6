package app.template;

import java.util.ArrayList;
import java.util.List;

/** A process of a template file (found by its path, the activity id): its steps in order. */
public class TemplateSection {

    private final String path;
    private final List<TemplateEntry> entries = new ArrayList<TemplateEntry>();

    public TemplateSection(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public TemplateEntry[] getEntries() {
        return entries.toArray(new TemplateEntry[entries.size()]);
    }

    public void addEntry(TemplateEntry entry) {
        entries.add(entry);
    }
}
