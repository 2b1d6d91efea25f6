/*
 * Builds small .docx archives in a temporary folder and reads them back through
 * WordDocumentReader. The docx helper writes a relationships part that points rId7 at a three-byte
 * media file, a styles part, and the given body. The first test checks how a heading, $Activity
 * and $Step lines, and brace-delimited blocks become sections, entries and items. The second reads
 * ${...} fields, expects fields of one name to agree, and expects tracked insertions to be
 * refused. The third checks that deeply nested tables end the reading.
 */
package docx.generate;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.activity.ModelFileCache;
import app.dataview.Element;
import app.dataview.Keywords;
import app.pdfinfo.PdfSource;
import app.sample.ParsedDocument;
import app.template.ImageItem;
import app.template.PopupTextItem;
import app.template.RowItem;
import app.template.SampleRef;
import app.template.TemplateEntry;
import app.template.TemplateItem;
import app.template.TemplateSection;
import app.template.TextItem;

/** Word documents read by their tags: a process template's processes, steps and blocks; a template's fields. */
class WordDocumentReaderTest {

    /**
     * Heading1 has outline level 0, so a paragraph in that style is read as an outline heading;
     * Normal has no level.
     */
    private static final String STYLES = "<w:styles xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
            + "<w:style w:type=\"paragraph\" w:styleId=\"Heading1\"><w:name w:val=\"heading 1\"/>"
            + "<w:pPr><w:outlineLvl w:val=\"0\"/></w:pPr></w:style>"
            + "<w:style w:type=\"paragraph\" w:styleId=\"Normal\"><w:name w:val=\"Normal\"/></w:style></w:styles>";

    /**
     * One paragraph of one run; xml:space="preserve" keeps the text's leading and trailing spaces.
     */
    private static String p(String text) {
        return "<w:p><w:r><w:t xml:space=\"preserve\">" + text + "</w:t></w:r></w:p>";
    }

    private static String cell(String text) {
        return "<w:tc>" + p(text) + "</w:tc>";
    }

    /** A picture of 1 by 2 inches (914400 EMU an inch) in the archive's word/media/plan.png. */
    private static final String PICTURE = "<w:p><w:r><w:drawing><wp:inline><wp:extent cx=\"914400\" cy=\"1828800\"/>"
            + "<a:graphic><a:graphicData><pic:pic><pic:blipFill><a:blip r:embed=\"rId7\"/></pic:blipFill></pic:pic>"
            + "</a:graphicData></a:graphic></wp:inline></w:drawing></w:r></w:p>";

    /**
     * Writes Template.docx, overwriting any earlier one in the folder, so one test may build two
     * archives in turn.
     */
    private static File docx(File folder, String body) throws Exception {
        File file = new File(folder, "Template.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/_rels/document.xml.rels"));
            zip.write(("<Relationships><Relationship Id=\"rId7\" Target=\"media/plan.png\"/></Relationships>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("word/media/plan.png"));
            // Three bytes, so an unpacked length of 3 shows the picture came from this entry.
            zip.write(new byte[] {1, 2, 3});
            zip.putNextEntry(new ZipEntry("word/styles.xml"));
            zip.write(STYLES.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + body + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return file;
    }

    @Test
    void aProcessTemplatesProcessesStepsInstructionsAndSamplesAreRead(@TempDir File folder) throws Exception {
        // The Heading1 paragraph A1 opens the first process, and step S1 gets the instruction and
        // sample blocks that follow; a later $Activity line opens the second process.
        String body = "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>A1</w:t></w:r></w:p>"
                + p("$Step S1 Identify the stakeholders")
                + p("{Instructions}") + p("List who is concerned &amp; why.")
                + "<w:tbl><w:tblGrid><w:gridCol w:w=\"1000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr>" + cell("Role")
                + cell("Concern") + "</w:tr></w:tbl>" + PICTURE + p("{End of Instructions}")
                + p("{Sample}") + p("{Row}") + p("{Cell}") + p("CIO") + p("{End of Cell}") + p("{Cell}") + p("cost")
                + p("{End of Cell}") + p("{End of Row}") + p("{Tool note: ask the CIO first}") + p("{End of Sample}")
                + p("$Activity A2 Agree") + p("$Step S2 Agree on the plan")
                + p("{Sample}") + p("%[A1.S1]%") + p("{End of Sample}");
        // the packaged templates are read in the protected form: a plain Word document is read as it is
        File file = docx(folder, body);
        ParsedDocument document = WordDocumentReader.parse(new PdfSource(file, true));

        assertEquals(2, document.sections.size());
        TemplateSection first = document.sections.get(0);
        assertEquals("A1", first.getPath());
        TemplateEntry step = first.getEntries()[0];
        assertEquals("S1", step.getId());
        assertEquals("Identify the stakeholders", step.getText());
        TemplateItem[] instruction = step.getInstruction().getItems();
        // The instruction block holds a paragraph, the two-column table and the picture, one item
        // each.
        assertEquals(3, instruction.length, "a paragraph, a table and a picture");
        // The text keeps &amp; as written rather than decoded.
        assertTrue(((TextItem) instruction[0]).getText().contains("List who is concerned &amp; why."));
        assertTrue(((TextItem) instruction[1]).getText().contains("Concern"), "the table's preview");
        ImageItem picture = (ImageItem) instruction[2];
        assertEquals(3, picture.file.length(), "unpacked from the archive");
        assertEquals(document.tempDir, picture.file.getParentFile());
        // cy 1828800 is twice cx 914400, so the height is twice the width in whatever unit the
        // reader uses.
        assertEquals(2 * picture.width, picture.height);
        TemplateItem[] sample = step.getSample().getItems();
        RowItem row = (RowItem) sample[0];
        // The two Cell blocks inside the Row block give two columns.
        assertEquals(2, row.getColumns().length);
        assertTrue(((TextItem) row.getColumns()[1].getItems()[0]).getText().contains("cost"));
        // A {Tool note: ...} line in a sample becomes a popup item holding the text after "Tool
        // note: ".
        assertEquals("ask the CIO first", ((PopupTextItem) sample[1]).text);

        TemplateSection second = document.sections.get(1);
        assertEquals("A2", second.getPath(), "an $Activity tag begins a process");
        // A %[...]% line in a sample is kept as a reference to another step rather than as text.
        assertEquals("%[A1.S1]%", ((SampleRef) second.getEntries()[0].getSample().getItems()[0]).ref);

        // the activity panel finds a step of a process template file through this reader
        TemplateEntry cached = ModelFileCache.findChild(ModelFileCache.findElementInFile(file, "A2"), "S2");
        // ModelFileCache finds process A2 in the file and then step S2 within it.
        assertEquals("Agree on the plan", cached.getText());
    }

    @Test
    void fieldsOfOneNameMustAgreeAndInsertedTextIsRefused(@TempDir File folder) throws Exception {
        // Two ELEMENT fields both named Uses, one for UseCase and one for Actor, and a DIAGRAM
        // field with an unknown NUMBER_OF_DIAGRAMS value.
        String rows = "<w:tbl><w:tr>" + cell("${ELEMENT, Uses, MODEL_TYPES=UseCase}") + cell("${PROPERTY, name}") + "</w:tr>"
                + "<w:tr>" + cell("${ELEMENT, Uses, MODEL_TYPES=Actor}") + "</w:tr>"
                + "<w:tr>" + cell("${DIAGRAM, Other, NUMBER_OF_DIAGRAMS=TWICE}") + "</w:tr></w:tbl>";
        // Opened with a null listener; the body ends with a DIAGRAM tag that has no closing brace.
        Element[] fields = WordDocumentReader.openWithListener(docx(folder, rows + p("${DIAGRAM, open")), null).readFields();

        assertEquals(4, fields.length, "the unclosed tag is no field");
        assertEquals(Keywords.ELEMENT, fields[0].kind());
        assertTrue(fields[0].isValid());
        assertEquals(Keywords.PROPERTY, fields[1].kind(), "a property joins its row's ELEMENT tag");
        // The second Uses field is the one flagged, because its model type differs from the first
        // one's.
        assertFalse(fields[2].isValid());
        assertTrue(fields[2].getDetail().contains("different DiagramTypes or ModelTypes"));
        assertTrue(fields[3].getDetail().contains("NUMBER_OF_DIAGRAMS=TWICE"));

        // A w:ins element marks tracked inserted text, which the reader refuses with
        // hasInsertedText.
        File inserted = docx(folder, "<w:p><w:ins><w:r><w:t>new</w:t></w:r></w:ins></w:p>");
        DocxException refused = assertThrows(DocxException.class, () -> WordDocumentReader.open(inserted).readFields());
        assertEquals(ErrorCode.hasInsertedText, refused.getCode());
    }

    @Test
    void tablesNestedDeeperThanTheLimitEndTheReadingWithWhatWasReadBefore(@TempDir File folder) throws Exception {
        StringBuilder tables = new StringBuilder();
        // 97 tables, each opened inside the cell of the one before.
        for (int i = 0; i < 97; i++) {
            tables.append("<w:tbl><w:tr><w:tc>");
        }
        for (int i = 0; i < 97; i++) {
            tables.append("</w:tc></w:tr></w:tbl>");
        }
        // Step S2 follows the nested tables, so only S1 is expected to be read.
        String body = p("$Activity A1 Plan") + p("$Step S1 Write") + tables + p("$Step S2 Review");
        ParsedDocument document = WordDocumentReader.parse(new PdfSource(docx(folder, body), false));
        assertEquals(1, document.sections.get(0).getEntries().length, "read up to the 97th nested table");
    }
}
