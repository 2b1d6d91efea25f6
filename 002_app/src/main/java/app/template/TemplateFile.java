package app.template;

import java.io.File;
import java.util.List;

/**
 * A process template file as read: its processes (sections), and the folder its images were
 * unpacked into (null where it has none), to be removed when the program ends.
 */
public class TemplateFile {

    public final List<TemplateSection> sections;
    public final File tempDir;

    public TemplateFile(List<TemplateSection> sections, File tempDir) {
        this.sections = sections;
        this.tempDir = tempDir;
    }
}
