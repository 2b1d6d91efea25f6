package app.wordxml;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.xml.XmlElement;

/** The relationships of a Word document's main part (word/_rels/document.xml.rels): id to target. */
public class Relationships {
    private final Map<String, String> targets = new HashMap<>();

    /** The relationships part copied to the file; null for a document without one. */
    public Relationships(File relationshipsFile) {
        XmlElement root = XmlParts.rootOf(relationshipsFile);
        if (root != null) {
            for (XmlElement relationship : root.getChildren("Relationship")) {
                targets.put(relationship.getAttribute("Id"), relationship.getAttribute("Target"));
            }
        }
    }

    /** The target of the relationship (such as "media/image1.png"), relative to word/; null if unknown. */
    public String resolve(String id) {
        return targets.get(id);
    }
}
