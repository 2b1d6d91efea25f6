/*
 * Writes a report's title page and then a group of mixed items into fresh document bodies, and
 * reads each body back as a list of paragraph strings to check what every handler wrote. body()
 * gives each write its own w:document/w:body tree, and paragraphs() turns that body's w:p children
 * into their text or "<page>". The first test keeps one ReportData and ReportContext throughout,
 * so the spacing-suppressed flag is set only after the group has been written with spacing on. The
 * second test hands a free-style page to its handler directly, and the report's item list around
 * the page decides the breaks.
 */
package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

import app.model.BaseTransformer;
import app.model.FreeStylePageItem;
import app.model.ItemType;
import app.model.MainWindow;
import app.model.ParagraphBreakItem;
import app.model.ReportData;
import app.model.Scenario;
import app.model.TextBox;
import app.model.TextItem;
import app.project.Project;
import app.report.NodeBuilder;
import app.report.ReportBuilder;
import app.report.ReportContext;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/** A report's title page and items written into a document body by their handlers. */
class ReportWriterTest {

    /**
     * Each call builds a separate document, so each write is read back on its own, with no output
     * from an earlier write.
     */
    private static XmlElement body() {
        XmlDocument document = new XmlDocument();
        return document.getDocumentElement().addChild("w:document").addChild("w:body");
    }

    /**
     * Only direct w:p children of the body count. A paragraph whose first run holds a w:br reads
     * as "<page>" and any other paragraph reads as its text, so a break in any run but the first
     * would read as text.
     */
    private static List<String> paragraphs(XmlElement body) {
        List<String> texts = new ArrayList<String>();
        for (Iterator<XmlElement> it = body.getChildren(); it.hasNext();) {
            XmlElement child = it.next();
            if ("w:p".equals(child.getTagName())) {
                texts.add(child.getChild("w:r", 0) != null && child.getChild("w:r", 0).getChild("w:br", 0) != null ? "<page>" : child.getText());
            }
        }
        return texts;
    }

    /**
     * The html flag is what separates the two text items below: the plain one is split at its
     * newline, and the HTML one gives one paragraph per <p>.
     */
    private static TextItem text(String content, boolean html) {
        TextItem item = new TextItem();
        item.setText(content);
        item.setHtml(html);
        return item;
    }

    @Test
    void writesTheTitlePageAndTheItemsByTheirRules() {
        ReportData report = new ReportData(new Dimension(600, 800));
        report.getSettings().setTitle("Quarterly Report", SwingConstants.CENTER);
        report.getSettings().setSubtitle("Draft", SwingConstants.LEFT);
        ReportContext context = new ReportContext();
        context.setReport(report);
        context.setProject(new Project());

        XmlElement body = body();
        new ReportBuilder().build(body, context, report);
        List<String> front = paragraphs(body);
        // no logo: four blank paragraphs, the title, its colour bar, four blank, header, subtitle
        assertEquals("Quarterly Report", front.get(4));
        assertEquals("Draft", front.get(front.size() - 1));
        // The last w:p is the subtitle, and its paragraph properties carry the w:sectPr that
        // closes the title page's section.
        XmlElement subtitle = body.getChild("w:p", body.getChildCount("w:p") - 1);
        assertNotNull(subtitle.getChild("w:pPr", 0).getChild("w:sectPr", 0), "the title page ends its section");

        BaseTransformer group = new BaseTransformer(ItemType.GroupItem);
        group.add(text("First line\nSecond line", false));
        group.add(text("<p>Caf&eacute; &amp; <b>bar</b></p><p>x&#65;y</p>", true));
        group.add(new ParagraphBreakItem());
        group.add(new ParagraphBreakItem());
        group.add(new Scenario(true));
        group.add(new Scenario(false));
        group.add(new MainWindow(10));
        XmlElement items = body();
        GroupHandler.handleAll(group, items, null, context, new NodeBuilder(), report, "document");
        // The two text items give four paragraphs. &amp; and the numeric &#65; come out as
        // characters, while &eacute; stays as written, and the <b> tag leaves only its text. The
        // two break items and the two scenarios add the blank and "<page>" paragraphs, and the
        // spacing item adds the last blank one.
        assertEquals(List.of("First line", "Second line", "Caf&eacute; & bar", "xAy", "", "<page>", ""), paragraphs(items));
        // Index 6 among the w:p children is the spacing item's paragraph, and the item built with
        // 10 gives w:after 150.
        XmlElement spacing = items.getChild("w:p", 6).getChild("w:pPr", 0).getChild("w:spacing", 0);
        assertEquals("150", spacing.getAttribute("w:after"));

        report.getSettings().setSpacingSuppressed(true);
        XmlElement suppressed = body();
        // With spacing suppressed, the same kind of item adds nothing, not even an empty
        // paragraph.
        new SpacingHandler().handle(new MainWindow(10), suppressed, null, context, new NodeBuilder(), report, "document");
        assertEquals(0, suppressed.getChildCount());
    }

    @Test
    void aFreeStylePageIsSetOffByPageBreaksUnlessItIsTheReportsTitle() {
        ReportData report = new ReportData(new Dimension(600, 800));
        report.add(text("Intro", false));
        // The box's 10, 20, 200 and 40 reappear below in the shape's style multiplied by 0.75:
        // 7.5pt, 15pt, 150pt and 30pt.
        FreeStylePageItem page = new FreeStylePageItem(new TextBox[] {new TextBox(10, 20, 200, 40, "<p>Boxed</p>")}, false);
        // With Intro before it and Outro after it in the report, the page is expected to be set
        // off by a break on each side.
        report.add(page);
        report.add(text("Outro", false));
        ReportContext context = new ReportContext();
        context.setReport(report);
        XmlElement body = body();
        new TextBoxHandler().handle(page, body, null, context, new NodeBuilder(), report, "document");
        List<String> texts = paragraphs(body);
        assertEquals("<page>", texts.get(0));
        assertEquals("Boxed", texts.get(1));
        assertEquals("<page>", texts.get(2));
        XmlElement shape = body.getChild("w:p", 1).getChild("w:r", 0).getChild("w:pict", 0).getChild("v:shape", 0);
        assertTrue(shape.getAttribute("style").startsWith("position:absolute;margin-left:7.5pt;margin-top:15pt;width:150pt;height:30pt"));
    }
}
