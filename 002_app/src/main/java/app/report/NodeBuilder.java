/*
 * Builds the header and footer XML parts of a report as temporary files and returns them together
 * in a NodeFiles. The header part is written only when the settings hold header text, after the
 * revision placeholder is replaced. The footer part, a centred PAGE field, is written every time.
 * Both parts come from the part helper, which declares the w namespace, and the write helper,
 * which stores each in a context temp file.
 */
package app.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.docx.NodeFiles;
import app.docx.Paragraph;
import app.docx.TextRun;
import app.model.ReportData;
import app.model.ReportSettings;
import app.text.RevisionFormatter;
import app.util.Logger2;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/**
 * Writes the header and footer parts of a report's title section: the header holds the report's
 * header text (the project's revision put in for "&[TeamworkProjectRevision]"), the footer the page
 * number (a PAGE field), centred.
 */
public class NodeBuilder {

    /**
     * This is the WordprocessingML main namespace, bound to the w prefix on each part's root
     * element.
     */
    private static final String MAIN = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    public NodeFiles build(ReportData report, ReportContext context) {
        ReportSettings settings = report.getSettings();
        String header = settings.getHeader();
        // Only the exact placeholder text is replaced; every occurrence gets the formatted
        // revision of the context's project.
        if (header != null && header.contains("&[TeamworkProjectRevision]")) {
            header = header.replace("&[TeamworkProjectRevision]", RevisionFormatter.format(context.getProject()));
        }
        File primary = null;
        File secondary = null;
        try {
            // A null or empty header leaves primary null, so the caller gets no header part.
            if (header != null && !header.isEmpty()) {
                XmlDocument document = part("w:hdr");
                Paragraph paragraph = new Paragraph();
                paragraph.setStyleClass("Header");
                paragraph.add(new TextRun(header));
                paragraph.appendTo(document.getRoot());
                primary = write(document, context);
            }
            XmlDocument footer = part("w:ftr");
            XmlElement paragraph = footer.getRoot().addChild("w:p");
            paragraph.addChild("w:pPr").addChild("w:jc").setAttribute("w:val", "center");
            XmlElement field = paragraph.addChild("w:fldSimple");
            field.setAttribute("w:instr", "PAGE");
            // "1" is only the cached field result, shown until Word updates the PAGE field to the
            // real page number.
            field.addChild("w:r").addChild("w:t").setText("1");
            secondary = write(footer, context);
        } catch (IOException e) {
            Logger2.error(e);
        }
        return new NodeFiles(primary, secondary);
    }

    private static XmlDocument part(String root) {
        XmlDocument document = new XmlDocument();
        // The part's root element is created under the document element, with the namespace
        // declared there so its w:-prefixed children resolve.
        XmlElement element = document.getDocumentElement().addChild(root);
        element.setAttribute("xmlns:w", MAIN);
        return document;
    }

    private static File write(XmlDocument document, ReportContext context) throws IOException {
        File file = context.createTempFile(".xml");
        // Try-with-resources closes the stream before the file is returned, so the caller sees the
        // complete part.
        try (OutputStream out = new FileOutputStream(file)) {
            document.write(out, false);
        }
        return file;
    }
}
