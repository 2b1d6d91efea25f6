package report.pdfinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.document.DocumentInfoSource;

/** A document property's text with the document's information put in for its variables. */
class PdfDocumentInfoTest {

    private static final DocumentInfoSource INFO = new DocumentInfoSource() {
        public String getTitle() { return "Plan"; }
        public String getAuthor() { return "Ann"; }
        public String getSubject() { return null; }
        public String getKeywords() { return "a, b"; }
        public String getInfoHeader() { return null; }
        public String getInfoHeaderContent() { return null; }
        public Boolean getAllowModify() { return Boolean.FALSE; }
    };

    @Test
    void infoVariablesAreReplacedAndTemplateVariablesKeptMarked() {
        assertEquals("Plan by Ann (a, b) false, \002${DiagramArtifact.TemplateXml}\002!",
                PdfDocumentInfo.resolveVariables(() -> "${Title} by ${ Author } (${Keywords}) ${AllowModify}, ${DiagramArtifact.TemplateXml}!", INFO));
        assertEquals("no variables, ${open", PdfDocumentInfo.resolveVariables(() -> "no variables, ${open", INFO));
        assertEquals("", PdfDocumentInfo.resolveVariables(() -> "", INFO));
        // a known key without a value, or an unknown one, is written as "null"
        assertEquals("[null][null]", PdfDocumentInfo.resolveVariables(() -> "[${Subject}][${Unknown}]", INFO));
    }
}
