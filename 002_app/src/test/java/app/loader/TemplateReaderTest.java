package app.loader;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.template.RowItem;
import app.template.TemplateEntry;
import app.template.TemplateFile;
import app.template.TemplateSection;
import app.template.TextItem;

/** A process template read from a Word document: processes, their steps, instructions and samples. */
class TemplateReaderTest {

    private static String paragraph(String style, String text) {
        return "<w:p><w:pPr><w:pStyle w:val=\"" + style + "\"/></w:pPr><w:r><w:t>" + text + "</w:t></w:r></w:p>";
    }

    @Test
    void aTemplatesProcessesStepsInstructionsAndSamplesAreRead(@TempDir File folder) throws Exception {
        String body = paragraph("Heading1", "A1")
                + paragraph("Heading2", "S1 Identify the stakeholders")
                + paragraph("Normal", "List who is concerned &amp; why.")
                + "<w:tbl><w:tr><w:tc>" + paragraph("Normal", "Role") + "</w:tc><w:tc>" + paragraph("Normal", "Concern")
                + "</w:tc></w:tr></w:tbl>"
                + paragraph("Heading3", "Sample")
                + paragraph("Normal", "CIO: cost")
                + paragraph("Heading2", "S2 Agree")
                + paragraph("Heading1", "A2");
        File file = new File(folder, "Plan.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + body + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }

        TemplateFile template = TemplateReader.read(file);
        assertEquals(2, template.sections.size());
        TemplateSection first = template.sections.get(0);
        assertEquals("A1", first.getPath());
        TemplateEntry[] steps = first.getEntries();
        assertEquals(2, steps.length);
        assertEquals("S1", steps[0].getId());
        assertEquals("Identify the stakeholders", steps[0].getText());
        assertEquals(2, steps[0].getInstruction().getItems().length, "a text and a table row");
        assertEquals("List who is concerned &amp; why.", ((TextItem) steps[0].getInstruction().getItems()[0]).getText());
        assertEquals(2, ((RowItem) steps[0].getInstruction().getItems()[1]).getColumns().length);
        assertEquals("CIO: cost", ((TextItem) steps[0].getSample().getItems()[0]).getText());
        assertEquals(0, steps[1].getInstruction().getItems().length);
        assertEquals(0, template.sections.get(1).getEntries().length);

        assertNull(TemplateReader.read(new File(folder, "none.docx")), "no file, no template");
    }
}
