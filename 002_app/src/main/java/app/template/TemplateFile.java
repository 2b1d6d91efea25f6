package app.template;

import java.io.File;
import java.util.List;

import app.definition.SectionModel;

/**
 * A process template file as read: its processes (sections), the deliverable's sections they
 * stand for (items), and the folder its images were unpacked into (null where it has none), to be
 * removed when the program ends.
 */
public class TemplateFile {

    public final List<TemplateSection> sections;
    public final File tempDir;
    public final SectionModel[] items;

    public TemplateFile(List<TemplateSection> sections, File tempDir) {
        this.sections = sections;
        this.tempDir = tempDir;
        this.items = new SectionModel[sections.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = sections.get(i).getItem();
        }
    }
}
