package app.dataview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.design.DesignContext;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;

/**
 * A SUM tag in a table row that is repeated for each element of a list: it writes the row's value
 * of the property it names, or with none named the sum of the row's values.
 */
class SumGeneratorTest {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    @TempDir
    Path dir;

    /** The paragraph of the tag, the tag written in place of its text, and the paragraph's text after. */
    private static String write(String tag, Element element, ElementRow row, DocxGenerator generator, Project project) throws Exception {
        XmlElement paragraph = new XmlDocument().parse("<w:p xmlns:w=\"" + W + "\"><w:r><w:t>" + tag + "</w:t></w:r></w:p>").getRoot();
        FieldCode code = FieldCode.parse(paragraph, null);
        if (element instanceof PropertyTag) {
            row.renderProperty((PropertyTag) element, code, 0, tag.length(), project, generator);
        } else {
            new SumGenerator().render(element, null, code, 0, tag.length(), generator, null);
        }
        return FieldCode.parse(paragraph, null).getText();
    }

    private static PropertyTag property(String name) {
        return new PropertyTag("${PROPERTY, " + name + "}", name, ElementContext.DEFAULT, null, false, null, null, null, null, null, false);
    }

    @Test
    void aSumInARowWritesTheRowsValueOfItsProperty() throws Exception {
        File template = dir.resolve("Costs.docx").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"" + W + "\"><w:body><w:p/><w:sectPr/></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        Project project = new Project();
        ModelElement2 order = project.getProjectModel().createElement("EACommunication", "Order");
        order.setModelPropertyAsString("purpose", "5");
        order.setModelPropertyAsString("transitTo", "3");
        DocxGenerator generator = DocxGenerator.create(template, project, DesignContext.create(), null, null);
        try {
            // the row of a list (an ELEMENT_SUMMARY) collects the numbers its properties show
            ElementRow row = new ElementRow(order, null, "1", null, true, false, true);
            generator.setRowContext(row);
            assertEquals("5", write("${PROPERTY, purpose}", property("purpose"), row, generator, project));
            assertEquals("3", write("${PROPERTY, transitTo}", property("transitTo"), row, generator, project));
            assertEquals("3", write("${SUM, PROP=transitTo}", new SumElement("${SUM, PROP=transitTo}", ElementContext.DEFAULT, "transitTo"), row, generator, project));
            assertEquals("0", write("${SUM, PROP=cost}", new SumElement("${SUM, PROP=cost}", ElementContext.DEFAULT, "cost"), row, generator, project),
                    "a property the row does not show sums to 0, as in the list");
        } finally {
            generator.release();
        }
    }
}
