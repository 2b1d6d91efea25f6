package app.parts;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import app.xml.XmlElement;

/**
 * The content types of a Word document's parts ([Content_Types].xml): a type per file extension
 * (Default) and per part (Override). The generator adds those of the pictures and files it embeds.
 */
public class ContentTypesPart extends XmlPart {

    /** The part copied out of the template to the file; null for a template without one. */
    public ContentTypesPart(File file) {
        super(file, "Types", "http://schemas.openxmlformats.org/package/2006/content-types");
    }

    /** Gives the parts of that extension ("png") the content type, unless a type is given already. */
    void addDefault(String extension, String contentType) {
        for (XmlElement type : root().getChildren("Default")) {
            if (extension.equalsIgnoreCase(type.getAttribute("Extension"))) {
                return;
            }
        }
        XmlElement type = root().addChild("Default");
        type.setAttribute("Extension", extension);
        type.setAttribute("ContentType", contentType);
    }

    /** Gives the part ("/word/numbering.xml") the content type, unless it has one already. */
    void addOverride(String partName, String contentType) {
        for (XmlElement type : root().getChildren("Override")) {
            if (partName.equals(type.getAttribute("PartName"))) {
                return;
            }
        }
        XmlElement type = root().addChild("Override");
        type.setAttribute("PartName", partName);
        type.setAttribute("ContentType", contentType);
    }

    public void write(ZipOutputStream out, String name) throws IOException {
        writeEntry(out, name);
    }
}
