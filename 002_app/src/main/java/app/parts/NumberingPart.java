package app.parts;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

/**
 * The list definitions of a Word document (word/numbering.xml), kept from the template and written
 * into the generated document, its relationship and content type registered with it.
 */
public class NumberingPart extends XmlPart {

    /** The part copied out of the template to the file; null for a template without lists. */
    public NumberingPart(File file) {
        super(file, "w:numbering", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
    }

    /** Writes the part as the entry of that name (nothing for a template without lists). */
    public void write(ZipOutputStream out, String name, RelationshipsPart relationships, ContentTypesPart contentTypes) throws IOException {
        if (!present) {
            return;
        }
        String target = name.startsWith("word/") ? name.substring("word/".length()) : name;
        if (relationships.find("numbering", target) == null) {
            relationships.add("numbering", target);
        }
        contentTypes.addOverride("/" + name, "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml");
        writeEntry(out, name);
    }
}
