package app.parts;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipOutputStream;

import app.xml.XmlElement;

/**
 * The relationships of a Word document's main part (word/_rels/document.xml.rels): each
 * relationship an id ("rId5"), a type and a target relative to word/. The generator adds those of
 * the pictures and files it embeds and writes the part back.
 */
public class RelationshipsPart extends XmlPart {

    static final String NAMESPACE = "http://schemas.openxmlformats.org/package/2006/relationships";
    static final String TYPES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

    /** The part copied out of the template to the file; null for a template without one. */
    public RelationshipsPart(File file) {
        super(file, "Relationships", NAMESPACE);
    }

    /**
     * The archive entries the template's relationships point at ("word/header1.xml"), external
     * targets left out; null for a template without relationships.
     */
    public Collection<String> getTargets() {
        if (!present) {
            return null;
        }
        Collection<String> targets = new ArrayList<>();
        for (XmlElement relationship : root().getChildren("Relationship")) {
            String target = relationship.getAttribute("Target");
            if (target != null && !"External".equals(relationship.getAttribute("TargetMode"))) {
                targets.add(normalize(target.startsWith("/") ? target.substring(1) : "word/" + target));
            }
        }
        return targets;
    }

    /** The path with "." and ".." segments resolved ("word/../customXml/item1.xml" to "customXml/item1.xml"). */
    private static String normalize(String path) {
        ArrayList<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                if (!segments.isEmpty()) {
                    segments.remove(segments.size() - 1);
                }
            } else if (!segment.isEmpty() && !".".equals(segment)) {
                segments.add(segment);
            }
        }
        return String.join("/", segments);
    }

    /** The id of the relationship of that type ("image", "numbering") to the target, or null. */
    String find(String type, String target) {
        for (XmlElement relationship : root().getChildren("Relationship")) {
            if ((TYPES + type).equals(relationship.getAttribute("Type")) && target.equals(relationship.getAttribute("Target"))) {
                return relationship.getAttribute("Id");
            }
        }
        return null;
    }

    /** Adds a relationship of that type to the target (relative to word/); answers its new id. */
    String add(String type, String target) {
        int next = 1;
        for (XmlElement relationship : root().getChildren("Relationship")) {
            String id = relationship.getAttribute("Id");
            if (id != null && id.matches("rId\\d+")) {
                next = Math.max(next, Integer.parseInt(id.substring(3)) + 1);
            }
        }
        String id = "rId" + next;
        XmlElement relationship = root().addChild("Relationship");
        relationship.setAttribute("Id", id);
        relationship.setAttribute("Type", TYPES + type);
        relationship.setAttribute("Target", target);
        return id;
    }

    public void write(ZipOutputStream out, String name) throws IOException {
        writeEntry(out, name);
    }
}
