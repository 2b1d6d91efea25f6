package app.sample;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import app.template.TemplateFile;
import app.template.TemplateSection;

/**
 * A process template as read (WordDocumentReader.parse): its processes (parts), the files its FILE
 * tags name, its named blocks by name, and the folder its pictures were unpacked into.
 */
public class ParsedDocument extends TemplateFile {

    public final MediaFile[] media;
    public final Map<String, SampleGroup> groups;

    public ParsedDocument(Part[] parts, MediaFile[] media, Map<String, SampleGroup> groups, File tempDir) {
        super(Arrays.<TemplateSection>asList(parts), tempDir);
        this.media = media;
        this.groups = groups;
    }
}
