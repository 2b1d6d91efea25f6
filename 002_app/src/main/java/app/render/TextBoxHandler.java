/*
 * Renders a free-style layout as one paragraph holding a drawing per text box. Each drawing is an
 * absolutely positioned shape whose content is the box's HTML rendered through
 * ProjectBrowserModel. Break nodes separate the paragraph from what comes before and after it. A
 * layout with a title also gets a title property built by the node builder. The handler reads and
 * writes state on the context that later items share: compact mode and the template name.
 */
package app.render;

import app.docx.ArtifactNode;
import app.docx.Drawing;
import app.docx.NodeFiles;
import app.docx.NodeKind;
import app.docx.Paragraph;
import app.docx.Shape;
import app.docx.ShapeTypeRef;
import app.docx.TextBoxNode;
import app.docx.Units;
import app.model.BaseTransformer;
import app.model.FreeStyleLayout;
import app.model.FreeStylePageItem;
import app.model.ReportData;
import app.model.TextBox;
import app.model.TextItem;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.text.RevisionFormatter;
import app.util.UniqueIds;
import app.xml.XmlElement;

public class TextBoxHandler implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        FreeStyleLayout textBoxSpec = ((FreeStylePageItem) item).getLayout();

        TextBox[] textBoxes = textBoxSpec.getTextBoxes();
        // A layout with no text boxes adds nothing and leaves the context untouched.
        if (textBoxes == null || textBoxes.length <= 0) {
            return;
        }

        boolean hasTitle = textBoxSpec.hasTitle();
        if (hasTitle) {
            // Compact mode stays set on the shared context after this item; nothing here turns it
            // back off.
            context.setCompactMode(true);
        }

        // If not the first item, add a break before unless the body already ends with one
        if (context.getReport().getItem(0) != textBoxSpec) {
            // An existing break counts only when the body's last child is a w:p with exactly one
            // w:r that holds exactly one w:br. An empty body also gets the break.
            boolean immediatelyPreceded = false;
            int lastIndex = body.getChildCount() - 1;
            if (lastIndex >= 0) {
                XmlElement last = body.getChild(lastIndex);
                if ("w:p".equals(last.getTagName())) {
                    if (last.getChildCount() == 1) {
                        XmlElement run = last.getChild(0);
                        if ("w:r".equals(run.getTagName())) {
                            if (run.getChildCount() == 1) {
                                if ("w:br".equals(run.getChild(0).getTagName())) {
                                    immediatelyPreceded = true;
                                }
                            }
                        }
                    }
                }
            }
            if (!immediatelyPreceded) {
                new NodeKind().appendTo(body);
            }
        }

        Paragraph paragraph = new Paragraph();

        for (TextBox textBox : textBoxes) {
            // The first box ever rendered with this context picks a unique template id and stores
            // it, so every later drawing, in this layout or another, refers to the same shape
            // type.
            String templateId = context.getTemplateName();

            Drawing drawing = new Drawing();
            if (templateId == null) {
                templateId = UniqueIds.next();
                context.setTemplateName(templateId);
            }
            drawing.add(new ShapeTypeRef(templateId));
            paragraph.add(drawing);

            Shape shape = new Shape(UniqueIds.next(), templateId);
            // Padding is zero, so the shape's margins and size equal the box's own coordinates
            // converted to points.
            float padding = 0f;
            String x = Units.toPoints(textBox.getX() - padding);
            String y = Units.toPoints(textBox.getY() - padding);
            String width = Units.toPoints(textBox.getWidth() + padding * 2);
            String height = Units.toPoints(textBox.getHeight() + padding * 2);
            shape.setStyle("position:absolute;margin-left:" + x + ";margin-top:" + y + ";width:" + width + ";height:" + height + ";z-index:251662336;mso-width-relative:margin;mso-height-relative:margin");
            drawing.add(shape);

            TextBoxNode textBoxElement = new TextBoxNode();
            shape.setTextBox(textBoxElement);

            // The inset puts 5 converted to points on the left and right, and a fixed .05pt on the
            // top and bottom.
            String padValue = Units.toPoints(5.0);
            textBoxElement.setInset(padValue + ",.05pt," + padValue + ",.05pt");

            TextItem text = new TextItem();
            text.setHtml(true);
            String content = textBox.getText();
            // Text box content is HTML, so the token is matched in its escaped form
            // "&amp;[TeamworkProjectRevision]".
            String plainName = "&[TeamworkProjectRevision]".replace("&", "&amp;");
            // The revision token is replaced only for a layout with a title; otherwise it stays as
            // literal text.
            if (textBoxSpec.hasTitle() && content != null && content.contains(plainName)) {
                content = content.replace(plainName, RevisionFormatter.format(context.getProject()));
            }
            text.setText(content);
            textBoxElement.setContent(ProjectBrowserModel.render(text, context, report.getPageSize()));
        }

        // Title, if any
        if (hasTitle) {
            ReportData reportData = context.getReport().getSettings().getReportData();
            NodeFiles report2 = nodeBuilder.build(reportData, context);
            ArtifactNode title = new ArtifactNode(reportData, false, context);
            if (report2.primaryFile != null) {
                title.setPrimaryName(report2.primaryFile.getName());
            }
            if (report2.secondaryFile != null) {
                title.setSecondaryName(report2.secondaryFile.getName());
            }
            paragraph.addProperty(title);
        }

        paragraph.appendTo(body);

        // A trailing break is added only when the layout has no title and is not the report's last
        // item.
        if (!(hasTitle || context.getReport().indexOf(textBoxSpec) == context.getReport().getItemCount() - 1)) {
            new NodeKind().appendTo(body);
        }
    }

}
