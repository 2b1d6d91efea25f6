package app.docx;

import java.awt.geom.Dimension2D;

import app.export.ExportContext;
import app.model.ReportData;
import app.xml.XmlElement;

/**
 * The end of a section of a report (w:sectPr in the properties of the section's last paragraph):
 * the report's page size, its header (primary) and footer (secondary) parts where they are set,
 * and with titlePage a first page of its own (w:titlePg).
 */
public class ArtifactNode implements BrowserState {

    private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

    private final ReportData report;
    private final boolean titlePage;
    private final ExportContext context;
    private String primaryName;
    private String secondaryName;

    public ArtifactNode(ReportData report, boolean titlePage, ExportContext context) {
        this.report = report;
        this.titlePage = titlePage;
        this.context = context;
    }

    /** The header part (such as header1.xml) of the section. */
    public void setPrimaryName(String name) {
        this.primaryName = name;
    }

    /** The footer part (such as footer1.xml) of the section. */
    public void setSecondaryName(String name) {
        this.secondaryName = name;
    }

    @Override
    public void writeTo(XmlElement paragraphProperties) {
        XmlElement section = paragraphProperties.addChild("w:sectPr");
        if (primaryName != null) {
            reference(section, "w:headerReference", context.addRelationship(RELATIONSHIPS + "header", primaryName));
        }
        if (secondaryName != null) {
            reference(section, "w:footerReference", context.addRelationship(RELATIONSHIPS + "footer", secondaryName));
        }
        Dimension2D page = report == null ? null : report.getPageSize();
        if (page != null) {
            XmlElement size = section.addChild("w:pgSz");
            size.setAttribute("w:w", String.valueOf(Units.toTwips(page.getWidth())));
            size.setAttribute("w:h", String.valueOf(Units.toTwips(page.getHeight())));
        }
        if (titlePage) {
            section.addChild("w:titlePg");
        }
    }

    private static void reference(XmlElement section, String name, String id) {
        XmlElement reference = section.addChild(name);
        reference.setAttribute("w:type", "default");
        reference.setAttribute("r:id", id);
    }
}
