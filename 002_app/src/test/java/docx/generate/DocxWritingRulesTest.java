/*
 * Tests the .docx writing helpers against small WordprocessingML built inline. FieldCode reads a
 * paragraph's runs as one text, so a ${...} tag split over runs can be found and replaced.
 * RenderBuilder writes text in place of a tag, and HtmlInserter writes HTML through it between
 * begin and finish. GenerateTask runs a whole template archive to an output file.
 */
package docx.generate;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.html.HtmlContext;
import app.html.HtmlInserter;
import app.project.Project;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/** The rules the .docx writer rests on: tags split over runs, HTML text, rows of an empty list. */
class DocxWritingRulesTest {

    /**
     * The WordprocessingML main namespace, bound to the w prefix in every test document.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /**
     * Wraps the runs in one paragraph of a minimal document and returns that paragraph, which
     * keeps its body as parent.
     */
    private static XmlElement paragraph(String runs) {
        return new XmlDocument().parse("<w:document xmlns:w=\"" + W + "\"><w:body><w:p>" + runs + "</w:p></w:body></w:document>")
                .getRoot().getChild("w:body", 0).getChild("w:p", 0);
    }

    @Test
    void aTagSplitOverRunsIsReplacedInTheRunItBeginsIn() {
        // The tag ${PROJECT, X} begins in a bold run and ends in a plain one.
        XmlElement p = paragraph("<w:r><w:rPr><w:b/></w:rPr><w:t>Name: ${PRO</w:t></w:r><w:r><w:t>JECT, X} end</w:t></w:r>");
        FieldCode code = FieldCode.parse(p, null);
        String text = code.getText();
        // In "Name: ${PROJECT, X} end" the tag starts at index 6 and its closing brace is at index
        // 18, so end is 19.
        int start = text.indexOf("${");
        int end = text.indexOf('}') + 1;

        // replaceText returns the index after the inserted text: 6 plus the 4 characters of Shop
        // gives 10.
        assertEquals(start + 4, code.replaceText("Shop", start, end));
        assertEquals("Name: Shop end", FieldCode.parse(p, null).getText());
        XmlElement first = p.getChild("w:r", 0);
        assertEquals("Name: Shop", first.getChild("w:t", 0).getText(), "the output takes the run the tag began in");
        // The bold property of the run the tag began in is kept around the replacement.
        assertNotNull(first.getChild("w:rPr", 0).getChild("w:b", 0));
    }

    @Test
    void textInACharacterStyleTakesTheTagRunsStyleElementFirst() {
        // The tag's run has the Emphasis character style and bold.
        XmlElement p = paragraph("<w:r><w:rPr><w:rStyle w:val=\"Emphasis\"/><w:b/></w:rPr><w:t>${TEXT, Vision}</w:t></w:r>");
        FieldCode code = FieldCode.parse(p, null);
        RenderBuilder builder = new RenderBuilder(code, 0, code.getText().length(), null);
        XmlElement properties = builder.appendText("Shop", "Strong", false).getChild("w:rPr", 0);

        // One rStyle only, now Strong and first among the run properties, with the copied bold
        // kept beside it.
        assertEquals(1, properties.getChildren("w:rStyle").length);
        assertEquals("Strong", properties.getChildAt(0).getAttribute("w:val"));
        assertNotNull(properties.getChild("w:b", 0));
    }

    @Test
    void htmlTextBecomesParagraphsWithItsBoldRuns() {
        XmlElement body = insertedHtml("<p>One <b>two</b> &amp; more</p><p>three</p>");
        // The entity &amp; is decoded, and the b element's text joins the paragraph text.
        assertEquals("One two & more", FieldCode.parse(body.getChild("w:p", 0), null).getText());
        assertEquals("three", FieldCode.parse(body.getChild("w:p", 1), null).getText());
        // Looks for the run whose text is exactly "two"; if the bold text were merged into a
        // neighbouring run, bold stays null and the next check fails.
        XmlElement bold = null;
        for (XmlElement run : body.getChild("w:p", 0).getChildren("w:r")) {
            if (run.getChild("w:t", 0) != null && "two".equals(run.getChild("w:t", 0).getText())) {
                bold = run;
            }
        }
        assertNotNull(bold.getChild("w:rPr", 0).getChild("w:b", 0), "the b element's run is bold");
    }

    @Test
    void aLineBreakBetweenHtmlParagraphsLeavesNoBlankParagraph() {
        // The newline between the p elements is whitespace that must not become a paragraph of its
        // own.
        XmlElement body = insertedHtml("<p>One</p>\n<p>two</p>");
        assertEquals(2, body.getChildren("w:p").length);
        assertEquals("One", FieldCode.parse(body.getChild("w:p", 0), null).getText());
        assertEquals("two", FieldCode.parse(body.getChild("w:p", 1), null).getText());
    }

    /** The body after the HTML is written in place of a paragraph's one TEXT tag. */
    private static XmlElement insertedHtml(String html) {
        XmlElement p = paragraph("<w:r><w:t>${TEXT, Vision}</w:t></w:r>");
        FieldCode code = FieldCode.parse(p, null);
        RenderBuilder builder = new RenderBuilder(code, 0, code.getText().length(), null);
        // begin and finish bracket the writing, and HtmlInserter appends through the builder
        // between them.
        builder.begin();
        new HtmlInserter().insert(html, new HtmlContext(null, builder, false, false, null, null, ""));
        builder.finish();
        // The paragraph's parent is the body, which holds whatever was written in place of the
        // tag.
        return p.getParent();
    }

    @Test
    void aRowLedByAnElementTagWithoutElementsIsLeftOutAndAnEmptyTextTagWritesNothing(@TempDir Path dir) throws Exception {
        File template = dir.resolve("t.docx").toFile();
        // A template archive with only word/document.xml: a heading row, a row led by an ELEMENT
        // tag for Class elements, and a paragraph holding a TEXT tag.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"" + W + "\"><w:body><w:tbl>"
                    + "<w:tr><w:tc><w:p><w:r><w:t>Heading</w:t></w:r></w:p></w:tc></w:tr>"
                    + "<w:tr><w:tc><w:p><w:r><w:t>${ELEMENT, Classes, MODEL_TYPES=Class}</w:t></w:r></w:p></w:tc></w:tr>"
                    + "</w:tbl><w:p><w:r><w:t xml:space=\"preserve\">Note: ${TEXT, Note}.</w:t></w:r></w:p>"
                    + "<w:sectPr/></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        File output = dir.resolve("out.docx").toFile();
        // A new project is used, so the ELEMENT tag has no Class elements to list and the Note
        // text is empty.
        GenerateTask task = new GenerateTask(new Project(), template, output, null);
        task.run();

        assertNull(task.getException());
        String document;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(output))) {
            // The first entry of the output archive is read as the document part.
            zip.getNextEntry();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            zip.transferTo(out);
            document = out.toString(StandardCharsets.UTF_8);
        }
        // Splitting on "<w:tr" gives one more piece than there are rows, so a count of 1 means
        // only the heading row is left.
        assertEquals(1, document.split("<w:tr", -1).length - 1, document);
        assertTrue(document.contains("Heading"));
        assertFalse(document.contains("${ELEMENT"));
        assertTrue(document.contains("Note: .") && !document.contains("${TEXT"), "a TEXT tag without a value writes nothing: " + document);
    }
}
