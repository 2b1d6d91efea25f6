/*
 * Builds a relationships part and a content-types part from small XML files, then adds an image
 * and an embedded workbook through MediaPart. Every part is written into an in-memory zip, and the
 * entries are read back. The test checks that new ids continue after the existing rId7 and rId8,
 * that a media name already taken is skipped, that only internal targets are listed, and that the
 * written XML carries the new relationships and content types.
 */
package app.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.media.ReferRef;

/** The Word parts the generator writes back: embedded media get their own names, ids and types. */
class WordPartsTest {

    @TempDir
    File dir;

    /**
     * Writes the XML as UTF-8 under the given name in the per-test directory and returns the file
     * for a part constructor to read.
     */
    private File part(String name, String xml) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    void embeddedMediaAreNamedApartRegisteredAndWritten() throws Exception {
        RelationshipsPart relationships = new RelationshipsPart(part("rels.xml",
                "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId7\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/header\" Target=\"header1.xml\"/>"
                + "<Relationship Id=\"rId8\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink\" Target=\"http://x\" TargetMode=\"External\"/>"
                + "</Relationships>"));
        ContentTypesPart contentTypes = new ContentTypesPart(part("types.xml",
                "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"><Default Extension=\"xml\" ContentType=\"application/xml\"/></Types>"));
        // Only the header is listed, prefixed with word/. The hyperlink marked TargetMode External
        // is left out.
        assertEquals(java.util.List.of("word/header1.xml"), relationships.getTargets());

        // image1.png is given as an existing media name, so the new image must become image2.png.
        MediaPart media = new MediaPart(null, new String[] {"image1.png"}, relationships, contentTypes);
        // With rId7 and rId8 taken, the image gets rId9 and the file gets rId10. The key passed
        // here is the one find looks up later.
        ReferRef icon = media.addImage(new ByteArrayInputStream(new byte[] {1, 2}), "a.xlsx_fileIcon", "FileIcon.png", 16, 16, 0, 0, 0);
        ReferRef file = media.addFile(new ByteArrayInputStream(new byte[] {3}), "a.xlsx", "a.xlsx");
        assertEquals("rId9", icon.id);
        assertEquals("word/media/image2.png", icon.partName);
        assertEquals("rId10", file.id);
        assertSame(icon, media.find("a.xlsx_fileIcon"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            relationships.write(out, "word/_rels/document.xml.rels");
            contentTypes.write(out, "[Content_Types].xml");
            new NumberingPart(null).write(out, "word/numbering.xml", relationships, contentTypes);
            media.write(out);
        }
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The key set is the failure message, so a wrong count shows which entries were actually
        // written.
        assertEquals(4, entries.size(), entries.keySet().toString());
        assertNotNull(entries.get("word/embeddings/package1.xlsx"));
        String rels = entries.get("word/_rels/document.xml.rels");
        // Targets in the relationships file are relative to word/, so word/media/image2.png is
        // written as media/image2.png.
        assertTrue(rels.contains("Id=\"rId9\"") && rels.contains("Target=\"media/image2.png\""), rels);
        // The embedded workbook gets a package relationship and is stored as
        // embeddings/package1.xlsx, not under its source name a.xlsx.
        assertTrue(rels.contains("relationships/package") && rels.contains("Target=\"embeddings/package1.xlsx\""), rels);
        String types = entries.get("[Content_Types].xml");
        // The new png extension gets a Default content type, and the xlsx gets a spreadsheetml
        // sheet type.
        assertTrue(types.contains("Extension=\"png\"") && types.contains("image/png"), types);
        assertTrue(types.contains("spreadsheetml.sheet"), types);
    }
}
